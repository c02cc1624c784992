/*
 * Holder for the four text fields of a shared topic, read and written only through its getters and
 * setters.
 */
package com.calbedor.message.bean;

/** A shared topic in a message's extra: topic id, cover, title and count text. */
public class Sharetopicinfo {
    private String tid;
    private String coverimg;
    private String title;
    /**
     * The count is kept as text and is never parsed or checked here.
     */
    private String count;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // Prints every field by name; null fields appear as the text "null".
        return "Sharetopicinfo{" + "tid=" + tid + ", coverimg=" + coverimg + ", title=" + title + ", count=" + count + "}";
    }
}
