/*
 * Gives typed access to the notifications onboarding layout and builds that binding either by
 * inflating it or by binding an already inflated view. Overloads lacking a component take
 * DataBindingUtil's default component and forward to the overloads that name the layout resource.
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
 * Binding of the notifications onboarding page; its views are static.
 */
public abstract class FragmentPushOnboardingBinding extends ViewDataBinding {
  protected FragmentPushOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The subclass passes in the number of observed field slots to reserve.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentPushOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPushOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false uses root only for layout params and
    // leaves the view detached.
    return ViewDataBinding.<FragmentPushOnboardingBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_push_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPushOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPushOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view stays detached and unmeasured against any container.
    return ViewDataBinding.<FragmentPushOnboardingBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_push_onboarding, null, false, component);
  }

  public static FragmentPushOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPushOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be this layout's root; the generic result is cast to this binding type.
    return (FragmentPushOnboardingBinding)bind(component, view, ua.com.wl.delikat.R.layout.fragment_push_onboarding);
  }
}
