/*
 * Pull-down refresh header for SmartRefreshLayout that shows a Lottie animation above a line of
 * status text. The layout drives it through the header callbacks: onStateChanged swaps the text as
 * the user pulls and releases and while the refresh runs, startAnimation plays the clip, and
 * onFinish shows the success or failure text, stops the clip and asks for a pause before the
 * header springs back. All texts come from static fields shared by every instance.
 */
package com.calbedor.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calbedor.lib.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RefreshHeadWithJson extends BaseHeader {
	/**
	 * These are mutable statics, so reassigning one, directly or through setRefreshSuccessText,
	 * changes it for every instance of this class at once.
	 */
	public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
	public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
	public static String REFRESH_HEADER_LOADING = "正在加载...";
	public static String REFRESH_HEADER_FAILED = "刷新失败";
	public static String REFRESH_HEADER_FINISH = "刷新成功";

	private LottieAnimationView lottieAnimationView;
	private TextView mTitleText;

	public RefreshHeadWithJson(Context context) {
		super(context);

		initView();
	}

	public void setRefreshSuccessText(String text){
		// A null or empty argument restores the default success text instead of leaving a blank
		// label.
		if(TextUtils.isEmpty(text)){
			REFRESH_HEADER_FINISH = "刷新成功";
		}else{
			REFRESH_HEADER_FINISH = text;
		}
	}
	
	public RefreshHeadWithJson(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public RefreshHeadWithJson(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView();
	}

	public RefreshHeadWithJson(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		initView();
	}

	private void initView() {
		// The layout is inflated without a parent, so its layout params are set by hand before it
		// is added to this header.
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.uilib_gy_loading_head_json_layout, null);
		headerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		lottieAnimationView = (LottieAnimationView) headerView.findViewById(R.id.lottie_animation_view);
		mTitleText = (TextView) headerView.findViewById(R.id.tv_progress);
		// This needs mTitleText assigned first; the text starts out black.
		setTextMode(true);
		this.addView(headerView);
	}
	
	public void setTextMode(boolean isBlack){
		if(isBlack){
			mTitleText.setTextColor(Color.BLACK);
		}else{
			mTitleText.setTextColor(Color.WHITE);
		}
	}

	@Override
	public SpinnerStyle getSpinnerStyle() {
		return SpinnerStyle.Translate;
	}

	@Override
	public int onFinish(RefreshLayout refreshLayout, boolean success) {
		if (success) {
			mTitleText.setText(REFRESH_HEADER_FINISH);
		} else {
			mTitleText.setText(REFRESH_HEADER_FAILED);
		}
		if (lottieAnimationView != null) {
			lottieAnimationView.cancelAnimation();
			lottieAnimationView.clearAnimation();
		}
		super.onFinish(refreshLayout, success);
		return 500;// 延迟500毫秒之后再弹回
	}

	@Override
	public void startAnimation(Animation animation) {
		// The passed Animation is ignored: any startAnimation call on this view plays the Lottie
		// clip instead.
		lottieAnimationView.playAnimation();
	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
		// States not listed here, such as the finishing ones, leave the label alone, so the result
		// text set by onFinish stays visible while the header springs back.
		switch (newState) {
		case None:
			// This rewinds the clip once the header is fully back, so the next pull starts from
			// the first frame.
			lottieAnimationView.setFrame(0);
			lottieAnimationView.setProgress(0);
			break;
		case PullDownToRefresh: // 下拉可以刷新
			mTitleText.setText(REFRESH_HEADER_PULLING);
			break;
		case Refreshing: // 正在刷新...
			mTitleText.setText(REFRESH_HEADER_LOADING);
			break;
		case ReleaseToRefresh: // 释放立即刷新
			mTitleText.setText(REFRESH_HEADER_RELEASE);
			break;
		}
	}

	@Override
	public View getView() {
		return this;
	}
}
