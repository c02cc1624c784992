package com.calbedor.uselogin.onkeylogin.manager;

import com.calbedor.uselogin.onkeylogin.consts.OneLoginResponse;
import com.calbedor.uselogin.onkeylogin.listener.PhoneMastInfoListener;
import com.calbedor.uselogin.onkeylogin.utils.ChannelManager;

/**
 * Front of the carriers' one-tap login SDKs (China Mobile, Unicom, Telecom). No carrier SDK is part
 * of this build, so asking for the masked phone number always answers GET_PHONE_FAILURE and the
 * login screens fall back to the SMS code login.
 */
public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getPhoneInfo(PhoneMastInfoListener listener) {
        if (listener != null) {
            listener.phoneInfo(ChannelManager.getChannelType(), OneLoginResponse.GET_PHONE_FAILURE, null);
        }
    }
}
