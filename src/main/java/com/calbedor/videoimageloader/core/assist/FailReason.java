/*
 * Carries a failed load's kind and cause in this package's terms; from() converts the library's
 * FailReason, so listeners here never see that class.
 */
package com.calbedor.videoimageloader.core.assist;

/** Why an image failed to load: the kind of failure and its cause. */
public class FailReason {
    public enum FailType {
        IO_ERROR,
        DECODING_ERROR,
        NETWORK_DENIED,
        OUT_OF_MEMORY,
        UNKNOWN
    }

    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    /**
     * A null reason becomes UNKNOWN with no cause. Otherwise the type is matched by constant name,
     * so valueOf throws IllegalArgumentException if the library reports a name that FailType
     * lacks.
     */
    public static FailReason from(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        if (reason == null) {
            return new FailReason(FailType.UNKNOWN, null);
        }
        return new FailReason(FailType.valueOf(reason.getType().name()), reason.getCause());
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
