/*
 * Base view model for dialogs that takes a SavedStateHandle but neither stores it nor passes it
 * on.
 */
package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import ua.com.wl.archetype.mvvm.BaseViewModel

open class StatefulDialogFragmentViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(application),
    DialogFragmentViewModelCallbacks
