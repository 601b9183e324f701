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

/**
 * Holds the views of a cart item and the offer it shows.
 */
public abstract class ItemCartBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView minusImage;
    public final AppCompatImageView plusImage;
    public final MaterialTextView titleText;
    public final LinearLayoutCompat quantityLayout;
    public final MaterialTextView priceText;
    public final LinearLayoutCompat priceLayout;
    public final ShapeableImageView offerImage;

    public Offer offer;

    /**
     * The minus and plus images, the title and price texts, and the quantity and price layouts
     * each share a type. Swapping them compiles but wires the wrong views.
     */
    public ItemCartBinding(final DataBindingComponent component, final View root, final ConstraintLayout contentLayout, final AppCompatImageView minusImage, final AppCompatImageView plusImage, final MaterialTextView titleText, final LinearLayoutCompat quantityLayout, final MaterialTextView priceText, final LinearLayoutCompat priceLayout, final ShapeableImageView offerImage) {
        super(component, root, 0);
        this.contentLayout = contentLayout;
        this.minusImage = minusImage;
        this.plusImage = plusImage;
        this.titleText = titleText;
        this.quantityLayout = quantityLayout;
        this.priceText = priceText;
        this.priceLayout = priceLayout;
        this.offerImage = offerImage;
    }
}
