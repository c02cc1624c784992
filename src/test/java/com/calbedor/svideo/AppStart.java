package com.calbedor.svideo;

import android.app.Activity;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.sp.UserSpUtils;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.GlobalConfig;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.svideo.utils.login.LoginManager;
import com.calbedor.ums.UmsAgent;
import com.calbedor.uselogin.bean.UserInfoEntity;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import host.StartApp;
import stubs.server.StandIn;
import stubs.server.Store;

/**
 * The start for the app's screens' tests: the launcher's start (agreeing to the first-run consent), then a link opened
 * as a tapped link would open it; and a user signed in as the login screens sign one in. Each test class runs in its
 * own JVM (a new process for the app); a class that starts the app in more than one test needs the once-a-process
 * statics cleared before each start (see {@link #reset}), which {@link #open} does.
 */
public final class AppStart {
    private AppStart() {}

    public static Activity open(String link) {
        reset();
        Activity main = new StartApp().run("", "minlib_tv_confirm");
        return link.isEmpty() ? main : new StartApp().run(link, "");
    }

    /**
     * What the app's start sets up before a screen opened without the launcher: the network config, contexts, MMKV
     * and the user store.
     */
    public static void services() {
        AHNetConfigs.getInstance().regist(RuntimeEnvironment.getApplication());
        GlobalConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        UserSpUtils.Companion.getInstance();
        UserHelper.getInstance().resetUserBean();
    }

    /**
     * Clears the once-a-process statics a class's earlier test leaves set, as a new process starts with them:
     * UmsAgent's init flags (OAID answered / timeout ran) and the double-tap guard's last tap (ClickUtil).
     */
    public static void reset() {
        UmsAgent.OAIDCallbackFlag = false;
        UmsAgent.initDelayFlag = false;
        try {
            Field last = ClickUtil.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in server's user with the phone, added with the name if there is none. */
    public static Store.User user(String name, String phone) {
        Store st = StandIn.start().store;
        synchronized (st) {
            Store.User u = st.userByPhone(phone);
            return u != null ? u : st.addUser(name, phone);
        }
    }

    /** Signs the user in as the login screens do (LoginManager.login from the given screen, or none). */
    public static Store.User signIn(Activity from, Store.User u) {
        UserInfoEntity info = new UserInfoEntity();
        info.UserId = u.id;
        info.PcpopClub = u.ticket;
        info.NickName = u.name;
        info.Minpic = u.avatar;
        info.isNew = "0";
        LoginManager.INSTANCE.login(from, info);
        UserHelper.getInstance().resetUserBean();
        return u;
    }
}
