/*
 * Holds one device's push settings as a serializable bean: the user id it was registered for, the
 * device type and token, two integer allow switches, a start and end time for a time window, and
 * creation and update times. Only the two time-window setters do more than assign a value. They
 * fold 2400 and 0 into each other, so a start set through its setter is never 2400 and an end set
 * through its setter is never 0.
 */
package com.calbedor.pushsdk.bean;

import java.io.Serializable;

/**
 *
 * 设备对应的设置项实体
 *
 *
 */
public class SettingEntity implements Serializable
{
    /**
     * Kept fixed so that serialized instances stay readable across builds of this class; change it
     * only when the old serialized form must be rejected.
     */
    static final long serialVersionUID = -1777447207766400250L;

    /**
     * userid，对应调用时传入的值
     */
	private int UserId;
    /**
     * 设备类型
     */
    private String DeviceType;
    /**
     * 设备对应的token
     */
    private String DeviceToken;
    /**
     * 是否允许收通知
     */
    private int AllowSystem = 0;
    /**
     * 是否接收评论
     */
    private int AllowPerson = 0;
    /**
     * 允许或者禁止时间段开始时间
     */
    private int StartTime = 600;
    /**
     * 允许或者禁止时间段结束时间
     */
    private int EndTime = 2400;
	/**
	 * 创建时间
	 */
	private long CreateTime;

    /**
	 * 更新时间
	 */
	private long UpdateTime;
    

    public int getUserid()
    {
        return UserId;
    }


    public void setUserid(int userId)
    {
        UserId = userId;
    }


    public String getDeviceType()
    {
        return DeviceType;
    }


    public void setDeviceType(String deviceType)
    {
        DeviceType = deviceType;
    }


    public String getDeviceToken()
    {
        return DeviceToken;
    }


    public void setDeviceToken(String deviceToken)
    {
        DeviceToken = deviceToken;
    }


    public int getAllowSystem()
    {
        return AllowSystem;
    }


    public void setAllowSystem(int allowSystem)
    {
        AllowSystem = allowSystem;
    }


    public int getAllowPerson()
    {
        return AllowPerson;
    }


    public void setAllowPerson(int allowPerson)
    {
        AllowPerson = allowPerson;
    }

    public int getStartTime()
    {
        return StartTime;
    }


    /**
     * Example: setStartTime(2400) stores 0, so getStartTime() returns 0. Every other value,
     * including a negative one, is stored unchanged.
     */
    public void setStartTime(int starttime)
    {
        if (starttime == 2400)
        {
            StartTime = 0;
        }
        else
        {
            StartTime = starttime;
        }
    }


    public int getEndTime()
    {
        return EndTime;
    }


    /**
     * Mirrors setStartTime: setEndTime(0) stores 2400, and other values pass through unchanged.
     * The field defaults of 600 and 2400 already fit this form.
     */
    public void setEndTime(int endTime)
    {

        if ( endTime == 0)
        {
            EndTime = 2400;
        }
        else
        {
            EndTime = endTime;
        }
    }


	public long getCreateTime() {
		return CreateTime;
	}


	public void setCreateTime(long createTime) {
		CreateTime = createTime;
	}


	public long getUpdateTime() {
		return UpdateTime;
	}


	public void setUpdateTime(long updateTime) {
		UpdateTime = updateTime;
	}
    
}
