/*
 * Provides typed access to fifteen views of the activity_smart_theme layout, plus one bindable
 * SmartThemeModel. The views run from the AppBarLayout and CollapsingToolbarLayout, through the
 * MagicIndicator and ViewPager2, to the GYErrorLayout and CustomerTextView. The constructor fixes
 * the views. A subclass stores the model in setVm, and getVm reads it back. All inflate and bind
 * entry points resolve to ViewDataBinding with R.layout.activity_smart_theme, using the default
 * component when the caller passes none.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calbedor.lib.view.CustomerTextView;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.SmartThemeModel;
import com.calbedor.svideo.ui.magicindicator.MagicIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ActivitySmartThemeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ConstraintLayout clTopView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatImageView flBack;

  @NonNull
  public final RelativeLayout fragmentToolbar;

  @NonNull
  public final GYErrorLayout gyErrorlayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ConstraintLayout rlFloatRootview;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomerTextView tvBottom;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * This is null until setVm runs. getVm returns it exactly as stored, so callers must handle
   * null.
   */
  @Bindable
  protected SmartThemeModel mVm;

  /**
   * Each view parameter is stored once in its final field. _localFieldCount is the observable slot
   * count the subclass hands on to ViewDataBinding.
   */
  protected ActivitySmartThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, AppCompatImageView back, ConstraintLayout clTopView,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
      AppCompatImageView flBack, RelativeLayout fragmentToolbar, GYErrorLayout gyErrorlayout,
      MagicIndicator magicIndicator, ConstraintLayout rlFloatRootview,
      AppCompatImageView shareButton, AppCompatTextView title, Toolbar toolbar,
      CustomerTextView tvBottom, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.back = back;
    this.clTopView = clTopView;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.flBack = flBack;
    this.fragmentToolbar = fragmentToolbar;
    this.gyErrorlayout = gyErrorlayout;
    this.magicIndicator = magicIndicator;
    this.rlFloatRootview = rlFloatRootview;
    this.shareButton = shareButton;
    this.title = title;
    this.toolbar = toolbar;
    this.tvBottom = tvBottom;
    this.viewpager = viewpager;
  }

  /**
   * Abstract here: a subclass supplies how vm is stored in mVm and any refresh that follows.
   */
  public abstract void setVm(@Nullable SmartThemeModel vm);

  @Nullable
  public SmartThemeModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySmartThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartThemeBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned
    // binding's root.
    return ViewDataBinding.<ActivitySmartThemeBinding>inflateInternal(inflater, R.layout.activity_smart_theme, null, false, component);
  }

  @NonNull
  public static ActivitySmartThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, Object component) {
    // Uses the same layout id as the other inflate overloads, so every overload yields the same
    // set of fifteen views.
    return ViewDataBinding.<ActivitySmartThemeBinding>inflateInternal(inflater, R.layout.activity_smart_theme, parent, attachToParent, component);
  }

  @NonNull
  public static ActivitySmartThemeBinding bind(@NonNull View view) {
    // Same as bind(view, component) with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartThemeBinding bind(@NonNull View view, Object component) {
    // The cast assumes view is the root of an activity_smart_theme layout.
    return (ActivitySmartThemeBinding)bind(component, view, R.layout.activity_smart_theme);
  }
}
