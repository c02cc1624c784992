/*
 * Sets up status bar and notch full-screen handling for an activity, and records which page opened
 * it for statistics. initStatus runs in onCreate before the superclass, and runs again when
 * setStatusBar posts it on the root view. Subclasses pick the behaviour through mStatusStyle or
 * initStatusBarStyle. The notch callbacks then feed setStatusHeight, which pads the content frame.
 */
package com.calbedor.main.carspeed.activitys.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.svideo.notchtools.core.NotchTools;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

public abstract class CarBaseActivity extends BaseActivity {
    //用来记录来源类型
    public static final String KEY_PARAMS_FROM_TYPE = "fromtype";
    //用来记录来源的pagid，用来统计
    public static final String KEY_PVAREAID_FROM_TYPE = "pvareaid";

    private View mRootView;

    /**
     * Stays "" when there is no intent, or when neither extra gives a value.
     */
    protected String mPvareaId = "";//区分页面来源 区分统计

    protected boolean isLightMode = false;
    protected int statusColor = 0;

    /**
     * -1 无全面屏处理
     * 1 不使用透明状态栏充满全面屏
     * 2 使用透明状态栏充满全面屏
     * 3 使用透明状态栏充满全面屏给状态栏设置一个高度
     * 4 状态栏占位
     * 5 状态栏透明
     */
    public int mStatusStyle = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initStatus();
        super.onCreate(savedInstanceState);

        //在统计中记录下来源页面
        if (getIntent() != null) {
            // The fromtype extra is used unless it is missing or "0". In that case pvareaid is
            // used, and null or empty becomes "". For example, fromtype "0" with pvareaid "12"
            // gives "12", and fromtype "5" gives "5".
            mPvareaId = getIntent().getStringExtra(KEY_PARAMS_FROM_TYPE);
            if ("0".equals(mPvareaId) || mPvareaId == null) {
                String parama_before_pvareaid = getIntent().getStringExtra(KEY_PVAREAID_FROM_TYPE);
                if (TextUtils.isEmpty(parama_before_pvareaid)) {
                    parama_before_pvareaid = "";
                }
                mPvareaId = parama_before_pvareaid;
            }
        }
    }

    //设置对应的全面屏
    @Override
    protected void setStatusBar() {
        mRootView = getRootView(this);
        if (mRootView != null) {
            // Posting runs initStatus again after the view is attached. mRootView is set by then,
            // so the height callbacks can add padding.
            mRootView.post(this::initStatus);
        }
    }

    /**
     * 获取activity根布局
     */
    private static View getRootView(Activity activity) {
        // First child of the content frame, which is the layout given to setContentView; null if
        // nothing was set yet.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 初始化全面屏和状态栏
     */
    private void initStatus() {
        StatusBarStyleBean bean = initStatusBarStyle();
        // A style bean with no explicit style means a coloured placeholder bar.
        if (bean != null && mStatusStyle == -1) {
            mStatusStyle = 4;
        }
        if (mStatusStyle == -1) {
            return;
        }

        switch (mStatusStyle) {
            case 1:
                NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this, notchProperty -> {
                    setStatusHeight(notchProperty.getNotchStatusHeight());
                });
                break;
            case 2:
                NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, notchProperty -> {
                    setStatusHeight(notchProperty.getNotchStatusHeight());
                });
                break;
            case 3:
            case 5:
                // Without a bean, statusColor keeps its current value, 0 at first. isLightMode is
                // only stored; the call below always passes true.
                if (bean != null) {
                    statusColor = bean.getColor();
                    isLightMode = bean.getIsLightMode();
                }
                NotchTools.getFullScreenTools().translucentStatusBar(this, statusColor, true, notchProperty -> {
                    // Only style 3 adds padding; style 5 lets content sit under the translucent
                    // bar.
                    if (mStatusStyle == 3) {
                        setStatusHeight(notchProperty.getNotchStatusHeight());
                    }
                });
                break;
            case 4:
                if (bean != null) {
                    NotchTools.getFullScreenTools().generateStatusColorBar(this, bean.getColor(), bean.getIsLightMode(), null);
                }
                break;
            default:
        }
    }

    /**
     * 全面屏会多一个param padding
     */
    private void setStatusHeight(int statusHeight) {
        // Nothing is padded until setStatusBar has assigned mRootView.
        if (mStatusStyle == -1) return;

        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            // The parent is the content frame. statusHeight is added to its current top padding,
            // so repeated calls add up, and the other three sides are set to 0. Example: top 0
            // with height 80 gives 80, and a second call gives 160.
            viewGroup.setPadding(0, (statusHeight + viewGroup.getPaddingTop()), 0, 0);
        }
    }

    /**
     * 设置状态栏样式
     */
    public StatusBarStyleBean initStatusBarStyle() {
        // Returns null by default, so no bar is drawn unless a subclass overrides this or sets
        // mStatusStyle.
        return null;
    }
}
