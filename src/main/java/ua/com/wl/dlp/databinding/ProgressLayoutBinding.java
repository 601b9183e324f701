/*
 * Gives typed access to the progress_layout layout, whose bindable mProgress value drives the
 * progress indicator's visibility. The inflate overloads create that layout, and the bind
 * overloads wrap a view already inflated from it. Overloads without a component pass
 * DataBindingUtil's default component along, so all of them reach inflateInternal or the inherited
 * bind with the same layout id.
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

/**
 * Binding of the full-screen progress indicator; its visibility is bound.
 */
public abstract class ProgressLayoutBinding extends ViewDataBinding {
  /**
   * The progress indicator's visibility, a View visibility constant, bound as "visibility".
   */
  @Bindable
  protected Integer mProgress;

  protected ProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The subclass supplies the number of observable fields to track, rather than this class
    // fixing it.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Whether or not it is attached to root, the result is this binding, not the parent view.
    return ViewDataBinding.<ProgressLayoutBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.progress_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout's top element gets no layout parameters from one.
    return ViewDataBinding.<ProgressLayoutBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.progress_layout, null, false, component);
  }

  public static ProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProgressLayoutBinding)bind(component, view, ua.com.wl.delikat.R.layout.progress_layout);
  }
}
