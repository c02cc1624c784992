package com.calbedor.net.error;

/** Where a request failure came from. */
public enum EErrorFrom {
    FromNet,
    FromCache,
    FromParse
}
