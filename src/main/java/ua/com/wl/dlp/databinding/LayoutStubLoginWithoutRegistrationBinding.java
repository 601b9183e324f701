/*
 * Exposes the log-in button of the login-without-registration stub and an Integer visibility
 * variable. The implementation uses the abstract setter to store that value and schedule a rebind.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class LayoutStubLoginWithoutRegistrationBinding extends ViewDataBinding {
  public final MaterialButton logInButton;

  public Integer mVisibility;

  public LayoutStubLoginWithoutRegistrationBinding(DataBindingComponent _bindingComponent, View _root,
      MaterialButton logInButton) {
    super(_bindingComponent, _root, 0);
    this.logInButton = logInButton;
  }

  public abstract void setVisibility(Integer visibility);
}
