/*
 * Serializable profile record: avatar, name and description strings plus int relation and
 * blockedStatus codes.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class GuestPageBean implements Serializable {
    public String uavatar;
    public String uname;
    public String desc;
    public int relation;
    public int blockedStatus;
}
