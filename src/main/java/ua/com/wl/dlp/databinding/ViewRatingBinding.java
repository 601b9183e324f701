package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Five star images, stored as star1 to star5.
 */
public abstract class ViewRatingBinding extends ViewDataBinding {

    public final AppCompatImageView star1;
    public final AppCompatImageView star2;
    public final AppCompatImageView star3;
    public final AppCompatImageView star4;
    public final AppCompatImageView star5;

    /**
     * All five arguments share one type, so their order alone decides which image becomes which
     * star.
     */
    public ViewRatingBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView1, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4) {
        super(bindingComponent, root, 0x0);
        this.star1 = appCompatImageView;
        this.star2 = appCompatImageView1;

        this.star3 = appCompatImageView2;

        this.star4 = appCompatImageView3;

        this.star5 = appCompatImageView4;

    }

}
