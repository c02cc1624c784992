/*
 * Sizes the series page header container to the screen width and fills it with a view that a
 * subclass supplies through getContentView, which initHeadView swaps in after clearing the
 * container. Overlay labels (a recommendation title and a new-car or intelligent-choice badge) are
 * added to mLayoutContent, which the subclass must create before any label is placed. A salestate
 * of 1 shows a badge once and removes it after a three-second countdown or on pause. A salestate
 * of 2 shows a clickable badge that opens a link and records show and click events. Subclasses set
 * salestate, which together with isShowNewCar also gates the title label.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVSeriesSummaryUtils;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

public abstract class SellingSeriesHeadBaseViewModule extends AbsSeriesFunctionModule {

    /**
     * Two numbering sets follow, TYPEID_* and TYPE_*; the value 5 appears in both, so a value only
     * has meaning within the set it is compared against.
     */
    public static final int TYPEID_CAR_SERIES_PAGE_COVER_PIC = 1;// 图片
    public static final int TYPEID_CAR_SERIES_PAGE_COVER_VR = 2;// 全景图
    public static final int TYPE_CAR_SERIES_PAGE_COVER_AR = 3;
    public static final int TYPEID_CAR_SERIES_PAGE_COVER_SUPER_VR = 4;
    public static final int TYPEID_CAR_SERIES_PAGE_COVER_NEW_SUPER_VR = 5;
    public static final int TYPEID_CAR_SERIES_PAGE_COVER_SUPERCAR = 7;

    public final static int TYPE_CAR_SERIES_PAGE_COVER_INSTRUCTION = 5;
    public static final int TYPE_CAR_SERIES_PAGE_COVER_PIC = 1;// 图片
    public static final int TYPE_CAR_SERIES_PAGE_COVER_VIDEO = 2;// 视频
    /**
     * 总布局
     */
    protected RelativeLayout mLayoutContent;
    /**
     * 列表头部布局容器
     */
    private LinearLayout mHeadContentView;
    private AHPictureView mImageView;
    public int salestate;
    public boolean isShowNewCar;
    private TextView titleLabel;
    private ImageView newCarLabel;
    private MoreSendlInfo moreSendlInfo;
    private CodeTimerCount mCodeTimer;
    private LinearLayout function_ll;

    public SellingSeriesHeadBaseViewModule(Context context, View customView, IOnGetParamsListener paramsListener) {
        super(context, paramsListener);
        // The container must be found before updateSize, which writes its layout params.
        mHeadContentView = (LinearLayout) customView.findViewById(R.id.layout_container);
        updateSize();
        function_ll = (LinearLayout) customView.findViewById(R.id.function_ll);
    }

    private void updateSize() {
        int width = ScreenUtils.getScreenWidth(mContext);
        // Height keeps a 375:240 ratio to the screen width: a 375 px screen gives 240 px, and a
        // 1080 px screen gives 1080*240/375 = 691 px after integer division.
        int height = width * 240 / 375;
        mHeadContentView.getLayoutParams().height = height;
        mHeadContentView.getLayoutParams().width = width;
    }

    @Override
    public void  onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Phones keep the size set in the constructor; other devices recompute it from the new
        // screen width.
        if (!AHPadAdaptUtil.isPhone(mContext)) {
            updateSize();
        }
    }

    @Override
    public void initHeadView() {
        // Clearing first keeps repeated calls from stacking several header views.
        mHeadContentView.removeAllViews();
        mHeadContentView.addView(getContentView());
    }


    @Override
    public void updateHeadView() {

    }

    /**
     * 获取头部试图内容
     *
     * @return 获取到的view
     */
    public abstract View getContentView();

    @Override
    public void updateBigDataRecommend() {
        // The title is hidden first, so every early return below leaves it hidden.
        if (titleLabel != null) {
            titleLabel.setVisibility(View.GONE);
        }

        if (mParamsListener != null && mParamsListener.getSeriesSummaryEntity() == null) {
            return;
        }

        if (mParamsListener.getSeriesSummaryEntity().getSeriesBigDataEntity() == null) {
            return;
        }
        // Until a new-car badge has been shown, sale states 1 and 2 suppress the title; once
        // isShowNewCar is true, the title may show in those states.
        if (!isShowNewCar) {
            if (salestate == 1 || salestate == 2) {
                return;
            }
        }
        // The title appears only when moreSendlInfo holds a non-empty title.
        if (moreSendlInfo != null && !TextUtils.isEmpty(moreSendlInfo.title)) {
            allYLDFView();
        }
    }

    private void allYLDFView() {
        // The label is built once and reused on later calls.
        if (titleLabel == null) {
            titleLabel = new TextView(mContext);
            titleLabel.setTextColor(Color.parseColor("#FFFFFF"));
            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            titleLabel.setTypeface(Typeface.DEFAULT_BOLD);
            titleLabel.setBackgroundResource(R.drawable.series_summary_label_bg);
            titleLabel.setLines(1);
            titleLabel.setGravity(Gravity.CENTER);
            titleLabel.setEllipsize(TextUtils.TruncateAt.END);
            titleLabel.setPadding(ScreenUtils.dpToPxInt(mContext, 10f), 0, ScreenUtils.dpToPxInt(mContext, 10f), 0);
        }
        // The label is attached only when it has no parent, because a ViewGroup rejects a child
        // that already has one.
        if (titleLabel.getParent() == null) {
            // 显示在整个列表内容的顶部
            initLabelParams(titleLabel, ScreenUtils.dpToPxInt(mContext, 24f));
        }
        titleLabel.setText(moreSendlInfo.title);
        titleLabel.setVisibility(TextUtils.isEmpty(moreSendlInfo.title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Places a view in mLayoutContent at 64 dp from the top and 20 dp from the left with
     * wrap-content width, so the title and the badges share the same spot. mLayoutContent must
     * already be set by the subclass.
     */
    protected void initLabelParams(View view, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        params.topMargin = ScreenUtils.dpToPxInt(mContext, 64f);
        params.leftMargin = ScreenUtils.dpToPxInt(mContext, 20f);
        mLayoutContent.addView(view, params);
    }

    protected void addNewCarLabel(final String link, int ImageResource) {
        // With salestate 1, the flag lets the badge appear only once per module, and the timer
        // then removes it after three seconds.
        if (salestate == 1) {
            if (isShowNewCar) return;
            isShowNewCar = true;
            newCarLabel = new ImageView(mContext);
            newCarLabel.setImageResource(ImageResource);
            initLabelParams(newCarLabel, ViewGroup.LayoutParams.WRAP_CONTENT);
            startTimer();
        } else if (salestate == 2) {
            newCarLabel = new ImageView(mContext);
            newCarLabel.setImageResource(R.drawable.icon_intelligen_label);
            newCarLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemaInvokeUtil.invokeNativeScheme(mContext, link);
                    PVSeriesSummaryUtils.recordIntelligenChoosePvClick(mParamsListener.getSeriesId(), 2);
                }
            });
            initLabelParams(newCarLabel, ViewGroup.LayoutParams.WRAP_CONTENT);
            PVSeriesSummaryUtils.recordIntelligenChoosePvShow(mParamsListener.getSeriesId(), 2);
        }

    }

    public void updateImageView(int resId) {
        // Calls are ignored while mImageView is null.
        if (mImageView == null)
            return;
        mImageView.setPictureResource(resId);
    }

    public abstract void clickVR();

    @Override
    public void onPause() {
        // Cancelling the timer before removing the badge keeps onFinish from firing later.
        // isShowNewCar stays true, so addNewCarLabel does not show a state-1 badge again.
        cancelTimer();
        removeNewLabelView();
    }

    public void startTimer() {
        // The countdown runs 3000 ms with 1000 ms ticks; only onFinish does work, so the ticks are
        // ignored.
        mCodeTimer = new CodeTimerCount(3000, 1000);
        mCodeTimer.start();
    }

    private void cancelTimer() {
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
    }

    public void removeNewLabelView() {
        // Only the state-1 badge is removed; the state-2 badge stays.
        if (salestate == 1) {
            mLayoutContent.removeView(newCarLabel);
        }
    }

    /**
     * A countdown whose only effect is removing the state-1 badge when it runs out.
     */
    class CodeTimerCount extends CountDownTimer {

        public CodeTimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            removeNewLabelView();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

}
