package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import ua.com.wl.delikat.R;

/**
 * Finds the five rating images of view_rating by id. Nothing is bound to them: RatingView sets
 * their images itself, so a binding pass only clears the dirty flags.
 */
public class ViewRatingBindingImpl extends ViewRatingBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.negative_image_view, 1);
        sViewsWithIds.put(R.id.negative_light_image_view, 2);
        sViewsWithIds.put(R.id.neutral_image_view, 3);
        sViewsWithIds.put(R.id.positive_light_image_view, 4);
        sViewsWithIds.put(R.id.positive_image_view, 5);
    }

    public long mDirtyFlags = -1L;

    public ViewRatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ViewRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The constructor takes the fifth image before the fourth: its parameters follow the
        // field names, positive before positiveLight.
        super(bindingComponent, root, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2],
            (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[4]);
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
