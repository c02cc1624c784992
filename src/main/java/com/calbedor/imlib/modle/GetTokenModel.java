package com.calbedor.imlib.modle;

/** The IM token answer: the socket token and the user's IM id. */
public class GetTokenModel {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "GetTokenModel{" + "token=" + token + ", userId=" + userId + "}";
    }
}
