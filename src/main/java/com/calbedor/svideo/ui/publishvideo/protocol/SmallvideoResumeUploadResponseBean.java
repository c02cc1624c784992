/*
 * Mutable holder of the same shape as the resume-check holder: two flags, a URL and two long
 * counters, set and read through plain accessor pairs. Before any setter runs they read false,
 * null and 0.
 */
package com.calbedor.svideo.ui.publishvideo.protocol;

public class SmallvideoResumeUploadResponseBean {
    private boolean finished;
    private boolean canupload;
    private String url;
    private long index;
    private long offset;

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setCanupload(boolean canupload) {
        this.canupload = canupload;
    }

    public boolean getCanupload() {
        return canupload;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    /**
     * index and offset are long, so values past the int range are held without truncation.
     */
    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
