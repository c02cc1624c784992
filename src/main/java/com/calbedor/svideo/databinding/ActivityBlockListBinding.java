/*
 * Gives typed access to the views of the activity_block_list layout (a Toolbar, a
 * SmartRefreshLayout, a RecyclerView, GYErrorLayout and GYMoreLayout views and the addFriend
 * image) plus two bindable variables, a BlockListModel and a BlockListActivity.Click handler.
 * Callers obtain the binding through the static inflate or bind factories and then supply the
 * variables through the abstract setters. In ActivityBlockListBindingImpl, the click handler is
 * what a tap on addFriend is forwarded to, while the model is only stored. The getters return the
 * last value set, or null before that.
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
import com.calbedor.lib.view.GYMoreLayout;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.BlockListModel;
import com.calbedor.svideo.ui.mine.activity.BlockListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public abstract class ActivityBlockListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addFriend;

  @NonNull
  public final GYErrorLayout errorLayout;

  @NonNull
  public final GYMoreLayout gyMoreLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read back through getVm; ActivityBlockListBindingImpl's setVm stores it without requesting a
   * rebind, so replacing it never refreshes any view by itself.
   */
  @Bindable
  protected BlockListModel mVm;

  /**
   * The addFriend callback reads this field on each tap, so a new handler takes effect on the next
   * tap even before any rebind runs.
   */
  @Bindable
  protected BlockListActivity.Click mClick;

  /**
   * The six views must match the layout's widget types; ActivityBlockListBindingImpl passes 0 for
   * _localFieldCount because it observes no fields.
   */
  protected ActivityBlockListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addFriend, GYErrorLayout errorLayout, GYMoreLayout gyMoreLayout,
      RecyclerView recycleView, SmartRefreshLayout refreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.errorLayout = errorLayout;
    this.gyMoreLayout = gyMoreLayout;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable BlockListModel vm);

  @Nullable
  public BlockListModel getVm() {
    return mVm;
  }

  /**
   * A null handler leaves the addFriend listener attached, but taps then do nothing because the
   * callback checks for null before calling back().
   */
  public abstract void setClick(@Nullable BlockListActivity.Click click);

  @Nullable
  public BlockListActivity.Click getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; the result is attached to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBlockListBinding>inflateInternal(inflater, R.layout.activity_block_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach getRoot() itself, for example through
    // setContentView.
    return ViewDataBinding.<ActivityBlockListBinding>inflateInternal(inflater, R.layout.activity_block_list, null, false, component);
  }

  public static ActivityBlockListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlockListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_block_list; the cast assumes the binding found
    // for that view belongs to this layout.
    return (ActivityBlockListBinding)bind(component, view, R.layout.activity_block_list);
  }
}
