/*
 * Shows a single clickable text line whose look depends on the module type, and hands its clicks
 * to a listener supplied by the caller. initData styles the text, sets its visibility and padding,
 * and stores the SingleInfo in the view's tag. onClick filters out fast repeat taps and then
 * forwards the view to the supplied listener.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.SingleInfo;

public class SingleCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {

	private TextView mTextView;
	/**
	 * The listener given at construction; it may be null, and then taps do nothing.
	 */
	private View.OnClickListener mIOnClickListener;

	public SingleCardViewHolder(Context context,View.OnClickListener onClickListener) {
		super(context);
		mIOnClickListener = onClickListener;
	}

	@Override
	public void initBodyView(ViewGroup bodyContiner) {
		super.initBodyView(bodyContiner);
		View.inflate(mContext, R.layout.layout_card_body_single_item, bodyContiner);
		mTextView = (TextView)mRootView.findViewById(R.id.tv_single_title);
		mTextView.setOnClickListener(this);

	}

	@Override
	public void initData(BaseContrastEntity left, BaseContrastEntity right) {
		super.initData(left, right);
		
		// This card never shows the shared header title.
		setTitleVisibile(false);
		
		// Only the left entity is used for content, so it must be a SingleInfo; the right entity
		// only controls visibility for type 0.
		SingleInfo info = (SingleInfo) left;
		mTextView.setText(info.getInfo());
		
		int padding;
		// Type 0 is a white-on-blue banner with 17dp vertical padding, shown only when the right
		// side is enabled. Any other type is blue link text with a right arrow and 20dp padding,
		// always visible.
		if (info.getModuleType() == 0) {
			padding = ScreenUtils.dpToPxInt(mContext, 17);
			mTextView.setTextColor(mContext.getResources().getColor(R.color.color_white));
			mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
			// The arrow is cleared on purpose because the holder may be rebound from a non-zero
			// type that set one.
			mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mTextView.setVisibility(right.isEnabled ? View.VISIBLE : View.GONE);
		}else{
			padding = ScreenUtils.dpToPxInt(mContext, 20);
			mTextView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
			mTextView.setBackgroundResource(R.drawable.bg_listview_item_selector);
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_arrow_blue_right);
			mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			mTextView.setVisibility(View.VISIBLE);
		}
		mTextView.setPadding(0, padding, 0, padding);
		// The SingleInfo is stored as the view's tag so the outside listener can read it from the
		// clicked view.
		mTextView.setTag(info);
	}

	@Override
	public void onClick(View v) {
		// A fast repeat tap is dropped before reaching the outside listener.
		if(ClickUtil.isFastDoubleClick())
			return ;
		if(mIOnClickListener != null){
			mIOnClickListener.onClick(v);
		}
	}

	

}
