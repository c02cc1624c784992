/*
 * Declares the friends list fragment layout's recycler view and refresh layout, and gives static
 * methods that inflate the layout or bind a view already inflated from it. Each method goes
 * through the default binding component. A subclass locates both views and passes them to the
 * constructor, which stores them in final fields.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.R;

/**
 * Binding of R.layout.fragment_friends_list: the views with ids its screen uses.
 */
public abstract class FragmentFriendsListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleView;

  /**
   * The smart refresh wrapper that holds the list; it is set once in the constructor and never
   * changes.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Both views come in already resolved, and each one is assigned exactly once.
   */
  protected FragmentFriendsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recycleView,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new root joins root immediately; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentFriendsListBinding>inflateInternal(inflater, R.layout.fragment_friends_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root unattached, and its layout params are not resolved against
    // a container.
    return ViewDataBinding.<FragmentFriendsListBinding>inflateInternal(inflater, R.layout.fragment_friends_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFriendsListBinding bind(@NonNull View view) {
    // Hands back the binding already stored on the view, or creates one for fragment_friends_list.
    return (FragmentFriendsListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_friends_list);
  }
}
