/*
 * Request parameter list that always starts with a pluginversion name-value pair, added in the
 * constructor before any other element.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

public class LinkedListParams<E> extends LinkedList<E> {
    public LinkedListParams() {
        this.add((E) new BasicNameValuePair("pluginversion", "2.1.0"));
    }
}
