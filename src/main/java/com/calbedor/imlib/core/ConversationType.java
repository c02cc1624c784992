package com.calbedor.imlib.core;

/** Kind of conversation; the value is what the database stores. */
public enum ConversationType {
    NONE(0), PRIVATE(1), GROUP(2), CHATROOM(3), PERIODICAL(4);

    private final int value;

    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type stored under that value, NONE for an unknown one. */
    public static ConversationType setValue(int value) {
        for (ConversationType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return NONE;
    }
}
