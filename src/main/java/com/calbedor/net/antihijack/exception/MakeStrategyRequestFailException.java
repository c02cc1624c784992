package com.calbedor.net.antihijack.exception;

/** A strategy could not build its request, so the strategy is not usable. */
public class MakeStrategyRequestFailException extends Exception {
    public MakeStrategyRequestFailException() {
    }

    public MakeStrategyRequestFailException(String message) {
        super(message);
    }
}
