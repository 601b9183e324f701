/*
 * Base class that receives a promotion row's eight views from a subclass and keeps them in public
 * final fields beside a writable response field; it declares no setters and observes nothing, so
 * nothing here puts data into the views.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse;

/**
 * Holds the views of one promotion in a list and its response variable.
 */
public abstract class ItemPromotionBinding extends ViewDataBinding {

    public final MaterialCardView cardView;
    public final MaterialTextView datesText;
    /**
     * colorView is a plain View, so only View methods are reachable without a cast.
     */
    public final View colorView;
    public final MaterialTextView descriptionText;
    public final MaterialTextView typeText;
    public final LinearLayoutCompat badgeView;
    public final MaterialTextView percentText;
    public final AppCompatImageView thumbImageView;
    /**
     * Writing response schedules no rebind, and nothing in this class reads it.
     */
    public PromotionResponse response;

    /**
     * Four parameters share the MaterialTextView type, so swapped arguments still compile.
     */
    protected ItemPromotionBinding(DataBindingComponent component, View root, MaterialCardView cardView,
            MaterialTextView datesText, View colorView, MaterialTextView descriptionText, MaterialTextView typeText,
            LinearLayoutCompat badgeView, MaterialTextView percentText, AppCompatImageView thumbImageView) {
        super(component, root, 0);
        this.cardView = cardView;
        this.datesText = datesText;
        this.colorView = colorView;
        this.descriptionText = descriptionText;
        this.typeText = typeText;
        this.badgeView = badgeView;
        this.percentText = percentText;
        this.thumbImageView = thumbImageView;
    }
}
