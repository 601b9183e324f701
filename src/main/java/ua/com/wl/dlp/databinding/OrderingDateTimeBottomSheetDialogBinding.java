/*
 * Binding for ordering_date_time_bottom_sheet_dialog that exposes a confirm button, a NumberPicker
 * and a TimePicker and tracks no observable fields, so reading the chosen values and handling the
 * button fall to the code that holds the binding. Its inflate helpers create the layout through
 * ViewDataBinding, its bind helpers wrap an existing root, and overloads without a component use
 * DataBindingUtil's default.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the pre-order date and time picker sheet.
 */
public abstract class OrderingDateTimeBottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton confirmBtn;

  /**
   * A NumberPicker yields an int, not a date; this binding does no conversion.
   */
  @NonNull
  public final NumberPicker datePicker;

  @NonNull
  public final TimePicker timePicker;

  protected OrderingDateTimeBottomSheetDialogBinding(Object _bindingComponent, View _root, MaterialButton confirmBtn, NumberPicker datePicker, TimePicker timePicker) {
    // 0 observed fields: the binding does not watch the pickers, so their values must be read from
    // the views.
    super(_bindingComponent, _root, 0);
    this.confirmBtn = confirmBtn;
    this.datePicker = datePicker;
    this.timePicker = timePicker;
  }

  @NonNull
  public static OrderingDateTimeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OrderingDateTimeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the view stays unattached.
    return ViewDataBinding.<OrderingDateTimeBottomSheetDialogBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.ordering_date_time_bottom_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static OrderingDateTimeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OrderingDateTimeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's layout_ attributes are dropped.
    return ViewDataBinding.<OrderingDateTimeBottomSheetDialogBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.ordering_date_time_bottom_sheet_dialog, null, false, component);
  }

  public static OrderingDateTimeBottomSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OrderingDateTimeBottomSheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of this layout.
    return (OrderingDateTimeBottomSheetDialogBinding)bind(component, view, ua.com.wl.delikat.R.layout.ordering_date_time_bottom_sheet_dialog);
  }
}
