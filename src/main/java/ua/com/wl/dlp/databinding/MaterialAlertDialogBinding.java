/*
 * Holds the title, message and button text views of an alert dialog layout and three String
 * variables, each with an abstract setter. The views are fixed at construction, while the strings
 * stay null until set. The superclass is given no observable local fields.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class MaterialAlertDialogBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final MaterialTextView titleView;

  public final MaterialTextView messageView;

  public final MaterialTextView buttonView;

  public String mTitleText;

  public String mMessageText;

  public String mButtonText;

  public MaterialAlertDialogBinding(DataBindingComponent _bindingComponent, View _root,
      MaterialTextView titleView, MaterialTextView messageView, MaterialTextView buttonView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.messageView = messageView;
    this.buttonView = buttonView;
  }

  public abstract void setTitleText(String titleText);

  public abstract void setMessageText(String messageText);

  public abstract void setButtonText(String buttonText);
}
