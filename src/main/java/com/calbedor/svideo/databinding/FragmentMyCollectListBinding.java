/*
 * Declares the typed binding for the my-collect list layout. It exposes the RecyclerView and
 * SmartRefreshLayout as final fields, plus one bindable view model whose setter a subclass
 * provides. The inflate and bind helpers all resolve through ViewDataBinding with the
 * fragment_my_collect_list resource id. The overloads without a component use DataBindingUtil's
 * default one.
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
import com.calbedor.svideo.ui.mine.model.MyCollectListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The view fields are filled once, by the constructor, from views the subclass located, and are
 * never reassigned.
 */
public abstract class FragmentMyCollectListBinding extends ViewDataBinding {
	@NonNull
	public final RecyclerView recycleView;

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	/**
	 * Holds the last view model given to setVm; getVm returns it, or null if none was set.
	 */
	@Bindable
	protected MyCollectListViewModel mVm;

	/**
	 * _localFieldCount is the number of observable slots. The subclass passes 0, because nothing
	 * in this layout is observed.
	 */
	protected FragmentMyCollectListBinding(Object _bindingComponent, View _root,
	                                       int _localFieldCount, RecyclerView recycleView, SmartRefreshLayout refreshLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recycleView = recycleView;
		this.refreshLayout = refreshLayout;
	}


	/**
	 * The subclass only stores the value. No view reads it, so setting it changes nothing on
	 * screen.
	 */
	public abstract void setVm(@Nullable MyCollectListViewModel vm);

	@Nullable

	public MyCollectListViewModel getVm() {
		return mVm;
	}

	@NonNull
	public static FragmentMyCollectListBinding inflate(@NonNull LayoutInflater inflater,
	                                                   @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static FragmentMyCollectListBinding inflate(@NonNull LayoutInflater inflater,
	                                                   @Nullable ViewGroup root, boolean attachToRoot,
	                                                   @Nullable Object component) {
		// With attachToRoot true, the view is added to root; root may be null only when
		// attachToRoot is false.
		return ViewDataBinding.<FragmentMyCollectListBinding>inflateInternal(inflater, R.layout.fragment_my_collect_list, root, attachToRoot, component);
	}


	@NonNull
	public static FragmentMyCollectListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static FragmentMyCollectListBinding inflate(@NonNull LayoutInflater inflater,
	                                                   @Nullable Object component) {
		// With no parent, the layout_ attributes on the layout's root element are not applied.
		return ViewDataBinding.<FragmentMyCollectListBinding>inflateInternal(inflater, R.layout.fragment_my_collect_list, null, false, component);
	}


	public static FragmentMyCollectListBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}


	@Deprecated
	public static FragmentMyCollectListBinding bind(@NonNull View view,
	                                                @Nullable Object component) {
		// The view must come from fragment_my_collect_list, matched through its tag.
		return (FragmentMyCollectListBinding) bind(component, view, R.layout.fragment_my_collect_list);
	}
}
