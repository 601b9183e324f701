/*
 * Abstract holder for a booking item's nine views and a Booking variable. A subclass supplies the
 * views through the constructor, which stores them and tells ViewDataBinding there are no
 * observable local fields.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.dlp.data.db.entities.booking.Booking;

public abstract class ItemBookingBinding extends ViewDataBinding {
    public final LinearLayoutCompat actionLayout;
    public final MaterialCardView cardView;
    public final LinearLayoutCompat detailsLayout;
    public final MaterialTextView detailsText;
    public final AppCompatImageView iconImage;
    public final LinearLayoutCompat linearLayout;
    public final MaterialTextView statusText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView titleText;

    /**
     * Public and assigned directly; nothing in this class reads it.
     */
    public Booking booking;

    /**
     * The parameter order differs from the field order, and several parameters share a type: the
     * four MaterialTextViews and the three LinearLayoutCompats can be swapped by a caller without
     * a compile error.
     */
    public ItemBookingBinding(final DataBindingComponent component, final View root, final MaterialCardView cardView, final LinearLayoutCompat linearLayout, final MaterialTextView titleText, final MaterialTextView subtitleText, final LinearLayoutCompat detailsLayout, final MaterialTextView detailsText, final LinearLayoutCompat actionLayout, final AppCompatImageView iconImage, final MaterialTextView statusText) {
        // Zero local fields, so this binding registers nothing for observation.
        super(component, root, 0);
        this.cardView = cardView;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.detailsText = detailsText;
        this.actionLayout = actionLayout;
        this.iconImage = iconImage;
        this.statusText = statusText;
    }
}
