/*
 * Holds the rubrics screen's views and its view model for the subclass, which passes each view in
 * from its slot. The constructor reserves two observed field slots and sets each view once. The
 * subclass fills mViewModel through setVariable and reads it on each binding pass.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragmentVM;

/**
 * Base binding of the rubrics screen: the header with the shop and the rubric tabs, the pager of
 * rubric offers and the cart card.
 */
public abstract class FragmentRubricsBinding extends ViewDataBinding {

    /**
     * Null until setVariable runs; while it is null, the subclass unregisters both observed
     * LiveData slots.
     */
    public RubricsFragmentVM mViewModel;

    @NonNull
    public final MotionLayout headerMotionLayout;
    @NonNull
    public final ComposeView rubricsInfoComposeView;
    @NonNull
    public final MaterialCardView selectShopCardView;
    @NonNull
    public final TabLayout toolbarRubricsView;
    @NonNull
    public final ViewPager2 rubricsViewPager;
    @NonNull
    public final MotionLayout cartMotionLayout;
    @NonNull
    public final MaterialCardView cartCardView;
    @NonNull
    public final ComposeView cartComposeView;

    public FragmentRubricsBinding(
            final DataBindingComponent bindingComponent, final View root,
            final MotionLayout headerMotionLayout, final ComposeView rubricsInfoComposeView,
            final MaterialCardView selectShopCardView, final TabLayout toolbarRubricsView,
            final ViewPager2 rubricsViewPager, final MotionLayout cartMotionLayout,
            final MaterialCardView cartCardView, final ComposeView cartComposeView
    ) {
        // Two observed local fields: the paging state and the cart state of the view model.
        super(bindingComponent, root, 2);
        // The subclass casts each view from the slot array built by mapBindings, so a view whose
        // type changes in the layout fails with a ClassCastException there.
        this.headerMotionLayout = headerMotionLayout;
        this.rubricsInfoComposeView = rubricsInfoComposeView;
        this.selectShopCardView = selectShopCardView;
        this.toolbarRubricsView = toolbarRubricsView;
        this.rubricsViewPager = rubricsViewPager;
        this.cartMotionLayout = cartMotionLayout;
        this.cartCardView = cartCardView;
        this.cartComposeView = cartComposeView;
    }
}
