/*
 * Shows a recommended-series grid for the compared specs. initData merges the left and right
 * series lists into at most six unique entries and hides the card when the merge is empty. A tap
 * on a cell opens that series' page, unless the left entity marked the card as title-only.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SeriesEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.RecommSeriesInfo;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RecommendSeriesViewHolder extends BaseCardViewHolder implements AdapterView.OnItemClickListener {

	private GridView mGridView;
	private RecommendSeriesAdapter mAdapter;

	/**
	 * Copied from the left entity on each initData, and checked in onItemClick before any
	 * navigation.
	 */
	public boolean isShowAll = true;//为false时不允许点击跳转

	public RecommendSeriesViewHolder(Context context) {
		super(context);
	}

	@Override
	public void initBodyView(ViewGroup bodyContiner) {
		super.initBodyView(bodyContiner);
		View.inflate(mContext, R.layout.layout_card_body_recomm_series_item, bodyContiner);
		mGridView = (GridView)mRootView.findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(this);
		// A single adapter with isRight false serves the whole merged grid.
		mAdapter = new RecommendSeriesAdapter((Activity) mContext,false);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void initData(BaseContrastEntity left, BaseContrastEntity right) {
		super.initData(left, right);
		// Only the left entity decides whether taps are allowed; the right side's flag is not
		// read.
		isShowAll = left.isShowAll;
		RecommSeriesInfo base1 = (RecommSeriesInfo) left;
		RecommSeriesInfo base2 = (RecommSeriesInfo) right;

		List<SeriesEntity> buildList ;
		List<SeriesEntity> data1 = base1.getList();
		List<SeriesEntity> data2 = base2.getList();

		// When the right side is disabled, the left list is merged with itself, so only the left
		// side's series show, deduplicated and capped at six.
		if(right.isEnabled){
			buildList = getBuildList(data1, data2);
		}else{
			buildList = getBuildList(data1, data1);
		}
		// An empty merge hides both the title and the grid, so no blank card remains.
		if (buildList.size() == 0) {
			setTitleVisibile(false);
			mGridView.setVisibility(View.GONE);
		} else {
			setTitleVisibile(true);
			mGridView.setVisibility(View.VISIBLE);
		}
		mAdapter.setList(buildList);
	}

	// 合并去重，最多保留6个
	private List<SeriesEntity> getBuildList(List<SeriesEntity> data1, List<SeriesEntity> data2){
		// LinkedHashSet drops duplicates by SeriesEntity equality and keeps first-seen order. For
		// example, left [A,B,C] and right [B,D] give [A,B,C,D]. Both lists must be non-null,
		// because size() is called on each.
		Set<SeriesEntity> set = new LinkedHashSet<SeriesEntity>();
		if (data1.size() > 0) {
			set.addAll(data1);
		}
		if (data2.size() > 0) {
			set.addAll(data2);
		}
		List<SeriesEntity> buildList = new ArrayList<SeriesEntity>(set);
		// Only the first six kept entries survive, so left-side series win over right-side ones
		// when there are more than six. subList returns a view backed by the merged ArrayList.
		if (buildList.size() > 6) {
			buildList = buildList.subList(0, 6);
		}
		return buildList;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		if(ClickUtil.isFastDoubleClick())
			return;
		// Taps are ignored while the card is in title-only mode.
		if(!isShowAll){
			return ;//当只显示title的时候不允许点击跳转
		}
		// The item is read from the adapter, so it is the merged, capped entry at the tapped
		// position.
		SeriesEntity info = (SeriesEntity) adapterView.getAdapter().getItem(position);
		if (info != null) {
			SchemaInvokeUtil.invokeSeriesMain(mContext,""+info.getSeriesId(),info.getName());

			// Records a module click with code "15", but only after navigation was started for a
			// non-null item.
			PVContrastGoUtil.recordPvParamsForModuleClick("15");
		}
	}

}
