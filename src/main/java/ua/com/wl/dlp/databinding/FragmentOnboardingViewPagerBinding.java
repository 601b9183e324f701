/*
 * Gives typed access to the onboarding layout's pager and next button, and creates that binding
 * either by inflating the layout or by binding a view that is already inflated. Each inflate or
 * bind overload without a component argument passes DataBindingUtil's default component and ends
 * in one of the calls that name the layout resource.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding of the onboarding pager: the pages and the button that moves on.
 */
public abstract class FragmentOnboardingViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 onboardingViewPager;

  @NonNull
  public final Button onboardingNextButton;

  protected FragmentOnboardingViewPagerBinding(Object _bindingComponent, View _root, ViewPager2 onboardingViewPager, Button onboardingNextButton) {
    // With 0 local fields nothing here is observed for changes, so no listener slots are reserved.
    super(_bindingComponent, _root, 0);
    this.onboardingViewPager = onboardingViewPager;
    this.onboardingNextButton = onboardingNextButton;
  }

  @NonNull
  public static FragmentOnboardingViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnboardingViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingViewPagerBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_onboarding_view_pager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnboardingViewPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attach false, so the root comes back detached and the layout
    // attributes of its XML root are not applied against a parent.
    return ViewDataBinding.<FragmentOnboardingViewPagerBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_onboarding_view_pager, null, false, component);
  }

  public static FragmentOnboardingViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOnboardingViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout; the generic bind's result is cast to this type.
    return (FragmentOnboardingViewPagerBinding)bind(component, view, ua.com.wl.delikat.R.layout.fragment_onboarding_view_pager);
  }
}
