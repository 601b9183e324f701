/*
 * Holds five image views for a rating row, with no variables and zero local observable fields.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The five rating images, from the most negative to the most positive.
 */
public abstract class ViewRatingBinding extends ViewDataBinding {

    public final AppCompatImageView negativeImageView;
    public final AppCompatImageView negativeLightImageView;
    public final AppCompatImageView neutralImageView;
    public final AppCompatImageView positiveImageView;
    public final AppCompatImageView positiveLightImageView;

    /**
     * The parameters map in order to negativeImageView, negativeLightImageView, neutralImageView,
     * positiveImageView and positiveLightImageView. All five have the same type, so a caller
     * passing them in another order would swap the images with no error.
     */
    public ViewRatingBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView1, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4) {
        super(bindingComponent, root, 0x0);
        this.negativeImageView = appCompatImageView;
        this.negativeLightImageView = appCompatImageView1;

        this.neutralImageView = appCompatImageView2;

        this.positiveImageView = appCompatImageView3;

        this.positiveLightImageView = appCompatImageView4;

    }

}
