/*
 * Mutable holder of one stored push channel: fields start null or 0, setters store values without
 * checks, and getters return what was stored.
 */
package com.calbedor.pushsdk.bean;

/** A row of the push.db push table: one vendor channel, its token and the user's settings. */
public class PushDaoEntity {
    /**
     * userId, flagCode and statusCode are ints that read 0 until set, so 0 cannot tell an unset
     * value from a stored zero.
     */
    private int userId;
    private int flagCode;
    private String pushName;
    private String pushType;
    private String brand;
    /**
     * The token is a plain string; empty and null are both kept as given.
     */
    private String deviceToken;
    /**
     * sysAllow and userAllow are strings rather than booleans, so any text can be stored in them.
     */
    private String sysAllow;
    private String userAllow;
    /**
     * startTime and endTime are strings too; nothing here checks their format or that start comes
     * before end.
     */
    private String startTime;
    private String endTime;
    /**
     * A long that is set independently of startTime and endTime.
     */
    private long timestamp;
    private int statusCode;
    private String reserve;

    public int getUserId() {
        return userId;
    }

    /**
     * Setters return void, so they cannot be chained the way PushConfig's can.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFlagCode() {
        return flagCode;
    }

    public void setFlagCode(int flagCode) {
        this.flagCode = flagCode;
    }

    public String getPushName() {
        return pushName;
    }

    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getSysAllow() {
        return sysAllow;
    }

    public void setSysAllow(String sysAllow) {
        this.sysAllow = sysAllow;
    }

    public String getUserAllow() {
        return userAllow;
    }

    public void setUserAllow(String userAllow) {
        this.userAllow = userAllow;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields, including the full device token.
        return "PushDaoEntity{" + "userId=" + userId + ", flagCode=" + flagCode + ", pushName=" + pushName + ", pushType=" + pushType + ", brand=" + brand + ", deviceToken=" + deviceToken + ", sysAllow=" + sysAllow + ", userAllow=" + userAllow + ", startTime=" + startTime + ", endTime=" + endTime + ", timestamp=" + timestamp + ", statusCode=" + statusCode + ", reserve=" + reserve + "}";
    }
}
