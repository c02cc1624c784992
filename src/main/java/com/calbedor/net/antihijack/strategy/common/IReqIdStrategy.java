package com.calbedor.net.antihijack.strategy.common;

/** Whether a strategy's request is marked as a request-id (sampled) retry. */
public interface IReqIdStrategy {
    boolean isReqIdStrategy();
}
