/*
 * Serializable bean that holds the owner record returned by a backend call: user identity, login
 * key, avatar, phone binding, posting and verification flags. It does nothing beyond plain getters
 * and setters. Most fields start with "" or a fixed number, and the constructor writes many of the
 * same defaults again after the field initializers have run. Field names and the fixed
 * serialVersionUID define the serialized form.
 */
package com.calbedor.mainlib.business.ui.login.bean;

import java.io.Serializable;

/**
 * 类描述:后台接口返回数据的owner实体类
 *
 */
@Deprecated
public class OwnerEntity implements Serializable {
    /**
     * 用户名
     */
    private String userName = "";
    /**
     * 登录名
     */
    private String loginName = "";
    /**
     * 是否绑定手机
     */
    private boolean isphoneauth = false;
    /**
     * 登陆ID
     */
    private int userid = 0;
    /**
     * 用户手机号
     */
    private String mobilephone = "";
    /**
     * 用户秘钥
     */
    private String key = "";
    /**
     * 用户头像
     */
    private String minpic = "";
    /**
     * 是否禁言
     */
    private int allowpost = 1;
    /**
     * Unlike the other String fields this one has no initializer and the constructor skips it, so
     * it is null until set.
     */
    private String sessionLogin;
    /**
     * 是否进行过认证
     */
    private int initName = 0;
    /**
     * Its accessors are getVEnable and setVEnable, with a capital V.
     */
    private int vEnable = 0;// 是否加V姓名
    /**
     * 是否车V用户(0:否,其他:是)
     */
    private int isVUser = 0;
    /**
     * 当前登录用户的生日
     */
    private String birthday = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean getIsphoneauth() {
        return isphoneauth;
    }

    public void setIsphoneauth(boolean isphoneauth) {
        this.isphoneauth = isphoneauth;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMinpic() {
        return minpic;
    }

    public void setMinpic(String minpic) {
        this.minpic = minpic;
    }

    public int getAllowpost() {
        return allowpost;
    }

    public void setAllowpost(int allowpost) {
        this.allowpost = allowpost;
    }

    public int getIsVUser() {
        return isVUser;
    }

    public void setIsVUser(int isVUser) {
        this.isVUser = isVUser;
    }

    public String getSessionLogin() {
        return sessionLogin;
    }

    public void setSessionLogin(String sessionLogin) {
        this.sessionLogin = sessionLogin;
    }

    public int getInitName() {
        return initName;
    }

    public void setInitName(int initName) {
        this.initName = initName;
    }

    public int getVEnable() {
        return vEnable;
    }

    public void setVEnable(int vEnable) {
        this.vEnable = vEnable;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Fixed explicitly, so data serialized earlier still reads back while fields stay compatible;
     * renaming or retyping fields still breaks it.
     */
    private static final long serialVersionUID = -1489343454802162632L;

    /**
     * Reassigns only some fields, and with the same values their initializers gave, so the result
     * matches those defaults. userName, loginName, mobilephone, vEnable and sessionLogin keep
     * their initializer values.
     */
    public OwnerEntity() {
        this.isphoneauth = false;
        this.userid = 0;
        this.key = "";
        this.minpic = "";
        this.allowpost = 1;
        this.isVUser = 0;
        this.initName = 0;
        this.birthday = "";
    }
}
