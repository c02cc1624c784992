/*
 * Holds one playable video item parsed from a JSON response: its id, cover image, status, type,
 * tag and the quality copies it can be played in. The static parseJson methods build items from a
 * JSON array or object, pass each copy to VideoInfo.parseJson and then attach the parsed cue
 * points to every copy. Items and their copies move between components as Parcelables, so the
 * write order and the read order must stay in step. getPlayPosition picks the copy index to start
 * playback with, using an A/B flag, the network type, the saved definition preference and the
 * device type.
 */
package com.calbedor.mainlib.business.view.videoplayer.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.mainlib.business.sdk.SdkUtil;
import com.calbedor.mainlib.business.view.videoplayer.utils.VideoDefinitionSPreferences;
import com.calbedor.mainlib.business.view.videoplayer.widget.videopoint.VideoPointEntity;
import com.calbedor.mainlib.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoBizViewData implements Parcelable {
    private String vid;
    private String img = "";
    private int status; //视频状态
    /**
     * Stays null until set; parseJson stores null here when the response has no copieslist or an
     * empty one.
     */
    private ArrayList<VideoInfo> copieslist = null;
    private int type;
    private String title = "";
    private String vtag;

    public VideoBizViewData() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (vid, img, title, status, type,
     * vtag, copies); changing one side without the other misreads every field after the change.
     */
    protected VideoBizViewData(Parcel in) {
        vid = in.readString();
        img = in.readString();
        title = in.readString();
        status = in.readInt();
        type = in.readInt();
        vtag = in.readString();
        copieslist = in.createTypedArrayList(VideoInfo.CREATOR);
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

    /**
     * Returns the stored list itself, so the cue-point loop in parseJson changes the copies held
     * by this item.
     */
    public List<VideoInfo> getCopieslist() {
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

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vid);
        dest.writeString(img);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(vtag);
        dest.writeTypedList(copieslist);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVtag() {
        return vtag;
    }

    public void setVtag(String vtag) {
        this.vtag = vtag;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. A non-object element gives a
     * null entry instead of being skipped, so the result keeps the array's length and indexes.
     */
    public static ArrayList<VideoBizViewData> parseJson(JSONArray array) {
        ArrayList<VideoBizViewData> dataList = null;
        if (array != null && array.length() != 0) {
            dataList = new ArrayList<>();

            int size = array.length();

            VideoBizViewData entity = null;
            for (int i = 0; i < size; i++) {
                entity = parseJson(array.optJSONObject(i));
                dataList.add(entity);
            }
        }

        return dataList;
    }

    /**
     * Maps the key mid to vid and mt to type; title is not read and keeps its empty default. The
     * object's sessionid is passed to every copy.
     */
    public static VideoBizViewData parseJson(JSONObject json) {
        VideoBizViewData entity = null;
        if (json != null) {
            entity = new VideoBizViewData();
            entity.setStatus(json.optInt("status"));
            entity.setVid(json.optString("mid"));
            entity.setVtag(json.optString("vtag"));
            entity.setImg(json.optString("img"));
            entity.setType(json.optInt("mt"));
            entity.setCopieslist(VideoInfo.parseJson(json.optJSONArray("copieslist"), json.optString("sessionid")));

            // One cue-point list is parsed and the same instance is given to every non-null copy,
            // so a change made through one copy shows in all of them; a null result leaves the
            // copies' point lists unset.
            List<VideoPointEntity> videoPointList = VideoBizViewData.parseVideoPointList(json.optJSONArray("cuepointlist"));
            if (null != videoPointList) {
                List<VideoInfo> videoInfoList = entity.getCopieslist();
                if (null != videoInfoList) {
                    for (VideoInfo videoInfo : videoInfoList) {
                        // A copy is null where copieslist held a non-object element.
                        if (null != videoInfo) {
                            videoInfo.setVideoPointList(videoPointList);
                        }
                    }
                }
            }


        }

        return entity;
    }

    /**
     * Keeps only object entries with a positive time, e.g. [{time:0},{time:15,desc:"a"}] gives one
     * point at 15. Returns null for a missing or empty array, but an empty list when every entry
     * is dropped.
     */
    private static List<VideoPointEntity> parseVideoPointList(JSONArray array) {
        List<VideoPointEntity> dataList = null;
        if (array != null && array.length() > 0) {
            dataList = new ArrayList<>();

            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject json = array.optJSONObject(i);

                if (null != json) {
                    int time = json.optInt("time");
                    if (time > 0) {
                        VideoPointEntity videoPointEntity = new VideoPointEntity(time, json.optString("desc"));
                        dataList.add(videoPointEntity);
                    }
                }
            }
        }

        return dataList;
    }

    public static int getPlayPosition(Context context, List<VideoInfo> videoInfos) {
        return getPlayPosition(context, videoInfos, -1);
    }

    /**
     * The result indexes videoInfos; for an empty list it is still 0, which is not a usable index.
     */
    public static int getPlayPosition(Context context, List<VideoInfo> videoInfos, int quality) {
        String sdkABVersionSync = SdkUtil.getSdkABVersionSync("feature_video_default_quality");
        // Variant A chooses by network: on Wi-Fi or mobile the saved per-network definition
        // replaces the quality argument, which is kept only when neither network is reported. A
        // quality of -1 then leaves 300 on Wi-Fi and gives 100 otherwise.
        if ("A".equals(sdkABVersionSync)) {
            int resType = VideoInfo.VIDEO_RESOLUTION_RATIO_LIVE_300;
            boolean isNetWifi = NetUtil.isWifi();
            boolean isNet4G = NetUtil.isMobile();
            if (isNetWifi) {
                quality = VideoDefinitionSPreferences.getVideoPlayerSourceDefinitionWifi(context);
            } else if (isNet4G) {
                quality = VideoDefinitionSPreferences.getVideoPlayerSourceDefinition4G(context);
            }

            if (quality != -1) {
                resType = quality;
            } else if (!isNetWifi) {
                resType = VideoInfo.VIDEO_RESOLUTION_RATIO_SD_100;
            }

            // 只在前6个清晰度中查找
            int len = 6;
            if (len > videoInfos.size()) {
                len = videoInfos.size();
            }

            //优先匹配高清
            for (int i = 0; i < len; i++) {
                if (videoInfos.get(i).getQuality() == resType) {
                    return i;
                }
            }

            if (isNetWifi) {
                if (len > 1 && videoInfos.get(0).getQuality() == VideoInfo.VIDEO_RESOLUTION_RATIO_1080P_400) {
                    return 1;
                }

                return 0;
            }

            //非wifi场景下：如果没有找到高清，播放流畅
            if (len > 0) {
                return len - 1;
            }

            return 0;
        } else {
            int resType = VideoDefinitionSPreferences.getVideoPlayerSourceDefinition(context); //尝试获取上次播放的清晰度
            if (resType == -1) { //没有上次播放的清晰度，按设备类型取默认清晰度
                if (AHPadAdaptUtil.isPad(context) || AHPadAdaptUtil.isFoldable(context)) {
                    resType = VideoInfo.VIDEO_RESOLUTION_RATIO_LIVE_300;
                } else {
                    resType = VideoInfo.VIDEO_RESOLUTION_RATIO_HD_200;
                }
            }

            // Searches the whole list here, without the six-copy cap of variant A.
            int len = videoInfos.size();

            //优先匹配高清
            for (int i = 0; i < len; i++) {
                if (videoInfos.get(i).getQuality() == resType) {
                    return i;
                }
            }

            //如果没有找到高清，播放流畅
            for (int i = 0; i < len; i++) {
                int quality1 = videoInfos.get(i).getQuality();
                if (quality1 <= VideoInfo.VIDEO_RESOLUTION_RATIO_HD_200) {
                    return i;
                }
            }

            if (len > 0) {
                return len - 1;
            }

            return 0;

        }
    }
}
