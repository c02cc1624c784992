/*
 * Declares the binding for the activity_add_friends layout. It exposes public references to the
 * addFriend and scanIcon images, the RecyclerView and the toolbar, and holds two bindable
 * variables, an AddFriendsModel and an AddFriendsActivity.Click handler. The static inflate and
 * bind overloads create or attach an instance for that layout id through ViewDataBinding.
 * ActivityAddFriendsBindingImpl implements the abstract setters.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.R;
import com.calbedor.svideo.state.AddFriendsModel;
import com.calbedor.svideo.ui.mine.activity.AddFriendsActivity;

public abstract class ActivityAddFriendsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addFriend;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppCompatImageView scanIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stored by setVm; ActivityAddFriendsBindingImpl binds no view to it.
   */
  @Bindable
  protected AddFriendsModel mVm;

  /**
   * Handler the addFriend and scanIcon listeners call when tapped; while it is null, taps do
   * nothing.
   */
  @Bindable
  protected AddFriendsActivity.Click mClick;

  /**
   * _localFieldCount is the number of observable fields tracked; the subclass passes 0.
   */
  protected ActivityAddFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addFriend, RecyclerView recycleView, AppCompatImageView scanIcon,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.recycleView = recycleView;
    this.scanIcon = scanIcon;
    this.toolbar = toolbar;
  }

  @Nullable
  public AddFriendsModel getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable AddFriendsModel Vm);

  @Nullable
  public AddFriendsActivity.Click getClick() {
    return mClick;
  }

  public abstract void setClick(@Nullable AddFriendsActivity.Click Click);

  /**
   * Default-component form of inflate. With attachToRoot false, the caller must add the returned
   * root view to root.
   */
  @NonNull
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddFriendsBinding>inflateInternal(inflater, R.layout.activity_add_friends, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller places the returned root view itself.
   */
  @NonNull
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddFriendsBinding>inflateInternal(inflater, R.layout.activity_add_friends, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_add_friends instead of inflating a new one.
   */
  public static ActivityAddFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddFriendsBinding)bind(component, view, R.layout.activity_add_friends);
  }
}
