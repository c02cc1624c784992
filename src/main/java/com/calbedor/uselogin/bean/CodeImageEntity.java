/*
 * Holds one public Code string for a graphic verification code response.
 */
package com.calbedor.uselogin.bean;

/**
 * 获取图形验证码
 */
public class CodeImageEntity {
    public String Code;
}
