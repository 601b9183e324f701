/*
 * Holds the cart screen's views, including the checkout button, item list, empty and total
 * layouts, root and toolbar, plus a public slot for the cart view model. The constructor stores
 * the views and reserves six observable slots in the base class.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.presentation.screens.cart.CartFragmentVM;

public abstract class FragmentCartBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton checkoutButton;

    @NonNull
    public final RecyclerView cartList;

    @NonNull
    public final LinearLayoutCompat emptyLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayoutCompat totalLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Public and mutable, and nothing in this class assigns it.
     */
    public CartFragmentVM mViewModel;

    /**
     * Arguments are matched by name, and their order (emptyLayout first, toolbar last) differs
     * from the field order.
     */
    public FragmentCartBinding(DataBindingComponent _bindingComponent, View _root,
        LinearLayoutCompat emptyLayout, ConstraintLayout rootLayout,
        MaterialButton checkoutButton, RecyclerView cartList, LinearLayoutCompat totalLayout,
        Toolbar toolbar) {
        // 6 is the number of local observable slots that a subclass may register.
        super(_bindingComponent, _root, 6);
        this.emptyLayout = emptyLayout;
        this.rootLayout = rootLayout;
        this.checkoutButton = checkoutButton;
        this.cartList = cartList;
        this.totalLayout = totalLayout;
        this.toolbar = toolbar;
    }
}
