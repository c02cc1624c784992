/*
 * Extends the picture entity with a thumbnail URL and a title, and classifies each entry as a
 * video (type 4), a GIF (its URL path ends in .gif, ignoring any query and letter case) or a still
 * picture.
 */
package com.calbedor.mainlib.business.uikit.bean;

import com.calbedor.uikit.picture.bean.PictureEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PictureEntityWrapper extends PictureEntity {
    public static final int TYPE_VIDEO = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BrowserType {

    }

    /**
     * small image url
     */
    private String smallImageUrl = "";

    /**
     * Image Desc
     */
    private String title;

    /**
     * @param videoId 视频的id
     */
    public void setVideoId(String videoId) {
        // The video id is kept in the same slot as the base class's unique id, so setVideoId and
        // setUnknown overwrite each other.
        setUnknown(videoId);
    }

    @Override
    @Deprecated
    public void setUnknown(String uniqueId) {
        super.setUnknown(uniqueId);
    }

    /**
     * 判断是否为video
     */
    public boolean isVideo() {
        return getType() == TYPE_VIDEO;
    }

    /** A GIF is told by its URL, whose path ends in .gif. */
    public boolean isGif() {
        String url = getPictureUrl();
        if (url == null) {
            return false;
        }
        // Any query string is cut off before the suffix test. For example, "a/b.GIF?w=1" becomes
        // "a/b.gif", which passes.
        int q = url.indexOf('?');
        String path = (q >= 0 ? url.substring(0, q) : url).toLowerCase();
        return path.endsWith(".gif");
    }

    /** A still picture: neither a video nor a GIF. */
    public boolean isPicture() {
        // The GIF test looks only at the URL and not at the type, so an entry with type 4 and a
        // .gif URL reports isVideo and isGif as true and isPicture as false.
        return !isVideo() && !isGif();
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
