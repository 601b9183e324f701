package ua.com.wl.presentation.screens.order.rate

import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.archetype.mvvm.view.fragment.dialog.ComposeBottomSheetDialogFragment

/**
 * The order-rating bottom sheet. Only its type is here so far (ComposeBottomSheetDialogFragment
 * keeps it expanded while dragged); the purchases issue gives it its view model and content.
 */
abstract class OrderRateFragment : ComposeBottomSheetDialogFragment<FragmentViewModelCallbacks>()
