package com.calbedor.message.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.calbedor.message.IMConfig;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.page.notify.NoticeSettingFragment;

import java.util.Map;

/**
 * <pre>
 *     desc   : IM路由工具类
 * </pre>
 */
public class RouterUtil extends com.calbedor.lib.util.RouterUtil {
    /**
     * 小视频播放页面
     */
    public static void openVideoDetail(Activity activity, long vid, String pvareaid) {
        // Delegates with an empty servicetype, which the four-argument form then leaves out of the
        // URL.
        openVideoDetail(activity, vid, pvareaid, "");
    }

    public static void openVideoDetail(Activity activity, long vid, String pvareaid, String servicetype) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("autosvideo://video/detail");
        urlBuilder.append("?vid=").append(vid);
        if (!TextUtils.isEmpty(pvareaid)) {
            urlBuilder.append("&fromtype=").append(pvareaid);
        }
        if (!TextUtils.isEmpty(servicetype)) {
            urlBuilder.append("&servicetype=").append(servicetype);
        }
        String url = urlBuilder.toString();
        openActivity(activity, url);
    }

    /**
     * 用户主页
     */
    public static void openUserInfo(Activity activity, String uid, String uname, String pvareaid) {
        //个人主页
        if (String.valueOf(IMConfig.getUserId()).equals(uid)) {
            // The current user's own id, compared as a decimal string against uid, opens the
            // personal center instead of the profile page.
            openPersonCenter(activity);
        } else {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("autosvideo://user/userinfo");
            urlBuilder.append("?uid=").append(uid);
            if (!TextUtils.isEmpty(uname)) {
                // Only the name is encoded; uid and pvareaid are appended as they are.
                urlBuilder.append("&uname=").append(strEncoder(uname));
            }
            if (!TextUtils.isEmpty(pvareaid)) {
                urlBuilder.append("&fromtype=").append(pvareaid);
            }
            String url = urlBuilder.toString();
            openActivity(activity, url);
        }
    }

    /**
     * 聊天界面
     */
    public static void openIMChat(Activity activity, TargetInfo targetInfo) {
        // A null target opens nothing.
        if (targetInfo == null) {
            return;
        }
        // Otherwise the id, name and portrait go to the inherited openIMChat.
        openIMChat(activity, targetInfo.getId(), targetInfo.getName(), targetInfo.getPortrait());
    }

    public static void openNoticeSetting(Activity activity, String type) {
        // type is inserted unchecked; String.format renders a null value as the text null.
        String url = String.format("%s?page=%s&type=%s", "autosvideo://imchat/scheme", NoticeSettingFragment.class.getSimpleName(), type);
        openActivity(activity, url);
    }

    public static void openIMScheme(Activity activity, String page) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        String url = String.format("%s?page=%s", "autosvideo://imchat/scheme", page);
        openActivity(activity, url);
    }

    public static void openIMScheme(Activity activity, String page, Map<String, String> params) {
        // Supplies the default request code 100.
        openIMScheme(activity, page, params, 100);
    }

    public static void openIMScheme(Activity activity, String page, Map<String, String> params, int reqCode) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("autosvideo://imchat/scheme");
        urlBuilder.append("?page=").append(page);
        if (null != params && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs with an empty key or value are dropped. The rest are appended in the map's
                // iteration order and are not URL-encoded.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    urlBuilder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }
        }
        String url = urlBuilder.toString();
        // Unlike the other routes, this one passes a request code to openActivity.
        openActivity(activity, url, reqCode);
    }

    /**
     * 个人中心
     */
    public static void openPersonCenter(Activity activity) {
        // Fixed address with no query parameters.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("autosvideo://user/home");
        String url = urlBuilder.toString();
        openActivity(activity, url);
    }
}
