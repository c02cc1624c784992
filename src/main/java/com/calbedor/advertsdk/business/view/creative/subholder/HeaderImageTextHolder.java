/*
 * Inflates the image-and-title banner layout. Each bind then shows the ad's image, its title text
 * and the "ad" mark. The close button is visible only when asked for, and it passes its click to
 * the close listener. initView must run before bindData, because bindData uses the views it finds
 * and the adIcon field it fills.
 */
package com.calbedor.advertsdk.business.view.creative.subholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.advertsdk.R;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.view.AdvertImageView;

/** A banner of an image with the ad's title beside it (its height set by the creative layout). */
public class HeaderImageTextHolder extends BaseHeaderLayoutHolder implements View.OnClickListener {
    private AdvertImageView mImage;
    private TextView mTitle;

    public HeaderImageTextHolder(Context context) {
        super(context);
    }

    @Override
    protected Integer getLayoutID() {
        return R.layout.advert_creative_head_image_text_layout;
    }

    @Override
    public void initView(boolean isShowCloseBtn) {
        super.initView();
        mImage = (AdvertImageView) findView(R.id.advert_creative_head_image_text_img);
        mTitle = (TextView) findView(R.id.advert_creative_head_image_text_title);
        // Fills the base class's adIcon field, which bindData then shows or hides.
        adIcon = findView(R.id.advert_creative_head_static_banner_layout_ad_icon);
        View closeBtn = findView(R.id.advert_creative_head_static_banner_layout_close_btn);
        closeBtn.setOnClickListener(this);
        closeBtn.setVisibility(isShowCloseBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindData(AdvertItemBean data, int position) {
        if (data.addata != null && data.addata.img != null) {
            // Without addata or its img, the image keeps its earlier URL.
            mImage.setImageUrl(data.addata.img.src);
        }
        // Unlike the image, the title is always set again: without addata or a title it gets null
        // text, which clears it.
        mTitle.setText(data.addata != null && data.addata.title != null ? data.addata.title.src : null);
        // Any iconflag other than 1, such as 0 or 2, hides the mark.
        adIcon.setVisibility(data.iconflag == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The clicked close button is passed on, so the listener gets the view the close came
        // from.
        if (onAdvertCloseListener != null) {
            onAdvertCloseListener.onClose(v);
        }
    }
}
