/*
 * Abstract holder for an order-promotion item's six views and an OrderPromotion variable; the
 * constructor stores the views and declares no observable local fields to ViewDataBinding.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion;

public abstract class ItemOrderPromoBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final MaterialTextView dateText;
    public final View divider;
    public final MaterialTextView descriptionText;
    public final MaterialTextView titleText;
    public final MaterialTextView valueText;

    /**
     * Public and assigned directly; nothing in this class reads it.
     */
    public OrderPromotion promotion;

    /**
     * The four MaterialTextViews must come in the order titleText, descriptionText, valueText,
     * dateText; divider is a plain View between them.
     */
    public ItemOrderPromoBinding(final DataBindingComponent component, final View root, final MaterialCardView cardView, final MaterialTextView titleText, final View divider, final MaterialTextView descriptionText, final MaterialTextView valueText, final MaterialTextView dateText) {
        super(component, root, 0);
        this.cardView = cardView;
        this.titleText = titleText;
        this.divider = divider;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
        this.dateText = dateText;
    }
}
