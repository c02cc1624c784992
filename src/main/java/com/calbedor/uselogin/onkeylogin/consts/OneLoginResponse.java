/*
 * The two result codes passed to onUserResult, for phone lookup success and failure.
 */
package com.calbedor.uselogin.onkeylogin.consts;

public class OneLoginResponse {
    public static final int GET_PHONE_SUCCESS = 1001;//秒验code
    public static final int GET_PHONE_FAILURE = 1002;//秒验code
}
