/*
 * Serializable record of public fields for one user entry, holding both a datetime string and a
 * numeric timestamp.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class FansBean implements Serializable {
    public long uid;
    public long uniqueid;
    public String datetime;
    public String uname;
    public String uavatar;
    public int fstatus;
    public long timestamp;
}
