/*
 * Holds one video's image URL, video URL, size, list index, content id and live flag for the
 * immersive player, and lets it be passed as a Parcelable. Only the two URLs go through a Parcel:
 * writeToParcel writes them, and the Parcel constructor reads them back in the same order.
 * copyData copies every field from another bean in place.
 */
package com.calbedor.ivideo.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class ImmersiveVideoBean implements Parcelable {
    private String imgUrl;
    private String videoUrl;
    private int height;
    private int width;

    /**
     * 业务相关数据
     */
    private int index;//默认为0
    private int contentId;
    private boolean isLive;

    public ImmersiveVideoBean() {
    }

    /**
     * Reads must follow writeToParcel's order, imgUrl first and then videoUrl. Swapping the order
     * on either side would swap the two URLs after unparceling.
     */
    public ImmersiveVideoBean(Parcel in) {
        imgUrl = in.readString();
        videoUrl = in.readString();
    }

    /**
     * @param imgUrl,videoUrl,width,height
     */
    public ImmersiveVideoBean(String imgUrl, String videoUrl, int width, int height) {
        this.imgUrl = imgUrl;
        this.videoUrl = videoUrl;
        this.width = width;
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * Writes only imgUrl and videoUrl. A bean rebuilt through CREATOR therefore has 0 for height,
     * width, index and contentId, and false for isLive.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(videoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field. createFromParcel hands off to the Parcel constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ImmersiveVideoBean> CREATOR = new Creator<ImmersiveVideoBean>() {
        @Override
        public ImmersiveVideoBean createFromParcel(Parcel in) {
            return new ImmersiveVideoBean(in);
        }

        @Override
        public ImmersiveVideoBean[] newArray(int size) {
            return new ImmersiveVideoBean[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Overwrites every field of this instance with the other bean's values, so holders of this
     * reference see the new data. A null argument leaves this bean unchanged.
     */
    public void copyData(ImmersiveVideoBean immersiveVideoBean) {
        if (immersiveVideoBean != null) {
            this.videoUrl = immersiveVideoBean.videoUrl;
            this.imgUrl = immersiveVideoBean.imgUrl;
            this.height = immersiveVideoBean.height;
            this.width = immersiveVideoBean.width;
            this.index = immersiveVideoBean.index;
            this.contentId = immersiveVideoBean.contentId;
            this.isLive = immersiveVideoBean.isLive;
        }
    }

    @Override
    public String toString() {
        return "ImmersiveVideoBean{" +
                "videoUrl='" + videoUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", index=" + index +
                ", contentId=" + contentId +
                ", isLive=" + isLive +
                '}';
    }
}
