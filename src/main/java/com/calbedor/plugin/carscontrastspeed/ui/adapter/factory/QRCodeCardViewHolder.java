/*
 * Shows a single QR code card with a title, a subtitle and an image, all from the left entity.
 * initBodyView finds the views and sets up image display once. initData fills them each time the
 * holder is bound.
 */
package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.QRCodeInfo;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

public class QRCodeCardViewHolder extends BaseCardViewHolder  {

	private TextView mCodeTitle;
	private TextView mCodeSubTitle;
	private AHPictureView mCodeImageView;
	
	public QRCodeCardViewHolder(Context context) {
		super(context);
	}

	@Override
	public void initBodyView(ViewGroup bodyContiner) {
		super.initBodyView(bodyContiner);
		View.inflate(mContext, R.layout.layout_card_body_qr_code_item, bodyContiner);
		mCodeTitle = (TextView)mRootView.findViewById(R.id.tv_code_title);
		mCodeSubTitle = (TextView)mRootView.findViewById(R.id.tv_code_subtitle);
		mCodeImageView = (AHPictureView)mRootView.findViewById(R.id.iv_code_image);

		// Display options, including the logo placeholder, are set once here rather than on every
		// bind, so each later setPictureUrl reuses them.
		AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
		options.setPlaceholderImage(R.drawable.logo_640_480);
		mCodeImageView.setDisplayOptions(options);
	}

	@Override
	public void initData(BaseContrastEntity left, BaseContrastEntity right) {
		super.initData(left, right);
		
		// This card has no header title, so the shared title row is hidden on every bind.
		setTitleVisibile(false);
		
		// Only the left entity is read, so it must be a QRCodeInfo; the right entity is passed to
		// the superclass and not used here.
		QRCodeInfo info = (QRCodeInfo) left;
		mCodeTitle.setText(info.getQrtitle());
		mCodeSubTitle.setText(info.getSubtitle());
		mCodeImageView.setPictureUrl(info.getImageUrl());
	}

}
