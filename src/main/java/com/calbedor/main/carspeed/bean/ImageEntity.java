/*
 * Describes one image: its URL variants (small, big, high, nowebp, origin), its position and
 * index, its dimensions, and its dealer, series and spec ids and names. It extends
 * PictureEntityWrapper. Beyond plain accessors, it decides whether the origin picture is the one
 * being shown by comparing originpic with the high or big URL, depending on isEnableHD. It reports
 * the high-resolution URL as its picture URL.
 */
package com.calbedor.main.carspeed.bean;

import android.text.TextUtils;

import com.calbedor.mainlib.business.uikit.bean.PictureEntityWrapper;

public class ImageEntity extends PictureEntityWrapper {
    private int position;
    /**
     * 热多阅读推荐文章的图片的id
     */
    private int id;

    private String picId;

    /**
     * 图片分享页面的分享链接
     */
    private String shareUrl;

    private int dealerId;

    private String dealerName;

    private int categoryId;

    private int seriesId;

    /**
     * 车款ID
     */
    private int specId;

    /***
     * 提交线索需要
     */
    private String specName;

    private String smallPic;
    private String bigPic;
    private String highPic;
    private String nowebppic;
    private String originpic;
    private int index;

    /**
     * Defaults to true, so a new entity compares originpic against the high picture until
     * setEnableHD(false) is called.
     */
    private boolean isEnableHD = true;
    /**
     * Starts as an empty string rather than null, unlike membername and most other string fields.
     */
    private String seriesname = "";
    private String membername;
    //原文链接
    private String sourceurl;
    /**
     * Two ints declared together; both are 0 until set, and nothing here derives them from the
     * picture.
     */
    private int height, width;
    // 真实的图片名字
    private String imgTitle = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getHighPic() {
        return highPic;
    }

    public void setHighPic(String highPic) {
        this.highPic = highPic;
    }

    public boolean isEnableHD() {
        return isEnableHD;
    }

    public void setEnableHD(boolean enableHD) {
        isEnableHD = enableHD;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getNowebppic() {
        return nowebppic;
    }

    public void setNowebppic(String nowebppic) {
        this.nowebppic = nowebppic;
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

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getOriginpic() {
        return originpic;
    }

    public void setOriginpic(String originpic) {
        this.originpic = originpic;
    }

    /**
     * 展示原图标记
     */
    public boolean isShowOriginPic() {
        // A null or empty originpic always yields false before any comparison, so the equals calls
        // below never run on a null receiver.
        if (TextUtils.isEmpty(originpic)) {
            return false;
        }
        // The comparison target follows the HD flag. With originpic "a" and highPic "a", the
        // result is true when HD is on. With HD off, the same entity returns true only if bigPic
        // is also "a".
        if (isEnableHD) {
            return originpic.equals(getHighPic());
        } else {
            return originpic.equals(getBigPic());
        }
    }

    /**
     * Returns highPic regardless of isEnableHD, so a null highPic yields a null picture URL.
     */
    @Override
    public String getPictureUrl() {
        return getHighPic();
    }

    /**
     * position and index are separate fields with their own setters; setting one never changes the
     * other.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
