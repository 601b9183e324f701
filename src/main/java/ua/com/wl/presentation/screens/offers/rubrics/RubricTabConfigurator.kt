/*
 * Labels each tab that a TabLayoutMediator creates with the name of the rubric at the same
 * position in the list.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse

class RubricTabConfigurator(val rubrics: List<OffersRubricResponse>) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Throws if the pager has more pages than there are rubrics.
        val rubric = rubrics[position]
        tab.text = rubric.name
    }
}
