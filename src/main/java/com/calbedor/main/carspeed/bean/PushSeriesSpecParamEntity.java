/*
 * Pairs an authorization string with series and spec lists of FavoriteUpParamEntity. All three
 * fields have a getter and a setter, and both lists are stored and returned by reference.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;
import com.calbedor.main.carspeed.storage.bean.FavoriteUpParamEntity;

public class PushSeriesSpecParamEntity implements Serializable {
    /**
     * authorization is held as plain text inside a Serializable object, so it is written out along
     * with the other fields whenever the object is serialized.
     */
    private String authorization;
    private List<FavoriteUpParamEntity> serieslist;
    private List<FavoriteUpParamEntity> speclist;
    public String getAuthorization() { return authorization; }
    public List<FavoriteUpParamEntity> getSerieslist() { return serieslist; }
    public List<FavoriteUpParamEntity> getSpeclist() { return speclist; }
    public void setAuthorization(String authorization) { this.authorization = authorization; }
    public void setSerieslist(List<FavoriteUpParamEntity> serieslist) { this.serieslist = serieslist; }
    public void setSpeclist(List<FavoriteUpParamEntity> speclist) { this.speclist = speclist; }
}
