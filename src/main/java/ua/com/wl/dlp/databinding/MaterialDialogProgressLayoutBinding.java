/*
 * Base binding for material_dialog_progress_layout that declares no view fields and no variables,
 * so callers reach its views only through getRoot(). The static helpers funnel into
 * ViewDataBinding: inflate creates the layout, bind wraps an existing root, and overloads without
 * a component pass DataBindingUtil's default.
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
 * Binding of the progress dialog's view, a single progress indicator.
 */
public abstract class MaterialDialogProgressLayoutBinding extends ViewDataBinding {
  /**
   * The observed-field count comes from the subclass rather than being fixed here.
   */
  protected MaterialDialogProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MaterialDialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialDialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the view is not added to it.
    return ViewDataBinding.<MaterialDialogProgressLayoutBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.material_dialog_progress_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MaterialDialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialDialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MaterialDialogProgressLayoutBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.material_dialog_progress_layout, null, false, component);
  }

  public static MaterialDialogProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MaterialDialogProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of material_dialog_progress_layout for the cast to hold.
    return (MaterialDialogProgressLayoutBinding)bind(component, view, ua.com.wl.delikat.R.layout.material_dialog_progress_layout);
  }
}
