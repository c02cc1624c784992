/*
 * Exposes the views of the fragment_my_private_list layout as typed fields and holds a
 * MyPrivateListViewModel reference. Each static inflate or bind overload ends in a ViewDataBinding
 * base call that carries the layout id. The base returns the concrete subclass, which fills the
 * fields through the protected constructor. Callers read the views directly and set the model
 * through setVm, which the subclass implements.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.R;
import com.calbedor.svideo.ui.mine.model.MyPrivateListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentMyPrivateListBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setVm can assign it, while getVm below reads it back.
   */
  @Bindable
  protected MyPrivateListViewModel mVm;

  /**
   * Both view fields are final and set once by the constructor, so the same instances stay valid
   * for the life of the binding.
   */
  public final RecyclerView recycleView;

  public final SmartRefreshLayout refreshLayout;

  protected FragmentMyPrivateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setVm(MyPrivateListViewModel vm);

  public MyPrivateListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMyPrivateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so this form and the four-argument form
    // build the same binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPrivateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyPrivateListBinding>inflateInternal(inflater, R.layout.fragment_my_private_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyPrivateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPrivateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root unattached, and LayoutInflater then
    // applies no parent layout params to it.
    return ViewDataBinding.<FragmentMyPrivateListBinding>inflateInternal(inflater, R.layout.fragment_my_private_list, null, false, component);
  }

  public static FragmentMyPrivateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyPrivateListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_my_private_list; the base returns a plain
    // ViewDataBinding, hence the cast.
    return (FragmentMyPrivateListBinding)bind(component, view, R.layout.fragment_my_private_list);
  }
}
