package com.calbedor.net.error;

/** Kind of a request failure. */
public enum EErrorType {
    NET_NATIVE_NETWORK_ERROR,
    NET_NATIVE_TIMEOUT_ERROR,
    NET_SERVER_ERROR,
    NET_PARSE_ERROR,
    NET_DATA_CHECK_ERROR,
    NET_CACHE_ERROR,
    NET_UNKNOWN_ERROR
}
