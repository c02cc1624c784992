/*
 * Exposes the logged-in user's state from the values UserSpUtils decodes, through one shared
 * instance from getInstance. Id, token and isNew are read fresh on every call. The JSON user
 * record is parsed into a cached UserBean: getUserBean builds it lazily, and resetUserBean drops
 * it so the next getUserBean parses it again. Login is judged from the stored id and token alone,
 * apart from the cached bean. A weakly held Activity is kept in a static field for callers that
 * need the current screen.
 */
package com.calbedor.lib.sp;

import android.app.Activity;
import android.text.TextUtils;

import com.calbedor.lib.sp.bean.UserBean;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 获取用户信息
 */
public class UserHelper {
    /**
     * Static and weak, so the held Activity can still be collected; it is set only by
     * setCurrentActivity.
     */
    private static WeakReference<Activity> currentActivity;
    private UserBean userBean;

    /**
     * The instance is created when Holder is first initialized, which happens on the first
     * getInstance call.
     */
    public static class Holder {
        public static UserHelper instance = new UserHelper();
    }

    public static UserHelper getInstance() {
        return Holder.instance;
    }

    /**
     * 当前是否登录
     *
     * @return true的时候已登录
     */
    public boolean isLogin() {
        int userid = UserSpUtils.decodeUserId();
        String token = UserSpUtils.decodeUserToken();
        // Both must hold: for example, id 0 with any token, or id 42 with a null or empty token,
        // counts as logged out.
        return userid > 0 && !TextUtils.isEmpty(token);
    }

    /**
     * 获取userId数据
     */
    public int getUserId() {
        return UserSpUtils.decodeUserId();
    }
    /**
     * 获取isNew数据
     */
    public String getUserIsNew() {
        return UserSpUtils.decodeUserIsNew();
    }
    /**
     * 保存isNew数据
     */
    public void setUserIsNew(String newData) {
        UserSpUtils.enCodeUserIsNew(newData);
    }
    /**
     * 获取token数据
     */
    public String getPcpopclub() {
        return UserSpUtils.decodeUserToken();
    }

    /**
     * 返回实体
     */
    public UserBean getUserBean() {
        // Parses only when nothing is cached; if no data is stored or parsing fails, the field
        // stays null, so each call tries again and may return null.
        if (userBean == null) {
            parseUserBean();
        }
        return userBean;
    }

    /**
     * 解析用户信息
     */
    public void parseUserBean() {
        String jsonStr = UserSpUtils.decodeUserData();
        // isEmpty treats both null and "" as no stored record.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                userBean = new UserBean();
                // optString yields "" for absent keys, so a record missing a field still produces
                // a bean with "" there; userId is kept as a string, unlike getUserId's int.
                userBean.userId = jsonObject.optString("UserId");
                userBean.userToken = jsonObject.optString("PcpopClub");
                userBean.userName = jsonObject.optString("NickName");
                userBean.userAvatar = jsonObject.optString("Minpic");
                userBean.mobilePhone = jsonObject.optString("MobilePhone");
                userBean.userDesc = jsonObject.optString("desc");
                userBean.sharersign = jsonObject.optString("sharersign");
                userBean.isNew = jsonObject.optString("isNew");
            } catch (JSONException e) {
                // A malformed record also discards any bean cached before this parse.
                userBean = null;
            }
        } else {
            userBean = null;
        }
    }

    /**
     * 清除缓存的用户实体
     */
    public void resetUserBean() {
        userBean = null;
    }

    public static void setCurrentActivity(Activity act) {
        // Null is ignored, so the earlier activity stays referenced.
        if (act != null) {
            currentActivity = new WeakReference<>(act);
        }
    }

    public Activity getCurrentActivity() {
        // Null when nothing was set or the activity has been collected.
        return currentActivity != null ? currentActivity.get() : null;
    }
}
