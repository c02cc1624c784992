/*
 * Holds one history record: a type id, a content id, content text and a formatted timestamp
 * string. The no-argument constructor stamps the creation time, so any instance made with it
 * starts with a time already set.
 */
package com.calbedor.main.carspeed.storage.bean;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.DateTimeUtil;

/**
 * 历史数据实体
 */

public class HistoriesDBEntity{

    /**
     * Set by the constructor in the form yyyy-MM-dd HH:mm:ss. setTimestamp can replace it.
     */
    String timestamp;
    int typeId;
    int contentId;
    String content;

    public HistoriesDBEntity(){
        // Uses the device clock unless a stored offset exists.
        long timestamp = System.currentTimeMillis();
        // The default 0L is used only when no value is stored, and the containsClubSubTimeStamp
        // check below decides whether the value is used at all.
        long timeInteval = SpHelper.getClubSubTimeStamp(0L);
        if (SpHelper.containsClubSubTimeStamp()) {
            // 按保存的时间差校正当前时间
            timestamp = (System.currentTimeMillis() / 1000L + timeInteval) * 1000L;
        }
        this.timestamp = DateTimeUtil.getCurrentTime(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
