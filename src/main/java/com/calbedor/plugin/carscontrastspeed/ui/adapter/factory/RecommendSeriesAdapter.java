/*
 * Binds SeriesEntity items to grid cells that show an image, a name, a word-of-mouth score and a
 * price range. It uses the ArrayListAdapter list that setList fills, and it reuses cell views
 * through a holder stored in each view's tag. The enabled flag and the right-side flag are kept on
 * the instance and can be set by the caller.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SeriesEntity;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

/**
 * 对应的每个item
 */
public class RecommendSeriesAdapter extends ArrayListAdapter<SeriesEntity> {

	public boolean isEnabled = true;
	boolean mIsRight;
	public RecommendSeriesAdapter(Activity context,boolean isRight) {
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
		// A null convertView means there is no recycled cell, so a new cell is inflated and its
		// child views are cached in a ViewHolder; a recycled cell takes its holder back from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// The cell is inflated with a null parent, so layout params from the item XML root are
			// not applied against the grid.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_recommend_series_item, null);
			holder.ivIcon = (AHPictureView) convertView
					.findViewById(R.id.recommend_car_img);
			holder.tvSeriesName = (TextView) convertView
					.findViewById(R.id.recommend_car_name);
			holder.tvKoubei = (TextView) convertView
					.findViewById(R.id.recommend_car_koubei);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.recommend_car_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SeriesEntity seriesEntity = getItem(position);
		// Display options are rebuilt on each bind, and the white placeholder shows until the
		// series image loads.
		AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		options.setPlaceholderImage(new ColorDrawable(mContext.getResources().getColor(R.color.color_white)));
		holder.ivIcon.setDisplayOptions(options);
		// The URL is set on every bind so a recycled cell does not keep the previous item's image.
		holder.ivIcon.setPictureUrl(seriesEntity.getImgUrl());

		holder.tvSeriesName.setText(seriesEntity.getName());
		holder.tvKoubei.setText(seriesEntity.getKoubeiScore());
		holder.tvPrice.setText(seriesEntity.getPricebetween());
		return convertView;
	}

	static class ViewHolder {
		// 车系图片
		AHPictureView ivIcon;
		// 车系名称、口碑、价格
		TextView tvSeriesName, tvKoubei, tvPrice;
	}

}
