/*
 * Abstract binding for the activity_about_me layout. It holds four views found in that layout, the
 * vm and click variables, and static factories that inflate the layout or bind an existing view.
 * The setters are abstract, so the subclass decides how a new value marks bindings dirty; the
 * getters return the protected fields as they are.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.AboutMeModel;
import com.calbedor.svideo.ui.mine.activity.AboutMeActivity;

@SuppressWarnings("unchecked")
public abstract class ActivityAboutMeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addFriend;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both may be null. The abstract setters, implemented by the subclass, assign these fields.
   */
  @Bindable
  protected AboutMeModel mVm;

  @Bindable
  protected AboutMeActivity.Click mClick;

  /**
   * _localFieldCount is how many observable values the subclass watches;
   * ActivityAboutMeBindingImpl passes 1, for vm's versionName field.
   */
  protected ActivityAboutMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addFriend, TextView appName, TextView appVersion, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.appName = appName;
    this.appVersion = appVersion;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable AboutMeModel vm);

  @Nullable
  public AboutMeModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable AboutMeActivity.Click click);

  @Nullable
  public AboutMeActivity.Click getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityAboutMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil.getDefaultComponent(); every overload ends
    // in inflateInternal with R.layout.activity_about_me.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAboutMeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_about_me, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: root is null and attachToRoot is false, so the returned view is not attached
    // anywhere.
    return (ActivityAboutMeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_about_me, null, false, component);
  }

  public static ActivityAboutMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutMeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutMeBinding)bind(component, view, R.layout.activity_about_me);
  }
}
