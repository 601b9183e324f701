/*
 * Holds final typed references to the booking form's views, including two Compose hosts, and a
 * public view-model field for a concrete binding to fill. The constructor only stores the views it
 * is given and reserves four observable slots in the base class. No inflate method or variable
 * setter is declared here.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.presentation.screens.bookings.book.BookFragmentVM;

public abstract class FragmentBookBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialCardView cardContainer;

    @NonNull
    public final ComposeView composeBottom;

    @NonNull
    public final ComposeView composeTop;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final LinearLayoutCompat footerLayout;

    @NonNull
    public final MaterialTextView footerText;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Public and mutable, and nothing in this class assigns it.
     */
    public BookFragmentVM mViewModel;

    /**
     * Views are matched by parameter name, not by field order. Callers must pass them in this
     * signature's order, which differs from the field order.
     */
    public FragmentBookBinding(DataBindingComponent _bindingComponent, View _root,
        MaterialTextView titleText, MaterialCardView cardContainer,
        LinearLayoutCompat contentLayout, ComposeView composeTop, MaterialButton actionButton,
        LinearLayoutCompat footerLayout, ComposeView composeBottom, MaterialTextView footerText) {
        // 4 is the number of local observable slots reserved for subclass registrations.
        super(_bindingComponent, _root, 4);
        this.titleText = titleText;
        this.cardContainer = cardContainer;
        this.contentLayout = contentLayout;
        this.composeTop = composeTop;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.composeBottom = composeBottom;
        this.footerText = footerText;
    }
}
