/*
 * Inflates the countdown banner layout, gives its image the header ratio, and shows the ad's image
 * URL when bound. The close button is visible only when asked for, and it hands its click to the
 * close listener. The countdown view is looked up here but is only ever cancelled, in onClose.
 * initView(boolean) must run before bindData or onClose, because both use the views it finds.
 */
package com.calbedor.advertsdk.business.view.creative.subholder;

import android.content.Context;
import android.view.View;

import com.calbedor.advertsdk.R;
import com.calbedor.advertsdk.business.view.creative.AdvertCreativeLayout;
import com.calbedor.advertsdk.business.view.creative.view.CountDownLayout;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.AdvertCustomRatioImageView;

/**
 * A banner image with a countdown over it. The ad data of this build carries no end time, so the
 * countdown is not started; closing or unbinding stops it.
 */
public class HeaderCountDownLayoutHolder extends BaseHeaderLayoutHolder implements View.OnClickListener {
    private AdvertCustomRatioImageView mImage;
    private CountDownLayout mCountDownLayout;

    public HeaderCountDownLayoutHolder(Context context) {
        super(context);
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.advert_creative_head_countdown_layout;
    }

    @Override
    public void initView(boolean isShowCloseBtn) {
        super.initView();
        mImage = (AdvertCustomRatioImageView) findView(R.id.advert_creative_head_countdown_img);
        // Uses the same ratio constant that the creative layout defines for headers.
        mImage.setRatio(AdvertCreativeLayout.ADVERT_HEADER_RADIO);
        mCountDownLayout = (CountDownLayout) findView(R.id.advert_creative_head_countdown);
        View closeBtn = findView(R.id.advertisement_countdown_close);
        closeBtn.setOnClickListener(this);
        // The click listener is set even when the button is hidden. GONE means a hidden button
        // leaves no gap in the banner.
        closeBtn.setVisibility(isShowCloseBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindData(AdvertItemBean data, int position) {
        // Without addata or its img, the image keeps whatever URL it was given before.
        if (data.addata != null && data.addata.img != null) {
            mImage.setImageUrl(data.addata.img.src);
        }
    }

    @Override
    public void onClick(View v) {
        if (onAdvertCloseListener != null) {
            onAdvertCloseListener.onClose(v);
        }
    }

    @Override
    public void onClose() {
        // This needs initView to have run first; until then mCountDownLayout is null.
        mCountDownLayout.cancelCountDownTime();
    }
}
