/*
 * One article of the evaluation card, parcelable so it can travel in Intents and Bundles. Identity
 * is the newsid alone: equals and hashCode both ignore title, image, reply count and publish time.
 * The five fields are written to and read from the parcel in the same fixed order.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One article of the evaluation card. Two entries with the same newsid are the same article, so a
 * set of them keeps one per article.
 */
public class ArticleEntity implements Parcelable {
    private String newsid;
    private String title;
    private String image;
    private String replycount;
    private String publishtime;

    /**
     * The no-argument constructor builds an empty article to be filled through the setters.
     */
    public ArticleEntity() {
    }

    public String getNewsid() { return newsid; }
    public void setNewsid(String newsid) { this.newsid = newsid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getReplycount() { return replycount; }
    public void setReplycount(String replycount) { this.replycount = replycount; }
    public String getPublishtime() { return publishtime; }
    public void setPublishtime(String publishtime) { this.publishtime = publishtime; }

    /**
     * Compares only newsid through TextUtils.equals, which also treats two null ids as equal.
     * Example: newsid "12" with title A and newsid "12" with title B are equal, so a HashSet keeps
     * whichever was added first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArticleEntity)) return false;
        return TextUtils.equals(newsid, ((ArticleEntity) o).newsid);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal newsids give equal hashes, and a null id hashes to 0, like any
        // other article without an id.
        return newsid == null ? 0 : newsid.hashCode();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is newsid, title, image, replycount, publishtime. The Parcel constructor
        // must read in the same order, or fields shift into each other.
        dest.writeString(newsid);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(replycount);
        dest.writeString(publishtime);
    }

    /**
     * Reads in exactly the write order above.
     */
    protected ArticleEntity(Parcel in) {
        newsid = in.readString();
        title = in.readString();
        image = in.readString();
        replycount = in.readString();
        publishtime = in.readString();
    }

    /**
     * Parcelable looks up this static CREATOR to rebuild instances.
     */
    public static final Creator<ArticleEntity> CREATOR = new Creator<ArticleEntity>() {
        @Override
        public ArticleEntity createFromParcel(Parcel source) {
            return new ArticleEntity(source);
        }

        @Override
        public ArticleEntity[] newArray(int size) {
            // Returns an array of nulls, sized for the caller to fill.
            return new ArticleEntity[size];
        }
    };
}
