package com.calbedor.imlib.core;

/** Whether a message was sent by this user or received; the value is what the database stores. */
public enum MessageDirection {
    SEND(1), RECEIVE(2);

    private final int value;

    MessageDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MessageDirection setValue(int value) {
        return value == SEND.value ? SEND : RECEIVE;
    }
}
