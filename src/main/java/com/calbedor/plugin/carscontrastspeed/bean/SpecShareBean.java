/*
 * Groups the data for a shared comparison: share info, the compared models, a key string and
 * detail entries. It is Serializable, so Java serialization of the bean also requires every
 * non-null object it references, including each SpecEntity in specInfos, to be serializable.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  对比分享实体
 */
public class SpecShareBean implements Serializable{
    private ShareInfoEntity shareInfo;
    private List<SpecEntity> specInfos;
    private String key;
    public ShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<SpecEntity> getSpecInfos() {
        return specInfos;
    }

    public void setSpecInfos(List<SpecEntity> specInfos) {
        this.specInfos = specInfos;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Public as well as exposed through accessors, so a direct write and setSpecBigData change the
     * same field.
     */
    public List<SpecDetailEntity> specBigData;

    public List<SpecDetailEntity> getSpecBigData() {
        return specBigData;
    }

    public void setSpecBigData(List<SpecDetailEntity> specBigData) {
        this.specBigData = specBigData;
    }
}
