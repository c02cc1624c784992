/*
 * Public-field holder for a login response; isNew and allowsmartrcm default to empty strings
 * rather than null.
 */
package com.calbedor.uselogin.bean;

/**
 * 登录返回的值
 */
public class UserInfoEntity {
    public String sharersign;
    public String desc;
    public String Minpic;
    public String isNew = "";
    public String allowsmartrcm = "";
    public String MinpicPrivate;
    public String MobilePhone;
    public int UserId;
    public String PcpopClub;
    public String NamePrivate;
    public String NickName;
}
