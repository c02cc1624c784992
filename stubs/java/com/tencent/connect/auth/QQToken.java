// Stand-in for the QQ Connect SDK session token (com.tencent.connect.auth.QQToken), written from its callers.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
