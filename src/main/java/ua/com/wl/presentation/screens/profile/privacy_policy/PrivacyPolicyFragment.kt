/*
 * Shows the business's privacy policy page in a WebView that is the fragment's whole view. Once
 * the view is created, a coroutine reads the business record from BusinessDataStore and loads its
 * privacyPolicyLink. UpdatePrivacyPolicyFragment reuses this view and loading, and adds an agree
 * button.
 */
package ua.com.wl.presentation.screens.profile.privacy_policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.launch
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

/**
 * The business's privacy policy: the page its link (from the business info) names.
 */
@Injectable
open class PrivacyPolicyFragment : BaseFragment(), Toolbared, Navigabless {

    @Inject
    lateinit var businessDataStore: BusinessDataStore

    /**
     * Protected so the subclass can wrap it in its own layout; set in onCreateView and cleared in
     * onDestroyView.
     */
    protected var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).also { webView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The store read suspends, so the page starts loading only once the business record is
        // available.
        lifecycleOwnerScope().launch { webView?.loadUrl(businessDataStore.business().privacyPolicyLink) }
    }

    override fun onDestroyView() {
        // Drops the reference, so a fragment kept on the back stack does not hold its destroyed
        // WebView.
        webView = null
        super.onDestroyView()
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.PROFILE_PRIVACY_POLICY)
        navigationIcon { R.drawable.ic_nav_back }
        // Back simply pops this destination; nothing is saved.
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }
}
