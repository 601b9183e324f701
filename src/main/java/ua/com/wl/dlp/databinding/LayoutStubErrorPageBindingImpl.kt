/*
 * Binds the error page from a UiState, which may be a Failure or an Empty wrapping another state.
 * It sets the page's visibility and the action button's click listener. Three setters each set
 * their own dirty bit, notify observers of their id and request a rebind. executeBindings clears
 * the bits under a lock and applies state, visibility and listener in that order, each only when
 * its bit or the invalidation bit is set.
 */
package ua.com.wl.dlp.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.views.stub_utils.failureIcon
import ua.com.wl.presentation.views.stub_utils.failureMessage

/**
 * Error page with an icon, a message and an action button. It shows the failure held in a UiState and
 * applies a visibility and click listener passed in from outside.
 */
class LayoutStubErrorPageBindingImpl : LayoutStubErrorPageBinding {
    
    /**
     * Dirty bits: 1 UI state, 2 click listener, 4 visibility, and 8 full invalidation.
     */
    var mDirtyFlags: Long = -1L
    
    val rootLayout: ConstraintLayout
    
    /**
     * mapBindings fills four slots: the root at 0 and the icon, message and button at 1 to 3. No
     * extra id map is needed.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null))
    
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root, bindings[1] as AppCompatImageView, bindings[2] as MaterialTextView, bindings[3] as MaterialButton) {
        iconView.setTag(null)
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.setTag(null)
        messageView.setTag(null)
        actionButton.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
    
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    
    /**
     * Notifies with id 13, the id setVariable routes to this setter.
     */
    override fun setClickListener(value: View.OnClickListener?) {
        mClickListener = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(13)
        requestRebind()
    }
    
    /**
     * Notifies with id 20, the id setVariable routes to this setter.
     */
    override fun setUiState(value: UiState<*>?) {
        mUiState = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(20)
        requestRebind()
    }
    
    /**
     * Notifies with id 24, the id setVariable routes to this setter.
     */
    override fun setVisibility(value: Int?) {
        mVisibility = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }
    
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            20 -> {
                setUiState(value as UiState<*>?)
            }
            13 -> {
                setClickListener(value as View.OnClickListener?)
            }
            24 -> {
                setVisibility(value as Int?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
    
    override protected fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val abstractUiState = mUiState
        val listener = mClickListener
        val visibilityValue = mVisibility
        // Masks: 9 is state or invalidation, 0xa is listener or invalidation, and 0xc is
        // visibility or invalidation. So invalidateAll's bit 8 refreshes all three.
        val stateDirty = 9L and dirtyFlags
        val listenerDirty = 0xaL and dirtyFlags
        val visibilityDirty = dirtyFlags and 0xcL
        // A null visibility unboxes to 0, which is View.VISIBLE.
        val visibilityInt = if (visibilityDirty != 0L) ViewDataBinding.safeUnbox(visibilityValue) else 0
        if (stateDirty != 0L) {
            // An empty state carries the state it wraps; a wrapped failure is shown as such
            val iconState: UiState<*>?
            if (abstractUiState != null) {
                // Only one level is unwrapped. An Empty wrapping a Failure shows that failure, but
                // an Empty wrapping another Empty shows neither icon nor message.
                if (abstractUiState is UiState.Empty) {
                    iconState = abstractUiState.state
                } else {
                    iconState = abstractUiState
                }
            } else {
                iconState = null
            }
            if (iconState is UiState.Failure) {
                iconView.setImageDrawable(failureIcon(iconView.context, iconState.error))
            }
            // The message uses the same unwrapping rule as the icon, so both always come from the
            // same failure.
            var messageState: UiState<*>? = null
            if (abstractUiState != null) {
                messageState = if (abstractUiState is UiState.Empty) abstractUiState.state else abstractUiState
            }
            if (messageState is UiState.Failure) {
                messageView.setText(failureMessage(messageView.context, messageState.error))
            }
        }
        if (visibilityDirty != 0L) {
            rootLayout.setVisibility(visibilityInt)
        }
        // A changed listener replaces any earlier one on the button. A null value removes it.
        if (listenerDirty != 0L) {
            actionButton.setOnClickListener(listener)
        }
    }
}
