/*
 * Gives typed access to the views of layout_car_series_view, which holds two image and text pairs,
 * each pair in its own LinearLayout, plus a heading text and a RelativeLayout. The inflate and
 * bind factories pass the layout id to ViewDataBinding, and the resulting concrete binding fills
 * the final fields through the constructor. Overloads without a component use DataBindingUtil's
 * default one, so all paths end in inflateInternal or the base bind.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.widgets.CustomRoundAngleImageView;

public abstract class LayoutCarSeriesViewBinding extends ViewDataBinding {
  @NonNull
  public final CustomRoundAngleImageView ivCarSeries;

  @NonNull
  public final CustomRoundAngleImageView ivCarSeries2;

  @NonNull
  public final LinearLayout llCarSeries1;

  @NonNull
  public final LinearLayout llCarSeries2;

  @NonNull
  public final RelativeLayout rlCarSeriesArrow;

  @NonNull
  public final TextView tvCarSeries;

  @NonNull
  public final TextView tvCarSeries1;

  @NonNull
  public final TextView tvCarSeries2;

  /**
   * Parameters arrive in a fixed order, and the subclass must pass views in that same order, since
   * two pairs share a type and a swap would compile.
   */
  protected LayoutCarSeriesViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRoundAngleImageView ivCarSeries, CustomRoundAngleImageView ivCarSeries2,
      LinearLayout llCarSeries1, LinearLayout llCarSeries2, RelativeLayout rlCarSeriesArrow,
      TextView tvCarSeries, TextView tvCarSeries1, TextView tvCarSeries2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCarSeries = ivCarSeries;
    this.ivCarSeries2 = ivCarSeries2;
    this.llCarSeries1 = llCarSeries1;
    this.llCarSeries2 = llCarSeries2;
    this.rlCarSeriesArrow = rlCarSeriesArrow;
    this.tvCarSeries = tvCarSeries;
    this.tvCarSeries1 = tvCarSeries1;
    this.tvCarSeries2 = tvCarSeries2;
  }

  @NonNull
  public static LayoutCarSeriesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCarSeriesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params, and attachToRoot true also adds the tree to it, as
    // LayoutInflater does.
    return ViewDataBinding.<LayoutCarSeriesViewBinding>inflateInternal(inflater, R.layout.layout_car_series_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCarSeriesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCarSeriesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attaching, so the tree comes back detached without parent layout
    // params.
    return ViewDataBinding.<LayoutCarSeriesViewBinding>inflateInternal(inflater, R.layout.layout_car_series_view, null, false, component);
  }

  public static LayoutCarSeriesViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCarSeriesViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view inflated from this layout. The cast depends on the base bind producing a
    // subclass of this type for that layout id.
    return (LayoutCarSeriesViewBinding)bind(component, view, R.layout.layout_car_series_view);
  }
}
