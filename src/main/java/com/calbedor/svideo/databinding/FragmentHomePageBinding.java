/*
 * Declares the home page fragment's typed views and its two layout variables, a HomePageViewModel
 * and a HomePageFragment.ClickProxy, together with static methods that inflate the layout or bind
 * an existing root. A subclass resolves the ten views and passes them to the constructor, which
 * stores them in final fields. The subclass also implements setVm and setClick, while the getters
 * here return whatever is held in mVm and mClick. The non-deprecated inflate and bind overloads
 * fill in the default binding component and delegate to the deprecated overloads that take a
 * component.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.fragment_home_page: its views with ids and its layout variables (vm, click).
 * Written from FragmentHomePageBindingImpl, which the data-binding compiler made from the layout.
 */
public abstract class FragmentHomePageBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, so callers can read it right after
   * inflate or bind returns.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMagicIndicator;

  @NonNull
  public final android.widget.FrameLayout floatRootLayout;

  @NonNull
  public final android.widget.ImageView ivSearchIcon;

  /**
   * Lottie animation view from the airbnb Lottie library; like the other views, it is fixed for
   * the life of the binding.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;

  @NonNull
  public final com.calbedor.svideo.ui.magicindicator.MagicIndicator magicIndicator;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rlTitle;

  @NonNull
  public final android.widget.RelativeLayout rlTopSearch;

  @NonNull
  public final android.widget.TextView tvProgress;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Declared as a plain View, so only the base View API is available on it without a cast.
   */
  @NonNull
  public final android.view.View viewShadowView;

  @Bindable
  protected com.calbedor.svideo.state.HomePageViewModel mVm;

  /**
   * Holds the click handlers for the layout; it is null until a value is stored.
   */
  @Bindable
  protected com.calbedor.svideo.ui.home.fragment.HomePageFragment.ClickProxy mClick;

  /**
   * The views are passed in parameter order, and each one is stored once in its final field.
   */
  protected FragmentHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clMagicIndicator,
      android.widget.FrameLayout floatRootLayout,
      android.widget.ImageView ivSearchIcon,
      com.airbnb.lottie.LottieAnimationView lottieAnimationView,
      com.calbedor.svideo.ui.magicindicator.MagicIndicator magicIndicator,
      androidx.constraintlayout.widget.ConstraintLayout rlTitle,
      android.widget.RelativeLayout rlTopSearch,
      android.widget.TextView tvProgress,
      androidx.viewpager2.widget.ViewPager2 viewPager,
      android.view.View viewShadowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMagicIndicator = clMagicIndicator;
    this.floatRootLayout = floatRootLayout;
    this.ivSearchIcon = ivSearchIcon;
    this.lottieAnimationView = lottieAnimationView;
    this.magicIndicator = magicIndicator;
    this.rlTitle = rlTitle;
    this.rlTopSearch = rlTopSearch;
    this.tvProgress = tvProgress;
    this.viewPager = viewPager;
    this.viewShadowView = viewShadowView;
  }

  /**
   * Abstract here, so how the model reaches the views is decided by the subclass.
   */
  public abstract void setVm(@Nullable com.calbedor.svideo.state.HomePageViewModel vm);

  @Nullable
  public com.calbedor.svideo.state.HomePageViewModel getVm() {
    // Returns null until a value has been stored in mVm.
    return mVm;
  }

  /**
   * Abstract like setVm; getClick reads mClick directly.
   */
  public abstract void setClick(@Nullable com.calbedor.svideo.ui.home.fragment.HomePageFragment.ClickProxy click);

  @Nullable
  public com.calbedor.svideo.ui.home.fragment.HomePageFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default binding component to the overload below, so both paths inflate the same
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is typed as Object and is handed unchanged to inflateInternal together with
    // this layout's id.
    return ViewDataBinding.<FragmentHomePageBinding>inflateInternal(inflater, R.layout.fragment_home_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created unattached and its layout params are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent null and attachToRoot false are fixed here; only the component varies.
    return ViewDataBinding.<FragmentHomePageBinding>inflateInternal(inflater, R.layout.fragment_home_page, null, false, component);
  }

  public static FragmentHomePageBinding bind(@NonNull View view) {
    // Returns the binding already held by the view or creates one using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomePageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is a root of fragment_home_page.
    return (FragmentHomePageBinding)bind(component, view, R.layout.fragment_home_page);
  }
}
