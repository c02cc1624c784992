/*
 * Holds one chapter point as a millisecond time and a text, with a selection flag and the video it
 * belongs to. It can cross process or bundle boundaries as a Parcelable, though only time, text
 * and flag are written, so videoInfo comes back null.
 */
package com.calbedor.common.player.widget.commvideo.videopoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.common.player.model.VideoInfo;

import java.util.Locale;

/** A chapter point of a video: its time (ms) and text; videoInfo is the video it was clicked in. */
public class VideoPointEntity implements Parcelable {
    /**
     * Stored in milliseconds, while the two-argument constructor takes seconds.
     */
    private int timePointMills;
    private String desc;
    public boolean isSelected;
    public VideoInfo videoInfo;

    public VideoPointEntity() {
    }

    /** timePoint in seconds. */
    public VideoPointEntity(int timePoint, String desc) {
        // Seconds become milliseconds, so 75 gives 75000; seconds above about 2147483 overflow
        // int.
        this.timePointMills = timePoint * 1000;
        this.desc = desc;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side requires
     * changing the other.
     */
    protected VideoPointEntity(Parcel in) {
        timePointMills = in.readInt();
        desc = in.readString();
        isSelected = in.readByte() != 0;
    }

    public int getTimePointMills() {
        return timePointMills;
    }

    public void setTimePointMills(int timePointMills) {
        this.timePointMills = timePointMills;
    }

    /** The time as mm:ss. */
    public String getTimePointStr() {
        int s = timePointMills / 1000;
        // For 75000 ms, s is 75 and the text is "01:15"; minutes are not capped, so 3725 s gives
        // "62:05".
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: time, text, then the flag as one byte.
        dest.writeInt(timePointMills);
        dest.writeString(desc);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<VideoPointEntity> CREATOR = new Creator<VideoPointEntity>() {
        @Override
        public VideoPointEntity createFromParcel(Parcel in) {
            return new VideoPointEntity(in);
        }

        @Override
        public VideoPointEntity[] newArray(int size) {
            return new VideoPointEntity[size];
        }
    };
}
