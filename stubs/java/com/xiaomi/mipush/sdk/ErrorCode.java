// Stand-in for the Xiaomi MiPush SDK result codes (com.xiaomi.mipush.sdk.ErrorCode), written from its callers.
package com.xiaomi.mipush.sdk;

public class ErrorCode {
    public static final long SUCCESS = 0L;
}
