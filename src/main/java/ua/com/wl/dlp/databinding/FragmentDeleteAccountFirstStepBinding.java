/*
 * Gives typed access to the continue button of fragment_delete_account_first_step; there are no
 * bindable variables and 0 observed local fields. inflate creates the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from it.
 * DataBindingUtil.getDefaultComponent() fills in for a missing component argument.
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
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the first account deletion step: a warning and the continue button.
 */
public abstract class FragmentDeleteAccountFirstStepBinding extends ViewDataBinding {
  /**
   * Nothing here sets a click listener; the caller must attach its own.
   */
  @NonNull
  public final MaterialButton continueButton;

  protected FragmentDeleteAccountFirstStepBinding(Object _bindingComponent, View _root, MaterialButton continueButton) {
    super(_bindingComponent, _root, 0);
    this.continueButton = continueButton;
  }

  @NonNull
  public static FragmentDeleteAccountFirstStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeleteAccountFirstStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates into root when attachToRoot is true; with false, root only supplies layout params.
    return ViewDataBinding.<FragmentDeleteAccountFirstStepBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_delete_account_first_step, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeleteAccountFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeleteAccountFirstStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns the layout detached, with no parent layout params.
    return ViewDataBinding.<FragmentDeleteAccountFirstStepBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_delete_account_first_step, null, false, component);
  }

  public static FragmentDeleteAccountFirstStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeleteAccountFirstStepBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_delete_account_first_step; the shared bind result is
    // cast to this type.
    return (FragmentDeleteAccountFirstStepBinding)bind(component, view, ua.com.wl.delikat.R.layout.fragment_delete_account_first_step);
  }
}
