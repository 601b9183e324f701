/*
 * Base binding for item_append: it holds one ProgressBar and tracks no observable fields. Every
 * inflate and bind helper ends in ViewDataBinding with the item_append layout id, and the
 * overloads without a component pass DataBindingUtil's default one.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the list footer shown while the next page loads.
 */
public abstract class ItemAppendBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  protected ItemAppendBinding(Object _bindingComponent, View _root, ProgressBar progressBar) {
    // 0 observable fields, so no LiveData or observable can be registered with this binding.
    super(_bindingComponent, _root, 0);
    this.progressBar = progressBar;
  }

  @NonNull
  public static ItemAppendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAppendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is left unattached
    // for the caller to add.
    return ViewDataBinding.<ItemAppendBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.item_append, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAppendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's layout_ attributes are dropped.
    return ViewDataBinding.<ItemAppendBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.item_append, null, false, component);
  }

  public static ItemAppendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAppendBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_append layout for the cast to hold.
    return (ItemAppendBinding)bind(component, view, ua.com.wl.delikat.R.layout.item_append);
  }
}
