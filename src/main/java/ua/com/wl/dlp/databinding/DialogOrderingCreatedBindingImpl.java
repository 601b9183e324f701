/*
 * Implements the pre-order-created dialog. Each setter stores its value, sets its bit in
 * mDirtyFlags, notifies the property and requests a rebind. executeBindings later takes and clears
 * the flags under the lock and rewrites just the text views whose inputs are flagged. The title
 * gets the numbered string when a number is set and the plain one otherwise, while the time line
 * is DateTimeFormatter's result for the stored string with a 12- or 24-hour pattern. Construction
 * maps the three views and calls invalidateAll for a full first pass.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import ua.com.wl.delikat.R;
import ua.com.wl.utils.DateTimeFormatter;
import com.google.android.material.textview.MaterialTextView;
import java.lang.Boolean;
import java.lang.Integer;
import java.lang.String;

/**
 * Finds the views of dialog_ordering_created by id and writes the pre-order's number into the title
 * and its time, in the chosen hour format, below it.
 */
public class DialogOrderingCreatedBindingImpl extends DialogOrderingCreatedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to their slots in the array from mapBindings; slot 0 is the root
    // ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ua.com.wl.delikat.R.id.title_text, 1);
    sViewsWithIds.put(ua.com.wl.delikat.R.id.date_time_text, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to the full-rebind
   * bit 0x10.
   */
  public long mDirtyFlags = -1;

  public DialogOrderingCreatedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DialogOrderingCreatedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 and 2 hold the title and time views, matching sViewsWithIds; no local fields are
    // observed.
    super(bindingComponent, root, 0, (MaterialTextView) bindings[1], (MaterialTextView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    // Schedules executeBindings rather than running it now, so several setter calls fold into one
    // pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Each id is the one the matching setter passes to notifyPropertyChanged; an unknown id
    // returns false, so the caller knows this layout has no such variable.
    if (15 == variableId) {
      setPreOrderNumber((Integer) variable);
    } else if (3 == variableId) {
      setDateTime((String) variable);
    } else if (6 == variableId) {
      setIs12HourFormat((Boolean) variable);
    } else if (21 == variableId) {
      setUseProhibitedLocale((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPreOrderNumber(@Nullable Integer preOrderNumber) {
    this.mPreOrderNumber = preOrderNumber;
    synchronized(this) {
      // Taken under the lock because executeBindings reads and clears the flags under the same
      // lock.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setDateTime(@Nullable String dateTime) {
    this.mDateTime = dateTime;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setIs12HourFormat(@Nullable Boolean is12HourFormat) {
    this.mIs12HourFormat = is12HourFormat;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setUseProhibitedLocale(@Nullable Boolean useProhibitedLocale) {
    this.mUseProhibitedLocale = useProhibitedLocale;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Because the flags are cleared here, a setter called during this pass sets a fresh bit and
      // requests another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer preOrderNumber = mPreOrderNumber;
    String dateTime = mDateTime;
    boolean twelveHour = safeUnbox(mIs12HourFormat);
    // safeUnbox turns null into false, so an unset locale flag reaches DateTimeFormatter as false.
    boolean useProhibitedLocale = safeUnbox(mUseProhibitedLocale);
    // Bit 0x1 is the number, 0x2 the time, 0x4 the hour format, 0x8 the locale; 0x10 is a full
    // rebind.
    if ((dirtyFlags & 0x11L) != 0) {
      this.titleText.setText(preOrderNumber != null
          ? titleText.getResources().getString(R.string.PRE_ORDER_CREATED_TITLE_NUMBER, preOrderNumber)
          : titleText.getResources().getString(R.string.PRE_ORDER_CREATED_TITLE));
    }
    // For example, setIs12HourFormat alone gives 0x4: 0x4 & 0x11 is 0, so the title is kept, while
    // 0x4 & 0x1E is 0x4, so only the time is reformatted.
    if ((dirtyFlags & 0x1EL) != 0) {
      this.dateTimeText.setText(DateTimeFormatter.INSTANCE.format(
          twelveHour ? "d MMMM, hh:mm a" : "d MMMM, HH:mm", dateTime, useProhibitedLocale));
    }
  }
}
