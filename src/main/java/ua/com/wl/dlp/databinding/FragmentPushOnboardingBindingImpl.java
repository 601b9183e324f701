/*
 * Binds the push onboarding layout, which declares no variables and passes no views to its base.
 * Construction maps four slots, clears the root's tag and requests one rebind. That pass just
 * clears the dirty flag, after which hasPendingBindings reports false until invalidateAll runs
 * again.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ua.com.wl.delikat.R;

public class FragmentPushOnboardingBindingImpl extends FragmentPushOnboardingBinding  {

    /**
     * The three ids fill slots 1 to 3; only the root in slot 0 is read.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appCompatImageView5, 1);
        viewsWithIds.put(R.id.pushAnimationView, 2);
        viewsWithIds.put(R.id.appCompatTextView, 3);
    }

    /**
     * All bits are set until the constructor's invalidateAll sets it to 0x1.
     */
    public long dirtyFlags = -1L;

    public FragmentPushOnboardingBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final android.view.View root) {
        // 4 slots: the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private FragmentPushOnboardingBindingImpl(final DataBindingComponent bindingComponent, final android.view.View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, as no field is observed.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: 
            return false;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
          // Accepts any id and keeps nothing.
          return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
