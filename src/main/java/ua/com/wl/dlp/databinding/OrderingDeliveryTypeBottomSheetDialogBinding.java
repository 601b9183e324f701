/*
 * Gives typed access to the confirm button and number picker of the
 * ordering_delivery_type_bottom_sheet_dialog layout. The inflate overloads create that layout, and
 * the bind overloads wrap a view already inflated from it. Each overload without a component first
 * fetches DataBindingUtil's default component and passes it on, so every path ends in
 * inflateInternal or the inherited bind with the same layout id.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the delivery type picker sheet.
 */
public abstract class OrderingDeliveryTypeBottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton confirmBtn;

  @NonNull
  public final NumberPicker picker;

  protected OrderingDeliveryTypeBottomSheetDialogBinding(Object _bindingComponent, View _root, MaterialButton confirmBtn, NumberPicker picker) {
    // The zero tells ViewDataBinding that this layout has no observable fields to track.
    super(_bindingComponent, _root, 0);
    this.confirmBtn = confirmBtn;
    this.picker = picker;
  }

  @NonNull
  public static OrderingDeliveryTypeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OrderingDeliveryTypeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the inflated view comes back
    // unattached.
    return ViewDataBinding.<OrderingDeliveryTypeBottomSheetDialogBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.ordering_delivery_type_bottom_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static OrderingDeliveryTypeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OrderingDeliveryTypeBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the top element's layout parameters are dropped, as LayoutInflater
    // does with a null parent.
    return ViewDataBinding.<OrderingDeliveryTypeBottomSheetDialogBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.ordering_delivery_type_bottom_sheet_dialog, null, false, component);
  }

  public static OrderingDeliveryTypeBottomSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OrderingDeliveryTypeBottomSheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the inherited bind's result, which is looked up by this layout id.
    return (OrderingDeliveryTypeBottomSheetDialogBinding)bind(component, view, ua.com.wl.delikat.R.layout.ordering_delivery_type_bottom_sheet_dialog);
  }
}
