package com.calbedor.net.core;

/** Where delivered data came from. */
public enum EDataFrom {
    FromNet,
    FromCache
}
