package com.calbedor.uselogin.onkeylogin.listener;

import com.calbedor.uselogin.bean.PhoneInfoEntity;

/** Result of asking for the masked phone number: OneLoginResponse code and the phone info (null on failure). */
public interface UserOneKeyPhoneLoginListener {
    void onUserResult(int code, PhoneInfoEntity phoneInfoEntity);
}
