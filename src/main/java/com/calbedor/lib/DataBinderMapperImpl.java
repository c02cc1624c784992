/*
 * Maps a layout id and its root view to a binding object: getDataBinder looks the id up in
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and builds
 * MinlibDialogIntegralBoostBindingImpl for the single known layout. getLayoutId goes from tag
 * string back to layout id through InnerLayoutIdLookup, and convertBrIdToString names binding ids
 * through InnerBrLookup.
 */
package com.calbedor.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbedor.lib.databinding.MinlibDialogIntegralBoostBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_MINLIBDIALOGINTEGRALBOOST = 1;

  /**
   * Keyed by layout id and valued by the internal LAYOUT_ constant; a missing key reads as 0,
   * which both getDataBinder overloads treat as a layout not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.minlib_dialog_integral_boost, LAYOUT_MINLIBDIALOGINTEGRALBOOST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag throws, rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MINLIBDIALOGINTEGRALBOOST: {
          // The tag must equal the layout path plus _0 exactly; any other tag for this layout
          // throws instead of returning null.
          if ("layout/minlib_dialog_integral_boost_0".equals(tag)) {
            return new MinlibDialogIntegralBoostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for minlib_dialog_integral_boost is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No cases are listed, so for the view-array overload even a known, tagged layout ends in
      // the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag and an unknown tag both give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 (_all) is registered, so any other id, including BR ids 1 to 6, yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/minlib_dialog_integral_boost_0", R.layout.minlib_dialog_integral_boost);
    }
  }
}
