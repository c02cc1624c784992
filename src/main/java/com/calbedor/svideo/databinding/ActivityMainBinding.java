/*
 * Gives typed access to the views of the activity_main layout and holds its one layout variable,
 * vm. Callers get an instance through one of the static inflate or bind methods, all of which
 * reach ViewDataBinding with R.layout.activity_main. The concrete subclass behind an instance
 * supplies the view references and implements setVm, which writes the protected field that getVm
 * reads.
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
 * Binding of R.layout.activity_main: its views with ids and its layout variables (vm).
 * Written from ActivityMainBindingImpl, which the data-binding compiler made from the layout.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout frameCommentLayout;

  @NonNull
  public final android.widget.FrameLayout mainContentFrame;

  @NonNull
  public final com.calbedor.svideo.widgets.TabView mainTabView;

  @NonNull
  public final com.calbedor.svideo.ui.home.view.PublishVideoStateView pvsPublishVideoStateView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rlTitle;

  @NonNull
  public final android.widget.TextView tvBottomBlack;

  /**
   * Written only through the subclass's setVm. getVm returns whatever was last set, or null before
   * the first set.
   */
  @Bindable
  protected com.calbedor.svideo.state.FragmentDemoViewModel mVm;

  /**
   * View references arrive already resolved and are kept final, so each field points at the same
   * view for the binding's whole life. _localFieldCount tells the base how many observable slots
   * the subclass tracks.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout frameCommentLayout,
      android.widget.FrameLayout mainContentFrame,
      com.calbedor.svideo.widgets.TabView mainTabView,
      com.calbedor.svideo.ui.home.view.PublishVideoStateView pvsPublishVideoStateView,
      androidx.constraintlayout.widget.ConstraintLayout rlTitle,
      android.widget.TextView tvBottomBlack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameCommentLayout = frameCommentLayout;
    this.mainContentFrame = mainContentFrame;
    this.mainTabView = mainTabView;
    this.pvsPublishVideoStateView = pvsPublishVideoStateView;
    this.rlTitle = rlTitle;
    this.tvBottomBlack = tvBottomBlack;
  }

  public abstract void setVm(@Nullable com.calbedor.svideo.state.FragmentDemoViewModel vm);

  @Nullable
  public com.calbedor.svideo.state.FragmentDemoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with the app-wide default component, so both forms
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload this reaches passes a null root and attachToRoot false. The inflated view is
    // therefore returned detached, and the caller must add it to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // The view must be the root of an activity_main layout, because the two-argument form casts
    // whatever the base bind returns to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
