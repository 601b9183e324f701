/*
 * Base binding holding a schedule row's day and time text views, filled by other code; it tracks
 * no observable fields.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

// @formatter:off
public abstract class ItemShopPreOrderWorkScheduleBinding extends ViewDataBinding {

    /**
     * Both views share one type, so passing them in swapped order compiles unnoticed.
     */
    public ItemShopPreOrderWorkScheduleBinding(DataBindingComponent bindingComponent, View root, MaterialTextView dayTextView, MaterialTextView timeTextView) {
        super(bindingComponent, root, 0);
        this.dayTextView = dayTextView;
        this.timeTextView = timeTextView;
    }

    public final MaterialTextView dayTextView;
    public final MaterialTextView timeTextView;
}
// @formatter:on
