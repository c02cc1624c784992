package com.calbedor.advertsdk.common.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calbedor.advertsdk.common.bean.AdvertCommonPartBean;
import com.calbedor.advertsdk.common.bean.AdvertItemBean;

/**
 * Builds and binds the view of one ad item: initView inflates getLayoutID, bindData fills it.
 * Ads are a plain stand-in here: binding only shows the title part a subclass provides.
 */
public abstract class AdvertItemLayoutBaseHolder {
    private final Context mContext;
    private View mRootView;

    public AdvertItemLayoutBaseHolder(Context context) {
        mContext = context;
    }

    protected abstract Integer getLayoutID();

    public void initView() {
        Integer layout = getLayoutID();
        mRootView = layout == null ? new View(mContext) : LayoutInflater.from(mContext).inflate(layout, null);
    }

    public View getRootView() {
        return mRootView;
    }

    public Context getContext() {
        return mContext;
    }

    protected View findView(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /** The view of the title part; null when the holder shows none. */
    protected View getTitleView(AdvertCommonPartBean titleBean) {
        return null;
    }

    public void bindData(AdvertItemBean item, int position) {
        getTitleView(null);
    }
}
