/*
 * Static helpers for the common browser: open the dialer or a video player from a URL, build a
 * plugin and skin list string, mark the WebView user agent on tablets, and upload logs. Each
 * helper works alone and keeps no state. Launch failures are caught and printed instead of being
 * thrown.
 */
package com.calbedor.mainlib.business.ui.commonbrowser.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.data.SkinEntity;
import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.business.ui.commonbrowser.fragment.Built_Constant;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.ums.UmsAgent;
import com.tencent.smtt.sdk.WebSettings;

import java.util.List;

/**
 * CommonBrowser  util class
 */
public class CommonBrowserUtils {
    private static final String TAG = "CommonBrowserUtils";

    public static void callTel(Activity context, String url) {
        // Removes every "tel:" and then adds one back, so "tel:123" gives "tel:123" and "123" also
        // gives "tel:123". A null url throws here, outside the try.
        String telPhone = url.replace(Built_Constant.TEL, "");
        try {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(Built_Constant.TEL + telPhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开视频 3gp  mp4
     */
    public static void goMp4And3gp(Activity context, String videoUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Always typed as video/mp4, including for 3gp links; having no matching player is
            // caught below.
            intent.setDataAndType(Uri.parse(videoUrl), Built_Constant.VIDEO_MP4);
            context.startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 获取所有插件
     */
    public static String getPluginfo() {
        // Lists each plugin as "|pkg_ver", then all skins after them. For plugin a v1 with skin s
        // v3 and plugin b v2, this builds "|a_1|b_2|s_3", and the substring below returns
        // "a_1|b_2|s_3".
        List<ApkEntity> plusigns = PluginsInfo.getInstance().getPluginsInfo();
        StringBuilder sb = new StringBuilder();
        if (plusigns != null && plusigns.size() > 0) {
            StringBuilder skinsb = new StringBuilder();
            for (ApkEntity pluginLoadEntity : plusigns) {
                sb.append("|");
                sb.append(pluginLoadEntity.getPackageName());
                sb.append("_");
                sb.append(pluginLoadEntity.getVersion());
                SkinEntity skinEntity = pluginLoadEntity.getSkin();
                if (skinEntity != null) {
                    skinsb.append("|");
                    skinsb.append(skinEntity.getPackageName());
                    skinsb.append("_");
                    skinsb.append(skinEntity.getVersion());
                }
            }
            sb.append(skinsb);
        }
        String pluSign;
        try {
            // 去掉开头的 "|"
            pluSign = sb.substring(1);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            pluSign = "";
        }

        return pluSign;
    }

    public static final int NOTHING_TYPE = -1;
    public static final int COMMBROWSER_TYPE = 0;
    public static final int MI_NI_PROGRAM_BROWSER_TYPE = 1;

    /**
     * 平板设备时在UA中加入pad标识
     */
    public static boolean appendUserAgentDeviceType(WebSettings settings) {
        String ua = null;
        boolean ret = false;
        // do/while(false) lets a null settings break straight out to the return of false.
        do {
            if (null == settings) {
                break;
            }
            if (AHPadAdaptUtil.isPad(AHBaseApplication.getContext())) {
                ret = true;
            }
            // <editor-fold defaultstate="collapsed" desc="拼凑pad端UA">
            if (ret) {
                ua = settings.getUserAgentString();
                try {
                    // Inserts "pad; " after the first "(", so "Mozilla/5.0 (Linux; X)" becomes
                    // "Mozilla/5.0 (pad; Linux; X)". With no "(", indexOf gives -1, substring
                    // throws, and the method returns false.
                    StringBuilder uaBuilder = new StringBuilder(ua.substring(0, ua.indexOf("(")));
                    uaBuilder.append("(pad; ");
                    uaBuilder.append(ua.substring(ua.indexOf("(") + 1, ua.length()));
                    ua = uaBuilder.toString();
                    settings.setUserAgentString(ua);
                } catch (Exception e) {
                    ret = false;
                    e.printStackTrace();
                    if (LogUtil.isDebug)
                        LogUtil.d(TAG, "appendUserAgentDeviceType ua=" + ua);
                }
            }
            // </editor-fold>
        } while (false);

        // True only on a tablet whose user agent was rewritten.
        return ret;
    }


    /**
     * 上报日志，AB开关为B时组装UA参数
     */
    public static void uploadUAString(Context context, String url, String uaString) {
        UmsAgent.uploadLog(context);
        // The literal comes first in equals, so a null switch value counts as not "B".
        String apiRet = SdkUtil.getSdkABVersion("upload_uastring_switch");
        if ("B".equals(apiRet)) {
            UmsParams umsParams = new UmsParams();
            umsParams.put("url", url, 1);
            umsParams.put("uaString", uaString, 2);
        }
    }
}
