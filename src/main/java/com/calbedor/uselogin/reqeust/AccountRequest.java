/*
 * Sends the one-tap login POST and turns its outcome into a 1/0 result for the listener. A parsed
 * UserInfoEntity with the success code gives 1; every other answer, network error or missing phone
 * info gives 0.
 */
package com.calbedor.uselogin.reqeust;

import com.calbedor.lib.net.GsonParser;
import com.calbedor.lib.net.NetRequest;
import com.calbedor.lib.net.RequestListener;
import com.calbedor.lib.net.ResponseEntity;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.uselogin.bean.PhoneInfoEntity;
import com.calbedor.uselogin.bean.UserInfoEntity;

/**
 * The one-tap login request: posts the carrier's access token (with vendor and auth) to the login
 * URL; the answer's result is the signed-in UserInfoEntity. resultCode 1 means signed in, 0 failed.
 */
public class AccountRequest {

    public interface OnAccountResultListener {
        void onResult(int resultCode, ResponseEntity entity);
    }

    public static void getRequest(String url, PhoneInfoEntity phoneInfo, final OnAccountResultListener listener) {
        // No phone info means no token, so the listener gets 0 with a null entity and no request
        // is sent.
        if (phoneInfo == null) {
            if (listener != null) {
                listener.onResult(0, null);
            }
            return;
        }
        StringHashMap params = new StringHashMap();
        // Missing values are sent as empty strings rather than dropped.
        params.put("accessToken", phoneInfo.getAccessCode() == null ? "" : phoneInfo.getAccessCode());
        params.put("vendor", phoneInfo.getVendor() == null ? "" : phoneInfo.getVendor());
        params.put("auth", phoneInfo.getAuth() == null ? "" : phoneInfo.getAuth());
        NetRequest.doPostRequest(url, params, new GsonParser(UserInfoEntity.class), new RequestListener() {
            @Override
            public void onRequestSucceed(int requestCode, ResponseEntity entity, EDataFrom eDataFrom, Object tag) {
                // A success code alone is not enough: the result must also have parsed into a
                // UserInfoEntity.
                boolean ok = entity != null && entity.getReturnCode() == ResponseEntity.CODE_SUCCESS
                        && entity.getResult() instanceof UserInfoEntity;
                if (listener != null) {
                    listener.onResult(ok ? 1 : 0, entity);
                }
            }

            @Override
            public void onRequestError(int requestCode, int errorCode, String errorMsg, Object tag) {
                if (listener != null) {
                    // Wraps the error code and message in an entity, so on this path the listener
                    // always gets a non-null entity it can read the code from.
                    listener.onResult(0, new ResponseEntity(errorCode, errorMsg, null));
                }
            }
        });
    }
}
