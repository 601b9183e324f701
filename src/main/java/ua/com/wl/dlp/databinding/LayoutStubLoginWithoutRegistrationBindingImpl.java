/*
 * Toggles the root layout of the login-without-registration stub from one Integer visibility
 * variable. The constructors map five views by index and pass the log-in button up as the only
 * exposed child, then tag the root and invalidate all. setVisibility, reached directly or through
 * setVariable id 24, stores the value, sets bit 0x1 and requests a rebind. executeBindings applies
 * the value when bit 0x1 or 0x2 is set. The background image and both text views are looked up but
 * never bound.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;

public class LayoutStubLoginWithoutRegistrationBindingImpl extends LayoutStubLoginWithoutRegistrationBinding {

  /**
   * Slot 0 is the root. Slot 4 must hold a MaterialButton, because the constructor casts it for
   * the superclass.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backgroundStub, 1);
    sViewsWithIds.put(R.id.title_message, 2);
    sViewsWithIds.put(R.id.message, 3);
    sViewsWithIds.put(R.id.log_in_button, 4);
  }

  public long mDirtyFlags = -1L;

  public final ConstraintLayout rootLayout;

  public LayoutStubLoginWithoutRegistrationBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Size 5 covers the root plus the four ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private LayoutStubLoginWithoutRegistrationBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, (MaterialButton) bindings[4]);
    // views mapped by id but not bound
    AppCompatImageView backgroundImageView = (AppCompatImageView) bindings[1];
    MaterialTextView messageTextView = (MaterialTextView) bindings[3];
    MaterialTextView titleMessageTextView = (MaterialTextView) bindings[2];
    this.rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // Resetting inside the lock lets a setter racing with this pass re-raise its bit for a later
      // pass rather than lose it.
      this.mDirtyFlags = 0L;
    }
    Integer visibility = mVisibility;
    int rootLayoutVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {

      // Example: a fresh binding has flags 2, and 2 & 3 is non-zero, so the root is written even
      // with mVisibility null, which unboxes to 0, View.VISIBLE.
      rootLayoutVisibility = ViewDataBinding.safeUnbox(visibility);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.rootLayout.setVisibility(rootLayoutVisibility);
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
      // Bit 0x2 alone is enough to pass the 0x3 check.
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
      // A non-Integer value for id 24 fails the cast with ClassCastException; other ids return
      // false.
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
    // Listeners are notified with id 24 before the rebind request; the root changes only during
    // executeBindings.
    notifyPropertyChanged(24);
    requestRebind();
  }
}
