/*
 * Declares the not-paid dialog binding over dialog_ordering_not_pay. It holds typed handles to the
 * layout's Lottie animation view and title text, plus a bindable pre-order number whose setter is
 * left abstract. The inflate overloads create the layout, bind wraps an existing view, and the
 * overloads without a component use DataBindingUtil.getDefaultComponent().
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
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import java.lang.Integer;

/**
 * Binding of the dialog telling that a pre-order is not paid; its title carries the order number.
 */
public abstract class DialogOrderingNotPayBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Read back by getPreOrderNumber; the abstract setter is what writes it.
   */
  @Bindable
  protected Integer mPreOrderNumber;

  /**
   * Passes 0 local fields, so this binding observes no LiveData or observable fields of its own.
   */
  protected DialogOrderingNotPayBinding(Object _bindingComponent, View _root, LottieAnimationView animationView, MaterialTextView titleText) {
    super(_bindingComponent, _root, 0);
    this.animationView = animationView;
    this.titleText = titleText;
  }

  public abstract void setPreOrderNumber(@Nullable Integer preOrderNumber);

  @Nullable
  public Integer getPreOrderNumber() {
    return mPreOrderNumber;
  }

  @NonNull
  public static DialogOrderingNotPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogOrderingNotPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only lends its
    // layout params.
    return ViewDataBinding.<DialogOrderingNotPayBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.dialog_ordering_not_pay, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderingNotPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogOrderingNotPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached and without a parent's layout params.
    return ViewDataBinding.<DialogOrderingNotPayBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.dialog_ordering_not_pay, null, false, component);
  }

  public static DialogOrderingNotPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogOrderingNotPayBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from dialog_ordering_not_pay and casts the shared bind result
    // to this type.
    return (DialogOrderingNotPayBinding)bind(component, view, ua.com.wl.delikat.R.layout.dialog_ordering_not_pay);
  }
}
