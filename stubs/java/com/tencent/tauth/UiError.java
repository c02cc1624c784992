// Stand-in for the QQ Connect SDK error (com.tencent.tauth.UiError), written from its callers in
// com.calbedor.share.core.platforms.qq.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
