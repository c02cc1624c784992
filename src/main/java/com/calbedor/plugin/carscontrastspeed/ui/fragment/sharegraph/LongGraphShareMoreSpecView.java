/*
 * Fills the multi-spec share layout from a SpecShareBean, binding the views of three spec cards
 * and a QR code image. The constructor inflates the layout and looks up every card view once.
 * updateView then writes the first three spec entries into the cards and loads each logo and the
 * QR code asynchronously. The handler uses this view when there are more than two specs, so any
 * entries after the third are not shown.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.sharegraph;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecShareBean;
import com.calbedor.uikit.picture.view.imageview.AHPictureHelper;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.BitmapLoadListener;

import java.util.List;

public class LongGraphShareMoreSpecView extends LongGraphShareBaseView {

    private TextView mTitleOne;
    private TextView mSubtitleOne;
    private TextView mPriceOne;
    private TextView mPriceLabelOne;
    private AHPictureView mLogoOne;

    private TextView mTitleTwo;
    private TextView mSubtitleTwo;
    private TextView mPriceTwo;
    private TextView mPriceLabelTwo;
    private AHPictureView mLogoTwo;

    private TextView mTitleThree;
    private TextView mSubtitleThree;
    private TextView mPriceThree;
    private TextView mPriceLabelThree;
    private AHPictureView mLogoThree;

    private AHPictureView mShareQrcode;

    public LongGraphShareMoreSpecView(Context context) {
        super(context);
    }

    @Override
    public View initRootView() {
        // Inflated with a null parent; layout happens only once measureDimension attaches the view
        // to the activity's content frame.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_spec_share_more_graphs, null);
    }

    @Override
    public void initViewModule() {
        mTitleOne = (TextView) mRootView.findViewById(R.id.tv_spec_title_one);
        mSubtitleOne = (TextView) mRootView.findViewById(R.id.tv_spec_subtitle_one);
        mPriceOne = (TextView) mRootView.findViewById(R.id.tv_spec_price_one);
        mPriceLabelOne = (TextView) mRootView.findViewById(R.id.tv_spec_price_unit_one);
        mLogoOne = (AHPictureView) mRootView.findViewById(R.id.iv_spec_logo_one);

        mTitleTwo = (TextView) mRootView.findViewById(R.id.tv_spec_title_two);
        mSubtitleTwo = (TextView) mRootView.findViewById(R.id.tv_spec_subtitle_two);
        mPriceTwo = (TextView) mRootView.findViewById(R.id.tv_spec_price_two);
        mPriceLabelTwo = (TextView) mRootView.findViewById(R.id.tv_spec_price_unit_two);
        mLogoTwo = (AHPictureView) mRootView.findViewById(R.id.iv_spec_logo_two);

        mTitleThree = (TextView) mRootView.findViewById(R.id.tv_spec_title_three);
        mSubtitleThree = (TextView) mRootView.findViewById(R.id.tv_spec_subtitle_three);
        mPriceThree = (TextView) mRootView.findViewById(R.id.tv_spec_price_three);
        mPriceLabelThree = (TextView) mRootView.findViewById(R.id.tv_spec_price_unit_three);
        mLogoThree = (AHPictureView) mRootView.findViewById(R.id.iv_spec_logo_three);

        mShareQrcode = (AHPictureView) mRootView.findViewById(R.id.iv_share_qrcode);


    }

    /**
     * Any exception, including fewer than three entries or a null share info, is caught and
     * printed. Cards already filled keep their values, and the remaining cards and the QR code are
     * skipped.
     */
    @Override
    public void updateView(SpecShareBean bean) {
        try {
            List<SpecEntity> specEntities = bean.getSpecInfos();
            SpecEntity specOne = specEntities.get(0);
            SpecEntity specTwo = specEntities.get(1);
            SpecEntity specThree = specEntities.get(2);
            updateSpecView(specOne, mTitleOne, mSubtitleOne, mPriceOne, mPriceLabelOne, mLogoOne);
            updateSpecView(specTwo, mTitleTwo, mSubtitleTwo, mPriceTwo, mPriceLabelTwo, mLogoTwo);
            updateSpecView(specThree, mTitleThree, mSubtitleThree, mPriceThree, mPriceLabelThree, mLogoThree);

            // The image arrives asynchronously and may land after the height was measured or the
            // screenshot was taken; a null bitmap leaves the view unchanged.
            AHPictureHelper.getInstance().loadBitmap(bean.getShareInfo().qrcode, new BitmapLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        mShareQrcode.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailure(String url, Throwable exception) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSpecView(SpecEntity spec, TextView titleTv, TextView subtitleTv, TextView priceTv, TextView priceLabelTv, final AHPictureView logoIv) {
        // A null entry leaves its card's views as inflated.
        if (spec == null) return;
        titleTv.setText(spec.getSeriesName());
        subtitleTv.setText(spec.getName());
        if (!TextUtils.isEmpty(spec.getPrice())) {
            // A price text that includes the no-quote phrase is shown as-is, with the unit label
            // hidden.
            if (spec.getPrice().contains("暂无报价")) {
                priceTv.setText(spec.getPrice());
                priceLabelTv.setVisibility(View.GONE);
            } else {
                // The ten-thousand unit is stripped because the separate unit label shows it; for
                // example, "12.98万" displays "12.98" in the bold numeric font.
                String price = spec.getPrice().replace("万", "");
                priceLabelTv.setVisibility(View.VISIBLE);
                priceTv.setText(price);
                priceTv.setTypeface(FontsUtil.getAlternateBoldFont());
            }
        } else {
            // An empty price shows the no-quote text and hides the unit label.
            priceLabelTv.setVisibility(View.GONE);
            priceTv.setText("暂无报价");
        }

        AHPictureHelper.getInstance().loadBitmap(spec.getPnglogo(), new BitmapLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                // Clearing the background removes the layout's placeholder once the logo bitmap
                // arrives; failures keep the placeholder.
                logoIv.setBackground(null);
                logoIv.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(String url, Throwable exception) {

            }
        });
    }

}
