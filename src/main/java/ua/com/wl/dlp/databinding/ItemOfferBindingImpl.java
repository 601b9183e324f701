/*
 * setItem, setHolder and the LiveData callback each OR a bit into mDirtyFlags, and the setters
 * request a rebind themselves. executeBindings takes and clears the flags under the lock and
 * redraws only the view groups whose bits are set; each time the counter group runs it
 * re-registers the holder's LiveData, so a new holder replaces the old subscription.
 */
package ua.com.wl.dlp.databinding;

import android.graphics.Paint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;
import ua.com.wl.dlp.data.db.entities.offer.Offer;
import ua.com.wl.presentation.screens.offers.OffersAdapter;

/**
 * Shows the offer: a discount price puts the price aside, struck through; the counter shows while
 * the holder allows it, its minus and count while the offer is in the cart. Bits of mDirtyFlags:
 * 0x1 the counter permission changed, 0x2 the item was set, 0x4 the holder was set, 0x8 a full
 * rebind.
 */
public class ItemOfferBindingImpl extends ItemOfferBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb_image_view, 1);
        sViewsWithIds.put(R.id.name_text_view, 2);
        sViewsWithIds.put(R.id.discount_price_text_view, 3);
        sViewsWithIds.put(R.id.price_text_view, 4);
        sViewsWithIds.put(R.id.counter_layout, 5);
        sViewsWithIds.put(R.id.dec_text_view, 6);
        sViewsWithIds.put(R.id.count_text_view, 7);
        sViewsWithIds.put(R.id.inc_text_view, 8);
    }

    /**
     * -1 sets every bit, so the row reads as pending until the constructor's invalidateAll narrows
     * the flags to 0x8.
     */
    public long mDirtyFlags = -1L;

    public ItemOfferBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ItemOfferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2],
            (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (LinearLayout) bindings[5],
            (MaterialTextView) bindings[6], (MaterialTextView) bindings[7], (MaterialTextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // Local field 0 is the holder's counter permission LiveData.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A LiveData reports its changes with fieldId 0, so any other slot or field id is ignored
        // and not counted as a change.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    // 10 is the id of the item variable, 5 the id of the holder variable.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (10 == variableId) {
            setItem((Offer) variable);
        } else if (5 == variableId) {
            setHolder((OffersAdapter.OfferItemViewHolder) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void setItem(Offer item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public final void setHolder(OffersAdapter.OfferItemViewHolder holder) {
        this.mHolder = holder;
        synchronized (this) {
            // 0x4 lies in 0xd but not in 0xa, so a new holder redraws only the counter layout.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked block means a setter that runs during the pass
            // sets bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        Offer item = this.mItem;
        OffersAdapter.OfferItemViewHolder holder = this.mHolder;
        // 0xa is 0x2 | 0x8. Example: after setItem alone the flags are 0x2, and 0x2 & 0xa = 0x2
        // runs this block, while 0x2 & 0xd = 0 skips the counter block.
        if ((dirtyFlags & 0xaL) != 0) {
            String discountPrice = item == null ? null : item.getDiscountPrice();
            int count = item == null ? 0 : item.getPreOrderCount();
            int flags = this.priceTextView.getPaintFlags();
            this.nameTextView.setText(item == null ? null : item.getName());
            this.priceTextView.setText(item == null ? null : item.getPrice());
            // Only the strike-through bit changes, so other paint flags survive; it is cleared
            // when there is no discount price, since an item bound earlier to this row may have
            // set it.
            this.priceTextView.setPaintFlags(discountPrice != null ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
            this.discountPriceTextView.setText(discountPrice);
            this.discountPriceTextView.setVisibility(discountPrice != null ? View.VISIBLE : View.GONE);
            this.countTextView.setText(String.valueOf(count));
            // Example: count 3 shows "3" and the minus view; count 0 hides both.
            this.countTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            this.decTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        // 0xd is 0x1 | 0x4 | 0x8, so any one of the three runs this block.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<Boolean> countEnabled = holder == null ? null : holder.getLiveCountEnabled();
            // Registering slot 0 again drops the watch on an earlier holder's LiveData; a null
            // holder leaves nothing watched.
            updateLiveDataRegistration(0, countEnabled);
            Boolean isEnabled = countEnabled == null ? null : countEnabled.getValue();
            // Only an explicit TRUE shows the counter; false, a null value or a missing holder
            // hides it.
            this.counterLayout.setVisibility(Boolean.TRUE.equals(isEnabled) ? View.VISIBLE : View.GONE);
        }
    }
}
