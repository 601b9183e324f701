/*
 * Base for an offer row binding: a subclass finds the eight row views and passes them in, and this
 * class keeps each in a public final field. setItem and setHolder are left to
 * ItemOfferBindingImpl, which stores the values in mItem and mHolder and rebinds the row from
 * them.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.dlp.data.db.entities.offer.Offer;
import ua.com.wl.presentation.screens.offers.OffersAdapter;

/**
 * Binding of an offer row: its picture, name, price and discount price, and the cart counter.
 */
public abstract class ItemOfferBinding extends ViewDataBinding {
    /**
     * Nothing in ItemOfferBindingImpl's binding pass writes to this view.
     */
    @NonNull
    public final AppCompatImageView thumbImageView;
    @NonNull
    public final MaterialTextView nameTextView;
    @NonNull
    public final MaterialTextView discountPriceTextView;
    @NonNull
    public final MaterialTextView priceTextView;
    /**
     * ItemOfferBindingImpl shows or hides counterLayout as one unit from the holder's LiveData,
     * while decTextView and countTextView follow the offer's cart count.
     */
    @NonNull
    public final LinearLayout counterLayout;
    @NonNull
    public final MaterialTextView decTextView;
    @NonNull
    public final MaterialTextView countTextView;
    @NonNull
    public final MaterialTextView incTextView;

    /**
     * Writing mItem or mHolder directly sets no dirty bit and schedules no rebind; only the
     * setters do both.
     */
    public Offer mItem;

    public OffersAdapter.OfferItemViewHolder mHolder;

    protected ItemOfferBinding(DataBindingComponent bindingComponent, View root,
            AppCompatImageView thumbImageView, MaterialTextView nameTextView,
            MaterialTextView discountPriceTextView, MaterialTextView priceTextView,
            LinearLayout counterLayout, MaterialTextView decTextView,
            MaterialTextView countTextView, MaterialTextView incTextView) {
        // One observed local field: the holder's counter permission.
        super(bindingComponent, root, 1);
        this.thumbImageView = thumbImageView;
        this.nameTextView = nameTextView;
        this.discountPriceTextView = discountPriceTextView;
        this.priceTextView = priceTextView;
        this.counterLayout = counterLayout;
        this.decTextView = decTextView;
        this.countTextView = countTextView;
        this.incTextView = incTextView;
    }

    public abstract void setItem(Offer item);

    public OffersAdapter.OfferItemViewHolder getHolder() {
        return mHolder;
    }

    public abstract void setHolder(OffersAdapter.OfferItemViewHolder holder);
}
