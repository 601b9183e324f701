/*
 * Abstract holder for a cart item's eight views and an Offer variable. A subclass passes the views
 * to the constructor, which stores them and declares no observable local fields to
 * ViewDataBinding.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.dlp.data.db.entities.offer.Offer;

public abstract class ItemCartBinding extends ViewDataBinding {
    public final ConstraintLayout counterLayout;
    public final AppCompatImageView decreaseButton;
    public final AppCompatImageView increaseButton;
    public final MaterialTextView commentText;
    public final LinearLayoutCompat tagsLayout;
    public final MaterialTextView quantityText;
    public final LinearLayoutCompat priceLayout;
    public final ShapeableImageView offerImage;

    /**
     * Public and assigned directly; nothing in this class reads it.
     */
    public Offer offer;

    /**
     * Same-typed parameters must come in this order: decreaseButton before increaseButton,
     * commentText before quantityText, tagsLayout before priceLayout; swapping them still
     * compiles.
     */
    public ItemCartBinding(final DataBindingComponent component, final View root, final ConstraintLayout counterLayout, final AppCompatImageView decreaseButton, final AppCompatImageView increaseButton, final MaterialTextView commentText, final LinearLayoutCompat tagsLayout, final MaterialTextView quantityText, final LinearLayoutCompat priceLayout, final ShapeableImageView offerImage) {
        super(component, root, 0);
        this.counterLayout = counterLayout;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.commentText = commentText;
        this.tagsLayout = tagsLayout;
        this.quantityText = quantityText;
        this.priceLayout = priceLayout;
        this.offerImage = offerImage;
    }
}
