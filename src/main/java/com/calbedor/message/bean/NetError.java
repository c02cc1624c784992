/*
 * Error value with an int code and a text message, where static factories build the five
 * predefined codes 10000 to 10004 with matching messages in Chinese.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class NetError implements Serializable {

  public static final int CODE_RESPONSE_NODATA = 10000;          //未获取到数据
  public static final int CODE_RESPONSE_NET_ERR = 10001;         //网络错误
  public static final int CODE_RESPONSE_NET_CANCEL = 10002;      //请求取消
  public static final int CODE_RESPONSE_UNKNOWN = 10003;          //未知错误
  public static final int CODE_RESPONSE_JSON_ERR = 10004;          //Json数据解析错误

  /**
   * These defaults of -1 and null never show through, because the only constructor always
   * overwrites both fields.
   */
  public int code = -1;
  public String message = null;

  public NetError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  /**
   * Each factory returns a new instance, so a caller can change its public fields without
   * affecting other errors.
   */
  public static NetError netErr() {
    return new NetError(CODE_RESPONSE_NET_ERR, "网络错误");
  }

  public static NetError noData() {
    return new NetError(CODE_RESPONSE_NODATA, "未获取到数据");
  }

  public static NetError jsonErr() {
    return new NetError(CODE_RESPONSE_JSON_ERR, "Json解析数据错误");
  }

  public static NetError cancel() {
    return new NetError(CODE_RESPONSE_NET_CANCEL, "网络请求取消");
  }

  public static NetError unknown() {
    return new NetError(CODE_RESPONSE_UNKNOWN, "未知错误");
  }

}
