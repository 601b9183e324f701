/*
 * Gives typed access to the promotions onboarding layout and creates that binding by inflating the
 * layout or by binding an existing view. The overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the overloads that name the layout resource,
 * so all paths share one layout id.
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
 * Binding of the promotions onboarding page; its views are static.
 */
public abstract class FragmentPromotionsOnboardingBinding extends ViewDataBinding {
  protected FragmentPromotionsOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The subclass decides how many observed field slots are reserved.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentPromotionsOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPromotionsOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params. Either way the binding is returned.
    return ViewDataBinding.<FragmentPromotionsOnboardingBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_promotions_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPromotionsOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPromotionsOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view is returned detached.
    return ViewDataBinding.<FragmentPromotionsOnboardingBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_promotions_onboarding, null, false, component);
  }

  public static FragmentPromotionsOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPromotionsOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of this layout and casts the generic bind's result to this type.
    return (FragmentPromotionsOnboardingBinding)bind(component, view, ua.com.wl.delikat.R.layout.fragment_promotions_onboarding);
  }
}
