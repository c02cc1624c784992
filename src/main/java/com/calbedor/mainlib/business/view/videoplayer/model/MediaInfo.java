package com.calbedor.mainlib.business.view.videoplayer.model;

/**
 * A video to preload, named by its video id (mVId, whose play addresses VideoServant asks for) and the id
 * of the service it belongs to. preCacheRatio is the share of the file to preload (0 preloads nothing);
 * mobileNet tells whether it is preloaded over a mobile network (then at most 512 KB).
 */
public class MediaInfo {
    public String mVId;
    private String serviceId;
    private float preCacheRatio;
    private boolean mobileNet = true;

    public MediaInfo(String vId, String serviceId, float preCacheRatio) {
        this.mVId = vId;
        this.serviceId = serviceId;
        this.preCacheRatio = preCacheRatio;
    }

    public String getServiceId() {
        return serviceId;
    }

    public float getPreCacheRatio() {
        return preCacheRatio;
    }

    public boolean isMobileNet() {
        return mobileNet;
    }

    public void setMobileNet(boolean mobileNet) {
        this.mobileNet = mobileNet;
    }
}
