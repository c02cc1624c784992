/*
 * Holds one playable rendition of a video: an id, a quality level with its description, a play
 * URL, the index points for that quality, an origin video id and player meta info. It can be
 * passed through an Android Parcel and serves as a preload cache entry, whose key depends on a
 * global player setting.
 */
package com.calbedor.common.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.business.videopreload.Cacheable;
import com.calbedor.business.videopreload.utils.MD5Utils;
import com.calbedor.common.player.widget.commvideo.videopoint.VideoPointEntity;
import com.calbedor.mediaplayer.entity.VideoMetaInfo;
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详细信息
 */
public class VideoInfo implements Parcelable, Cacheable {
    private String id;
    private int quality = 0;// 清晰度
    private String desp = "";// 清晰度描述

    private String playurl = "";// 播放地址
    // 当前清晰度的索引数据
    private List<VideoPointEntity> data;

    private String originVideoId; // 源视频id
    private VideoMetaInfo metaInfo;

    public VideoInfo() {
    }


    /**
     * Reads quality, description, play URL and point list in the same order writeToParcel writes
     * them, so changing one side without the other misreads the parcel. The list is created first
     * because readList appends into an existing list.
     */
    protected VideoInfo(Parcel in) {
        quality = in.readInt();
        desp = in.readString();
        playurl = in.readString();
        data = new ArrayList<>();
        in.readList(data, VideoPointEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quality);
        dest.writeString(desp);
        dest.writeString(playurl);
        dest.writeList(data);
    }

    /**
     * Parcelable requires this exact public static name, which Android uses to rebuild instances.
     */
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

    @Override
    public String toString() {
        return "VideoInfo{" +
                "quality=" + quality +
                ", desp='" + desp + '\'' +
                ", playurl='" + playurl + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<VideoPointEntity> getVideoPointList() {
        return data;
    }

    public void setVideoPointList(List<VideoPointEntity> videoPointList) {
        this.data = videoPointList;
    }

    public String getOriginVideoId() {
        return originVideoId;
    }

    public void setOriginVideoId(String originVideoId) {
        this.originVideoId = originVideoId;
    }

    public VideoMetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(VideoMetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    /**
     * When the player config asks for unique keys, the key is the MD5 of the play URL, so two
     * qualities of one video with different URLs get separate entries. Otherwise the key is the
     * id, which every quality with that id shares. A null id gives a null key.
     */
    @Override
    public String getCacheKey() {
        return AHMediaPlayerConfig.getInstance().isUseUniqueCacheKey() ? MD5Utils.md5(getPlayurl()) : getId();
    }
}
