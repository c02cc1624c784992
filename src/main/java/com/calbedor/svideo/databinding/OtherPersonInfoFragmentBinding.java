/*
 * Declares the abstract binding for the other_person_info_fragment layout. It holds fifteen views
 * as final fields and three bindable variables (a view model, a person info and a click handler)
 * with abstract setters and plain getters. It also provides static inflate and bind factories.
 * Subclasses implement the setters, so what each variable drives is up to them. Each getter only
 * returns its stored field, which is null until it is assigned.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.calbedor.lib.view.CustomerTextView;
import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.magicindicator.MagicIndicator;
import com.calbedor.svideo.ui.mine.bean.PersonInfo;
import com.calbedor.svideo.ui.mine.fragment.OtherPersonInfoFragment;
import com.calbedor.svideo.ui.mine.model.OtherPersonInfoViewModel;
import com.calbedor.svideo.ui.mine.view.UserTopView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class OtherPersonInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView blockShowText;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final View line;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final AppCompatImageView moreLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomerTextView topSecondBtn;

  @NonNull
  public final AppCompatImageView topSecondShareBtn;

  @NonNull
  public final UserTopView userTopView;

  @NonNull
  public final ViewPager2 viewpager;

  @Bindable
  protected OtherPersonInfoViewModel mVm;

  @Bindable
  protected PersonInfo mUser;

  @Bindable
  protected OtherPersonInfoFragment.Click mClick;

  /**
   * Only a subclass calls this, with views already taken from the inflated hierarchy.
   * _localFieldCount tells the parent how many observable fields the subclass tracks.
   */
  protected OtherPersonInfoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout, AppCompatImageView back,
      TextView blockShowText, CollapsingToolbarLayout collapsingToolbar,
      CoordinatorLayout coordinator, LinearLayoutCompat infoLayout, AppCompatImageView ivUserAvatar,
      View line, MagicIndicator magicIndicator, AppCompatImageView moreLayout, Toolbar toolbar,
      CustomerTextView topSecondBtn, AppCompatImageView topSecondShareBtn, UserTopView userTopView,
      ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.back = back;
    this.blockShowText = blockShowText;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.infoLayout = infoLayout;
    this.ivUserAvatar = ivUserAvatar;
    this.line = line;
    this.magicIndicator = magicIndicator;
    this.moreLayout = moreLayout;
    this.toolbar = toolbar;
    this.topSecondBtn = topSecondBtn;
    this.topSecondShareBtn = topSecondShareBtn;
    this.userTopView = userTopView;
    this.viewpager = viewpager;
  }

  /**
   * Abstract: the subclass decides how a new view model is stored and applied, while getVm only
   * returns mVm.
   */
  public abstract void setVm(@Nullable OtherPersonInfoViewModel vm);

  @Nullable
  public OtherPersonInfoViewModel getVm() {
    return mVm;
  }

  /**
   * Abstract like setVm; getUser only returns mUser.
   */
  public abstract void setUser(@Nullable PersonInfo user);

  @Nullable
  public PersonInfo getUser() {
    return mUser;
  }

  /**
   * Abstract; getClick only returns mClick, whatever the subclass stored there.
   */
  public abstract void setClick(@Nullable OtherPersonInfoFragment.Click click);

  @Nullable
  public OtherPersonInfoFragment.Click getClick() {
    return mClick;
  }

  /**
   * Delegates to the deprecated overload, passing DataBindingUtil's default component.
   */
  @NonNull
  public static OtherPersonInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static OtherPersonInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates other_person_info_fragment into root according to attachToRoot and
    // returns its binding cast to this type.
    return ViewDataBinding.<OtherPersonInfoFragmentBinding>inflateInternal(inflater, R.layout.other_person_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OtherPersonInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static OtherPersonInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the inflated root is returned unattached.
    return ViewDataBinding.<OtherPersonInfoFragmentBinding>inflateInternal(inflater, R.layout.other_person_info_fragment, null, false, component);
  }

  @NonNull
  public static OtherPersonInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static OtherPersonInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for view against this layout id. A view from a different layout
    // will not yield this type.
    return (OtherPersonInfoFragmentBinding)bind(component, view, R.layout.other_person_info_fragment);
  }
}
