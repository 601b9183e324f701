/*
 * Shows or hides the offer-search stub's container from one Integer visibility variable. The
 * two-argument constructor maps three slots and passes slot 0 as the container to the
 * three-argument constructor. It then sets every dirty bit, clears the container tag, stores this
 * binding on the root and invalidates all. setVisibility raises bit 0x1 and requests a rebind, and
 * executeBindings copies the value to the container when bit 0x1 or 0x2 is set.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ua.com.wl.delikat.R;

public class LayoutStubSearchOffersBindingImpl extends LayoutStubSearchOffersBinding {

    public LayoutStubSearchOffersBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutStubSearchOffersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ConstraintLayout) bindings[0]);
        // mDirtyFlags has no initializer, so it is 0 after the chained constructor. It is set here
        // instead, and invalidateAll then narrows it to 2.
        mDirtyFlags = -1L;
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


  /**
   * The animation and message views get slots 1 and 2 but are not read by any constructor here.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.animationView, 1);
    sViewsWithIds.put(R.id.message_text_view, 2);
  }

  public long mDirtyFlags;

  /**
   * Building through this constructor alone leaves mDirtyFlags at 0 and skips invalidateAll, so
   * hasPendingBindings is false until a setter or invalidateAll runs.
   */
  public LayoutStubSearchOffersBindingImpl(DataBindingComponent bindingComponent, View root,
      ConstraintLayout container) {
    super(bindingComponent, root, container);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    Integer visibility = mVisibility;
    int containerVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {

      // A null visibility unboxes to 0, View.VISIBLE. Example: after setVisibility(View.GONE) the
      // flags are 1, and 1 & 3 = 1, so the container receives GONE.
      containerVisibility = ViewDataBinding.safeUnbox(visibility);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.container.setVisibility(containerVisibility);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 alone passes the 0x3 test.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (24 == variableId) {
      // The cast throws if id 24 carries a non-Integer value; any other id returns false.
      setVisibility((Integer) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setVisibility(Integer visibility) {
    this.mVisibility = visibility;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(24);
    requestRebind();
  }
}
