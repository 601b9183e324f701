/*
 * Gives typed access to the three views of the barcode scanner layout: the scanner view, the close
 * button and the flash button. The layout declares no bindable variables, so this class has no
 * setters and no variable fields. The static inflate methods create activity_barcode_scanner, with
 * or without a parent and an attach flag, and the bind methods wrap a view that is already
 * inflated. Overloads without a component argument use DataBindingUtil's default component.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Binding of the barcode scanner screen: the camera view with its torch and close buttons.
 */
public abstract class ActivityBarcodeScannerBinding extends ViewDataBinding {
  /**
   * The subclass fills these three fields from slots 1 to 3 of its bindings array, in the order
   * they are declared.
   */
  @NonNull
  public final DecoratedBarcodeView dzvBarcodeScanner;

  @NonNull
  public final AppCompatImageButton fabClose;

  @NonNull
  public final AppCompatImageButton flashButton;

  protected ActivityBarcodeScannerBinding(Object _bindingComponent, View _root, DecoratedBarcodeView dzvBarcodeScanner, AppCompatImageButton fabClose, AppCompatImageButton flashButton) {
    // Passes 0 local fields because the layout watches nothing observable.
    super(_bindingComponent, _root, 0);
    this.dzvBarcodeScanner = dzvBarcodeScanner;
    this.fabClose = fabClose;
    this.flashButton = flashButton;
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_barcode_scanner under root and attaches the result to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityBarcodeScannerBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.activity_barcode_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller adds the returned root to a view
    // tree itself.
    return ViewDataBinding.<ActivityBarcodeScannerBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.activity_barcode_scanner, null, false, component);
  }

  public static ActivityBarcodeScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBarcodeScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an already inflated activity_barcode_scanner layout.
    return (ActivityBarcodeScannerBinding)bind(component, view, ua.com.wl.delikat.R.layout.activity_barcode_scanner);
  }
}
