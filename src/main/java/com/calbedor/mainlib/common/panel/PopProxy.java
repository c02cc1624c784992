/*
 * Bundles one pop-up request, its id, optional PopParams, Callback, per-request PopConfig and an
 * async flag, into the object that PopHelper builds and passes to PopScheduler.
 */
package com.calbedor.mainlib.common.panel;

class PopProxy implements Cloneable {

    private int id;
    private PopParams popParams;
    private Callback mCallback;
    private PopConfig mPopConfig;
    private boolean isAsync;

    public PopProxy setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PopParams getPopParams() {
        return popParams;
    }

    public void setPopParams(PopParams popParams) {
        this.popParams = popParams;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public PopConfig getPopConfig() {
        return mPopConfig;
    }

    public void setPopConfig(PopConfig popConfig) {
        mPopConfig = popConfig;
    }
    public boolean isAsync() {
        return isAsync;
    }

    public void setAsync(boolean async) {
        isAsync = async;
    }

    /**
     * Matches by message id only; returns false when there are no params or their messageId is
     * null, as for a request made with requestShow(id, callback).
     */
    public boolean isSamePop(String msgId) {
        return popParams != null && popParams.getMessageId() != null && popParams.getMessageId().equals(msgId);
    }

    /**
     * Shallow copy: the clone shares its params, callback and config objects with the original.
     */
    @Override
    protected PopProxy clone() {
        try {
            return (PopProxy) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
