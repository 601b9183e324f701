/*
 * Runs the reservation screen, where the user picks a guest count, a date and a time in a bottom
 * sheet and then submits the booking. Each choice and each button press goes to the view model as
 * a BookUiEvent. The fragment then reacts to the view model's uiState by showing progress, error
 * or alert dialogs, or by navigating. The `dialog` field holds the one progress or alert dialog on
 * screen, and each state change dismisses it before storing a new one. A Created result first
 * awaits deleteBooking and only then opens the new booking. The toolbar's clear item asks for
 * confirmation before sending CANCEL.
 */
package ua.com.wl.presentation.screens.bookings.book

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.extensions.ReservationDate
import ua.com.wl.dlp.data.db.entities.shop.extensions.addReservationDate
import ua.com.wl.dlp.data.db.entities.shop.extensions.getAvailableTimeSlots
import ua.com.wl.dlp.data.db.entities.shop.extensions.isReservationAllowed
import ua.com.wl.dlp.databinding.FragmentBookBinding
import ua.com.wl.dlp.databinding.ReservationBottomSheetDialogBinding
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.views.adapters.GuestAdapter
import ua.com.wl.utils.formatDate
import ua.com.wl.utils.formatTime
import ua.com.wl.utils.convertTime
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.internal.Ref

@Injectable
class BookFragment :
    BindingFragment<FragmentBookBinding, BookFragmentVM>(), Toolbared, Navigabless,
    DialogInterface.OnDismissListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var guestAdapter: GuestAdapter

    @Inject
    lateinit var configurator: Configurator

    /**
     * The progress or alert dialog currently shown, kept so the next state can dismiss it before
     * replacing it; the reservation bottom sheet is a local in the click handler and is never
     * stored here.
     */
    private var dialog: AlertDialog? = null

    /**
     * The coroutine that runs deleteBooking after a Created state; it is cancelled before a new
     * one starts, so only the latest Created can navigate.
     */
    private var observeJob: Job? = null


    @Suppress("CognitiveComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.actionButton?.clicks(onClick = {
            viewModelCallbacks?.sendUiEvent(BookUiEvent.SUBMIT)
        }, scope = lifecycleOwnerScope())

        // The sheet is built fresh on every tap from the shop value at that moment, so edits to
        // the shop's booking params show up the next time it opens.
        binding?.cardContainer?.clicks(onClick = {
            val activity = requireActivity()
            val shop = viewModelCallbacks?.shopLiveData?.value
            val guestAdapter = this@BookFragment.guestAdapter
            val configurator = this@BookFragment.configurator

            val onGuestsChosen: (String) -> Unit = {
                viewModelCallbacks?.sendUiEvent(BookUiEvent.GuestsCount(it))
            }
            val onDateAndTimeChosen: (String, String) -> Unit = { time, date ->
                viewModelCallbacks?.sendUiEvent(BookUiEvent.DateAndTimeFrom(date, time))
            }
            val onGuestsDismissed: (String?) -> Unit = {
                viewModelCallbacks?.sendUiEvent(BookUiEvent.GuestsCount(it))
            }

            if (shop != null) {
                val dialog = BottomSheetDialog(activity)
                val binding = ReservationBottomSheetDialogBinding.inflate(LayoutInflater.from(activity))

                val timePicker = binding.timePicker
                val datePicker = binding.datePicker

                // One flag object is handed to both the confirm and the dismiss listeners, so a
                // change one makes is visible to the other; it starts as true.
                val isTimePickerInit = Ref.BooleanRef()
                isTimePickerInit.element = true


                val preSelectedTime = shop.bookingParams?.time
                val preSelectedDate = shop.bookingParams?.date
                val preSelectedGuestsCount = shop.bookingParams?.guestsCount

                val guests = mutableListOf<String>()
                // Without a reservation configuration the guest range falls back to 1..20. The
                // range is inclusive, so min 2 and max 6 give the five labels "2" to "6".
                val minPossibleGuestToBook = shop.permissions?.reservationConfiguration?.minGuests ?: 1
                val maxPossibleGuestToBook = shop.permissions?.reservationConfiguration?.maxGuests ?: 20

                for (s in minPossibleGuestToBook..maxPossibleGuestToBook) {
                    guests.add(s.toString())
                }

                val currentDate = formatDate(Date(Calendar.getInstance().timeInMillis))

                val isRuLocale = configurator.useRuLocale()
                val reservationDates = mutableListOf<ReservationDate>()
                // The window runs from now to the same moment three calendar months later;
                // tomorrowMillis is exactly 24 hours after now and is passed on to
                // addReservationDate.
                val startMillis = Calendar.getInstance().timeInMillis
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MONTH, 3)
                val endMillis = calendar.timeInMillis
                val tomorrowMillis = startMillis + 86400000L

                // Collects the bookable days from today up to three months ahead
                var selectedDate = startMillis
                // Each candidate day is 24 hours after the last, so every candidate keeps the
                // current time of day. With an empty or missing schedule every day is added;
                // otherwise only days that isReservationAllowed accepts are added.
                while (selectedDate <= endMillis) {
                    if (shop.permissions?.reservationSchedule.isNullOrEmpty()) {
                        addReservationDate(
                            startMillis,
                            reservationDates,
                            isRuLocale,
                            tomorrowMillis,
                            selectedDate
                        )
                    } else {
                        if (shop.isReservationAllowed(selectedDate)) {
                            addReservationDate(
                                startMillis,
                                reservationDates,
                                isRuLocale,
                                tomorrowMillis,
                                selectedDate
                            )
                        }
                    }
                    selectedDate += 86400000L
                }

                // These two arrays are parallel: index i of displayedValues is the label shown for
                // the date whose value is valuesToReturn[i], and the listeners rely on that
                // pairing.
                val displayedValues = reservationDates.map { it.label }.toTypedArray()
                val valuesToReturn = reservationDates.map { it.value }.toTypedArray()

                // Slot labels follow the 12- or 24-hour setting from the configurator, and that
                // same setting is passed to convertTime below when the labels are compared with
                // now.
                val values = shop.getAvailableTimeSlots(
                    getLabelText = configurator.usesTwelveHourFormat(),
                    groupOrder = false
                )
                val valuesArray = values.toTypedArray()
                // With no time slot there is nothing to book, so the sheet stays closed, as it does
                // before the shop has loaded.
                if (valuesArray.isEmpty()) return@clicks

                // The current time in formatTime's format; it is used to skip slots that have
                // already passed today.
                val currentTime: String =
                    formatTime(Calendar.getInstance().time)


                val recyclerView: RecyclerView = binding.questsRecyclerView

                // The list scrolls to the saved count minus 2 unless the saved count equals the
                // largest option. For example, a saved "5" scrolls to position 3, so the chosen
                // row is not at the very top.
                preSelectedGuestsCount?.let {
                    val maxPossibleVal = guests.last().toString()
                    val bookedValue = shop.bookingParams?.guestsCount

                    if (maxPossibleVal != bookedValue) {
                        recyclerView.scrollToPosition(Integer.parseInt(it) - 2)
                    }
                }
                // A tap on a guest row sends GuestsCount at once, without waiting for the continue
                // button.
                recyclerView.adapter = guestAdapter
                guestAdapter.updateData(guests, false)
                guestAdapter.onItemClick = {
                    onGuestsChosen(it)
                }

                // The time picker's listener gets the date picker, and the date picker's listener
                // below gets the time picker, so each can read the other's current position.
                val onTimePickerStateChanges = BookPickerChangeListener(
                    activity,
                    valuesToReturn,
                    datePicker,
                    currentDate,
                    valuesArray,
                    configurator,
                    currentTime,
                )

                timePicker.apply {
                    minValue = 0
                    maxValue = valuesArray.lastIndex
                    setDisplayedValues(valuesArray)
                    descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                    // A saved time selects its own index. Otherwise the first slot whose converted
                    // label compares greater than currentTime is chosen; this is a string
                    // comparison, so "14:30" > "14:05" holds only because both strings share the
                    // same fixed-width format.
                    value = preSelectedTime?.let {
                        valuesArray.indexOf(it)
                    } ?: valuesArray.indexOfFirst {
                        it.convertTime(configurator.usesTwelveHourFormat()) > currentTime
                    }
                    // The listener is attached after the starting value is set.
                    setOnValueChangedListener(onTimePickerStateChanges)
                }

                datePicker.apply {
                    minValue = 0
                    maxValue = displayedValues.lastIndex
                    setDisplayedValues(displayedValues)
                    descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                    // A saved date is restored only if it is still among the bookable days;
                    // otherwise the picker stays at index 0, the first bookable day.
                    preSelectedDate?.let {
                        val savedIndex = valuesToReturn.indexOf(it)
                        if (savedIndex >= 0) value = savedIndex
                    }
                }

                datePicker.setOnValueChangedListener(
                    BookPickerChangeListener(
                        activity,
                        valuesToReturn,
                        currentDate,
                        valuesArray,
                        timePicker,
                        configurator,
                        currentTime,
                    )
                )


                // The confirm listener gets the sheet dialog so it can close it, along with both
                // parallel date arrays and the slot labels, which it uses to turn picker positions
                // into values.
                val onConfirmClickListener = BookConfirmClickListener(
                    isTimePickerInit,
                    onDateAndTimeChosen,
                    valuesArray,
                    binding,
                    valuesToReturn,
                    dialog
                )

                binding.continueButton.setOnClickListener(onConfirmClickListener)

                // Content is set before show(), and the dismiss listener is attached after it, so
                // it fires on any later close, whether by confirm, back or swipe.
                dialog.apply {
                    setContentView(binding.root)
                    show()

                    setOnDismissListener(
                        BookDismissListener(
                            isTimePickerInit,
                            onGuestsDismissed,
                            shop,
                        )
                    )
                }
            }

        },
            scope = lifecycleOwnerScope(),
        )


        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed
        // even if the fragment survives.
        viewModelCallbacks?.uiState?.observe(viewLifecycleOwner) { bookUiState ->
            when (bookUiState) {
                is UiState.IDLE -> {
                    dismissDialog()
                }

                is UiState.Loading -> {
                    dismissDialog()
                    dialog = showProgressDialog(requireContext())

                }

                is UiState.Success<*> -> {
                    dismissDialog()
                    val data = bookUiState.data

                    // Only a Created payload leads to the new booking; any other success payload
                    // sends DELETE instead.
                    if (data is BookUiState.Created) {

                        observeJob?.cancel()

                        // This runs in the fragment's lifecycleScope rather than the view's, and
                        // deleteBooking must finish before navigation can start.
                        observeJob = lifecycleScope.launch {
                            viewModelCallbacks?.deleteBooking()
                        }
                        // The booking opens only when deleteBooking returns; a cancelled job
                        // navigates nowhere.
                        observeJob?.invokeOnCompletion { cause ->
                            if (cause == null) {
                                navControllerOrNull(R.id.bookFragment)
                                    ?.navigate(BookFragmentDirections.Booking(data.bookingId))
                            }
                        }
                    } else {
                        viewModelCallbacks?.sendUiEvent(BookUiEvent.DELETE)
                    }
                }

                is UiState.Failure -> {
                    dismissDialog()
                    dialog = requireContext().showMaterialDialog(
                        title = getString(R.string.WRONG_RESERVATION_TIME_TITLE),
                        message = errorMessage(requireContext(), bookUiState.error),
                        positiveButtonTitle = getString(R.string.CLOSE),
                        onPositiveButtonClick = { it.dismiss() }
                    )
                }

                is UiState.SideEffectState<*> -> {
                    // DELETED leaves the screen, and Alert replaces the current dialog; any other
                    // side effect is ignored and leaves the current dialog as it is.
                    val it = bookUiState.sideEffect
                    if (it is BookUiState.DELETED) {
                        findNavController().navigateUp()
                    } else if (it is BookUiState.Alert) {
                        dismissDialog()
                        dialog = requireContext().showMaterialDialog(
                            title = it.title,
                            message = it.message,
                            positiveButtonTitle = getString(R.string.CLOSE),
                            onPositiveButtonClick = { dialog -> dialog.dismiss() }
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * This works in two steps. With shouldExit true it only shows a confirmation, whose positive
     * button calls this method again with false, and only that second call sends CANCEL.
     */
    private fun cancelBooking(fragment: BookFragment, shouldExit: Boolean) {
        fragment.apply {
            dismissDialog()

            if (shouldExit) {
                dismissDialog()
                dialog = requireContext().showMaterialDialog(
                    message = getString(R.string.REMOVE_RESERVATION_INFO_CONFIRM),
                    positiveButtonTitle = getString(R.string.CONFIRM),
                    negativeButtonTitle = getString(R.string.CLOSE),
                    onNegativeButtonClick = { it.dismiss() },
                    onPositiveButtonClick = {
                        cancelBooking(fragment, false)
                    },
                )

            } else {
                viewModelCallbacks?.sendUiEvent(BookUiEvent.CANCEL)
            }
        }
    }

    /**
     * Back navigates up without sending any event, while the clear menu item goes through the
     * confirmation in cancelBooking.
     */
    override fun getToolbarContent(): ToolbarContent =
        toolbarContent {
            navigationIcon { R.drawable.ic_nav_back }
            menu { R.menu.menu_clear }
            title { getString(R.string.RESERVATION) }
            navigationClickListener {
                View.OnClickListener {
                    findNavController().navigateUp()
                }
            }
            menuItemClickListener { menuItem: MenuItem ->
                if (menuItem.itemId == R.id.menu_item_clear) {
                    cancelBooking(this@BookFragment, true)
                    // Returning true marks the menu click as handled; any other item returns false
                    // and falls through to default handling.
                    true
                } else false
            }
        }

    override fun getLayoutId(): Int = R.layout.fragment_book

    override fun createViewModelCallbacks(binding: FragmentBookBinding): FragmentViewModelCallbacks {
        binding as FragmentBookBinding
        // The provider is scoped to this fragment, so repeated calls and recreated views share one
        // BookFragmentVM built by the injected factory.
        return ViewModelProvider(this, viewModelFactory).get(BookFragmentVM::class.java)
    }

    /**
     * Safe to call with no dialog shown, since the null check turns it into a no-op; it does not
     * clear the field.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Any dialog that reports its dismissal to this fragment sends DELETE to the view model.
     */
    override fun onDismiss(di: DialogInterface?) {
        viewModelCallbacks?.sendUiEvent(BookUiEvent.DELETE)
    }

}
