/*
 * Shows regional attention for two compared specs as two columns of province progress bars.
 * initData clears both columns and decides whether to hide the card, draw both sides, or draw the
 * left side next to a placeholder. initProgressBar adds one inflated row per province.
 * initNodataView adds a "no data" text whose height is sized to match the row count of the
 * opposite column.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.FollowCityInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ProvinceBean;

import java.util.List;

public class ReginFolloCardViewHolder extends BaseCardViewHolder {

	//进度条区域
	private View mLayoutContentPart;
	//进度条左区域
	private LinearLayout mLayoutContentLeft;
	//进度条右区域
	private LinearLayout mLayoutContentRight;
	
	public ReginFolloCardViewHolder(Context context) {
		super(context);
	}

	@Override
	public void initBodyView(ViewGroup bodyContiner) {
		super.initBodyView(bodyContiner);
		View.inflate(mContext, R.layout.layout_card_body_follow_region_item, bodyContiner);
		mLayoutContentPart = mRootView.findViewById(R.id.layout_content_part);
		mLayoutContentLeft = (LinearLayout)mRootView.findViewById(R.id.layout_region_content_left);
		mLayoutContentRight = (LinearLayout)mRootView.findViewById(R.id.layout_region_content_right);
	}

	@Override
	public void initData(BaseContrastEntity leftData, BaseContrastEntity rightData) {
		super.initData(leftData, rightData);
		FollowCityInfo left = (FollowCityInfo)leftData;
		FollowCityInfo right = (FollowCityInfo)rightData;

		// The holder is reused across binds, so old rows are removed first; without this, rows
		// from earlier data would pile up.
		mLayoutContentLeft.removeAllViews();
		mLayoutContentRight.removeAllViews();

		// The card is hidden when both lists are empty, or when the left list is empty and the
		// right side is disabled, since nothing would be shown either way.
		if((CollectionUtils.isEmpty(left.getList()) && CollectionUtils.isEmpty(right.getList()))
				|| (CollectionUtils.isEmpty(left.getList())&&!rightData.isEnabled)){
			setTitleVisibile(false);
			mLayoutContentPart.setVisibility(View.GONE);
			return;
		}else{
			setTitleVisibile(true);
			mLayoutContentPart.setVisibility(View.VISIBLE);

			// Each side passes the other side's row count, so an empty side's placeholder is as
			// tall as the opposite column. For example, with left 3 rows and right empty, the
			// right placeholder is 3 x 22dp = 66dp. Both lists must be non-null here because
			// size() is read on them.
			if(rightData.isEnabled){
				initProgressBar(mLayoutContentLeft, left.getList(), true,right.getList().size());
				initProgressBar(mLayoutContentRight, right.getList(), false,left.getList().size());
			}else{
				// With the right side disabled, the left list is non-empty at this point (the hide
				// check above ensures it). The right column gets a placeholder sized to the left's
				// row count, and the left call's 0 is never used.
				initProgressBar(mLayoutContentLeft, left.getList(), true,0);
				initNodataView(mLayoutContentRight,left.getList().size());
			}
		}
	}
	
	/**
	 * Draws a placeholder when the list is empty; otherwise it draws one row per province, using
	 * the left or right layout and colour according to isLeft.
	 */
	private void initProgressBar(LinearLayout content, List<ProvinceBean> list,boolean isLeft,int nullDataLine){
		
		if(CollectionUtils.isEmpty(list)){
			initNodataView(content,nullDataLine);
		}else{
			for (ProvinceBean bean : list) {
				View view = LayoutInflater.from(mContext).inflate(isLeft ? R.layout.layout_card_body_follow_region_item_left : R.layout.layout_card_body_follow_region_item_right, null);
				ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.attention_progressbar);
				TextView provinceView = (TextView)view.findViewById(R.id.attention_region);
				provinceView.setText(bean.getProvincename());
				// Left bars are set to 100 minus attention, while right bars use attention as is.
				// Attention 30 becomes progress 70 on the left and 30 on the right.
				progressBar.setProgress(isLeft ? 100 - bean.getAttention() : bean.getAttention());
				progressBar.setProgressDrawable(mContext.getResources().getDrawable(isLeft ? R.drawable.region_attention_progress_style_blue : R.drawable.region_attention_progress_style_red));
				LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every row but the first gets an 8dp top margin, so the first row sits flush with
				// the top of the column.
				if(content.getChildCount() != 0){
					pm.topMargin = ScreenUtils.dpToPxInt(mContext, 8);
				}
				content.addView(view, pm);
			}
		}
		
	}
	
	private void  initNodataView(LinearLayout content , int nullDataLine){
		TextView textView = new TextView(mContext);
		textView.setText("暂无关注度信息");
		textView.setTextColor(mContext.getResources().getColor(R.color.color_black));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		textView.setGravity(Gravity.CENTER);
		// The height is 22dp times nullDataLine, so a value of 0 gives a zero-height text.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 22) * nullDataLine);
		content.addView(textView,params);
	}

}
