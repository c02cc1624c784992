/*
 * Exposes ten views of the fragment_pair_commend layout as typed final fields and holds a
 * FragmentReComViewModel reference. The views include a RecyclerView, a SmartRefreshLayout with
 * RefreshHeadWithJson and RefreshFooterView views, a GYErrorLayout and a ConstraintLayout. Each
 * static inflate or bind overload passes the layout id to a ViewDataBinding base method, which
 * creates the concrete subclass and returns it as this type. That subclass supplies the views
 * through the protected constructor and implements setVm, while getVm only reads mVm back.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.RefreshFooterView;
import com.calbedor.lib.view.RefreshHeadWithJson;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.FragmentReComViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentPairCommendBinding extends ViewDataBinding {
  @Bindable
  protected FragmentReComViewModel mVm;

  /**
   * Every view field is final and assigned once in the constructor, so references taken after
   * inflation stay valid for the binding's life.
   */
  public final GYErrorLayout errorLayout;

  public final ImageView ivHomeTopClose;

  public final LinearLayout llRootView;

  public final RefreshFooterView moreLayout;

  public final ConstraintLayout recomPairLayout;

  public final RefreshHeadWithJson refreshHead;

  public final SmartRefreshLayout refreshLayout;

  public final RelativeLayout rlTopView;

  public final RecyclerView rvWaitList;

  public final TextView tvHomeOpenStatus;

  /**
   * Views arrive in the same order as the fields and are stored as given; _localFieldCount goes
   * straight to the base constructor.
   */
  protected FragmentPairCommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GYErrorLayout errorLayout, ImageView ivHomeTopClose, LinearLayout llRootView,
      RefreshFooterView moreLayout, ConstraintLayout recomPairLayout,
      RefreshHeadWithJson refreshHead, SmartRefreshLayout refreshLayout,
      RelativeLayout rlTopView, RecyclerView rvWaitList, TextView tvHomeOpenStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.ivHomeTopClose = ivHomeTopClose;
    this.llRootView = llRootView;
    this.moreLayout = moreLayout;
    this.recomPairLayout = recomPairLayout;
    this.refreshHead = refreshHead;
    this.refreshLayout = refreshLayout;
    this.rlTopView = rlTopView;
    this.rvWaitList = rvWaitList;
    this.tvHomeOpenStatus = tvHomeOpenStatus;
  }

  public abstract void setVm(FragmentReComViewModel vm);

  public FragmentReComViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPairCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so it behaves like the four-argument overload with
    // that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPairCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPairCommendBinding>inflateInternal(inflater, R.layout.fragment_pair_commend, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPairCommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPairCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned detached and LayoutInflater
    // applies no parent layout params to it; the caller must add it to a parent.
    return ViewDataBinding.<FragmentPairCommendBinding>inflateInternal(inflater, R.layout.fragment_pair_commend, null, false, component);
  }

  public static FragmentPairCommendBinding bind(@NonNull View view) {
    // Delegates with the default component; the view passed must be the root of
    // fragment_pair_commend.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPairCommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The base returns a plain ViewDataBinding for the given layout id, so the result is cast to
    // this type.
    return (FragmentPairCommendBinding)bind(component, view, R.layout.fragment_pair_commend);
  }
}
