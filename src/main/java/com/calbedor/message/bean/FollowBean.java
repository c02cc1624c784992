/*
 * Serializable record of an id, an int friend value and a time string.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class FollowBean implements Serializable {
    public long id;
    public int friend;
    public String time;
}
