/*
 * Share targets, each fixed to an int code from 0 to 8 that value() returns.
 */
package com.calbedor.plugin.carscontrastspeed.utils.pv;

public enum ShareType {

    SINA(0), QQ(1), WECHAT(2), WECHATFRIENDS(3), TENCENTWEIBO(4), QQZONE(5),SMS(6),EMAIL(7),ALIPAY(8);

    private int value;

    private ShareType(int value){
        this.value = value;
    }

    public int value(){
        return this.value;
    }
}
