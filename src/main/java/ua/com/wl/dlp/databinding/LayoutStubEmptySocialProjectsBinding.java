/*
 * Holds the title view of the empty social-projects stub and its two bound variables, an Integer
 * visibility and a Boolean active. A local field count of 0 means no observable objects are
 * tracked.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class LayoutStubEmptySocialProjectsBinding extends ViewDataBinding {
  public final MaterialTextView titleView;

  public Integer mVisibility;

  public Boolean mActive;

  public LayoutStubEmptySocialProjectsBinding(DataBindingComponent _bindingComponent, View _root,
      MaterialTextView titleView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
  }
}
