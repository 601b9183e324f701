/*
 * Holds the icon, message and action button of the full-page error stub plus three bound
 * variables: a UiState, an Integer visibility and a click listener, each set through an abstract
 * setter. The views are final and fixed by the constructor. The variables stay null until their
 * setters run, and how they reach the views is decided by the implementing class.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.presentation.screens.UiState;

public abstract class LayoutStubErrorPageBinding extends ViewDataBinding {
  public final AppCompatImageView iconView;

  public final MaterialTextView messageView;

  public final MaterialButton actionButton;

  public UiState mUiState;

  public Integer mVisibility;

  public View.OnClickListener mClickListener;

  public LayoutStubErrorPageBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatImageView iconView, MaterialTextView messageView, MaterialButton actionButton) {
    super(_bindingComponent, _root, 0);
    this.iconView = iconView;
    this.messageView = messageView;
    this.actionButton = actionButton;
  }

  public abstract void setUiState(UiState uiState);

  public abstract void setVisibility(Integer visibility);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
