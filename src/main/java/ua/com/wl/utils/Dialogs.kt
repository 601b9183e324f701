package ua.com.wl.utils

import android.content.Context
import android.view.LayoutInflater

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ua.com.wl.delikat.R

/**
 * Shows a dialog with the app's progress view that the user cannot close; the caller dismisses it
 * when the work ends.
 */
fun showProgressDialog(context: Context): AlertDialog =
    MaterialAlertDialogBuilder(context)
        .setView(R.layout.material_dialog_progress_layout)
        .setCancelable(false)
        .show()

/**
 * Shows a material dialog. Each part is shown only when given: title, message, a custom layout
 * (layoutId) below them, and the positive and negative buttons. A button's click handler gets the dialog;
 * the dialog closes after it either way.
 */
fun Context.showMaterialDialog(
    title: String? = null,
    message: String? = null,
    positiveButtonTitle: String? = null,
    negativeButtonTitle: String? = null,
    onNegativeButtonClick: ((AlertDialog) -> Unit)? = null,
    onPositiveButtonClick: ((AlertDialog) -> Unit)? = null,
    @LayoutRes layoutId: Int? = null,
    cancelable: Boolean = true
): AlertDialog =
    MaterialAlertDialogBuilder(this)
        .apply {
            title?.let { setTitle(it) }
            message?.let { setMessage(it) }
            layoutId?.let { setView(it) }
            positiveButtonTitle?.let { setPositiveButton(it, AlertDialogClickListener(onPositiveButtonClick, 0)) }
            negativeButtonTitle?.let { setNegativeButton(it, AlertDialogClickListener(onNegativeButtonClick, 1)) }
        }
        .setCancelable(cancelable)
        .show()

/**
 * Shows a material dialog whose view is the data binding layout layoutId: dataBindingAction sets
 * the binding's variables before the dialog appears. The buttons are as in the other form.
 */
fun <B : ViewDataBinding> Context.showMaterialDialog(
    @LayoutRes layoutId: Int,
    positiveButtonTitle: String? = null,
    negativeButtonTitle: String? = null,
    dataBindingAction: (B) -> Unit,
    onNegativeButtonClick: ((AlertDialog) -> Unit)? = null,
    onPositiveButtonClick: ((AlertDialog) -> Unit)? = null,
    cancelable: Boolean = true
): AlertDialog {
    val binding: B = DataBindingUtil.inflate(LayoutInflater.from(this), layoutId, null, false)
    dataBindingAction(binding)
    binding.executePendingBindings()
    return MaterialAlertDialogBuilder(this)
        .setView(binding.root)
        .apply {
            positiveButtonTitle?.let { setPositiveButton(it, AlertDialogClickListener(onPositiveButtonClick, 0)) }
            negativeButtonTitle?.let { setNegativeButton(it, AlertDialogClickListener(onNegativeButtonClick, 1)) }
        }
        .setCancelable(cancelable)
        .show()
}

/**
 * Tells a user who entered without registering that this needs an account, and offers to log in;
 * onLogin runs when the user agrees.
 */
fun Context.showLoginWithoutDialog(onLogin: () -> Unit): AlertDialog =
    showMaterialDialog(
        title = getString(R.string.LOGIN_WITHOUT_REGISTRATION_TITLE),
        message = getString(R.string.LOGIN_WITHOUT_REGISTRATION_MESSAGE),
        positiveButtonTitle = getString(R.string.LOG_IN),
        negativeButtonTitle = getString(R.string.CLOSE),
        onPositiveButtonClick = { onLogin() }
    )
