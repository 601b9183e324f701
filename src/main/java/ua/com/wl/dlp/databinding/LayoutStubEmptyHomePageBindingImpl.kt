/*
 * Shows an empty-page placeholder in a FrameLayout only when the list has loaded with nothing to
 * show and no refresh, load or error is active. Each of the four variables set through setVariable
 * marks its own dirty bit and asks for a rebind. executeBindings recomputes the one visibility
 * result whenever any bit is set. It also reads, and on a Loading state clears, the shared
 * AttrsStub.suppressEmptyState flag, so the order of states across instances affects what is
 * shown.
 */
package ua.com.wl.dlp.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.views.binding.AttrsStub

class LayoutStubEmptyHomePageBindingImpl : LayoutStubEmptyHomePageBinding {
    
    /**
     * Dirty bits: 1 refreshing, 2 loading, 4 error, 8 paging state, and 16 full invalidation.
     */
    var mDirtyFlags: Long = 0L
    
    /**
     * Takes the container view directly and passes it to the superclass.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View, layout: FrameLayout) : super(bindingComponent, root, layout)

    /**
     * mapBindings fills three slots and only slot 0, the container, is kept. The backgroundStub
     * and message_text_view views occupy slots 1 and 2 through sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds)[0] as FrameLayout) {
        container.setTag(null)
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
     * Ids 8, 9, 17 and 14 each store their value, set one dirty bit, notify observers of that same
     * id and schedule a rebind. Any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            8 -> {
                refreshingFlag = value as Boolean?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1L
                }
                notifyPropertyChanged(8)
                requestRebind()
            }
            9 -> {
                loadingFlag = value as Boolean?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2L
                }
                notifyPropertyChanged(9)
                requestRebind()
            }
            17 -> {
                errorFlag = value as Boolean?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 4L
                }
                notifyPropertyChanged(17)
                requestRebind()
            }
            14 -> {
                pagingState = value as PagingUiState?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 8L
                }
                notifyPropertyChanged(14)
                requestRebind()
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    /**
     * Sets only bit 16, which is still inside the 0x1f mask, so the first pass always computes the
     * visibility.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16L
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
        val refreshing = refreshingFlag
        val loading = loadingFlag
        val error = errorFlag
        val pagingUiState = pagingState
        // 0x1f covers all five bits, so a change to any one variable recomputes the whole
        // visibility from all four current values.
        val bindAll = dirtyFlags and 0x1fL
        val isRefreshingVisibility: Boolean
        val isLoadingVisibility: Boolean
        val isErrorVisible: Boolean
        if (bindAll != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset flag counts as not active.
            isRefreshingVisibility = ViewDataBinding.safeUnbox(refreshing)
            isLoadingVisibility = ViewDataBinding.safeUnbox(loading)
            isErrorVisible = ViewDataBinding.safeUnbox(error)
        } else {
            isRefreshingVisibility = false
            isLoadingVisibility = false
            isErrorVisible = false
        }
        if (bindAll != 0L) {
            val isEmptyVisibility: Boolean
            // Worked case: refreshing false, loading null, error false and a Loaded state with
            // isEmpty true while suppression is off gives VISIBLE. If any one flag is true, the
            // result is GONE.
            if (!isRefreshingVisibility && !isLoadingVisibility && !isErrorVisible) {
                if (pagingUiState is PagingUiState.Loaded) {
                    // AttrsStub.suppressEmptyState is static state read by every instance, so a
                    // suppression set elsewhere hides this placeholder as well.
                    if (!AttrsStub.suppressEmptyState) {
                        isEmptyVisibility = pagingUiState.isEmpty
                    } else {
                        isEmptyVisibility = false
                    }
                } else {
                    // A new load lifts the suppression of the empty state
                    if (pagingUiState is PagingUiState.Loading) {
                        AttrsStub.suppressEmptyState = false
                    }
                    isEmptyVisibility = false
                }
            } else {
                isEmptyVisibility = false
            }
            // GONE takes the container out of the layout whenever the empty state should not be
            // shown.
            container.setVisibility(if (!isEmptyVisibility) View.GONE else View.VISIBLE)
        }
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.backgroundStub, 1)
            sViewsWithIds.put(R.id.message_text_view, 2)
        }
    }
}
