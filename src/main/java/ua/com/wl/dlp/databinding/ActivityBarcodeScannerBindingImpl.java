/*
 * Builds the scanner binding from the inflated view tree: mapBindings fills a four-slot array with
 * the root FrameLayout at 0 and, as sViewsWithIds lists them, the scanner view, close button and
 * flash button at 1 to 3, and the constructor passes those on to the parent. With no variables,
 * the single dirty bit 0x1 only marks a pending refresh; invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Finds the views of activity_barcode_scanner by id and keeps the variables it is given; the layout binds no
 * expressions, so a binding pass only clears the dirty flags.
 */
public class ActivityBarcodeScannerBindingImpl extends ActivityBarcodeScannerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ua.com.wl.delikat.R.id.dzv_barcode_scanner, 1);
    sViewsWithIds.put(ua.com.wl.delikat.R.id.fab_close, 2);
    sViewsWithIds.put(ua.com.wl.delikat.R.id.flash_button, 3);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts as -1 until invalidateAll in the constructor sets it to 0x1.
   */
  public long mDirtyFlags = -1;

  public ActivityBarcodeScannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the number of slots: the root plus the three views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityBarcodeScannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (DecoratedBarcodeView) bindings[1], (AppCompatImageButton) bindings[2], (AppCompatImageButton) bindings[3]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    // The layout has no variables, so every variable id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound; clearing the flags leaves hasPendingBindings false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
