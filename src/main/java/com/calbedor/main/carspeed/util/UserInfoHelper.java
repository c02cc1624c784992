/*
 * Reads the logged-in user's id and token from the UserHelper singleton, returning "" when no user
 * bean is present. The id is passed through PlatformEncryption.encode, and only that encoded form
 * is public.
 */
package com.calbedor.main.carspeed.util;

import com.calbedor.lib.sp.UserHelper;
import com.calbedor.mainlib.common.util.PlatformEncryption;

public class UserInfoHelper {

    private static String getUserId() {
        String userId = "";
        if(null != UserHelper.getInstance().getUserBean()){
            userId += UserHelper.getInstance().getUserId();
        }
        return userId;
    }

    public static String getEncryptionUserId(){
        return PlatformEncryption.encode(getUserId());
    }

    public static String getUserToken() {
        String pcpopclub = "";
        if(null != UserHelper.getInstance().getUserBean()){
            pcpopclub += UserHelper.getInstance().getPcpopclub();
        }
        return pcpopclub;
    }
}
