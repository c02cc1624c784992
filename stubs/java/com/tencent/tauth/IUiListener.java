// Stand-in for the QQ Connect SDK callback (com.tencent.tauth.IUiListener), written from its callers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int warning);
}
