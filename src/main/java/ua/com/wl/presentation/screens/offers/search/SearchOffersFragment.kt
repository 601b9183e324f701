package ua.com.wl.presentation.screens.offers.search

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel

/**
 * The search of the offers tab, as far as the search field's clear button (ViewClickListener)
 * uses it: its view model and search text. The offers issue brings the search itself.
 */
class SearchOffersFragment : ComposeFragment<SearchOffersFragmentVM>() {

    val viewModelCallbacks: SearchOffersFragmentVM?
        get() = viewModel

    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(this)[SearchOffersFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
    }
}

class SearchOffersFragmentVM(application: Application) : StatelessFragmentViewModel(application) {

    /** The search text; empty searches nothing. */
    val searchText = MutableStateFlow("")
}
