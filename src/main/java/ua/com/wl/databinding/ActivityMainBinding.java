/*
 * Typed access to the main activity's layout: six views kept as final fields, plus two bindable
 * variables, viewModel and activity. The static inflate and bind methods hand the work to the data
 * binding library, which returns the concrete binding built for activity_main. The setters are
 * abstract; the getters return the fields those setters write.
 */
package ua.com.wl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import ua.com.wl.archetype.mvvm.view.activity.ActivityViewModelCallbacks;
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView;

/**
 * Binding of the main activity: toolbar, tab host, cart button and bottom navigation.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * The view fields are set once, in the constructor, from views the subclass has found in the
   * inflated layout; each is non-null, so activity_main must contain a view of that id and type.
   */
  @NonNull
  public final FloatingActionButton cartButton;

  @NonNull
  public final MaterialCardView cartCardView;

  @NonNull
  public final MaterialTextView cartText;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CurvedBottomNavigationView bottomNavigationView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The getter returns this field: null until setViewModel runs, then the last value set.
   */
  @Bindable
  protected ActivityViewModelCallbacks mViewModel;

  @Bindable
  protected FragmentActivity mActivity;

  /**
   * _localFieldCount is the number of observable objects the binding watches for changes; the
   * subclass passes 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton cartButton, MaterialCardView cartCardView, MaterialTextView cartText, CoordinatorLayout coordinatorLayout, CurvedBottomNavigationView bottomNavigationView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartButton = cartButton;
    this.cartCardView = cartCardView;
    this.cartText = cartText;
    this.coordinatorLayout = coordinatorLayout;
    this.bottomNavigationView = bottomNavigationView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ActivityViewModelCallbacks viewModel);

  @Nullable
  public ActivityViewModelCallbacks getViewModel() {
    return mViewModel;
  }

  public abstract void setActivity(@Nullable FragmentActivity activity);

  @Nullable
  public FragmentActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is whatever DataBindingUtil has as its global default, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a root and attachToRoot false, the root only supplies layout params; with attachToRoot
    // true, the inflated view is added to it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the root view have nothing to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.activity_main, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_main; the binding is built around that existing
   * tree.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, ua.com.wl.delikat.R.layout.activity_main);
  }
}
