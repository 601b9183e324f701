/*
 * Binds two variables on the empty social-projects stub: visibility for the root layout and
 * active, which picks the title text. setVariable stores id 24 into visibility with bit 0x1 and id
 * 7 into active with bit 0x2, then requests a rebind. executeBindings clears the bits under the
 * lock and updates the root only for mask 0x5 and the title only for mask 0x6, so changing one
 * variable leaves the other view alone. invalidateAll sets bit 0x4, which lies in both masks.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;

public class LayoutStubEmptySocialProjectsBindingImpl extends LayoutStubEmptySocialProjectsBinding {

  /**
   * Only the icon is mapped by id, into slot 2; slot 0 is the root and slot 1 is the title view
   * handed to the superclass.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_image_view, 2);
  }

  /**
   * Bit 0x1 is visibility, 0x2 is active and 0x4 is rebind-all; invalidateAll in the constructor
   * turns the -1 start into 4.
   */
  public long mDirtyFlags = -1L;

  public final ConstraintLayout rootLayout;

  public LayoutStubEmptySocialProjectsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private LayoutStubEmptySocialProjectsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, (MaterialTextView) bindings[1]);
    // view mapped by id but not bound
    AppCompatImageView iconImageView = (AppCompatImageView) bindings[2];
    this.rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    // The title is bound as well, so its layout tag is cleared just like the root's.
    titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    Integer visibility = mVisibility;
    int rootLayoutVisibility = 0;
    Boolean active = mActive;
    java.lang.String titleViewAndroidStringNOACTIVESOCIALPROJECTSTITLETitleViewAndroidStringNOFINISHEDSOCIALPROJECTSTITLE = null;
    boolean activeJavaLangBooleanFalse = false;

    // Example: flags 4 give 4 & 5 = 4 and 4 & 6 = 4, so both views are written; flags 1 give 1 & 6
    // = 0, so the title is not touched.
    if ((dirtyFlags & 0x5L) != 0) {

      rootLayoutVisibility = ViewDataBinding.safeUnbox(visibility);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // A null active unboxes to false and so selects the finished-projects title; true selects
      // the no-active title.
      activeJavaLangBooleanFalse = ViewDataBinding.safeUnbox(active);
      if ((dirtyFlags & 0x6L) != 0) {
        // The 0x10 and 0x8 bits go only into the local snapshot and record the chosen branch;
        // mDirtyFlags is not changed.
        if (activeJavaLangBooleanFalse) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }

      if (activeJavaLangBooleanFalse) {
        // The text is resolved through the title view's resources.
        titleViewAndroidStringNOACTIVESOCIALPROJECTSTITLETitleViewAndroidStringNOFINISHEDSOCIALPROJECTSTITLE =
            titleView.getResources()
                .getString(R.string.NO_ACTIVE_SOCIAL_PROJECTS_TITLE);
      } else {
        titleViewAndroidStringNOACTIVESOCIALPROJECTSTITLETitleViewAndroidStringNOFINISHEDSOCIALPROJECTSTITLE =
            titleView.getResources()
                .getString(R.string.NO_FINISHED_SOCIAL_PROJECTS_TITLE);
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      this.rootLayout.setVisibility(rootLayoutVisibility);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // Both branches assign a non-null string, so this call always sets one of the two titles.
      TextViewBindingAdapter.setText(this.titleView,
          titleViewAndroidStringNOACTIVESOCIALPROJECTSTITLETitleViewAndroidStringNOFINISHEDSOCIALPROJECTSTITLE);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigning 4 drops any pending 0x1 or 0x2 bit, but 0x4 passes both the 0x5 and 0x6 tests
      // anyway.
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Each accepted id writes its field, sets its own bit and notifies with the same id; the casts
    // throw on a wrong type, while null passes.
    if (24 == variableId) {
      this.mVisibility = (Integer) variable;
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(24);
      requestRebind();
    } else if (7 == variableId) {
      this.mActive = (Boolean) variable;
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(7);
      requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
