/*
 * Gives typed access to the loyalty-card sign-up layout's toolbar, card number field and sign-up
 * button, and creates that binding by inflating the layout or by binding a view that is already
 * inflated. Overloads without a component use DataBindingUtil's default component and delegate to
 * the ones that name the layout resource. The constructor assigns the views once.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the loyalty-card step of sign-up: a toolbar, the card number and the sign-up button.
 */
public abstract class FragmentSignUpByLoyaltyCardBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText barcodeEditText;

  @NonNull
  public final Button signUpButton;

  protected FragmentSignUpByLoyaltyCardBinding(Object _bindingComponent, View _root, Toolbar toolbar, EditText barcodeEditText, Button signUpButton) {
    // 0 local fields, so nothing in this layout is observed for changes.
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
    this.barcodeEditText = barcodeEditText;
    this.signUpButton = signUpButton;
  }

  @NonNull
  public static FragmentSignUpByLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignUpByLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root, while false uses root only for layout
    // params; both return this binding.
    return ViewDataBinding.<FragmentSignUpByLoyaltyCardBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_sign_up_by_loyalty_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignUpByLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignUpByLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root comes back detached and the layout attributes of its XML root are
    // not applied.
    return ViewDataBinding.<FragmentSignUpByLoyaltyCardBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.fragment_sign_up_by_loyalty_card, null, false, component);
  }

  public static FragmentSignUpByLoyaltyCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSignUpByLoyaltyCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Takes the root view of this layout and casts the generic bind's result to this type.
    return (FragmentSignUpByLoyaltyCardBinding)bind(component, view, ua.com.wl.delikat.R.layout.fragment_sign_up_by_loyalty_card);
  }
}
