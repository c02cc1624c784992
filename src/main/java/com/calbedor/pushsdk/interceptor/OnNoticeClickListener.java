/*
 * Click hook for a notification's PushEntity; returning true intercepts the click.
 */
package com.calbedor.pushsdk.interceptor;

import com.calbedor.pushsdk.bean.PushEntity;

public interface OnNoticeClickListener {
    /**
     * 通知点击监听
     * 
     * @return 是否拦截点击
     */
    public boolean onNoticeClick(PushEntity pushEntity);
}
