/*
 * Mutable holder for one carrier's one-key login result. UserKeyLoginManager fills it from the
 * carrier JSON and round-trips it through Gson into shared preferences. createTime and expiredTime
 * decide whether a cached record can still be used.
 */
package com.calbedor.uselogin.bean;

/**
 * 获取手机号信息
 */
public class PhoneInfoEntity {

    private String accessCode;//运营商返回的接入码accessCode
    /**
     * In the manager's parser, only channel 3 fills this field; the other channels leave it null.
     */
    private String auth;    //运营商返回的授权码
    /**
     * Lifetime in seconds, counted from createTime; the record stays usable while the current
     * second is below createTime + expiredTime.
     */
    private long expiredTime;   //accessCode是否过期的时间，单位：s
    private String phoneType;   //返回手机运营商类型
    /**
     * Unix seconds, stamped by setPhoneInfoEntity when the record is stored, not when the carrier
     * answered.
     */
    private long createTime;    //获取的时间戳
    /**
     * Checked for emptiness before a cached record is accepted in getOneKeyAccessRequest.
     */
    private String maskPhoneNum;  //手机号
    private String protocolName;  //协议名称
    private String protocolUrl;     //协议地址
    private String vendor;  //运营商类型
    /**
     * The manager's parser never sets this field, so parsed records keep the int default of 0.
     */
    private int channelType;    //渠道类型


    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }


    public String getMaskPhoneNum() {
        return maskPhoneNum;
    }

    public void setMaskPhoneNum(String maskPhoneNum) {
        this.maskPhoneNum = maskPhoneNum;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
