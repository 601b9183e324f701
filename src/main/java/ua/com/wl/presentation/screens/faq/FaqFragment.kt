/*
 * Shows the FAQ screen: onCreateView creates a ComposeView, and onViewCreated fills it with
 * FaqScreen, using questions that the injected Gson parses from the raw faq resource. onCreateView
 * must run first because it assigns composeView, and gson must be injected before the view is
 * created. The toolbar gets a back icon and a handler that navigates up.
 */
package ua.com.wl.presentation.screens.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.gson.Gson
import javax.inject.Inject
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.delikat.R
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

@Injectable
class FaqFragment : BaseFragment(), Toolbared, Navigabless {

    @Inject
    lateinit var gson: Gson

    lateinit var composeView: ComposeView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        composeView = ComposeView(requireContext())
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val faqJson = resources.openRawResource(R.raw.faq)
        // use closes the stream even if reading throws, and the whole file is read into one string
        // before parsing.
        val faqJsonString = faqJson.bufferedReader().use { it.readText() }

        val faqList = gson.fromJson(faqJsonString, FaqList::class.java).items
        composeView.setContent { FaqScreen(faqList) }
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon = FaqToolbarNavIcon
        navigationClickListener = FaqToolbarBackClick(this@FaqFragment)
    }
}
