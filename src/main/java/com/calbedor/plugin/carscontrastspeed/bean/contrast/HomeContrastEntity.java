/*
 * Gathers one integer spec id and twelve nested section objects into a single holder that can be
 * passed as an Android Parcel and copied deeply. writeToParcel flattens the id and then each
 * section in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order. clone copies the holder and then replaces each section reference with that
 * section's own clone, so the copy's sections are separate objects from the original's. The
 * getters and setters hand out and accept references directly, with no copying.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

/**
 * 主视头各布局的汇总类
 * 此类中的所有类需要完成深拷贝和序列化的过程
 */
public class HomeContrastEntity implements Parcelable,Cloneable {
    /**
     * Written first and read first as a plain int; clone carries it over through super.clone
     * because it is a primitive.
     */
    private int specid;
    private SpecEntity specEntity;
    private DealerInfo dealerInfo;
    private KoubeiInfo koubeiInfo;
    private HedgeInfo hedgeInfo;
    private TabGroupInfo moretabinfo;
    private ParamGroupInfo paramGroupInfo;
    private SingleInfo singleInfo;
    /**
     * A second SingleInfo slot, parceled and cloned on its own, independent of singleInfo just
     * above.
     */
    private SingleInfo lastSingleInfo;
    /**
     * The only section that clone lets be null; its accessors are spelled getqRCodeInfo and
     * setqRCodeInfo to match the field.
     */
    private QRCodeInfo qRCodeInfo;
    private ArticleListInfo articleListInfo;
    private RecommSeriesInfo recommSeriesInfo;
    private FollowCityInfo followCityInfo;

    public int getSpecid() {
        return specid;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public SpecEntity getSpecEntity() {
        return specEntity;
    }

    public void setSpecEntity(SpecEntity specEntity) {
        this.specEntity = specEntity;
    }

    public DealerInfo getDealerInfo() {
        return dealerInfo;
    }

    public void setDealerInfo(DealerInfo dealerInfo) {
        this.dealerInfo = dealerInfo;
    }

    public KoubeiInfo getKoubeiInfo() {
        return koubeiInfo;
    }

    public void setKoubeiInfo(KoubeiInfo koubeiInfo) {
        this.koubeiInfo = koubeiInfo;
    }

    public HedgeInfo getHedgeInfo() {
        return hedgeInfo;
    }

    public void setHedgeInfo(HedgeInfo hedgeInfo) {
        this.hedgeInfo = hedgeInfo;
    }

    public TabGroupInfo getMoretabinfo() {
        return moretabinfo;
    }

    public void setMoretabinfo(TabGroupInfo moretabinfo) {
        this.moretabinfo = moretabinfo;
    }

    public ParamGroupInfo getParamGroupInfo() {
        return paramGroupInfo;
    }

    public void setParamGroupInfo(ParamGroupInfo paramGroupInfo) {
        this.paramGroupInfo = paramGroupInfo;
    }

    public SingleInfo getSingleInfo() {
        return singleInfo;
    }

    public void setSingleInfo(SingleInfo singleInfo) {
        this.singleInfo = singleInfo;
    }

    public SingleInfo getLastSingleInfo() {
        return lastSingleInfo;
    }

    public void setLastSingleInfo(SingleInfo lastSingleInfo) {
        this.lastSingleInfo = lastSingleInfo;
    }

    public QRCodeInfo getqRCodeInfo() {
        return qRCodeInfo;
    }

    public void setqRCodeInfo(QRCodeInfo qRCodeInfo) {
        this.qRCodeInfo = qRCodeInfo;
    }

    public ArticleListInfo getArticleListInfo() {
        return articleListInfo;
    }

    public void setArticleListInfo(ArticleListInfo articleListInfo) {
        this.articleListInfo = articleListInfo;
    }

    public RecommSeriesInfo getRecommSeriesInfo() {
        return recommSeriesInfo;
    }

    public void setRecommSeriesInfo(RecommSeriesInfo recommSeriesInfo) {
        this.recommSeriesInfo = recommSeriesInfo;
    }

    public FollowCityInfo getFollowCityInfo() {
        return followCityInfo;
    }

    public void setFollowCityInfo(FollowCityInfo followCityInfo) {
        this.followCityInfo = followCityInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first, so the constructor must read it first too. Each writeParcelable that
        // follows stores the value's class name before its fields, and a null section is written
        // as a null marker, so any of the twelve may be null here.
        dest.writeInt(this.specid);
        dest.writeParcelable(this.specEntity, flags);
        dest.writeParcelable(this.dealerInfo, flags);
        dest.writeParcelable(this.koubeiInfo, flags);
        dest.writeParcelable(this.hedgeInfo, flags);
        dest.writeParcelable(this.moretabinfo, flags);
        dest.writeParcelable(this.paramGroupInfo, flags);
        dest.writeParcelable(this.singleInfo, flags);
        dest.writeParcelable(this.lastSingleInfo, flags);
        dest.writeParcelable(this.qRCodeInfo, flags);
        dest.writeParcelable(this.articleListInfo, flags);
        dest.writeParcelable(this.recommSeriesInfo, flags);
        dest.writeParcelable(this.followCityInfo, flags);
    }

    public HomeContrastEntity() {
    }

    /**
     * Mirrors writeToParcel with one read per field in the same order; adding, removing or
     * reordering a field on one side only shifts every later read onto the wrong data. Each
     * readParcelable uses the given class's loader to resolve the stored class name and returns
     * null for a section written as null.
     */
    protected HomeContrastEntity(Parcel in) {
        this.specid = in.readInt();
        this.specEntity = in.readParcelable(SpecEntity.class.getClassLoader());
        this.dealerInfo = in.readParcelable(DealerInfo.class.getClassLoader());
        this.koubeiInfo = in.readParcelable(KoubeiInfo.class.getClassLoader());
        this.hedgeInfo = in.readParcelable(HedgeInfo.class.getClassLoader());
        this.moretabinfo = in.readParcelable(TabGroupInfo.class.getClassLoader());
        this.paramGroupInfo = in.readParcelable(ParamGroupInfo.class.getClassLoader());
        this.singleInfo = in.readParcelable(SingleInfo.class.getClassLoader());
        this.lastSingleInfo = in.readParcelable(SingleInfo.class.getClassLoader());
        this.qRCodeInfo = in.readParcelable(QRCodeInfo.class.getClassLoader());
        this.articleListInfo = in.readParcelable(ArticleListInfo.class.getClassLoader());
        this.recommSeriesInfo = in.readParcelable(RecommSeriesInfo.class.getClassLoader());
        this.followCityInfo = in.readParcelable(FollowCityInfo.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name when rebuilding a HomeContrastEntity from a
     * Parcel, so it must stay public static final.
     */
    public static final Creator<HomeContrastEntity> CREATOR = new Creator<HomeContrastEntity>() {
        @Override
        public HomeContrastEntity createFromParcel(Parcel source) {
            return new HomeContrastEntity(source);
        }

        @Override
        public HomeContrastEntity[] newArray(int size) {
            return new HomeContrastEntity[size];
        }
    };

    @Override
    public Object clone(){
        HomeContrastEntity object =null;
        try {
            // super.clone gives a shallow copy whose sections still point at the original's
            // objects, and the lines below swap each one for a fresh clone. Every section except
            // qRCodeInfo is dereferenced without a null check, so all of them must be set first: a
            // holder made by the no-arg constructor with only specid set throws
            // NullPointerException at the specEntity line.
            object = (HomeContrastEntity) super.clone();
            // Each nested field cloned here but the optional QR code must be non-null; a null one
            // throws NullPointerException, which is not caught.
            object.specEntity= (SpecEntity) specEntity.clone();
            object.dealerInfo= (DealerInfo) dealerInfo.clone();
            object.koubeiInfo= (KoubeiInfo) koubeiInfo.clone();
            object.hedgeInfo= (HedgeInfo) hedgeInfo.clone();
            object.moretabinfo= (TabGroupInfo) moretabinfo.clone();
            object.paramGroupInfo= (ParamGroupInfo) paramGroupInfo.clone();
            object.singleInfo= (SingleInfo) singleInfo.clone();
            object.lastSingleInfo= (SingleInfo) lastSingleInfo.clone();
            // A null QR section stays null in the copy instead of being dereferenced.
            object.qRCodeInfo= qRCodeInfo == null ? null : (QRCodeInfo) qRCodeInfo.clone();
            // How deep each section is copied depends on that section's own clone;
            // RecommSeriesInfo, for instance, copies its list but shares the elements.
            object.articleListInfo= (ArticleListInfo) articleListInfo.clone();
            object.recommSeriesInfo= (RecommSeriesInfo) recommSeriesInfo.clone();
            object.followCityInfo= (FollowCityInfo) followCityInfo.clone();
        } catch (CloneNotSupportedException e) {
            // Only CloneNotSupportedException is caught. The trace is printed and the method
            // returns whatever object holds, which is null if super.clone itself failed.
            e.printStackTrace();
        }
        return object;
    }
}
