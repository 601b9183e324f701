/*
 * Shows a city picker screen whose Compose content renders the view model's UI state, with a
 * search action in the toolbar. The view model is built from the city id in the navigation
 * arguments, passed to an assisted factory as a bundle extra. A menu provider inflates and styles
 * the SearchView, then keeps its expanded state in step with the view model's search state through
 * a coroutine. Query and expand events go to separate listener objects. The Compose content and
 * the menu both read viewModel with !!, so each assumes it is already set.
 */
package ua.com.wl.presentation.screens.auth.city_selector

import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.core.android.view.activity.BaseActivity
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentAuthCitySelectorBinding

@Injectable
class AuthCitySelectorFragment : BindingFragment<FragmentAuthCitySelectorBinding, AuthCitySelectorFragmentVM>() {
  @Inject
  lateinit var viewModelFactories: ViewModelFactories
  /**
   * Kept so the search clear button can collapse the action view.
   */
  private var searchMenuItem: MenuItem? = null
  /**
   * Held so that a later onCreateMenu can cancel the earlier collector before starting a new one.
   */
  private var searchStateJob: Job? = null
  /**
   * Read from the fragment's arguments the first time value is accessed.
   */
  private val argsLazy = navArgs<AuthCitySelectorFragmentArgs>()

  override fun getLayoutId(): Int {
    return R.layout.fragment_auth_city_selector
  }

  override fun createViewModelCallbacks(binding: FragmentAuthCitySelectorBinding): FragmentViewModelCallbacks {
    val bindingTyped = binding as FragmentAuthCitySelectorBinding
    val extras = Bundle()
    // Uses the same "city_id" key that fromBundle reads, so the view model receives the id under
    // the name the arguments use.
    extras.putInt("city_id", argsLazy.value.cityId)
    // Scoped to this fragment as owner, so every view created for this fragment shares one view
    // model instance.
    return ViewModelProvider(
      owner = this,
      factory = viewModelFactories.extraAssistedStatelessFactory(extras),
    )[AuthCitySelectorFragmentVM::class.java]
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.toolbar?.let { toolbar ->
      (activity as? BaseActivity)?.setSupportActionBar(toolbar)
      toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }
    // Tied to the view lifecycle at RESUMED, so the menu is shown only while the view is resumed
    // and is removed when the view is destroyed.
    requireActivity().addMenuProvider(
      SetupMenuProvider(this),
      viewLifecycleOwner,
      Lifecycle.State.RESUMED,
    )
    binding?.composeView?.apply {
      // Disposes the composition together with the fragment's view rather than the fragment, which
      // can outlive its view.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // collectAsState triggers a recomposition for each new uiState value.
        AuthCitySelectorScreen(state = viewModel!!.uiState.collectAsState().value)
      }
    }
  }

  private class SetupMenuProvider(
    private val fragment: AuthCitySelectorFragment,
  ) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
      // Clears any items already in the menu before inflating, so only menu_toolbar items remain.
      menu.clear()
      menuInflater.inflate(
        R.menu.menu_toolbar,
        menu,
      )
      val item = menu.findItem(R.id.action_search)
      val searchView = item?.actionView as SearchView
      searchView.queryHint = fragment.getString(R.string.CITIES_SEARCH_PLACEHOLDER)
      val searchViewEditTextView = searchView.findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text)
      searchViewEditTextView?.setTextSize(
        TypedValue.COMPLEX_UNIT_DIP,
        18f,
      )
      val buttonClear = searchView.findViewById<AppCompatImageView?>(androidx.appcompat.R.id.search_close_btn)
      buttonClear?.setImageResource(R.drawable.ic_nav_close)
      // Collapses the action view and also empties the text, rather than only clearing the query.
      buttonClear?.setOnClickListener {
        fragment.searchMenuItem?.collapseActionView()
        searchViewEditTextView?.text = null
      }
      searchView.findViewById<View?>(androidx.appcompat.R.id.search_plate)?.setBackgroundColor(
        ContextCompat.getColor(fragment.requireContext(), R.color.colorTransparent),
      )
      fragment.searchMenuItem = item
      searchView.inputType = InputType.TYPE_CLASS_TEXT
      // onCreateMenu can run again when the menu is invalidated, and without this two collectors
      // would drive the same item.
      fragment.searchStateJob?.cancel()
      fragment.searchStateJob = fragment.lifecycleOwnerScope().launch {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
          // collectLatest drops a pending state when a newer one arrives, so only the latest
          // isActive value expands or collapses the item.
          fragment.viewModel!!.searchState.collectLatest {
            if (it.isActive) item.expandActionView() else item.collapseActionView()
          }
        }
      }
      searchView.setOnQueryTextListener(
        SearchQueryListener(fragment),
      )
      item.setOnActionExpandListener(
        SearchExpandListener(fragment),
      )
    }

    /**
     * Returns true for every item, so each selection counts as handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
      true

    override fun onPrepareMenu(menu: Menu) {
    }
  }
}
