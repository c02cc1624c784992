/*
 * Holds one marked point on a video timeline: the time is stored in milliseconds next to a display
 * string built from it, plus a description, a selection flag and a VideoInfo. Every time setter
 * takes seconds, multiplies them by 1000 and rebuilds the text through timeToStr, so the two time
 * fields stay in step.
 */
package com.calbedor.mainlib.business.view.videoplayer.widget.videopoint;

import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;

public class VideoPointEntity {
  /**
   * 视频时间点（毫秒）
   */
  private int timePointMills;
  /**
   * 时间（字符串）
   */
  private String timePointTxt;
  /**
   * 描述文字
   */
  private String desc;
  /**
   * 是否是选择状态
   */
  public boolean isSelected;

  public VideoInfo videoInfo;

  public VideoPointEntity() {
  }

  /**
   * 此方法中传参不是毫秒
   *
   * @param timePoint 视频时间点（秒）
   * @param desc      描述文字
   */
  public VideoPointEntity(int timePoint, String desc) {
    // Seconds become milliseconds here, so 125 gives 125000 and the text "02:05".
    this.timePointMills = timePoint * 1000;
    this.timePointTxt = timeToStr(this.timePointMills);
    this.desc = desc;
  }

  public int getTimePointMills() {
    return timePointMills;
  }

  public String getTimePointStr() {
    return timePointTxt;
  }

  /**
   * 此方法中传参为秒
   *
   * @param timePoint 视频时间点（秒）
   */
  public void setTimePoint(int timePoint) {
    // The text is rebuilt only when the millisecond value actually changes.
    if (this.timePointMills != timePoint * 1000) {
      this.timePointMills = timePoint * 1000;
      this.timePointTxt = timeToStr(timePointMills);
    }
  }

  /**
   * 此方法中传参不是毫秒
   *
   * @param timePoint 视频时间点（秒）
   */
  @Deprecated
  public void setTimePointMills(int timePoint) {
    if (this.timePointMills != timePoint * 1000) {
      this.timePointMills = timePoint * 1000;
      this.timePointTxt = timeToStr(timePointMills);
    }
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  private String timeToStr(int timeMills) {
    int time = timeMills / 1000;
    String timeStr = "";
    if (time <= 0) {
      timeStr = "00:00";
    } else {
      int minute = time / 60;
      // Below one hour the format is mm:ss. From 3600 seconds on it switches to hh:mm:ss: 3725
      // gives minute 62, hour 1, minute 2 and second 5, so "01:02:05".
      if (minute < 60) {
        int second = time % 60;
        timeStr = unitFormat(minute) + ":" + unitFormat(second);
      } else {
        int hour = minute / 60;
        // More than 99 hours would need three hour digits, so the result is capped at this fixed
        // text instead.
        if (hour > 99) {
          return "99:59:59";
        }
        minute = minute % 60;
        int second = time - hour * 3600 - minute * 60;
        timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
      }
    }
    return timeStr;
  }

  /**
   * 小于10，补零
   */
  private String unitFormat(int time) {
    String timeStr = null;
    // Negative values and values of 10 or more are returned without padding.
    if (time >= 0 && time < 10) {
      timeStr = "0" + time;
    } else {
      timeStr = "" + time;
    }
    return timeStr;
  }

}
