/*
 * Plain holder for one user's profile fields, filled by UserHelper.parseUserBean; the last two
 * fields are not set there.
 */
package com.calbedor.lib.sp.bean;

/**
 * <p>
 * 用户实体类
 */
public class UserBean {
    public String userId;
    public String userToken;
    public String userName;
    public String userAvatar;
    public String mobilePhone;
    public String userDesc;
    public String sharersign;
    public String isNew;

    public String NamePrivate;
    public String MinpicPrivate;
}
