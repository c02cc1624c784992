/*
 * Describes one video for the player (cover image, title, id, description, category name, duration
 * and a list of VideoInfo sources) and moves it between components as a Parcelable. Two static
 * helpers choose among those sources. getPlayPosition picks a list index from the network type and
 * the stored definition preferences. getScreenprojectionPlaySourcePosition picks a source for
 * screen projection from its own stored preference, falling back to a given source and then to the
 * first one.
 */
package com.calbedor.common.player.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.utils.NetUtil;
import com.calbedor.common.player.utils.VideoDefinitionSPreferences;

import java.util.ArrayList;
import java.util.List;

public class VideoBizViewData
    implements Parcelable
{

    private String img = "";
    /**
     * Null until set or read from a parcel; the getter and setter hand over the same list object
     * without copying it.
     */
    private ArrayList<VideoInfo> copieslist = null;
    private String title = "";
    private String id;
    private long duration;
    private String desc;
    private String categoryname;
    public VideoBizViewData()
    {
    }

    /**
     * The read order must mirror writeToParcel: img, title, copieslist, id, desc, categoryname, duration.
     */
    protected VideoBizViewData(Parcel in) {
        this.img = in.readString();
        this.title = in.readString();
        this.copieslist = in.createTypedArrayList(VideoInfo.CREATOR);
        this.id = in.readString();
        this.desc = in.readString();
        this.categoryname = in.readString();
        this.duration = in.readLong();
    }

    public static final Creator<VideoBizViewData> CREATOR = new Creator<VideoBizViewData>() {
        @Override
        public VideoBizViewData createFromParcel(Parcel in) {
            return new VideoBizViewData(in);
        }

        @Override
        public VideoBizViewData[] newArray(int size) {
            return new VideoBizViewData[size];
        }
    };

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ArrayList<VideoInfo> getCopieslist() {
        return copieslist;
    }

    public void setCopieslist(ArrayList<VideoInfo> copieslist) {
        this.copieslist = copieslist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.title);
        // Paired with createTypedArrayList(VideoInfo.CREATOR) in the parcel constructor; a null
        // list is written as length -1 and comes back as null.
        dest.writeTypedList(this.copieslist);
        dest.writeString(this.id);
        dest.writeString(this.desc);
        dest.writeString(this.categoryname);
        dest.writeLong(this.duration);
    }

    /**
     * 根据网络环境来选择播放位置
     * @param context
     * @param mCurrentUploadVideoInfos
     * @return 播放位置
     */
    public static int getPlayPosition(Context context, List<VideoInfo> mCurrentUploadVideoInfos) {
        return getPlayPosition(context, mCurrentUploadVideoInfos, -1);
    }

    /**
     * 根据网络环境来选择播放位置
     * @param context
     * @param mCurrentUploadVideoInfos
     * @param curSelect 非wifi和移动网络时要匹配的清晰度
     * @return 播放位置
     */
    public static int getPlayPosition(Context context, List<VideoInfo> mCurrentUploadVideoInfos, int curSelect) {

        // Starts from curSelect, which the two-argument overload passes as -1. It is replaced by
        // the Wi-Fi preference on Wi-Fi, otherwise by the 4G preference on a mobile network, and
        // kept only when neither applies. Wi-Fi is checked first, so it wins if both report true.
        int firstPlayDefinition = curSelect;
        boolean isWifi = NetUtil.isWifi(context);
        boolean is4G = NetUtil.isMobile(context);
        if (isWifi) {
            firstPlayDefinition = VideoDefinitionSPreferences.getVideoPlayerSourceDefinitionWifi(context);
        } else if (is4G){
            firstPlayDefinition = VideoDefinitionSPreferences.getVideoPlayerSourceDefinition4G(context);
        }
        // Only the first six sources are searched, and a shorter list narrows the bound to its
        // size; the list must not be null, since size() is called on it.
        int definitioncount = 6;
        if(mCurrentUploadVideoInfos.size() < definitioncount)
        {
            definitioncount = mCurrentUploadVideoInfos.size();
        }
        for (int i = 0; i < definitioncount; i++)
        {
            // The first index whose quality equals the wanted definition is returned, so a later
            // duplicate quality is never chosen.
            if(mCurrentUploadVideoInfos.get(i).getQuality() == firstPlayDefinition)
            {
                return i;
            }
        }

        // With no match, Wi-Fi plays index 0 and any other network plays the last searched index.
        // On a mobile network with four sources and no match this returns 3; with ten sources it
        // returns 5, because only six were searched. An empty list returns 0.
        return isWifi ? 0 : (definitioncount > 0 ? (definitioncount- 1) : 0);

    }

    public static VideoInfo getScreenprojectionPlaySourcePosition(Context mContext, List<VideoInfo> mCurrentUploadVideoInfos, VideoInfo originVideoInfo) {

        // Returns null for a null context, or for a null or empty list.
        if (mContext == null || mCurrentUploadVideoInfos == null
                || mCurrentUploadVideoInfos.size() == 0) {
            return null;
        }
        VideoInfo screenVideoInfo = null;
        int definition = VideoDefinitionSPreferences.getVideoScreenprojectionSourceDefinition(mContext);

        LogUtils.d("getScreenprojectionPlaySourcePosition", "getScreenprojectionPlaySourcePosition = " + definition);
        // A stored definition of -1 skips the search and goes straight to the fallbacks.
        if (definition != -1) {
            for (int i = 0; i < mCurrentUploadVideoInfos.size(); i++) {
                if (mCurrentUploadVideoInfos.get(i).getQuality() == definition) {
                    screenVideoInfo = mCurrentUploadVideoInfos.get(i);
                    break;
                }
            }
        }

        // 没有匹配到投屏清晰度时沿用传入的视频源
        if (screenVideoInfo == null) {
            screenVideoInfo = originVideoInfo;
        }

        // Last fallback is the first element, which exists because the list was checked as
        // non-empty above.
        if (screenVideoInfo == null) {
            try {
                screenVideoInfo = mCurrentUploadVideoInfos.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return  screenVideoInfo;
    }
}
