package com.calbedor.net.core;

import com.calbedor.net.error.AHError;

/**
 * Receives a servant's result on the main thread. onReceiveData is the one method to implement;
 * the others are optional hooks.
 */
public abstract class ResponseListener<T> {

    private AHBaseServant<?> mCurrentServant;

    public void onStart(Object requestTag) {
    }

    public abstract void onReceiveData(T data, EDataFrom dataFrom, Object requestTag);

    public void onFailure(AHError error, Object requestTag) {
    }

    public void onCancel(Object requestTag) {
    }

    public void onloadCache(Object requestTag) {
    }

    public void setCurrentServant(AHBaseServant<?> servant) {
        mCurrentServant = servant;
    }

    public AHBaseServant<?> getCurrentServant() {
        return mCurrentServant;
    }
}
