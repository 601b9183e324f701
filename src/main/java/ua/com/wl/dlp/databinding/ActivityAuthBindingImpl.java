/*
 * Builds the auth binding from the inflated view tree: mapBindings puts the root FrameLayout in
 * slot 0 and the container with id auth_host_fragment in slot 1. Its state is a single long of
 * dirty flags, guarded by synchronizing on the binding: bit 0x1 marks the view model, 0x2 the
 * activity and 0x4 a full refresh. Each setter sets its bit, notifies its property id and requests
 * a rebind, and executeBindings clears all the bits.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import ua.com.wl.archetype.mvvm.view.activity.ActivityViewModelCallbacks;

/**
 * Finds the views of activity_auth by id and keeps the variables it is given; the layout binds no
 * expressions, so a binding pass only clears the dirty flags.
 */
public class ActivityAuthBindingImpl extends ActivityAuthBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Maps the container's id to slot 1 of the bindings array; slot 0 is the root.
    sViewsWithIds.put(ua.com.wl.delikat.R.id.auth_host_fragment, 1);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts as -1, with every bit set, until invalidateAll in the constructor sets it to 0x4.
   */
  public long mDirtyFlags = -1;

  public ActivityAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the size of the bindings array: the root plus the single view that has an id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FragmentContainerView) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Ensures a first binding pass is pending even if no variable is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    boolean variableSet = true;
    // 23 and 1 are the ids of the viewModel and activity variables, the same ids the setters pass
    // to notifyPropertyChanged; any other id returns false, telling the caller the layout has no
    // such variable.
    if (23 == variableId) {
      setViewModel((ActivityViewModelCallbacks) variable);
    } else if (1 == variableId) {
      setActivity((FragmentActivity) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ActivityViewModelCallbacks viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public void setActivity(@Nullable FragmentActivity activity) {
    this.mActivity = activity;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no fields, so no field change ever calls for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No views are written; clearing the flags leaves hasPendingBindings false until the next
      // setter call or invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
