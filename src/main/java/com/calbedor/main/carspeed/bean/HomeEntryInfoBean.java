/*
 * Groups home entry data (rank info, four TabinfoEntity lists, extend info and a brand tag map)
 * and makes it Java-serializable. Ordinary fields go through defaultWriteObject. brandTagMap is
 * transient, because SparseArray does not implement Serializable, so it is written by hand in
 * writeObject and rebuilt in readObject. The two methods must use the same sequence: a size, then
 * key/value pairs in index order.
 */
package com.calbedor.main.carspeed.bean;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class HomeEntryInfoBean implements Serializable {
    private RankInfo mRankInfo;
    private List<TabinfoEntity> priceList;
    private List<TabinfoEntity> markList;
    private List<TabinfoEntity> topFunList;
    private List<TabinfoEntity> varyconditionList;
    private ExtendInfo extInfo;
    // <操作类型 <属性标签>>
    private transient SparseArray<BrandTagItem> brandTagMap = new SparseArray<>();

    public RankInfo getRankInfo() {
        return mRankInfo;
    }

    public void setRankInfo(RankInfo info) {
        this.mRankInfo = info;
    }

    public List<TabinfoEntity> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<TabinfoEntity> priceList) {
        this.priceList = priceList;
    }

    public List<TabinfoEntity> getMarkList() {
        return markList;
    }

    public void setMarkList(List<TabinfoEntity> markList) {
        this.markList = markList;
    }

    public List<TabinfoEntity> getTopFunList() {
        return topFunList;
    }

    public void setTopFunList(List<TabinfoEntity> topFunList) {
        this.topFunList = topFunList;
    }

    public ExtendInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtendInfo exInfo) {
        this.extInfo = exInfo;
    }

    public SparseArray<BrandTagItem> getBrandTagMap() {
        return brandTagMap;
    }

    public void setBrandTagMap(SparseArray<BrandTagItem> brandTagMap) {
        this.brandTagMap = brandTagMap;
    }

    public List<TabinfoEntity> getVaryconditionList() {
        return varyconditionList;
    }

    public void setVaryconditionList(List<TabinfoEntity> varyconditionList) {
        this.varyconditionList = varyconditionList;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Writing -1 marks a null map so readObject can tell it apart from an empty one; for
        // example, keys 3 and 7 are written as 2, 3, item, 7, item. Each value must itself be
        // serializable or writeObject throws NotSerializableException.
        int size = brandTagMap == null ? -1 : brandTagMap.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeInt(brandTagMap.keyAt(i));
            out.writeObject(brandTagMap.valueAt(i));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        // A negative size restores null and skips the loop; otherwise the array is presized and
        // refilled pair by pair in the order the pairs were written.
        brandTagMap = size < 0 ? null : new SparseArray<BrandTagItem>(size);
        for (int i = 0; i < size; i++) {
            brandTagMap.put(in.readInt(), (BrandTagItem) in.readObject());
        }
    }
}
