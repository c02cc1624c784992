// Stand-in for the QQ Connect SDK listener adapter (com.tencent.tauth.DefaultUiListener), written from its callers.
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int warning) {
    }
}
