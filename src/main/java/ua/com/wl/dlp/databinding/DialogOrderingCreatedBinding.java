/*
 * Declares the typed view handles and the four bindable values of the dialog_ordering_created
 * layout, and leaves each setter abstract for a subclass such as DialogOrderingCreatedBindingImpl,
 * which writes the values into the views. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Overloads that
 * take no component pass DataBindingUtil.getDefaultComponent(). The getters only read the
 * protected fields, so a value reaches the screen through its setter.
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
import com.google.android.material.textview.MaterialTextView;
import java.lang.Boolean;
import java.lang.Integer;
import java.lang.String;

/**
 * Binding of the dialog telling that a pre-order was created: its number and the time it is for.
 */
public abstract class DialogOrderingCreatedBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView dateTimeText;

  /**
   * Null makes DialogOrderingCreatedBindingImpl show the title without a number.
   */
  @Bindable
  protected Integer mPreOrderNumber;

  @Bindable
  protected String mDateTime;

  /**
   * DialogOrderingCreatedBindingImpl picks the "hh:mm a" pattern when this is true and "HH:mm"
   * otherwise, null included.
   */
  @Bindable
  protected Boolean mIs12HourFormat;

  @Bindable
  protected Boolean mUseProhibitedLocale;

  /**
   * _localFieldCount is how many observable fields the subclass tracks;
   * DialogOrderingCreatedBindingImpl passes 0.
   */
  protected DialogOrderingCreatedBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView titleText, MaterialTextView dateTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.dateTimeText = dateTimeText;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind, so the title changes on
   * the next bindings pass rather than at once.
   */
  public abstract void setPreOrderNumber(@Nullable Integer preOrderNumber);

  @Nullable
  public Integer getPreOrderNumber() {
    return mPreOrderNumber;
  }

  public abstract void setDateTime(@Nullable String dateTime);

  @Nullable
  public String getDateTime() {
    return mDateTime;
  }

  public abstract void setIs12HourFormat(@Nullable Boolean is12HourFormat);

  @Nullable
  public Boolean getIs12HourFormat() {
    return mIs12HourFormat;
  }

  public abstract void setUseProhibitedLocale(@Nullable Boolean useProhibitedLocale);

  @Nullable
  public Boolean getUseProhibitedLocale() {
    return mUseProhibitedLocale;
  }

  @NonNull
  public static DialogOrderingCreatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogOrderingCreatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOrderingCreatedBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.dialog_ordering_created, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOrderingCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogOrderingCreatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<DialogOrderingCreatedBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.dialog_ordering_created, null, false, component);
  }

  public static DialogOrderingCreatedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogOrderingCreatedBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from dialog_ordering_created; the result of the shared bind
    // is cast to this type.
    return (DialogOrderingCreatedBinding)bind(component, view, ua.com.wl.delikat.R.layout.dialog_ordering_created);
  }
}
