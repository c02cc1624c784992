/*
 * Event object that carries an int event code and an optional payload; the one-argument
 * constructor leaves the payload null.
 */
package com.calbedor.plugin.carscontrastspeed.event;

/**
 * 数据变化
 *
 */
public class DataChangeEvent {
    /**
     * 数据添加通知
     */
    public static final int EVENT_DATA_ADD = 1;

    public static final int EVENT_DATA_DELETE = 2;

    public static final int EVENT_CONTRAST_INDEX_CHANGED = 2;

    public static final int EVENT_CONTRAST_SPECIDS_DELETED = 3;
    /**
     * 对比列表顺序变更
     */
    public static final int EVENT_CONTRAST_INDEX_DRAGED = 4;

    /**
     * 新增车型
     */
    public static final int EVENT_CONTRAST_SPEC_ADD = 5;

    public static final int EVENT_CONTRAST_SWITCH_BTN = 6;

    /**
     * 事件类型
     */
    private int mEvent = EVENT_DATA_ADD;

    /**
     * Payload whose type depends on the event code; callers must cast it, and it may be null.
     */
    private Object mObj = null;

    public DataChangeEvent(int event) {
        mEvent = event;
    }

    public DataChangeEvent(int event, Object obj) {
        mEvent = event;
        mObj = obj;
    }

    /**
     * 获取事件类型
     */
    public int getEvent() {
        return mEvent;
    }

    public Object getObj() {
        return mObj;
    }

    /**
     * Lets the payload be replaced after construction, while the event code has no setter and
     * stays fixed.
     */
    public void setObj(Object obj) {
        this.mObj = obj;
    }
}
