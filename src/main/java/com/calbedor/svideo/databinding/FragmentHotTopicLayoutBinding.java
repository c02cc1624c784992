/*
 * Declares the typed binding for the hot topic layout. It exposes six views as final fields and
 * two bindable variables, a click proxy and a view model; a concrete subclass supplies the setters
 * for both. Every static inflate and bind helper resolves through ViewDataBinding with the
 * fragment_hot_topic_layout resource id, so the library picks the concrete instance from that
 * layout. The shorter overloads fill in DataBindingUtil's default component.
 */
package com.calbedor.svideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.RefreshFooterView;
import com.calbedor.lib.view.RefreshHeadWithJsonModifyText;
import com.calbedor.svideo.R;
import com.calbedor.svideo.state.HotRecomViewModel;
import com.calbedor.svideo.ui.home.fragment.HotReComFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The view fields are assigned once, in the constructor, from views the subclass has already
 * located, and are never reassigned.
 */
public abstract class FragmentHotTopicLayoutBinding extends ViewDataBinding {
	@NonNull
	public final GYErrorLayout errorLayout;

	@NonNull
	public final RefreshFooterView moreLayout;

	@NonNull
	public final RefreshHeadWithJsonModifyText refreshHead;

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	@NonNull
	public final TextView tvBottomBlack;

	@NonNull
	public final RecyclerView videoRvList;

	/**
	 * Written only by the subclass setter; the getter returns the last value set, or null if none
	 * was set.
	 */
	@Bindable
	protected HotReComFragment.ClickProxy mClick;

	@Bindable
	protected HotRecomViewModel mVm;

	/**
	 * _localFieldCount tells the base class how many observable slots to track. The subclass
	 * passes 1, the slot for the view model's LiveData.
	 */
	protected FragmentHotTopicLayoutBinding(Object _bindingComponent, View _root,
	                                        int _localFieldCount, GYErrorLayout errorLayout, RefreshFooterView moreLayout,
	                                        RefreshHeadWithJsonModifyText refreshHead, SmartRefreshLayout refreshLayout,
	                                        TextView tvBottomBlack, RecyclerView videoRvList) {
		super(_bindingComponent, _root, _localFieldCount);
		this.errorLayout = errorLayout;
		this.moreLayout = moreLayout;
		this.refreshHead = refreshHead;
		this.refreshLayout = refreshLayout;
		this.tvBottomBlack = tvBottomBlack;
		this.videoRvList = videoRvList;
	}


	/**
	 * In the subclass, setClick only stores the proxy, while setVm also schedules a rebind.
	 */
	public abstract void setClick(@Nullable HotReComFragment.ClickProxy click);


	public abstract void setVm(@Nullable HotRecomViewModel vm);

	@Nullable

	public HotRecomViewModel getVm() {
		return mVm;
	}

	@Nullable

	public HotReComFragment.ClickProxy getClick() {
		return mClick;
	}

	@NonNull
	public static FragmentHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
	                                                    @Nullable ViewGroup root, boolean attachToRoot) {
		// DataBindingUtil's default component is null unless one was installed with
		// setDefaultComponent.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static FragmentHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
	                                                    @Nullable ViewGroup root, boolean attachToRoot,
	                                                    @Nullable Object component) {
		// When attachToRoot is true, the inflated view is added to root. Root may be null only
		// when attachToRoot is false.
		return ViewDataBinding.<FragmentHotTopicLayoutBinding>inflateInternal(inflater, R.layout.fragment_hot_topic_layout, root, attachToRoot, component);
	}


	@NonNull
	public static FragmentHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static FragmentHotTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
	                                                    @Nullable Object component) {
		// Inflates with no parent, so the layout_ attributes on the layout's root element are not
		// applied.
		return ViewDataBinding.<FragmentHotTopicLayoutBinding>inflateInternal(inflater, R.layout.fragment_hot_topic_layout, null, false, component);
	}


	public static FragmentHotTopicLayoutBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}


	@Deprecated
	public static FragmentHotTopicLayoutBinding bind(@NonNull View view,
	                                                 @Nullable Object component) {
		// The view must come from fragment_hot_topic_layout; its tag is what the lookup uses to
		// match the layout.
		return (FragmentHotTopicLayoutBinding) bind(component, view, R.layout.fragment_hot_topic_layout);
	}
}
