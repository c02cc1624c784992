/*
 * Adds one string key, "ac_topic", to the ObjectName constants.
 */
package com.calbedor.message.adapter;

import com.calbedor.imlib.message.ObjectName;

/**
 * 用来标识具体与后台的字段
 */
public class ObjectNameExtra extends ObjectName {
    public static final String AC_TOPIC = "ac_topic";
}
