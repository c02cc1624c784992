/*
 * Carries the per-request data for a pop-up: message id, scheme, type, registry id and priority.
 * PopHelper uses it to override the registered priority and extend the dialog name. The
 * one-argument constructor sets only messageId, leaving id 0, priority 0 and scheme null. The
 * four-argument one validates its inputs and fixes id at 3.
 */
package com.calbedor.mainlib.common.panel;

import android.text.TextUtils;

public class PopParams {

    private String messageId;  //面板ID
    private String scheme; //面板请求自带的唯一的页面描述符
    private int popType = POP_TYPE_RN;
    private int id;
    private int priority; //面板优先级

    public static final int POP_TYPE_RN = 1;

    public PopParams(String messageId) {
        this.messageId = messageId;
    }

    /**
     * 包含所有构造弹框的必要因素
     * @param popType  弹框类型
     * @param messageId 消息id，是我们自己定义的
     * @param scheme 请求自带的,RN 的 unionCode
     */
    public PopParams(int popType, String messageId, String scheme) {
        this(popType, messageId, scheme, 0);
    }

    /**
     * 包含所有构造弹框的必要因素
     * @param popType  弹框类型
     * @param messageId 消息id，是我们自己定义的
     * @param scheme 请求自带的,RN 的 unionCode
     * @param priority 优先级
     */
    public PopParams(int popType, String messageId, String scheme, int priority) {
        // Set before validation, so every instance built through this constructor maps to registry
        // id 3, whatever popType or scheme is passed.
        id = 3;
        // POP_TYPE_RN is the only accepted type; any other value throws before any field is
        // assigned.
        switch (popType){
            case POP_TYPE_RN:
                break;
                default:
                    throw new RuntimeException("popType 参数不合法");
        }
        if (TextUtils.isEmpty(messageId)){
            throw new RuntimeException("messageId 参数不合法");
        }
        if (TextUtils.isEmpty(scheme)){
            throw new RuntimeException("scheme 参数不合法");
        }
        this.popType = popType;
        this.messageId = messageId;
        this.scheme = scheme;
        this.priority = priority;
    }

    /**
     * 判断是否是以messageId为key弹出的浮层
     * 不包括scheme
     * @return
     */
    public boolean isMsgIdPop(){
        // True only when there is a message id but no scheme, as with the one-argument constructor
        // and a non-empty id; four-argument params always have a scheme and so return false.
        return !TextUtils.isEmpty(this.messageId) && TextUtils.isEmpty(scheme);
    }

    /**
     * 判断是否是以scheme为key弹出的浮层
     * @return
     */
    public boolean isSchemePop(){
        return !TextUtils.isEmpty(this.scheme);
    }


    public String getMessageId() {
        return messageId;
    }


    public String getScheme() {
        return scheme;
    }


    public int getId() {
        return id;
    }

    public int getPopType() {
        return popType;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "PopParams{" +
                "popType=" + popType +
                ", messageId='" + messageId + '\'' +
                ", scheme='" + scheme + '\'' +
                ", id=" + id +
                ", priority=" + priority +
                '}';
    }
}
