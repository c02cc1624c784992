/*
 * Immutable pair of an integer code and a message describing an IM failure. The shared constants
 * hold fixed negative codes, while failures reported by the server or the network are wrapped in
 * new instances carrying the code they were given.
 */
package com.calbedor.imlib.core;

/** An IM error: a code and its message. Server errors carry the server's returncode. */
public class ErrorCode {

    /**
     * Codes -1 to -6 are fixed here; compare errors by getCode, since instances built elsewhere
     * with the same code are distinct objects.
     */
    public static final ErrorCode UNKNOWN_ERROR = new ErrorCode(-1, "未知错误");
    public static final ErrorCode CONNECT_RESULT_PARSE_ERROR = new ErrorCode(-2, "连接结果解析失败");
    public static final ErrorCode MESSAGE_LOCALPATH_ERROR = new ErrorCode(-3, "图片本地路径错误");
    public static final ErrorCode NOT_CONNECTED = new ErrorCode(-4, "未连接");
    public static final ErrorCode PARAMETER_ERROR = new ErrorCode(-5, "参数错误");
    public static final ErrorCode NETWORK_ERROR = new ErrorCode(-6, "网络错误");

    private final int code;
    private final String message;

    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorCode{code=" + code + ", message=" + message + "}";
    }
}
