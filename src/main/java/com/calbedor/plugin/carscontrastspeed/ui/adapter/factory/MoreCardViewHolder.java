/*
 * Shows a "more" card as two side-by-side lists of function tabs, one per compared spec, and opens
 * pages for some tab types when they are tapped. initBodyView builds both ListViews with their
 * SeeMoreAdapter instances. initData then fills each list from its side's TabGroupInfo and tags
 * each list with that side's SpecEntity. onItemClick reads the tapped TabInfo and the list's tag
 * and passes both to onClickFromType. That method switches on the tab's type id.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.TabGroupInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.TabInfo;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;

public class MoreCardViewHolder extends BaseCardViewHolder implements AdapterView.OnItemClickListener {

	/**
	 * Type id constants compared against TabInfo.getTypeid() in onClickFromType; PICTURE is the
	 * only negative id, the rest run 0 to 14.
	 */
	private final int PICTURE = -1;//图文
	
	private final int KOUBEI = 0;//口碑
	private final int JINGXIAOSHANG = 1;//经销商
	private final int JIANGJIA = 2;//降价通知
	private final int LUNTAN = 3;//论坛
	private final int ERSHOUCHE = 4;//二手车
	private final int ZIXUN = 5;//资讯
	private final int SHIPIN = 6;//视频
	private final int XIANGJIE  = 7;//详解
	private final int CHEZHUJIAGE = 8;//车主价格
	private final int TEJIASHOUMAI = 9;//特价出售
	private final int PEIZHI = 10;//配置
	private final int QUALITYESTIMATE = 11;//质量评估
	private final int AR = 12;
	private final int WENDA = 13;
	private final int REPAIR = 14;

	private ListView vListviewMoreOne;
	private ListView vListviewMoreTwo;
	private SeeMoreAdapter mAdapterOne;
	private SeeMoreAdapter mAdapterTwo;

	public MoreCardViewHolder(Context context) {
		super(context);
	}

	@Override
	public void initBodyView(ViewGroup bodyContiner) {
		super.initBodyView(bodyContiner);
		View.inflate(mContext, R.layout.layout_card_body_more_item, bodyContiner);
		// Both lists are looked up through mRootView, so the body layout must be inflated into
		// bodyContiner first.
		vListviewMoreOne =  (ListView)mRootView.findViewById(R.id.listview_more_one);
		vListviewMoreTwo =  (ListView)mRootView.findViewById(R.id.listview_more_two);
		// Only the left list gets its click listener here; the right list's listener is set or
		// cleared in initData, depending on whether the right side is enabled.
		vListviewMoreOne.setOnItemClickListener(this);

		// Casting mContext to Activity means this holder must be built with an Activity context,
		// or this line throws ClassCastException.
		mAdapterOne = new SeeMoreAdapter((Activity) mContext,false);
		mAdapterTwo = new SeeMoreAdapter((Activity) mContext,true);

		vListviewMoreOne.setAdapter(mAdapterOne);
		vListviewMoreTwo.setAdapter(mAdapterTwo);

	}

	@Override
	public void initData(BaseContrastEntity left, BaseContrastEntity right) {
		super.initData(left, right);
		// Both entities are cast without checks, so this holder must only receive TabGroupInfo
		// data on both sides.
		TabGroupInfo infoLeft = (TabGroupInfo) left;
		TabGroupInfo infoRight = (TabGroupInfo) right;

		// A disabled right side greys its names through the adapter, and it loses its click
		// listener so its rows cannot be tapped.
		if(!right.isEnabled){
			mAdapterTwo.setEnabled(false);
			vListviewMoreTwo.setOnItemClickListener(null);
		}else{
			mAdapterTwo.setEnabled(true);
			vListviewMoreTwo.setOnItemClickListener(this);
		}

		mAdapterOne.setList(infoLeft.getTabGroup());
		mAdapterTwo.setList(infoRight.getTabGroup());

		// Adapters are set again after the new lists so the ListViews rebind to the fresh data.
		vListviewMoreOne.setAdapter(mAdapterOne);
		vListviewMoreTwo.setAdapter(mAdapterTwo);

		// The SpecEntity stored as each list's tag is what onItemClick later passes to
		// onClickFromType, so a tap is tied to the spec of the side it happened on.
		vListviewMoreOne.setTag(infoLeft.getSpecEntity());
		vListviewMoreTwo.setTag(infoRight.getSpecEntity());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {

		// Rapid repeat taps are dropped before any navigation runs.
		if(ClickUtil.isFastDoubleClick())
			return;

		TabInfo info = (TabInfo) adapterView.getAdapter().getItem(position);

		SpecEntity specEntity = null;

		// With no SpecEntity tag the tap is ignored, because every navigating case reads ids from
		// the spec.
		if(adapterView.getTag() != null){

			specEntity	 = (SpecEntity) adapterView.getTag();
			onClickFromType(info,specEntity);
		}



	}

	public void onClickFromType(TabInfo mSelectModel, SpecEntity specEntity) {
		// Only JINGXIAOSHANG, JIANGJIA and SHIPIN navigate and record a module click; every other
		// case only breaks.
		int type = mSelectModel.getTypeid();

		switch (type) {
		case PICTURE:
			break;
		case KOUBEI:


			break;
		case JINGXIAOSHANG:
			SchemaInvokeUtil.invokeSpecMain(mContext, specEntity.getSeriesId(), specEntity.getSeriesName(), specEntity.getId(), specEntity.getName());
			PVContrastGoUtil.recordPvParamsForModuleClick("12");

			break;
		case JIANGJIA:
			// Ids are turned into strings by concatenating them with an empty string, because this
			// call takes string arguments.
			SchemaInvokeUtil.invokeSaleRankPage(mContext,""+specEntity.getSeriesId(),""+specEntity.getId(),specEntity.getName(),""+specEntity.getBrandid());

			PVContrastGoUtil.recordPvParamsForModuleClick("11");
			break;
		case LUNTAN:

			break;
		case ERSHOUCHE:

			break;
		case ZIXUN:
			break;
		case SHIPIN:
			SchemaInvokeUtil.invokeSpecVideoPage(mContext,""+specEntity.getSeriesId(),specEntity.getSeriesName(),""+specEntity.getId(), specEntity.getName());
			PVContrastGoUtil.recordPvParamsForModuleClick("10");
			break;

		case XIANGJIE:
			break;
		case CHEZHUJIAGE:

			break;
		case TEJIASHOUMAI:

			break;
		case PEIZHI:
			break;

			//质量评估
		case QUALITYESTIMATE:
			break;
			//AR
		case AR:
			break;
			//问答
		case WENDA:
			break;

		case REPAIR:
			break;
		}

	}

}
