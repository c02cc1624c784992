/*
 * Drives the top navigation bar of the selling-series summary screen: it places a back button and
 * a city label into an AHCommonNavigationBar, pushes the bar below the status bar, and fades the
 * title background as the header view scrolls. A GradientEffectImpl reports a fraction, and the
 * listener turns it into background alpha and, through updateTitleState, swaps icons, text colors,
 * status-bar mode and title between a transparent look and an opaque look. initTopBarView should
 * run once series data is available, since it supplies the series name shown in the opaque look
 * and may switch the fade off. onDestroy stops the effect.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.LocationProvinceActivity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.bean.vr.VrData;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.vieweffect.GradientEffect;
import com.calbedor.main.carspeed.view.vieweffect.GradientEffectImpl;
import com.calbedor.svideo.notchtools.core.helper.NotchStatusBarUtils;

/**
 * 在售车导购 顶部bar 渲染
 */
public class SellingSeriesTopBarViewModule extends AbsSeriesFunctionModule implements View.OnClickListener {

    private static final String TAG = "SellingSeriesTopBar";

    private AHCommonNavigationBar vAHNavigationBar;
    private RelativeLayout vTopView;
    private ImageView vnavigationBack;
    private TextView vNavigationLocation;

    /**
     * Created in setDragAmin and released in onDestroy; it calls back into onGrade as the header
     * moves.
     */
    private GradientEffectImpl mGradientEffect;

    // 重要 控制渐变
    private boolean showGradient = true;
    // 标题栏当前是否为透明状态
    boolean isTransparent = true;
    /**
     * Title shown only in the opaque look; it stays null until initTopBarView finds series base
     * info.
     */
    private String mSeriesName;

    public SellingSeriesTopBarViewModule(Context context, View rootView, IOnGetParamsListener listener) {
        super(context, listener);
        this.vAHNavigationBar = rootView.findViewById(R.id.layout_title_part);
        this.vTopView = rootView.findViewById(R.id.layout_title);
        vTopView.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Mutating gives these views their own drawable state, so the later setAlpha calls do not
        // change other views that share the same background resource.
        vAHNavigationBar.getBackground().mutate();
        vTopView.getBackground().mutate();
        // 初始亮度0
        vAHNavigationBar.getBackground().setAlpha(0);
        //初始化右侧控件 包括位置
        View rightView = LayoutInflater.from(mContext).inflate(R.layout.layout_series_navigation_top_rightview, null);
        //初始化左侧控件 包括返回
        View leftView =  LayoutInflater.from(mContext).inflate(R.layout.layout_series_navigation_top_leftview, null);
        vAHNavigationBar.setRightNavigationView(rightView);
        vAHNavigationBar.setLeftNavigationView(leftView);

        //获取定位与返回 View
        vnavigationBack = leftView.findViewById(R.id.navigation_back);
        vNavigationLocation = rightView.findViewById(R.id.iv_navigation_city);
        // Hidden until initTopBarView makes it visible, which happens only after the series entity
        // and its base info are found.
        vNavigationLocation.setVisibility(View.GONE);
        vNavigationLocation.setOnClickListener(this);
        vnavigationBack.setOnClickListener(this);
        vnavigationBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_bar_back_2_0));
        //滑动hederView 渐变像素
        setDragAmin(rootView.findViewById(R.id.layout_headview_part));

        // The top margin equals the status-bar height reported by the host, so the bar's content
        // sits below the status bar.
        int statusBarHeight = mParamsListener.getStatusHeight();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vAHNavigationBar.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);
        vAHNavigationBar.setLayoutParams(lp);
    }

    /**
     * 下滑渐变 含状态栏
     * 上滑恢复
     */
    private void setDragAmin(View mHeadView) {
        mGradientEffect = new GradientEffectImpl(vTopView, mHeadView);
        mGradientEffect.setOnGradientEffectListener(new GradientEffect.OnGradientEffectListener() {
            @Override
            public void onGrade(float transparent) {
                // The fraction maps straight to alpha, so 1 means fully opaque; for example 0.5
                // gives (int) 127.5 = 127.
                vTopView.getBackground().setAlpha((int) (255 * transparent));
                if (mContext != null) {
                    if (mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        // A finishing activity skips the title update, but the alpha set above has
                        // already been applied.
                        if (activity.isFinishing()) {
                            return;
                        }
                    }
                    // The transparent look holds only below 0.95 and only while the fade is on;
                    // for example 0.9 keeps white icons and no title, and 0.96 shows dark icons
                    // and the series name.
                    updateTitleState(transparent < 0.95 && showGradient);
                }
            }
        });
        //数据初始化
        mGradientEffect.onInitData();
    }

    /**
     * Only delegates to the base class; the fade is driven by the gradient effect, not by this
     * callback.
     */
    @Override
    public void onScrolling(int currentY, int maxY) {
        super.onScrolling(currentY, maxY);
    }

    /**
     * 修改标题栏状态
     */
    private void updateTitleState(boolean hasStep) {
        // A hasStep value of true means the transparent look, and the flag is stored in
        // isTransparent.
        isTransparent = hasStep;
        vnavigationBack.setImageDrawable(mContext.getResources().getDrawable(hasStep ? R.drawable.icon_bar_white_2_0 : R.drawable.icon_bar_back_2_0));
        vNavigationLocation.setTextColor(mContext.getResources().getColorStateList(hasStep ? R.color.btn_text_white_selector : R.color.color_black));
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // Light status-bar mode, with dark status icons, is used only in the opaque look, to
            // match the dark back icon.
            NotchStatusBarUtils.setStatusBarLightMode(activity.getWindow(), !hasStep);
        }
        vAHNavigationBar.setTitleText(hasStep ? "" : mSeriesName);
    }

    /**
     *  初始化顶部栏：城市名、车系名与渐变开关
     * */
    @Override
    public void initTopBarView() {
        String mLocationCityName = LocationHelperWrapper.getChoseCityName();
        // Falls back to the literal city "北京" when no city has been chosen.
        vNavigationLocation.setText(TextUtils.isEmpty(mLocationCityName) ? "北京" : mLocationCityName);
        if (null == mParamsListener.getSeriesSummaryEntity()) {
            return;
        }
        if (null == mParamsListener.getSeriesSummaryEntity().getSeriesBaseInfo()) {
            return;
        }

        // Reset on every call, so a later call with different VR data can turn the fade back on.
        showGradient = true;
        mSeriesName = mParamsListener.getSeriesSummaryEntity().getSeriesBaseInfo().getSeriesname();
        VrData vrData = mParamsListener.getSeriesSummaryEntity().getSeriesBaseInfo().getVrmaterial();
        // The fade is turned off when showtype is 2, or when showtype is 1 and iscloud is 1; any
        // other combination, or no VR data, keeps it on.
        if (vrData != null && vrData.getShowtype() == 2) {
            showGradient = false;
        } else if (vrData != null && vrData.getShowtype() == 1 && vrData.getIscloud() == 1) {
            showGradient = false;
        }
        if (!showGradient) {
            // Applies the opaque look at once, and because onGrade ANDs in showGradient, later
            // scrolling keeps it opaque.
            updateTitleState(false);
        }
        vNavigationLocation.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTopBarView() {
        mParamsListener.getSeriesSummaryEntity().getSeriesOperateEntity();
    }

    /**
     * Walks entity, operate entity, hyperlink and top link, and returns a new empty bean at the
     * first null link, so the result is never null.
     */
    private SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean getTopNavigation() {
        SeriesSummaryEntity seriesSummaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (seriesSummaryEntity == null) {
            return new SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean();
        }
        SeriesOperateEntity seriesOperateEntity = seriesSummaryEntity.getSeriesOperateEntity();
        if (seriesOperateEntity == null) {
            return new SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean();
        }
        SeriesOperateEntity.SummaryhyperlinkBean summaryhyperlinkBean = seriesOperateEntity.getSummaryhyperlink();
        if (summaryhyperlinkBean == null) {
            return new SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean();
        }
        SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean topHyperlinkBean = summaryhyperlinkBean.getTophyperlink();
        if (topHyperlinkBean == null) {
            return new SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean();
        } else {
            return topHyperlinkBean;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_navigation_city) {
            // Ignores rapid repeat taps before doing any work.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // City taps do nothing until loading has finished and a series entity exists.
            if (!mParamsListener.isLoadComplate() || mParamsListener.getSeriesSummaryEntity() == null) {
                return;
            }
            CarStatisticUtils.seriesDetailTopClick(mParamsListener.getBrandId() + "", mParamsListener.getSeriesId() + "", 2);
            // Assumes mContext is an Activity; the picker opens with a null second argument and
            // false.
            LocationProvinceActivity.invoke((Activity) mContext, null, false);
        } else if (id == R.id.navigation_back) {// 返回
            // Back finishes the activity unless the listener intercepts it; a null listener also
            // finishes it.
            if(mParamsListener == null || (!mParamsListener.interceptBackPressed())){
                ((Activity) mContext).finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != mGradientEffect) {
            // Stopping the effect and dropping the reference keeps it from calling onGrade after
            // the module is destroyed.
            mGradientEffect.stop();
            mGradientEffect = null;
        }
        super.onDestroy();
    }

    /**
     * Intentionally does nothing and does not call the base implementation.
     */
    @Override
    public void onResume() {

    }

    @Override
    public boolean getBottomDialogShowOrHide() {
        // Always reports false, whatever the dialog state.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
