package com.calbedor.advertsdk.business.view.creative.subholder;

import android.content.Context;
import android.view.View;

import com.calbedor.advertsdk.business.view.interfaces.OnAdvertCloseListener;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;

/** The banner on top of an ad creative: built with or without a close button, which tells the close listener. */
public abstract class BaseHeaderLayoutHolder extends AdvertItemLayoutBaseHolder {
    /** The "ad" mark, shown when the ad's iconflag is 1. */
    protected View adIcon;
    protected OnAdvertCloseListener onAdvertCloseListener;

    public BaseHeaderLayoutHolder(Context context) {
        super(context);
    }

    public abstract void initView(boolean isShowCloseBtn);

    public void setOnAdvertCloseListener(OnAdvertCloseListener listener) {
        onAdvertCloseListener = listener;
    }

    /** The ad was closed or unbound: the banner stops its own work. */
    public void onClose() {
    }
}
