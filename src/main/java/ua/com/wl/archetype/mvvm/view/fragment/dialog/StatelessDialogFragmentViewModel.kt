/*
 * Base view model for dialogs built from the Application alone.
 */
package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.app.Application
import ua.com.wl.archetype.mvvm.BaseViewModel

open class StatelessDialogFragmentViewModel(
    application: Application
) : BaseViewModel(application),
    DialogFragmentViewModelCallbacks
