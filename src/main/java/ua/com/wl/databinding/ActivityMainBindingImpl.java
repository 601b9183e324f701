/*
 * The concrete binding for activity_main. At construction it collects the layout's views into an
 * 11-slot array, casts six of them into the typed fields, and marks everything dirty so that a
 * first binding pass is requested. dirtyFlags records what is pending, one bit per cause: 0x1
 * viewModel, 0x2 activity, 0x4 a full invalidation. Every write to it happens under the binding's
 * own lock. Because nothing is bound, executeBindings only resets the flags.
 */
package ua.com.wl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.archetype.mvvm.view.activity.ActivityViewModelCallbacks;
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView;

/**
 * Finds the views of activity_main through viewsWithIds. The layout binds no expressions: the activity drives its views itself, so
 * a binding pass only clears the dirty flags.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

  /**
   * Slots of activity_main's views: 0 is the root, 1 to 10 the views with ids.
   */
  @Nullable
  public static final SparseIntArray viewsWithIds;

  static {
    // Slots 3, 5, 6 and 8 (app bar, container, host fragment, cart icon) are collected but not
    // kept in any field.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(ua.com.wl.delikat.R.id.cart_text, 1);
    viewsWithIds.put(ua.com.wl.delikat.R.id.cart_button, 2);
    viewsWithIds.put(ua.com.wl.delikat.R.id.app_bar_layout, 3);
    viewsWithIds.put(ua.com.wl.delikat.R.id.toolbar, 4);
    viewsWithIds.put(ua.com.wl.delikat.R.id.main_container, 5);
    viewsWithIds.put(ua.com.wl.delikat.R.id.main_host_fragment, 6);
    viewsWithIds.put(ua.com.wl.delikat.R.id.cart_card_view, 7);
    viewsWithIds.put(ua.com.wl.delikat.R.id.cart_icon, 8);
    viewsWithIds.put(ua.com.wl.delikat.R.id.coordinator_layout, 9);
    viewsWithIds.put(ua.com.wl.delikat.R.id.bottom_navigation_view, 10);
  }

  /**
   * Starting at -1 sets every bit; the constructor's call to invalidateAll replaces this with 0x4
   * before any binding pass.
   */
  public long dirtyFlags = -1;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array holds 11 entries, and every index from 0 to 10 is cast below. Changing the
    // layout means re-checking each index and type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FloatingActionButton) bindings[2], (MaterialCardView) bindings[7],
        (MaterialTextView) bindings[1], (CoordinatorLayout) bindings[9],
        (CurvedBottomNavigationView) bindings[10], (Toolbar) bindings[4]);
    // The root's layout tag has been checked; the root keeps a fixed tag string instead.
    ((ConstraintLayout) bindings[0]).setTag("main_activity_root_view");
    // The binding is attached to the root view so that it can be found from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    // requestRebind schedules a binding pass rather than running it at once.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit still set means a pass is due: 0x4 after invalidateAll, 0x1 or 0x2 after a setter.
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for an id this layout does not declare, so the caller can tell the variable
    // was not taken.
    boolean variableSet = true;
    if (ua.com.wl.BR.viewModel == variableId) {
      // The cast throws ClassCastException for a value of the wrong type.
      setViewModel((ActivityViewModelCallbacks) variable);
    } else if (ua.com.wl.BR.activity == variableId) {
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
      // The bit is set under the lock before the change is announced, so a pass started by the
      // notification sees it.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(ua.com.wl.BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setActivity(@Nullable FragmentActivity activity) {
    this.mActivity = activity;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(ua.com.wl.BR.activity);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so no change can make the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate; clearing every bit is the entire pass.
      dirtyFlags = 0;
    }
  }
}
