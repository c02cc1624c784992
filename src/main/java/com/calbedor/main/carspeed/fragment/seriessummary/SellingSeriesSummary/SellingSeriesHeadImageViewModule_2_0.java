/*
 * Builds the header for a series on sale. It holds a background image sized by aspect ratio, a
 * series picture that opens the picture gallery when tapped, and a picture count, all wrapped in
 * mLayoutContent so the base class can overlay labels on them. getContentView also reads salestate
 * from the series info and creates a hot-chat wrapper. The lifecycle, scroll and operation-info
 * callbacks forward to that wrapper when it exists. On tablets, configuration changes resize the
 * series picture and move the count layout in proportion to the screen width.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.common.SeriesHeaderHotChatWrapper;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

public class SellingSeriesHeadImageViewModule_2_0 extends SellingSeriesHeadBaseViewModule {

    // 顶部的图集图片
    private AHPictureView seriesPic;
    private ViewGroup headerView;
    private SeriesHeaderHotChatWrapper mHotChatWrapper;

    public SellingSeriesHeadImageViewModule_2_0(Context context, View customView, IOnGetParamsListener paramsListener) {
        super(context, customView, paramsListener);
        // mLayoutContent must exist before the base class adds any label, and the superclass
        // constructor does not create it. Disabling child clipping lets children draw outside its
        // bounds.
        mLayoutContent = new RelativeLayout(mContext);
        mLayoutContent.setClipChildren(false);
    }

    @Override
    public View getContentView() {
        // The layout is inflated with no parent, so it is attached later, either by mLayoutContent
        // or by whoever receives the returned view.
        headerView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_series_summary_header_pic, null);
        AHPictureView headImageView = (AHPictureView) headerView.findViewById(R.id.series_summary_head_bg);
        headImageView.setBackgroundResource(R.drawable.bg_series_summary_header);
        // 1.5625 equals 375/240, the same ratio the base class uses for the header container.
        headImageView.setAspectRatio(1.5625f);
        headImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        seriesPic = headerView.findViewById(R.id.series_summary_head_seriesPic);
        seriesPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AHDisplayOptions options1 = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
        seriesPic.setDisplayOptions(options1);

        seriesPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before any logging or navigation.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                CarStatisticUtils.seriesDetailTopClick(mParamsListener.getBrandId() + "",
                        mParamsListener.getSeriesId() + "",
                        1);
                SchemaInvokeUtil.invokeSeriesPicture(mContext, 0, mParamsListener.getSeriesId(), mParamsListener.getSeriesName(), 1, "6853360", "", "");
            }
        });
        SeriesSummaryEntity entity = mParamsListener.getSeriesSummaryEntity();
        // When the entity, the base info or the logo is missing, the bare header is returned. It
        // is not placed inside mLayoutContent, salestate keeps its previous value and no hot-chat
        // wrapper is made, so the forwarding callbacks do nothing.
        if (entity == null) {
            return headerView;
        }
        SeriesBaseInfo seriesBaseInfo = entity.getSeriesBaseInfo();
        if (seriesBaseInfo == null) {
            return headerView;
        }

        String logoUrl = seriesBaseInfo.getLogo();
        if (TextUtils.isEmpty(logoUrl)) {
            return headerView;

        }

        // The logo only gates this path; the image shown comes from the transparent picture URL.
        seriesPic.setPictureUrl(seriesBaseInfo.getTransparentpic());

        TextView picNumTv = headerView.findViewById(R.id.series_summary_head_picnum);
        picNumTv.setTypeface(FontsUtil.getGilRoyBoldFont());
        picNumTv.setText("" + seriesBaseInfo.getRealpicnum());
        mLayoutContent.addView(headerView);
        // salestate is set here and read later by addNewCarLabel, removeNewLabelView and
        // updateBigDataRecommend.
        salestate = seriesBaseInfo.getSalestate();
        mHotChatWrapper = new SeriesHeaderHotChatWrapper(mContext, mParamsListener, headerView);
        return mLayoutContent;
    }

    @Override
    public void onScrolling(int oldScrollY, int newScrollY) {
        super.onScrolling(oldScrollY, newScrollY);

        // The wrapper exists only when getContentView took the full path.
        if (null != mHotChatWrapper)
            mHotChatWrapper.onScrolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mHotChatWrapper)
            mHotChatWrapper.onResume();
    }

    @Override
    public void onPause() {
        // super.onPause cancels the badge timer and removes the state-1 badge before the wrapper
        // pauses.
        super.onPause();
        if (null != mHotChatWrapper)
            mHotChatWrapper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHotChatWrapper)
            mHotChatWrapper.onDestroy();
    }

    @Override
    public void updateBaseOperationInfo() {
        // Nothing happens until both the wrapper and the operation data exist.
        if (null != mHotChatWrapper && mParamsListener.getSeriesOperateEntity() != null) {
            mHotChatWrapper.onAttachView(-1, mParamsListener.getSeriesOperateEntity());
        }
    }

    @Override
    public void clickVR() {

    }

    @Override
    public boolean getBottomDialogShowOrHide() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // seriesPic is assigned only in getContentView, so headerView is also set here. The width
        // is about 57% of the screen and the height keeps a 375:215 ratio: a 1000 px screen gives
        // 573 px wide and 573*215/375 = 328 px high.
        if (seriesPic != null && !AHPadAdaptUtil.isPhone(mContext)) {
            int picWidth = (int) (ScreenUtils.getScreenWidth(mContext) * 0.5733333f);
            double picHeight = picWidth * 215 / 375.0f;
            seriesPic.getLayoutParams().height = (int) picHeight;
            seriesPic.getLayoutParams().width = picWidth;

            RelativeLayout rl = (RelativeLayout) headerView.findViewById(R.id.series_summary_head_num_layout);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
            // The right margin scales with the screen width (352 px on a 1000 px screen), and the
            // negative top margin pulls the count layout 30 dp upward.
            lp.rightMargin = (int) (ScreenUtils.getScreenWidth(mContext) * 0.352f);
            lp.topMargin = -ScreenUtils.dpToPxInt(mContext, 30f);
            if (rl != null) {
                rl.setLayoutParams(lp);
            }
        }
    }
}
