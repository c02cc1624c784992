/*
 * View module for the spec information area of an on-sale spec page. The constructor finds two
 * divider views and builds four wrappers: spec parameters, price cutter, discount info and lowest
 * price. updateOperationInfo feeds parts of the operate entity to three of the wrappers, then
 * shows or hides the dividers to match which wrappers are visible. The module is registered with
 * EventBus while resumed and unregistered on pause or destroy. It passes activity results and the
 * bottom-dialog state to the lowest-price wrapper.
 */
package com.calbedor.main.carspeed.fragment.specsummary;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.AdEvenBusWrapper;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.common.DiscountInfoModuleWrapper;
import com.calbedor.main.carspeed.fragment.common.LowestPriceModuleWrapper;
import com.calbedor.main.carspeed.fragment.seriessummary.base.AbsOutTransportListener;
import com.calbedor.main.carspeed.fragment.specsummary.base.AbsSpecFunctionModule;
import com.calbedor.main.carspeed.fragment.specsummary.wrapper.PriceCutterWrapperNew;
import com.calbedor.main.carspeed.fragment.specsummary.wrapper.SpecInfoWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnSaleSpecInfoViewModule extends AbsSpecFunctionModule{
	Context mContext;
	
	private LowestPriceModuleWrapper mLowestPriceModuleWrapper;
	private DiscountInfoModuleWrapper mPreferentialCarInfoWrapper;
	private PriceCutterWrapperNew mPriceCutterWrapper;
	private SpecInfoWrapper mSpecInfoWrapper;//车型页面参数配置
	private View vNavDivider;//优惠广告区域 与 车型页面头部导航区分割线
	private View mCarInfoDivider;

	public OnSaleSpecInfoViewModule(Context context, View rootView, IOnGetParamsListener paramsListener) {
		super(context, paramsListener);
		mContext = context;
		// Both dividers are looked up once and reused by updateUI.
		vNavDivider = rootView.findViewById(R.id.view_nav_divider);//优惠广告与导航区域的分割线
		mCarInfoDivider = rootView.findViewById(R.id.view_car_info_divider);
		mSpecInfoWrapper = new SpecInfoWrapper(mContext, rootView, mParamsListener);//参数配置
		// The price cutter wrapper is given only its ll_price_cutter container, not the whole root
		// view.
		ViewGroup vg = (ViewGroup) rootView.findViewById(R.id.ll_price_cutter);
		mPriceCutterWrapper = new PriceCutterWrapperNew(mContext, vg, mParamsListener);
		
		mPreferentialCarInfoWrapper = new DiscountInfoModuleWrapper(mContext, rootView, paramsListener, DiscountInfoModuleWrapper.TYPE_CAR_MODEL);
		mLowestPriceModuleWrapper = new LowestPriceModuleWrapper(mContext, rootView,paramsListener,2);
	}

	@Override
	public void initSpecInfoView() {
		mSpecInfoWrapper.initSpecInfoView();
	}

	@Override
	public void updateOperationInfo() {
		SeriesOperateEntity operateEntity = mParamsListener.getSeriesOperateEntity();
		// With no operate data, nothing is bound and both dividers keep their current visibility.
		if (operateEntity == null) {
			return;
		}
		mPriceCutterWrapper.onAttachView(-1, operateEntity.getPricecutter());//议价优惠数据绑定
		mPreferentialCarInfoWrapper.bindData(operateEntity.getPreferentialcarinfo());
		mLowestPriceModuleWrapper.bindData(operateEntity.getPrice());
		// Runs after all three bindings, so it reads each wrapper's visibility after the new data
		// is applied.
		updateUI();
	}
	

	@Override
	public void updateBigDataInfo() {
		if (mParamsListener.getSpecSummaryEntity().getSpecBigDataEntity() == null) {
		}
	}

	/**
	 * 控制模块UI出现 隐藏
	 */
	private void updateUI()
	{
		// Example: price cutter hidden and discount visible. The first block hides vNavDivider,
		// the second shows mCarInfoDivider, and the third shows vNavDivider again. In the end,
		// vNavDivider is visible when either wrapper is visible.
		if (mPriceCutterWrapper.isVisible())
			vNavDivider.setVisibility(View.VISIBLE);
		else
			vNavDivider.setVisibility(View.GONE);

		if (mPreferentialCarInfoWrapper.isVisible())
			mCarInfoDivider.setVisibility(View.VISIBLE);
		else
			mCarInfoDivider.setVisibility(View.GONE);

		if (mPriceCutterWrapper.isVisible()||mPreferentialCarInfoWrapper.isVisible())
		{
			vNavDivider.setVisibility(View.VISIBLE);
		}
		else
		{
			vNavDivider.setVisibility(View.GONE);
		}
	}

	//车型广告
	@Subscribe
	public void onEventMainThread(AdEvenBusWrapper adEntity) {
		if (adEntity != null) {
			int adType = adEntity.type;
		}
	}

	@Override
	public void onScrolling(int range, int maxRange) {
		super.onScrolling(range, maxRange);
	}

	@Override
	public void onResume() {
		// The guard matters because greenrobot EventBus throws if an already registered subscriber
		// registers again, and onResume can run repeatedly.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		if (mLowestPriceModuleWrapper != null) {
			mLowestPriceModuleWrapper.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here limits event delivery to the time between onResume and onPause.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onDestroy() {
		// The isRegistered check lets destroy run safely whether or not onPause has already
		// unregistered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mLowestPriceModuleWrapper != null) {
			mLowestPriceModuleWrapper.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void setOutTransportListener(AbsOutTransportListener outTransportListener) {

	}

	@Override
	public boolean getBottomDialogShowOrHide() {
		// Reports no dialog shown when the lowest-price wrapper is absent.
		if (mLowestPriceModuleWrapper != null){
			return mLowestPriceModuleWrapper.getBottomDialogShowOrHide();
		}
		return false;
	}
}
