/*
 * Binds an enabled flag and a hint string onto an input dialog's views. setVariable stores a
 * value, sets a dirty bit and requests a rebind. executeBindings then takes and clears those bits
 * under a lock and updates only the views whose inputs changed: the hint sets the message view's
 * text and visibility, and the enabled flag can add an input filter to the edit text.
 */
package ua.com.wl.dlp.databinding

import android.text.InputFilter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.delikat.R
import ua.com.wl.presentation.views.binding.TextInputFilter

class MaterialAlertDialogInputTextBindingImpl(
    component: DataBindingComponent?,
    root: View,
    layout: TextInputLayout,
    inputEditText: TextInputEditText,
    messageView: MaterialTextView,
) : MaterialAlertDialogInputTextBinding(component, root, layout, inputEditText, messageView) {

    companion object {

        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.alertDialogInputLayout, 3)
        }
    }

    @JvmField
    var mDirtyFlags: Long = 0L

    constructor(component: DataBindingComponent?, root: View) :
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds))

    private constructor(component: DataBindingComponent?, root: View, views: Array<Any?>) :
        this(component, root, views[3] as TextInputLayout, views[2] as TextInputEditText, views[1] as MaterialTextView) {
        mDirtyFlags = -1L
        messageView.tag = null
        (views[0] as View).tag = null
        inputEditText.tag = null
        setRootTag(root)
        // This leaves mDirtyFlags at 4, so the first executeBindings pushes both variables.
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0L
        // Copying and zeroing the flags in one locked step means a setVariable landing mid-bind
        // sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        val enabled = mEnabled
        val hint = mHint

        // Mask 5 picks bit 1 or the full-invalidate bit 4; mask 6 below picks bit 2 or bit 4.
        val flagsEnabled = dirtyFlags and 5L

        var boolyEnabled = false
        if (flagsEnabled != 0L) {
            // A null enabled value unboxes to false.
            boolyEnabled = ViewDataBinding.safeUnbox(enabled)
        }

        val flagsHint = dirtyFlags and 6L
        var messageViewVisibility = 0

        if (flagsHint != 0L) {
            val hasHint = hint != null
            if (flagsHint != 0L) {
                if (hasHint) {
                    dirtyFlags = dirtyFlags or 16L
                } else {
                    dirtyFlags = dirtyFlags or 8L
                }
            }

            // The message view is hidden when there is no text to show
            if (hasHint) {
                messageViewVisibility = 0
            } else {
                messageViewVisibility = 8
            }
        }

        if (dirtyFlags and 5L != 0L) {
            (inputEditText as TextView).run {
                if (boolyEnabled) {
                    // Only a true value installs the filter; false leaves the edit text's existing
                    // filters as they are.
                    filters = arrayOf<InputFilter>(TextInputFilter(0))
                }
            }
        }

        if (dirtyFlags and 6L != 0L) {
            // For example, after setVariable(19, "Name") the flags are 2: 2 and 5 is 0, so the
            // filter step is skipped, while 2 and 6 is 2, so the text is set and the view shown.
            TextViewBindingAdapter.setText(this.messageView, hint)
            this.messageView.visibility = messageViewVisibility
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int) : Boolean = false

    override fun setVariable(variableId: Int, input: Any?): Boolean {
        // Only ids 22 (enabled) and 19 (hint) are accepted; any other id changes nothing and
        // returns false.
        when (variableId) {
            22 -> {
                mEnabled = input as Boolean?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1L
                }
                this.notifyPropertyChanged(22)
                requestRebind()
                return true
            }
            19 -> {
                mHint = input as String?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2L
                }
                this.notifyPropertyChanged(19)
                requestRebind()
                return true
            }
        }
        return false
    }
}
