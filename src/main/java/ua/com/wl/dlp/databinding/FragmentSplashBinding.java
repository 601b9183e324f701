/*
 * Declares the binding for fragment_splash: one progress view and two bindable variables, the view
 * model callbacks and the fragment, whose setters FragmentSplashBindingImpl supplies. The static
 * inflate and bind helpers all end in ViewDataBinding with the fragment_splash layout id, and each
 * overload that lacks a component passes DataBindingUtil's default component.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks;

/**
 * Binding of the splash screen: a progress indicator while the session is checked.
 */
public abstract class FragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar splashProgress;

  @Bindable
  protected FragmentViewModelCallbacks mViewModel;

  @Bindable
  protected Fragment mFragment;

  /**
   * _localFieldCount sets how many observable slots the base class tracks;
   * FragmentSplashBindingImpl passes 0.
   */
  protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar splashProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashProgress = splashProgress;
  }

  public abstract void setViewModel(@Nullable FragmentViewModelCallbacks viewModel);

  @Nullable
  public FragmentViewModelCallbacks getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable Fragment fragment);

  @Nullable
  public Fragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_splash, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's layout_ attributes cannot become layout params and are dropped.
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_splash, null, false, component);
  }

  public static FragmentSplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_splash layout for the cast to hold.
    return (FragmentSplashBinding)bind(component, view, ua.com.wl.delikat.R.layout.fragment_splash);
  }
}
