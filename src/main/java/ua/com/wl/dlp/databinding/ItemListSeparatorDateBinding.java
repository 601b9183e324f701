package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class ItemListSeparatorDateBinding extends ViewDataBinding {
    public final MaterialTextView dateSubtitleText;
    public final MaterialTextView dateText;

    /**
     * One date string is shown in both dateText and dateSubtitleText. Set it through setVariable() with
     * variable id 10.
     */
    public String date;

    public ItemListSeparatorDateBinding(final DataBindingComponent component, final View root, final MaterialTextView dateText, final MaterialTextView dateSubtitleText) {
        super(component, root, 0);
        this.dateText = dateText;
        this.dateSubtitleText = dateSubtitleText;
    }
}
