/*
 * Gives typed access to the views of layout_car_series_new_view. The static inflate and bind
 * factories pass the layout id to ViewDataBinding, which builds the concrete binding. That
 * binding's constructor hands each located view to this class, which keeps it as a final field.
 * The overloads without a component fill in DataBindingUtil's default component and forward, so
 * every path ends in inflateInternal or the base bind.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.widgets.CustomRoundAngleImageView;

public abstract class LayoutCarSeriesNewViewBinding extends ViewDataBinding {
  @NonNull
  public final CustomRoundAngleImageView ivCarSeries;

  @NonNull
  public final LinearLayoutCompat llEnduranceMile;

  @NonNull
  public final LinearLayoutCompat llLeftContent;

  @NonNull
  public final LinearLayoutCompat llRootView;

  @NonNull
  public final LinearLayoutCompat rlCarSeriesArrow;

  @NonNull
  public final TextView tvCarSeries;

  @NonNull
  public final TextView tvCarSeriesMore;

  @NonNull
  public final TextView tvEnduranceMile;

  /**
   * Receives views already found in the inflated tree. _localFieldCount is how many observable
   * local fields the base class tracks listeners for.
   */
  protected LayoutCarSeriesNewViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRoundAngleImageView ivCarSeries, LinearLayoutCompat llEnduranceMile,
      LinearLayoutCompat llLeftContent, LinearLayoutCompat llRootView,
      LinearLayoutCompat rlCarSeriesArrow, TextView tvCarSeries, TextView tvCarSeriesMore,
      TextView tvEnduranceMile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCarSeries = ivCarSeries;
    this.llEnduranceMile = llEnduranceMile;
    this.llLeftContent = llLeftContent;
    this.llRootView = llRootView;
    this.rlCarSeriesArrow = rlCarSeriesArrow;
    this.tvCarSeries = tvCarSeries;
    this.tvCarSeriesMore = tvCarSeriesMore;
    this.tvEnduranceMile = tvEnduranceMile;
  }

  @NonNull
  public static LayoutCarSeriesNewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCarSeriesNewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Under LayoutInflater's rules, a non-null root supplies layout params, and attachToRoot true
    // also adds the tree to root.
    return ViewDataBinding.<LayoutCarSeriesNewViewBinding>inflateInternal(inflater, R.layout.layout_car_series_new_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCarSeriesNewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCarSeriesNewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned tree is detached and gets no parent layout
    // params.
    return ViewDataBinding.<LayoutCarSeriesNewViewBinding>inflateInternal(inflater, R.layout.layout_car_series_new_view, null, false, component);
  }

  public static LayoutCarSeriesNewViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCarSeriesNewViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from this layout. The cast holds only if the base bind
    // resolves this layout id to a subclass of this type.
    return (LayoutCarSeriesNewViewBinding)bind(component, view, R.layout.layout_car_series_new_view);
  }
}
