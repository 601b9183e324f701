/*
 * Binds an error placeholder for a paged list: when the paging state is a Failure, it sets the
 * failure's icon and message, and it applies an outside visibility to the FrameLayout root.
 * setPagingState and setVisibility each set their own dirty bit and request a rebind, and
 * setVariable routes variable ids to those setters. executeBindings takes the bits under a lock
 * and updates only the parts whose bits, or the invalidation bit, are set.
 */
package ua.com.wl.dlp.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.views.stub_utils.failureIcon
import ua.com.wl.presentation.views.stub_utils.failureMessage

class LayoutStubErrorListBindingImpl : LayoutStubErrorListBinding {
    
    /**
     * Dirty bits: 1 paging state, 2 visibility, and 4 full invalidation.
     */
    var mDirtyFlags: Long = -1L
    
    val rootLayout: FrameLayout
    
    /**
     * mapBindings fills three slots with no extra id map. Every view it needs carries a binding
     * tag.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))
    
    /**
     * Slot 1 (icon) and slot 2 (message) go to the superclass. Slot 0, the root layout, is kept in
     * this class for its visibility.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root, bindings[1] as AppCompatImageView, bindings[2] as MaterialTextView) {
        iconView.setTag(null)
        this.rootLayout = bindings[0] as FrameLayout
        this.rootLayout.setTag(null)
        messageView.setTag(null)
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
     * Notifies with id 20, the same id setVariable uses for the paging state.
     */
    override fun setPagingState(value: PagingUiState?) {
        mPagingState = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(20)
        requestRebind()
    }
    
    /**
     * Notifies with id 24, the same id setVariable routes to this setter.
     */
    override fun setVisibility(value: Int?) {
        mVisibility = value
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }
    
    /**
     * Routing through the setters keeps the dirty bit and notification for each variable in one
     * place.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            20 -> {
                setPagingState(value as PagingUiState?)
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
            mDirtyFlags = 4L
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
        val pagingUiState = mPagingState
        val visibilityValue = mVisibility
        // Mask 5 is a state change or invalidation, and mask 6 is a visibility change or
        // invalidation.
        val stateDirty = 5L and dirtyFlags
        val visibilityDirty = dirtyFlags and 6L
        // A null visibility unboxes to 0, which equals View.VISIBLE, so an unset visibility shows
        // the root after invalidation.
        val visibilityInt = if (visibilityDirty != 0L) ViewDataBinding.safeUnbox(visibilityValue) else 0
        if (stateDirty != 0L) {
            val isFailure = pagingUiState is PagingUiState.Failure
            // A state other than Failure leaves the icon and message from any earlier failure in
            // place.
            if (isFailure) {
                iconView.setImageDrawable(failureIcon(iconView.context, (pagingUiState as PagingUiState.Failure).error))
            }
            if (isFailure) {
                messageView.setText(failureMessage(messageView.context, (pagingUiState as PagingUiState.Failure).error))
            }
        }
        if (visibilityDirty != 0L) {
            // The visibility is applied to the root only. The icon and message follow it because
            // they sit inside it.
            rootLayout.setVisibility(visibilityInt)
        }
    }
}
