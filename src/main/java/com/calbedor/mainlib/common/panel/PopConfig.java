/*
 * Describes how one pop-up id is scheduled: its policy, its priority, the ids it is mutually
 * exclusive with, whether it needs a host Activity, and a name.
 */
package com.calbedor.mainlib.common.panel;

import com.calbedor.mainlib.common.util.LogUtil;

import java.util.Arrays;

 class PopConfig implements Cloneable {
    public int[] mutexPopIds;
    public int policy = PopPolicyConfig.PANEL_POP_POLICY_NONE;
    public int priority;
    //宿主Activity
    public boolean needActivity;

    public String dialogName;

    public PopConfig(int[] mutexPopIds, int policy, int priority, boolean needActivity, String dialogName) {
        this.mutexPopIds = mutexPopIds;
        this.policy = policy;
        this.priority = priority;
        this.needActivity = needActivity;
        this.dialogName = dialogName;
    }

    @Override
    public String toString() {
        if (LogUtil.isDebug){
            return "PopConfig{" +
                "policy=" + policy +
                ", priority=" + priority +
                ", needActivity=" + needActivity +
                ", dialogName='" + dialogName + '\'' +
                    ", mutexPopIds=" + Arrays.toString(mutexPopIds) +
                    '}';
        }
        return "";
    }

    /**
     * super.clone gives a shallow copy, so the mutexPopIds array is shared with the original while
     * reassigned int and String fields are not. The class implements Cloneable, so the null branch
     * is not reached.
     */
    @Override
    protected PopConfig clone() {
        try {
            return (PopConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
