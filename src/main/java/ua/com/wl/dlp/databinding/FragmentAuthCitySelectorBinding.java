/*
 * Holds the city selector layout's toolbar and ComposeView as typed fields, with no bindable
 * variables and 0 observed local fields. Instances come from inflate, which creates
 * fragment_auth_city_selector through ViewDataBinding.inflateInternal, or from bind on a view
 * already inflated from it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the sign-up city selector: a toolbar above the city list drawn with Compose.
 */
public abstract class FragmentAuthCitySelectorBinding extends ViewDataBinding {
  /**
   * Shows nothing until content is given to it with setContent; this binding does not set any.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final Toolbar toolbar;

  protected FragmentAuthCitySelectorBinding(Object _bindingComponent, View _root, ComposeView composeView, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAuthCitySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthCitySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params.
    return ViewDataBinding.<FragmentAuthCitySelectorBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_auth_city_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuthCitySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthCitySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the view is returned unattached and without a container's layout params.
    return ViewDataBinding.<FragmentAuthCitySelectorBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_auth_city_selector, null, false, component);
  }

  public static FragmentAuthCitySelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAuthCitySelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of fragment_auth_city_selector; the shared bind result is cast to this
    // type.
    return (FragmentAuthCitySelectorBinding)bind(component, view, ua.com.wl.delikat.R.layout.fragment_auth_city_selector);
  }
}
