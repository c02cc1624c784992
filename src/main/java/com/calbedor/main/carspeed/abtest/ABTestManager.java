/*
 * Resolves AB-test variants for experiment keys through one lazily created shared instance.
 * obtainVersion is the single lookup path: in debug builds a value set earlier through
 * setTestABVersion takes priority, otherwise the answer comes synchronously from the SDK. The
 * helper methods wrap one key each and either turn the variant into a boolean that is true only
 * for "B", or return the raw variant with a default of "X" or "A" when none is assigned.
 */
package com.calbedor.main.carspeed.abtest;

import android.text.TextUtils;

import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.common.constant.AHClientConfig;

import java.util.HashMap;

public class ABTestManager {
    /**
     * Debug-only overrides keyed by experiment key; a null or empty entry counts as absent and
     * falls back to the SDK.
     */
    private HashMap<String, String> mTestABVersionMap = new HashMap<String, String>();
    /**
     * volatile lets the double-checked locking below publish a fully built instance to threads
     * that skip the lock.
     */
    private static volatile ABTestManager mInstance = null;
    private ABTestManager() {

    }

    public static ABTestManager getInstance() {
        if (mInstance == null) {
            synchronized (ABTestManager.class) {
                // Checked again under the lock so two threads that both passed the first check
                // create only one instance.
                if (mInstance == null) {
                    mInstance = new ABTestManager();
                }
            }
        }
        return mInstance;
    }

    public String obtainVersion(String variable) {
        // A null or empty key returns "" without querying the SDK.
        if (TextUtils.isEmpty(variable)) {
            return "";
        }

        // 调试模式下优先使用手动设置的测试版本
        if (AHClientConfig.getInstance().isDebug()) {
            String version = mTestABVersionMap.get(variable);
            // For example, setTestABVersion(k, "") leaves k resolving to the SDK value, not to "".
            if (TextUtils.isEmpty(version)) {
                return SdkUtil.getSdkABVersionSync(variable);
            } else {
                return version;
            }
        } else {
            return SdkUtil.getSdkABVersionSync(variable);
        }
    }

    /**
     * True only for the exact variant "B"; "A", "b" or no variant all yield false.
     */
    public boolean getLocationExecute() {
        ABTestManager instance = ABTestManager.getInstance();
        String version = instance.obtainVersion(ABTestConstant.ANDROID_SUMMARY_YIJIA);
        if (TextUtils.isEmpty(version)) {
            return false;
        }

        return "B".equals(version);
    }

    /**
     * 是否展示全新的二手车卡片
     */
    public boolean showSeriesUsedCarWithNewStyle() {
        ABTestManager instance = ABTestManager.getInstance();
        String version = instance.obtainVersion(ABTestConstant.ANDROID_SERIES_SUMMARY_SECONDCAR_STYLE);
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return "B".equals(version);
    }

    /**
     * 是否在图片指导页的底部显示最新的一组按钮
     */
    public boolean showSaleBtnsInPicSummaryBottom() {
        ABTestManager instance = ABTestManager.getInstance();
        String version = instance.obtainVersion(ABTestConstant.ANDROID_PICTURE_SUMMARY_PAGE_BOTTOM_BUTTONS);
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return "B".equals(version);
    }

    /**
     * 是否走新车型配置接口
     *
     * @return 未配置时为 X
     */
    public String showSeriesSummarySpecListStyle() {
        String version = ABTestManager.getInstance().obtainVersion(ABTestConstant.CARPLUGIN_ANDROID_SPECLIST1075);
        // An unassigned experiment yields "X", so callers never receive an empty string.
        return TextUtils.isEmpty(version) ? "X" : version;
    }

    /**
     * 设置测试AB标识
     */
    public void setTestABVersion(String variable, String version) {
        // Stored in any build, but obtainVersion consults the map only when debug is on.
        mTestABVersionMap.put(variable, version);
    }

    /**
     * 车型页
     * 获取二手车
     *
     * @return A：暂缓获取二手车tuning布局ID
     * B: 200布局
     */
    public String getSummaryMoreSendStyle() {
        ABTestManager instance = ABTestManager.getInstance();
        String version = instance.obtainVersion(ABTestConstant.ANDROID_SUMMARY_MORE_SEND_STYLE);
        // Defaults to "A" when the experiment has no variant.
        return TextUtils.isEmpty(version) ? "A" : version;
    }

    /**
     * 是否阻断二手车
     *
     * @return B 阻断
     */
    public boolean shouldBlockUsedCar() {
        ABTestManager instance = ABTestManager.getInstance();
        String version = instance.obtainVersion(ABTestConstant.CAR_ANDROID_FAST_BLOCK_USED_CAR);
        // "B".equals(null) is false, so a missing variant means used cars are not blocked.
        return "B".equals(version);
    }

    /**
     * 是否使用简化的预热优惠模块
     */
    public boolean shouldDiscountSimpleModule() {
        ABTestManager instance = ABTestManager.getInstance();
        String version = instance.obtainVersion(ABTestConstant.CAR_DISCOUNT_SIMPLE_ANDROID);
        // As above, anything but exactly "B", including no variant, keeps the full discount
        // module.
        return "B".equals(version);
    }
}
