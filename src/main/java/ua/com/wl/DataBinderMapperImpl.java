/*
 * Maps this module's layouts to their generated data-binding classes and back. getDataBinder turns
 * a layout resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag and builds ActivityMainBindingImpl. getLayoutId maps a tag back to a resource id
 * through InnerLayoutIdLookup. convertBrIdToString turns binding ids into names, and
 * collectDependencies lists two further mappers.
 */
package ua.com.wl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ua.com.wl.databinding.ActivityMainBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local constants start at 1 and 0 means the
   * layout does not belong to this module.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ua.com.wl.delikat.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ua.com.wl.dlp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout handled here must carry its tag on the root view; a missing tag throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Only the tag layout/activity_main_0 builds a binding; any other tag for this layout
          // throws rather than falling back to null.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup. For a known layout the tag is still checked,
    // but no case builds a binding from several root views, so null follows.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives a null Integer, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    /**
     * The key must equal the tag string that getDataBinder checks, or the layout id and the tag check
     * disagree.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_main_0", ua.com.wl.delikat.R.layout.activity_main);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 24 have names; any other id returns the null default.
    return InnerBrLookup.sKeys.get(localId, null);
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(25);

    static {
      SparseArray<String> keys = sKeys;
      keys.put(0, "_all");
      keys.put(1, "activity");
      keys.put(2, "barcodeFormat");
      keys.put(3, "dateTime");
      keys.put(4, "fragment");
      keys.put(5, "holder");
      keys.put(6, "is12HourFormat");
      keys.put(7, "isActive");
      keys.put(8, "isBookingAllowed");
      keys.put(9, "isCharityAllowed");
      keys.put(10, "item");
      keys.put(11, "message");
      keys.put(12, "onActionListener");
      keys.put(13, "onRetryListener");
      keys.put(14, "pagingUiState");
      keys.put(15, "preOrderNumber");
      keys.put(16, "qrCode");
      keys.put(17, "showInfoBlock");
      keys.put(18, "subTitle");
      keys.put(19, "title");
      keys.put(20, "uiState");
      keys.put(21, "useProhibitedLocale");
      keys.put(22, "useWhiteSpaceFilter");
      keys.put(23, "viewModel");
      keys.put(24, "visibility");
    }
  }
}
