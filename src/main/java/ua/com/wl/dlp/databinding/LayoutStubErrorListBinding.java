/*
 * Holds the icon and message views of the list error stub along with two bound variables, an
 * Integer visibility and a PagingUiState, each changed through an abstract setter. The superclass
 * gets a local field count of 0, so no observable fields are tracked. How the paging state reaches
 * the views is left to the implementing class.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.presentation.screens.PagingUiState;

public abstract class LayoutStubErrorListBinding extends ViewDataBinding {
  public final AppCompatImageView iconView;

  public final MaterialTextView messageView;

  public Integer mVisibility;

  public PagingUiState mPagingState;

  public LayoutStubErrorListBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatImageView iconView, MaterialTextView messageView) {
    super(_bindingComponent, _root, 0);
    this.iconView = iconView;
    this.messageView = messageView;
  }

  public abstract void setVisibility(Integer visibility);

  public abstract void setPagingState(PagingUiState pagingState);
}
