/*
 * Describes one playable copy of a video at one quality: its quality code, label, play URL,
 * session id and cue points, plus playback hints such as a pre-cache ratio and a mobile-network
 * flag. parseJson builds copies from a JSON array and gives every copy the same session id.
 * VideoBizViewData attaches cue points to copies and chooses among them by comparing getQuality
 * with the constants here. Only part of this state goes through a Parcel.
 */
package com.calbedor.mainlib.business.view.videoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.mainlib.business.view.videoplayer.widget.videopoint.VideoPointEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfo implements Parcelable {
    /**
     * 标清
     */
    public static final int VIDEO_RESOLUTION_RATIO_SD_100 = 100;

    /**
     * 直播
     */
    public static final int VIDEO_RESOLUTION_RATIO_LIVE_300 = 300;

    /**
     * 高清
     */
    public static final int VIDEO_RESOLUTION_RATIO_HD_200 = 200;

    /**
     * 1080P 高清
     */
    public static final int VIDEO_RESOLUTION_RATIO_1080P_400 = 400;

    /**
     * Holds one of the quality codes below, compared by exact value; it is 0 when the JSON has no
     * quality, since optInt defaults to 0.
     */
    private int quality = 0;
    private String desp = "";
    private String playurl = "";

    private String serviceId;//直播流id

    private String sessionid = "";
    private String id;

    /**
     * Cue points for this copy; VideoBizViewData.parseJson gives one shared list to all copies of
     * an item.
     */
    private List<VideoPointEntity> data;

    /**
     * Defaults to a tenth; neither parseJson nor the parcel sets it.
     */
    private float mPreCacheRatio = 0.1f;

    /**
     * 判断是否是 “移动网络”
     */
    private boolean isMobileNet = true;

    public VideoInfo() {

    }

    /**
     * Restores only quality, desp, playurl, sessionid and cue points, in writeToParcel's order;
     * serviceId, id, the pre-cache ratio and the mobile flag come back at their defaults. The
     * point list is always a new list here.
     */
    protected VideoInfo(Parcel in) {
        quality = in.readInt();
        desp = in.readString();
        playurl = in.readString();
        sessionid = in.readString();
        data = new ArrayList<>();
        in.readList(data, VideoPointEntity.class.getClassLoader());
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public boolean isMobileNet() {
        return isMobileNet;
    }

    public void setMobileNet(boolean mobileNet) {
        isMobileNet = mobileNet;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public List<VideoPointEntity> getVideoPointList() {
        return data;
    }

    public void setVideoPointList(List<VideoPointEntity> videoPointList) {
        this.data = videoPointList;
    }

    /**
     * Returns null for a null or empty array; a non-object element becomes a null entry, which
     * callers must check.
     */
    public static ArrayList<VideoInfo> parseJson(JSONArray array, String sessionId) {
        ArrayList<VideoInfo> dataList = null;
        if (array != null && array.length() != 0) {
            dataList = new ArrayList<>();

            int size = array.length();

            VideoInfo entity = null;
            for (int i = 0; i < size; i++) {
                entity = VideoInfo.parseJson(array.optJSONObject(i), sessionId);
                dataList.add(entity);
            }
        }

        return dataList;
    }

    public static VideoInfo parseJson(JSONObject json, String sessionid) {
        VideoInfo entity = null;
        if (json != null) {
            entity = new VideoInfo();

            // A missing key gives 0 for quality and an empty string for desp and playurl, from the
            // org.json opt defaults.
            entity.setQuality(json.optInt("quality"));
            entity.setDesp(json.optString("desp"));
            entity.setPlayurl(json.optString("playurl"));
            entity.setSessionid(sessionid);
        }

        return entity;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "quality=" + quality +
                ", desp='" + desp + '\'' +
                ", playurl='" + playurl + '\'' +
                '}';
    }

    public float getPreCacheRatio() {
        return mPreCacheRatio;
    }

    public void setPreCacheRatio(float preCacheRatio) {
        mPreCacheRatio = preCacheRatio;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must match the read order in the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quality);
        dest.writeString(desp);
        dest.writeString(playurl);
        dest.writeString(sessionid);
        dest.writeList(data);
    }

    public String getId() {
        return id;
    }

    /**
     * MediaInfoCache sets this to the video id followed by the quality code; it is not parcelled.
     */
    public void setId(String id) {
        this.id = id;
    }
}
