/*
 * Holds final typed references to the booking detail screen's views, including the card, the
 * detail and action rows, the header Compose host and the swipe-refresh container, plus a public
 * slot for its view model. The constructor only stores the views it receives and reserves three
 * observable slots in the base class. Any behaviour belongs to a concrete subclass, because no
 * setter, inflate method or bindings are declared here.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.presentation.screens.bookings.booking.BookingFragmentVM;

public abstract class FragmentBookingBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCardView bookingCard;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final ComposeView composeHeader;

    @NonNull
    public final LinearLayoutCompat detailsLayout;

    @NonNull
    public final MaterialTextView dateText;

    @NonNull
    public final AppCompatImageView dateIcon;

    @NonNull
    public final MaterialTextView statusText;

    @NonNull
    public final AppCompatImageView statusIcon;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final LinearLayoutCompat actionsLayout;

    @NonNull
    public final LinearLayoutCompat footerLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Public and mutable, and never assigned in this class.
     */
    public BookingFragmentVM mViewModel;

    /**
     * Arguments are matched by name. The parameter order, starting with composeHeader and ending
     * with titleText, differs from the field order, so a caller must follow this signature
     * exactly.
     */
    public FragmentBookingBinding(DataBindingComponent _bindingComponent, View _root,
        ComposeView composeHeader, MaterialCardView bookingCard,
        LinearLayoutCompat detailsLayout, MaterialTextView dateText, AppCompatImageView dateIcon,
        MaterialTextView statusText, AppCompatImageView statusIcon, AppCompatImageView shareIcon,
        LinearLayoutCompat actionsLayout, LinearLayoutCompat footerLayout,
        SwipeRefreshLayout swipeRefresh, AppCompatImageView closeIcon,
        MaterialTextView titleText) {
        // 3 is the number of local observable slots that a subclass may register through
        // updateRegistration.
        super(_bindingComponent, _root, 3);
        this.bookingCard = bookingCard;
        this.closeIcon = closeIcon;
        this.composeHeader = composeHeader;
        this.detailsLayout = detailsLayout;
        this.dateText = dateText;
        this.dateIcon = dateIcon;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.shareIcon = shareIcon;
        this.actionsLayout = actionsLayout;
        this.footerLayout = footerLayout;
        this.swipeRefresh = swipeRefresh;
        this.titleText = titleText;
    }
}
