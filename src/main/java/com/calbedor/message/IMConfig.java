package com.calbedor.message;

import com.calbedor.imlib.message.UserInfo;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.sp.bean.UserBean;

/** The signed-in user as the chat sees it (id, name, avatar), from the app's session (UserHelper). */
public class IMConfig {

    /** The signed-in user's id, 0 when signed out. */
    public static int getUserId() {
        return UserHelper.getInstance().getUserId();
    }

    /** The signed-in user as a chat UserInfo (id, name, avatar). */
    public static UserInfo userInfo() {
        UserInfo info = new UserInfo();
        info.setId(String.valueOf(getUserId()));
        UserBean bean = UserHelper.getInstance().getUserBean();
        if (bean != null) {
            info.setName(bean.userName);
            info.setPortrait(bean.userAvatar);
        }
        return info;
    }
}
