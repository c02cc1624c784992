/*
 * Describes one page of gallery results: paging counters, the category and its tab position,
 * optional VR data and the image list. Counters default to 0 and picList to an empty list, so an
 * unfilled entity reads as empty with zero counts rather than null.
 */
package com.calbedor.main.carspeed.bean;

import com.calbedor.main.carspeed.bean.vr.VrData;

import java.util.ArrayList;
import java.util.List;

public class CarPicImageEntity {
    private String voiceicon;// 声控图标
    private String voicetitle;// 声控标题
    private int rowcount = 0;// 图片总数量
    private int pagecount = 0;// 总页数
    private int pageindex = 0;// 当前页数
    private int typeid;
    private int categoryPos; //图库父分类在tab中的位置
    /**
     * Both VR fields stay null unless set, so readers must check them before use.
     */
    private VRExtendInfo vrExtendInfo;
    private VrData vrData;
    /**
     * Starts as an empty ArrayList, but setPicList can replace it with null. Code that follows a
     * setter call must check for null.
     */
    private List<ImageEntity> picList = new ArrayList<>();// 图片集合

    public String getVoiceicon() {
        return voiceicon;
    }

    public void setVoiceicon(String voiceicon) {
        this.voiceicon = voiceicon;
    }

    public String getVoicetitle() {
        return voicetitle;
    }

    public void setVoicetitle(String voicetitle) {
        this.voicetitle = voicetitle;
    }

    public int getRowcount() {
        return rowcount;
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getPageindex() {
        return pageindex;
    }

    /**
     * Nothing ties pageindex to pagecount; a value past the last page is stored as given.
     */
    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getCategoryPos() {
        return categoryPos;
    }

    public void setCategoryPos(int categoryPos) {
        this.categoryPos = categoryPos;
    }

    public VRExtendInfo getVrExtendInfo() {
        return vrExtendInfo;
    }

    public void setVrExtendInfo(VRExtendInfo vrExtendInfo) {
        this.vrExtendInfo = vrExtendInfo;
    }

    public VrData getVrData() {
        return vrData;
    }

    public void setVrData(VrData vrData) {
        this.vrData = vrData;
    }

    public List<ImageEntity> getPicList() {
        return picList;
    }

    /**
     * Replaces the reference rather than copying the contents, so the caller's list becomes shared
     * with this entity.
     */
    public void setPicList(List<ImageEntity> picList) {
        this.picList = picList;
    }
}
