/*
 * Abstract holder for an order item's four views and an Order variable; the constructor stores the
 * views and declares no observable local fields.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.dlp.data.db.entities.orders.order.Order;
import ua.com.wl.presentation.views.custom.RatingView;

public abstract class ItemOrderBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final MaterialTextView dateText;
    public final RatingView rating;
    public final MaterialTextView titleText;

    public Order order;

    /**
     * titleText must come before dateText; both are MaterialTextView, so swapping them still
     * compiles.
     */
    public ItemOrderBinding(final DataBindingComponent component, final View root, final MaterialCardView cardView, final MaterialTextView titleText, final MaterialTextView dateText, final RatingView rating) {
        super(component, root, 0);
        this.cardView = cardView;
        this.titleText = titleText;
        this.dateText = dateText;
        this.rating = rating;
    }
}
