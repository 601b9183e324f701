/*
 * Base binding for item_offer_novelty that keeps its single ComposeView in the novelty field and
 * tracks no observable fields. The inflate helpers build the layout through
 * ViewDataBinding.inflateInternal, the bind helpers wrap an existing root view, and each overload
 * lacking a component supplies DataBindingUtil's default.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a novelty offer card, drawn with Compose.
 */
public abstract class ItemOfferNoveltyBinding extends ViewDataBinding {
  /**
   * The binding only holds this reference and sets no content on it.
   */
  @NonNull
  public final ComposeView novelty;

  protected ItemOfferNoveltyBinding(Object _bindingComponent, View _root, ComposeView novelty) {
    super(_bindingComponent, _root, 0);
    this.novelty = novelty;
  }

  @NonNull
  public static ItemOfferNoveltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOfferNoveltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view stays unattached.
    return ViewDataBinding.<ItemOfferNoveltyBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.item_offer_novelty, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOfferNoveltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOfferNoveltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's layout_ attributes are dropped.
    return ViewDataBinding.<ItemOfferNoveltyBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.item_offer_novelty, null, false, component);
  }

  public static ItemOfferNoveltyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemOfferNoveltyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build; view must be the root of
    // item_offer_novelty for the cast to hold.
    return (ItemOfferNoveltyBinding)bind(component, view, ua.com.wl.delikat.R.layout.item_offer_novelty);
  }
}
