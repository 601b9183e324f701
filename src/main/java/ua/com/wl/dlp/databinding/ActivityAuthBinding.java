/*
 * Gives typed access to the auth layout's fragment container and to its two bindable variables, a
 * view model and a host activity. The static inflate methods create activity_auth and wrap it, and
 * the bind methods wrap a view that is already inflated. Overloads without a component argument
 * pass DataBindingUtil's default component. Both setters are abstract here;
 * ActivityAuthBindingImpl supplies them, storing each value in its protected field and flagging it
 * for the next binding pass.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import ua.com.wl.archetype.mvvm.view.activity.ActivityViewModelCallbacks;

/**
 * Binding of the auth activity: the host of the auth navigation.
 */
public abstract class ActivityAuthBinding extends ViewDataBinding {
  /**
   * This is the view with id auth_host_fragment, taken from the bindings array the subclass
   * builds.
   */
  @NonNull
  public final FragmentContainerView authHostFragment;

  /**
   * Only setViewModel writes this field, so getViewModel returns the value most recently set, or
   * null before any set.
   */
  @Bindable
  protected ActivityViewModelCallbacks mViewModel;

  @Bindable
  protected FragmentActivity mActivity;

  /**
   * _localFieldCount is the number of observable fields the layout watches; the auth subclass
   * passes 0.
   */
  protected ActivityAuthBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView authHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authHostFragment = authHostFragment;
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
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_auth under root and attaches the result to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.activity_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller must add the returned root to a
    // view tree itself.
    return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.activity_auth, null, false, component);
  }

  public static ActivityAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an already inflated activity_auth layout.
    return (ActivityAuthBinding)bind(component, view, ua.com.wl.delikat.R.layout.activity_auth);
  }
}
