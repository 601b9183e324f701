/*
 * Wraps the static fragment_map_onboarding layout in a typed binding that exposes no views or
 * variables. Instances come from inflate via ViewDataBinding.inflateInternal or from bind on an
 * existing view of that layout. Overloads without a component pass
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
 * Binding of the map onboarding page; its views are static.
 */
public abstract class FragmentMapOnboardingBinding extends ViewDataBinding {
  /**
   * The subclass decides _localFieldCount; this class passes it straight to ViewDataBinding.
   */
  protected FragmentMapOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMapOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMapOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view joins root; with false, root only lends layout
    // params.
    return ViewDataBinding.<FragmentMapOnboardingBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_map_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMapOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parentless inflation: the view is neither attached nor given a container's layout params.
    return ViewDataBinding.<FragmentMapOnboardingBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_map_onboarding, null, false, component);
  }

  public static FragmentMapOnboardingBinding bind(@NonNull View view) {
    // Uses whatever DataBindingUtil holds as the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMapOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_map_onboarding, since the result is cast to this type.
    return (FragmentMapOnboardingBinding)bind(component, view, ua.com.wl.delikat.R.layout.fragment_map_onboarding);
  }
}
