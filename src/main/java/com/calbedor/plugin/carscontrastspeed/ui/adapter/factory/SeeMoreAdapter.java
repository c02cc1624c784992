/*
 * Binds TabInfo items to rows of the "more" card, each with an icon and a name. When isEnabled is
 * false the name is drawn grey. The right-side instance shifts the icon and clears the count's
 * right margin, so the two lists in MoreCardViewHolder line up differently. Rows are reused
 * through a holder stored in each view's tag.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.TabInfo;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

/**
 * 对应的子item
 */
public class SeeMoreAdapter extends ArrayListAdapter<TabInfo> {

	/**
	 * Read on each getView to choose black or grey name text; the list must be redrawn for a
	 * change to show.
	 */
	public boolean isEnabled = true;
	/**
	 * Fixed at construction; when true, getView adds the right-side offsets to every row.
	 */
	boolean mIsRight;
	public SeeMoreAdapter(Activity context,boolean isRight) {
		super(context);
		mIsRight = isRight;
	}
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row is inflated and its views cached in the tag;
		// otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_card_body_more_item_child, null);
			holder.ivIcon = (AHPictureView)convertView.findViewById(R.id.iv_fun_icon);
			holder.tvFunName= (TextView)convertView.findViewById(R.id.iv_fun_name);
			holder.tvFunCount = (TextView)convertView.findViewById(R.id.tv_fun_count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TabInfo info = getItem(position);
		// Options with a background-colour placeholder are rebuilt on each bind, and the icon URL
		// is set every time so recycled rows don't keep old icons.
		AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		options.setPlaceholderImage(new ColorDrawable(mContext.getResources().getColor(R.color.color_background)));
		holder.ivIcon.setDisplayOptions(options);
		holder.ivIcon.setPictureUrl(info.getIcon());

		holder.tvFunName.setText(info.getName());

		//右边偏移
		if(mIsRight){

			// The existing layout params are changed in place, not replaced. Because mIsRight is
			// fixed per adapter, every recycled row in one list gets the same 50dp left margin and
			// 0 right margin.
			LinearLayout.LayoutParams leftParam =(LinearLayout.LayoutParams) holder.ivIcon.getLayoutParams();
			leftParam.leftMargin = ScreenUtils.dpToPxInt(mContext,50);

			LinearLayout.LayoutParams number =(LinearLayout.LayoutParams) holder.tvFunCount.getLayoutParams();
			number.rightMargin = 0;

		}

		holder.tvFunName.setTextColor(isEnabled ? mContext.getResources().getColor(R.color.color_black) : mContext.getResources().getColor(R.color.color_gray));

		return convertView;
	}


	static class ViewHolder {
		// 功能图标
		AHPictureView ivIcon;
		// 功能名称、数量
		TextView tvFunName,tvFunCount;
	}

}
