package com.calbedor.videoimageloader.core.assist;

/** The order queued image loads run in. */
public enum QueueProcessingType {
    FIFO,
    LIFO;

    public com.nostra13.universalimageloader.core.assist.QueueProcessingType toUil() {
        return com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(name());
    }
}
