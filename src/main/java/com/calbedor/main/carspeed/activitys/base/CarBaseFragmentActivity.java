/*
 * Gives fragment activities the same status bar, notch and source-page handling as the plain
 * activity base, and links them to CarBackgroundUtils. On each resume it asks that singleton for a
 * pending intent for this activity and launches it if there is one. On destroy it removes the
 * activity. initStatus runs in onCreate before the superclass, and again once setStatusBar posts
 * it on the root view.
 */
package com.calbedor.main.carspeed.activitys.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.main.carspeed.util.CarBackgroundUtils;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.svideo.notchtools.core.NotchTools;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

public abstract class CarBaseFragmentActivity extends BaseFragmentActivity {
    //用来记录来源类型
    public static final String KEY_PARAMS_FROM_TYPE = "fromtype";
    //用来记录来源的pagid，用来统计
    public static final String KEY_PVAREAID_FROM_TYPE = "pvareaid";

    private View mRootView;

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
            // fromtype is used unless it is null or "0". Then pvareaid is used, with null or empty
            // giving "". For example, "0" with pvareaid "7" gives "7".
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

    @Override
    public void onResume() {
        super.onResume();
        // A non-null intent from CarBackgroundUtils for this activity is started through
        // IntentHelper each time the page comes back to the foreground.
        Intent intent = CarBackgroundUtils.getInstance().onRestore(this);
        if (intent != null) {
            IntentHelper.invokeActivity(this, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from CarBackgroundUtils so nothing is later restored for it.
        CarBackgroundUtils.getInstance().remove(this);
    }

    //设置对应的全面屏
    @Override
    protected void setStatusBar() {
        mRootView = getRootView(this);
        if (mRootView != null) {
            // The posted pass runs after the view is attached, when mRootView is set and padding
            // can be applied.
            mRootView.post(this::initStatus);
        }
    }

    /**
     * 获取activity根布局
     */
    private static View getRootView(Activity activity) {
        // First child of the content frame, or null before setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 初始化全面屏和状态栏
     */
    private void initStatus() {
        StatusBarStyleBean bean = initStatusBarStyle();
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
                // With no bean, the previous statusColor is used, 0 at first. isLightMode is only
                // stored, because true is always passed below.
                if (bean != null) {
                    statusColor = bean.getColor();
                    isLightMode = bean.getIsLightMode();
                }
                NotchTools.getFullScreenTools().translucentStatusBar(this, statusColor, true, notchProperty -> {
                    // Only style 3 pads the content; style 5 leaves it under the bar.
                    if (mStatusStyle == 3) {
                        setStatusHeight(notchProperty.getNotchStatusHeight());
                    }
                });
                break;
            case 4:
                if (bean != null) {
                    NotchTools.getFullScreenTools().generateStatusColorBar(this, bean.getColor(), bean.getIsLightMode(), null);
                }
            default:
        }
    }

    /**
     * 全面屏会多一个param padding
     */
    @Override
    protected void setStatusHeight(int statusHeight) {
        if (mStatusStyle == -1) return;

        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            // Adds statusHeight to the content frame's current top padding and zeroes the other
            // sides, so a second call doubles the offset. Example: 0 plus 80 gives 80, then 160.
            viewGroup.setPadding(0, (statusHeight + viewGroup.getPaddingTop()), 0, 0);
        }
    }

    /**
     * 设置状态栏样式
     */
    public StatusBarStyleBean initStatusBarStyle() {
        // null by default: no coloured bar unless a subclass overrides this or sets mStatusStyle.
        return null;
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

}
