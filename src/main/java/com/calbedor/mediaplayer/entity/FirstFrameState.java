/*
 * Three first-frame outcomes, mapped through getState to the integer codes 0, 1 and 2.
 */
package com.calbedor.mediaplayer.entity;

//首帧状态
public enum FirstFrameState {

    normal(0), //正常
    error(1), //首帧错误
    exception(2); //首帧返回异常

    int state;

    FirstFrameState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
