/*
 * Gives a typed binding for the static fragment_loyalty_onboarding layout, exposing no views or
 * variables. inflate creates it through ViewDataBinding.inflateInternal, and bind wraps a view
 * already inflated from that layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

/**
 * Binding of the loyalty onboarding page; its views are static.
 */
public abstract class FragmentLoyaltyOnboardingBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed through
   * unchanged.
   */
  protected FragmentLoyaltyOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentLoyaltyOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoyaltyOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params.
    return ViewDataBinding.<FragmentLoyaltyOnboardingBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_loyalty_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoyaltyOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoyaltyOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the view is unattached and gets no layout params from a
    // container.
    return ViewDataBinding.<FragmentLoyaltyOnboardingBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_loyalty_onboarding, null, false, component);
  }

  public static FragmentLoyaltyOnboardingBinding bind(@NonNull View view) {
    // Falls back to the default component, the one DataBindingUtil.setDefaultComponent installs.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoyaltyOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type expects a view inflated from fragment_loyalty_onboarding.
    return (FragmentLoyaltyOnboardingBinding)bind(component, view, ua.com.wl.delikat.R.layout.fragment_loyalty_onboarding);
  }
}
