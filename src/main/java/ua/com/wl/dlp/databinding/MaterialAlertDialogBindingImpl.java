/*
 * Binds three optional strings to three text views of an alert dialog layout, and shows each view
 * only when its string is non-null. Each setter stores its value, sets its own dirty bit under the
 * object's lock, announces its property id and asks for a rebind. executeBindings() later takes
 * and clears the bits in one locked step and updates only the views whose bits are set.
 * invalidateAll() sets a separate bit, 0x8, that every view's mask includes, and this is how the
 * constructor forces the first full pass.
 */
package ua.com.wl.dlp.databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

public class MaterialAlertDialogBindingImpl extends MaterialAlertDialogBinding  {

    public MaterialAlertDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Builds a four-slot view array from the layout: slot 0 holds the LinearLayoutCompat and
        // slots 1 to 3 hold the three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private MaterialAlertDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in reverse order: slot 3 goes to the first text view parameter and
        // slot 1 to the last.
        this(bindingComponent, root, (MaterialTextView) bindings[3], (MaterialTextView) bindings[2], (MaterialTextView) bindings[1]);
        // The invalidateAll() call at the end of this constructor replaces this value.
        mDirtyFlags = -1L;
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.messageView.setTag(null);
        this.buttonView.setTag(null);
        // The tags are cleared only after the array has been built. Then the root is linked to
        // this binding and the first pass is scheduled.
        setRootTag(root);
        invalidateAll();
    }


    public MaterialAlertDialogBindingImpl(DataBindingComponent bindingComponent, View root, MaterialTextView textView2, MaterialTextView textView3, MaterialTextView textView4) {
        super(bindingComponent, root, textView2, textView3, textView4);
    }

    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is set, and it falls inside every mask tested in executeBindings(), so the next pass
            // rebinds all three views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            {
                // True while any dirty bit set by a setter or by invalidateAll() is still pending,
                // until executeBindings() clears them.
                return this.mDirtyFlags != 0L;
            }
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object sender, int fieldId) {
        // Reports every field change as unhandled, so this path never schedules a rebind.
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 11, 18 and 19 go through their setters. Any other
        // id returns false and changes nothing. A value that is not a String throws
        // ClassCastException.
        if (11 == variableId) {
            setTitleText((String) variable);
        } else
        if (18 == variableId) {
            setMessageText((String) variable);
        } else
        if (19 == variableId) {
            setButtonText((String) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTitleText(String TitleText) {
       // The value is written before the bit is set, so a pass that sees bit 0x1 also reads this
       // value. Id 11 is the same id that setVariable() routes to this setter.
       this.mTitleText = TitleText;
       synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }
    @Override
    public final void setMessageText(String MessageText) {
       // Same sequence as setTitleText(), with bit 0x2 and id 18.
       this.mMessageText = MessageText;
       synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }
    @Override
    public final void setButtonText(String ButtonText) {
       // Same sequence as setTitleText(), with bit 0x4 and id 19.
       this.mButtonText = ButtonText;
       synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means a setter that runs during this pass marks
            // its bit again and gets a pass of its own, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String TitleText = mTitleText;
        java.lang.String MessageText = mMessageText;
        java.lang.String ButtonText = mButtonText;
        boolean showMessage = false;
        boolean showButton = false;
        int titleVisibility = 0;
        boolean showTitle = false;
        boolean titleNotNull = false;
        boolean messageNotNull = false;
        int messageVisibility = 0;
        int buttonVisibility = 0;
        boolean buttonNotNull = false;

        // Mask 0x9 is the title bit 0x1 plus the invalidateAll() bit 0x8. Example: after
        // setTitleText("Hi") the flags are 0x1, 0x1 & 0x9 is nonzero, and the title gets its text
        // and becomes visible.
        boolean titleChanged = (dirtyFlags & 0x9L) != 0;

        if (titleChanged) {
               if ((dirtyFlags & 0x9L) != 0) {
                   if(TitleText != null) {
                    dirtyFlags |= 128L;
                }
                else {
                    dirtyFlags |= 64L;
                }
            }
            titleNotNull = TitleText != null;
            showTitle = titleNotNull;
            if (showTitle) {
                // 0 is View.VISIBLE and 8 is View.GONE, so a null title also gives up its space in
                // the layout.
                titleVisibility = 0;
            }
            else {
                titleVisibility = 8;
            }
        }
        // Mask 0xa is the message bit 0x2 plus 0x8. Example: setMessageText(null) alone gives
        // flags 0x2, so the message view is cleared and set to GONE. Because 0x2 & 0x9 and 0x2 &
        // 0xc are both zero, the title and button are left as they are.
        boolean messageChanged = (dirtyFlags & 0xaL) != 0;

        if (messageChanged) {
               if ((dirtyFlags & 0xaL) != 0) {
                   if(MessageText != null) {
                    dirtyFlags |= 32L;
                }
                else {
                    dirtyFlags |= 16L;
                }
            }
            messageNotNull = MessageText != null;
            showMessage = messageNotNull;
            if (showMessage) {
                messageVisibility = 0;
            }
            else {
                messageVisibility = 8;
            }
        }
        // Mask 0xc is the button bit 0x4 plus 0x8.
        boolean buttonChanged = (dirtyFlags & 0xcL) != 0;

        if (buttonChanged) {
               if ((dirtyFlags & 0xcL) != 0) {
                   if(ButtonText != null) {
                    dirtyFlags |= 512L;
                }
                else {
                    dirtyFlags |= 256L;
                }
            }
            buttonNotNull = ButtonText != null;
            showButton = buttonNotNull;
            if (showButton) {
                buttonVisibility = 0;
            }
            else {
                buttonVisibility = 8;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Text and visibility are written only for views whose mask matched, so a view not
            // marked since the last pass keeps its current state.
            TextViewBindingAdapter.setText(this.titleView, TitleText);
            this.titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.messageView, MessageText);
            this.messageView.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.buttonView, ButtonText);
            this.buttonView.setVisibility(buttonVisibility);
        }
    }

}
