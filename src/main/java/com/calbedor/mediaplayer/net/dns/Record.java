package com.calbedor.mediaplayer.net.dns;

/**
 * One resolved address of a domain. source tells where it came from: 5 is the DoH (HTTP DNS)
 * resolver, the other values a local lookup. A suspended record is skipped until the next refresh.
 */
public class Record {
    public static final int SOURCE_SYSTEM = 4;
    public static final int SOURCE_DOH = 5;

    public final String value;
    public final int source;
    public boolean isSuspended;

    public Record(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public void setSuspended(boolean suspended) {
        isSuspended = suspended;
    }

    @Override
    public String toString() {
        return value + "(" + source + ")";
    }
}
