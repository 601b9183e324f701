/*
 * Shows the home screen as a Compose view and sets a toolbar with a logo and a menu. On resume it
 * observes two view-model streams, once for each view. A non-null shop value may trigger the
 * notification-permission request. A non-null last pre-order shows a dialog that depends on the
 * order's state, and the order is then passed back through updateLastPreOrder. The dialog's pay
 * button navigates using HomeFragmentDirections.PreOrder.
 */
package ua.com.wl.presentation.screens.home

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.DialogOrderingCreatedBinding
import ua.com.wl.dlp.databinding.DialogOrderingNotPayBinding
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.Spaceble
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.home.ui.HomeScreen
import ua.com.wl.presentation.screens.home.ui.novelties.HomeOffersNoveltiesAdapter
import ua.com.wl.presentation.screens.main.canNavigate
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.showMaterialDialog

@Injectable
class HomeFragment : ComposeFragment<HomeFragmentVM>(), Toolbared, Spaceble {

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory
	@Inject
	lateinit var appPreferences: AppPreferences
	@Inject
	lateinit var homeOffersNoveltiesAdapter: HomeOffersNoveltiesAdapter
	@Inject
	lateinit var configurator: Configurator

	/**
	 * Set in onAttach only when the host context implements Navigable, otherwise null. It is
	 * handed to HomeScreen as is.
	 */
	private var navigable: Navigable? = null

	/**
	 * View lifecycle owner whose observers are already attached, so a later resume of the same view
	 * doesn't attach them again.
	 */
	private var observedViewOwner: LifecycleOwner? = null

	/**
	 * Registered as a field initializer because the Activity Result API requires registration
	 * before the fragment is started. The result callback is empty, so a grant or denial changes
	 * nothing here.
	 */
	private val requestPermissionLauncher =
		registerForActivityResult(ActivityResultContracts.RequestPermission()) { }


	override fun onAttach(context: Context) {
		super.onAttach(context)
		// A safe cast, so a host that does not implement Navigable leaves the field null instead
		// of throwing.
		navigable = (context as? Navigable)
	}

	override fun onResume() {
		super.onResume()
		// onResume runs on every return to the foreground, and each observe call with a new lambda
		// adds another observer. This check attaches the observers only once for each view. A
		// recreated view has a new owner, so it gets a fresh set.
		if (observedViewOwner === viewLifecycleOwner) return
		observedViewOwner = viewLifecycleOwner
		viewModel?.apply {
			shop?.observe(viewLifecycleOwner) {
				if (it == null) return@observe
				// The prompt is skipped when the "show_notification_permission" preference is
				// stored as false. A missing key counts as true.
				if (!appPreferences.sharedPreferences.getBoolean("show_notification_permission", true)) return@observe
				// POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
				// devices never get the request.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
					requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
			}
		}
		viewModel?.lastPreOrder?.observe(viewLifecycleOwner) { order ->
			if (order == null) return@observe
			// The first branch wins when both are true. An order that needs payment, is unpaid and
			// is also created shows only the payment dialog. An order matching neither branch
			// shows no dialog.
			when {
				order.isPaymentRequired && order.isNotPaid -> {
					requireContext().showMaterialDialog(
						layoutId = R.layout.dialog_ordering_not_pay,
						negativeButtonTitle = getString(R.string.CLOSE),
						positiveButtonTitle = getString(R.string.MAKE_PAYMENT_BUTTON_TITLE),
						onPositiveButtonClick = {
							navControllerOrNull(R.id.homeFragment)?.takeIf { it.canNavigate(R.id.preOrder) }?.navigate(
								HomeFragmentDirections.PreOrder(order.orId)
							)
						},
						dataBindingAction = { binding: DialogOrderingNotPayBinding ->
							binding.preOrderNumber = order.orId
							binding.dateTime = order.dateTime
						}
					)
				}
				order.isCreated -> {
					requireContext().showMaterialDialog(
						layoutId = R.layout.dialog_ordering_created,
						negativeButtonTitle = getString(R.string.CLOSE),
						dataBindingAction = { binding: DialogOrderingCreatedBinding ->
							binding.twelveHourFormat = configurator.usesTwelveHourFormat()
							binding.dateTime = order.dateTime
							binding.ruLocale = configurator.useRuLocale()
						}
					)
				}
			}
			// Runs for every non-null order, whether or not a dialog was shown.
			viewModel?.updateLastPreOrder(order)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// If the launch intent lacks the extra, the value is false. If the fragment has no
		// activity or intent, it is null.
		viewModel?.loginWithoutRegistration?.value = activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false)
	}

	/**
	 * The logo and menu resource ids come from the ToolbarLogoIcon and ToolbarMenu function
	 * objects.
	 */
	override fun getToolbarContent() = toolbarContent {
		logo = ToolbarLogoIcon
		menu = ToolbarMenu
	}

	@Composable
	override fun SetComposeView() {
		// Nothing is composed while the view model is null.
		viewModel?.let {
			HomeScreen(
				viewModel = it,
				spriteData = spaceData(),
				controller = navControllerOrNull(R.id.homeFragment),
				navigable = navigable,
				adapter = homeOffersNoveltiesAdapter
			)
		}
	}

	/**
	 * Scoped to this fragment and built through the injected factory. Repeated lookups on the same
	 * fragment return the same instance.
	 */
	override fun createViewModel(): HomeFragmentVM =
		ViewModelProvider(this, viewModelFactory)[HomeFragmentVM::class.java]
}
