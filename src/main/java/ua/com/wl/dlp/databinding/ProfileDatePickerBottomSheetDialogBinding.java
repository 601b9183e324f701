/*
 * Gives typed access to the confirm button and date picker of the
 * profile_date_picker_bottom_sheet_dialog layout. The inflate overloads create that layout, and
 * the bind overloads wrap a view already inflated from it. Overloads lacking a component fetch
 * DataBindingUtil's default component and forward to the overload that takes one, so every route
 * uses the same layout id.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the birth date picker sheet.
 */
public abstract class ProfileDatePickerBottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton confirmBtn;

  @NonNull
  public final DatePicker datePicker;

  protected ProfileDatePickerBottomSheetDialogBinding(Object _bindingComponent, View _root, MaterialButton confirmBtn, DatePicker datePicker) {
    // Zero observable fields are tracked, so ViewDataBinding registers no change listeners here.
    super(_bindingComponent, _root, 0);
    this.confirmBtn = confirmBtn;
    this.datePicker = datePicker;
  }

  @NonNull
  public static ProfileDatePickerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileDatePickerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the layout is added
    // to it.
    return ViewDataBinding.<ProfileDatePickerBottomSheetDialogBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.profile_date_picker_bottom_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileDatePickerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileDatePickerBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the date picker layout's top element gets no parent layout
    // parameters.
    return ViewDataBinding.<ProfileDatePickerBottomSheetDialogBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.profile_date_picker_bottom_sheet_dialog, null, false, component);
  }

  public static ProfileDatePickerBottomSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileDatePickerBottomSheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind resolves the binding from this layout id; the cast narrows it to this
    // type.
    return (ProfileDatePickerBottomSheetDialogBinding)bind(component, view, ua.com.wl.delikat.R.layout.profile_date_picker_bottom_sheet_dialog);
  }
}
