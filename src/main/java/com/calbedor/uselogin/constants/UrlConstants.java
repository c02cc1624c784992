package com.calbedor.uselogin.constants;

/**
 * 接口地址统一管理类
 */
public class UrlConstants {
}
