package ua.com.wl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ua.com.wl.databinding.ActivityMainBindingImpl;
import ua.com.wl.presentation.views.custom.CurvedBottomNavigationView;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local ids start at 1 and 0 means this
   * mapper does not handle the layout.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ua.com.wl.delikat.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
  }

  @Override
  public final List<DataBinderMapper> a() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ua.com.wl.dlp.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding b(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            // The array holds 11 entries, and every index from 0 to 10 is cast below. Changing the
            // layout means re-checking each index and type.
            Object[] bindings = ViewDataBinding.k(component, view, 11, null, ActivityMainBindingImpl.viewsWithIds);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[3];
            AppCompatImageView imageView = (AppCompatImageView) bindings[8];
            FloatingActionButton floatingButton = (FloatingActionButton) bindings[2];
            MaterialCardView cardView = (MaterialCardView) bindings[7];
            FrameLayout frameLayout = (FrameLayout) bindings[5];
            MaterialTextView textView = (MaterialTextView) bindings[1];
            FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[6];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[9];
            CurvedBottomNavigationView bottomNavigation = (CurvedBottomNavigationView) bindings[10];
            Toolbar toolbar = (Toolbar) bindings[4];
            ActivityMainBindingImpl binding = new ActivityMainBindingImpl(component, view, floatingButton, cardView,
                textView, coordinatorLayout, bottomNavigation, toolbar);
            // -1L has all 64 bits set.
            binding.dirtyFlags = -1L;
            // These two bound views have their tags cleared, and the root ConstraintLayout gets a
            // fixed tag string instead.
            binding.floatingButton.setTag(null);
            binding.textView.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag("main_activity_root_view");
            binding.r(view);
            binding.i();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding c(DataBindingComponent component, View[] views, int layoutId) {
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
  public final int d(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    /**
     * The key must equal the tag string that b() checks, or the layout id and the tag check
     * disagree.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_main_0", ua.com.wl.delikat.R.layout.activity_main);
    }
  }

  public static class InnerBrLookup {
    static {
      SparseArray<String> keys = new SparseArray<>(25);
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
