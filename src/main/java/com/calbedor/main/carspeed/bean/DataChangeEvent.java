/*
 * Event with a fixed int code, drawn from the constants 100 to 105, and an optional payload
 * object. The code is set only at construction, while setObj can swap the payload later.
 */
package com.calbedor.main.carspeed.bean;

public class DataChangeEvent {
    public static final int TYPE_VISIABLE_CAR_MAIN = 100;  //点击车款页返回到专题的标记
    public static final int TYPE_FULLSCREEN_BACK_CLICK = 101;  //点击全屏的返回
    public static final int TYPE_VR_SERIESSUMMARY_FAILD = 102;  //车型vr上新数据请求失败
    public static final int TYPE_SPEC_SCROLL_TOUCH_SCROLL = 103;  //车款页滚动状态
    public static final int TYPE_SPEC_SCROLL_TOUCH_IDLE = 104;  //车款页滚动闲置状态
    public static final int TYPE_INQUIRY_CHECK_DEALERS = 105;  //车款询价，浏览在卖经销商

    private int mEvent;
    private Object mObj = null;

    public DataChangeEvent(int event, Object obj){
        this.mEvent = event;
        this.mObj = obj;
    }

    public int getEvent() {
        return mEvent;
    }

    /**
     * Returns Object, so a reader must cast it to the type that goes with the event code.
     */
    public Object getObj() {
        return mObj;
    }

    public void setObj(Object obj) {
        this.mObj = obj;
    }
}
