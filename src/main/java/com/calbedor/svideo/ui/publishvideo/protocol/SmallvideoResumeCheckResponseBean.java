/*
 * Mutable holder for two flags, a URL and two long counters, each exposed by a getter and setter
 * pair with no checks. Unset flags read false, the URL reads null and the counters read 0.
 */
package com.calbedor.svideo.ui.publishvideo.protocol;

public class SmallvideoResumeCheckResponseBean {

    private boolean finished;
    private boolean canupload;
    private String url;
    private long index;
    private long offset;

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Boolean getters here use the get prefix rather than is.
     */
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

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
