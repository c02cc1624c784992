/*
 * A raw LinkedList whose constructor preloads one BasicNameValuePair named pluginversion, so each
 * new list starts with size 1.
 */
package com.calbedor.main.carspeed.bean;

import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

public class LinkedListParams extends LinkedList {
    public LinkedListParams() {
        add(new BasicNameValuePair("pluginversion", "2.9.5"));
    }
}
