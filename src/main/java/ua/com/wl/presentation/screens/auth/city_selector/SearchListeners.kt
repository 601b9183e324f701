package ua.com.wl.presentation.screens.auth.city_selector

import android.view.MenuItem

import androidx.appcompat.widget.SearchView

/**
 * Searches the cities as the user types.
 */
class SearchQueryListener(private val fragment: AuthCitySelectorFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.viewModel?.search(query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.viewModel?.search(newText)
        return true
    }
}

/**
 * Keeps the view model's search state in step with the search item: closing it shows all cities
 * again.
 */
class SearchExpandListener(private val fragment: AuthCitySelectorFragment) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        fragment.viewModel?.setSearchActive(true)
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        fragment.viewModel?.setSearchActive(false)
        return true
    }
}
