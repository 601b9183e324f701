/*
 * Binds a static loyalty onboarding screen: an illustration, a Lottie animation view and a text
 * view inside a root ConstraintLayout. It finds these views by id, and only the root is tied to
 * this binding.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import ua.com.wl.delikat.R;

/**
 * Static onboarding layout with nothing bound. Zero observed fields go to the base class, and executeBindings()
 * only clears the dirty bits.
 */
public class FragmentLoyaltyOnboardingBindingImpl extends FragmentLoyaltyOnboardingBinding {

    /**
     * All three child views are found by id: the illustration in slot 1, the animation in slot 2
     * and the text in slot 3.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes;

    /**
     * Starts at -1, becomes 1 through the constructor's invalidateAll() and goes back to 0 after
     * executeBindings().
     */
    public long dirtyFlags = -1;

    public FragmentLoyaltyOnboardingBindingImpl(@Nullable final DataBindingComponent bindings, @NonNull final View root) {
        // Four slots hold the root in slot 0 plus the three views listed in viewIdIndexes.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 4, null, viewIdIndexes));
    }

    private FragmentLoyaltyOnboardingBindingImpl(
            @Nullable DataBindingComponent bindings,
            @NonNull View root,
            Object[] views
    ) {
        super(bindings, root, 0);
        // The casts check that each found view has the expected type and throw ClassCastException
        // otherwise. The views are held only in locals.
        AppCompatImageView loyaltyIllustration = (AppCompatImageView) views[1];
        AppCompatTextView loyaltyTextView = (AppCompatTextView) views[3];
        LottieAnimationView loyaltyAnimationView = (LottieAnimationView) views[2];
        ((ConstraintLayout) views[0]).setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        invalidateAll();
    }

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.appCompatImageView5, 1);
        viewIdIndexes.put(R.id.loyaltyAnimationView, 2);
        viewIdIndexes.put(R.id.appCompatTextView, 3);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings() report pending work until the next executeBindings() clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts any id and stores nothing, returning true even for an id this layout does not
        // declare.
        return true;
    }
}
