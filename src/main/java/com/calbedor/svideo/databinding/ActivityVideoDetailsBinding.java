/*
 * Exposes the viewPager view of the activity_video_details layout as a typed final field, with no
 * layout variables. Instances come from the static inflate and bind methods, which resolve through
 * ViewDataBinding with the default component and R.layout.activity_video_details.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.activity_video_details: the views with ids its screen uses.
 */
public abstract class ActivityVideoDetailsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * The subclass passes an already resolved ViewPager2, and the final field keeps it for the
   * binding's whole life.
   */
  protected ActivityVideoDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityVideoDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityVideoDetailsBinding>inflateInternal(inflater, R.layout.activity_video_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and no parent's layout params are applied
    // to it.
    return ViewDataBinding.<ActivityVideoDetailsBinding>inflateInternal(inflater, R.layout.activity_video_details, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoDetailsBinding bind(@NonNull View view) {
    // Casts the base result, so the view must be the root of an activity_video_details layout.
    return (ActivityVideoDetailsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_details);
  }
}
