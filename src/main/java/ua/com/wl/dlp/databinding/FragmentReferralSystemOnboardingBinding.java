/*
 * Gives typed access to the referral onboarding layout and creates that binding by inflating it or
 * by binding an existing view. Every overload without a component argument supplies
 * DataBindingUtil's default component and forwards to an overload that names the layout resource,
 * so inflation and binding share one layout id.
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
 * Binding of the referral onboarding page; its views are static.
 */
public abstract class FragmentReferralSystemOnboardingBinding extends ViewDataBinding {
  protected FragmentReferralSystemOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The number of observed field slots is chosen by the subclass and reserved here.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentReferralSystemOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReferralSystemOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view joins root; with false, root only lends its layout params.
    return ViewDataBinding.<FragmentReferralSystemOnboardingBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_referral_system_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReferralSystemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReferralSystemOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached.
    return ViewDataBinding.<FragmentReferralSystemOnboardingBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_referral_system_onboarding, null, false, component);
  }

  public static FragmentReferralSystemOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentReferralSystemOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // Takes the root view of this layout and casts the result of the generic bind to this type.
    return (FragmentReferralSystemOnboardingBinding)bind(component, view, ua.com.wl.delikat.R.layout.fragment_referral_system_onboarding);
  }
}
