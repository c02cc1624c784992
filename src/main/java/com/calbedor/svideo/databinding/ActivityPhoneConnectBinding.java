/*
 * Declares the typed view holder for the phone-connect screen layout. Its fields expose the six
 * views the layout references, and it stores two bindable variables, a friends model and a click
 * handler, which a generated subclass fills in and applies. Callers get an instance from one of
 * the static inflate or bind factories, all of which resolve to R.layout.activity_phone_connect.
 * They then set the variables through setVm and setClick.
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

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.PhoneConnectFriendsModel;
import com.calbedor.svideo.ui.mine.activity.PhoneConnectActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityPhoneConnectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addFriend;

  @NonNull
  public final GYErrorLayout errorLayout;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read back by getVm; only the subclass writes it, through setVm.
   */
  @Bindable
  protected PhoneConnectFriendsModel mVm;

  /**
   * Kept here so the subclass's click callback can read the current handler at the moment of each
   * tap.
   */
  @Bindable
  protected PhoneConnectActivity.Click mClick;

  /**
   * The subclass resolves the view arguments from the inflated hierarchy and passes them in this
   * parameter order; they stay fixed for the binding's lifetime as final fields.
   */
  protected ActivityPhoneConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addFriend, GYErrorLayout errorLayout, View phoneLine,
      RecyclerView recycleView, SmartRefreshLayout refreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.errorLayout = errorLayout;
    this.phoneLine = phoneLine;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable PhoneConnectFriendsModel vm);

  @Nullable
  public PhoneConnectFriendsModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable PhoneConnectActivity.Click click);

  @Nullable
  public PhoneConnectActivity.Click getClick() {
    return mClick;
  }

  /**
   * Uses the default binding component; root supplies layout parameters, and the view is added to
   * it only when attachToRoot is true.
   */
  @NonNull
  public static ActivityPhoneConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhoneConnectBinding>inflateInternal(inflater, R.layout.activity_phone_connect, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any container.
   */
  @NonNull
  public static ActivityPhoneConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhoneConnectBinding>inflateInternal(inflater, R.layout.activity_phone_connect, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, and casts the
   * result to this type.
   */
  public static ActivityPhoneConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneConnectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPhoneConnectBinding)bind(component, view, R.layout.activity_phone_connect);
  }
}
