/*
 * Exposes the container layout of the offer-search stub and an Integer visibility variable set
 * through an abstract setter. The superclass is told there are no observable local fields.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutStubSearchOffersBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public Integer mVisibility;

  public LayoutStubSearchOffersBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout container) {
    super(_bindingComponent, _root, 0);
    this.container = container;
  }

  public abstract void setVisibility(Integer visibility);
}
