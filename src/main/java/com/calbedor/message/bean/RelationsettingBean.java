/*
 * Serializable record of status, avatar, name, user status and relation values for one user.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class RelationsettingBean implements Serializable {
    public int status;
    public String uavatar;
    public String uname;
    public int ustatus;
    public int relation;
}
