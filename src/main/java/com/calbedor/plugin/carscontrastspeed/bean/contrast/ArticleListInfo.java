/*
 * Carries a comparison card's article list on top of the base card fields, for parcelling and
 * cloning. writeToParcel writes the base fields first and then the typed list, and the Parcel
 * constructor reads them in that order. A null list is written as a marker that
 * createTypedArrayList reads back as null. A non-null list comes back as an ArrayList, which clone
 * relies on.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章实体
 */
public class ArticleListInfo extends BaseContrastEntity implements Cloneable {

    private List<ArticleEntity> list;

    public ArticleListInfo() {
    }

    public List<ArticleEntity> getList() {
        return list;
    }

    public void setList(List<ArticleEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.list);
    }

    protected ArticleListInfo(Parcel in) {
        super(in);
        this.list = in.createTypedArrayList(ArticleEntity.CREATOR);
    }

    public static final Parcelable.Creator<ArticleListInfo> CREATOR = new Parcelable.Creator<ArticleListInfo>() {
        @Override
        public ArticleListInfo createFromParcel(Parcel source) {
            return new ArticleListInfo(source);
        }

        @Override
        public ArticleListInfo[] newArray(int size) {
            return new ArticleListInfo[size];
        }
    };

    /**
     * The class implements Cloneable and BaseContrastEntity does not override clone, so
     * Object.clone does not throw here and the null result is not reached.
     */
    @Override
    protected Object clone() {
        ArticleListInfo o = null;
        try {
            o = (ArticleListInfo) super.clone();
            // A non-null list must be an ArrayList here. The copy is a new list, but its
            // ArticleEntity items are shared with the original.
            if (list != null) {
                o.list = (List<ArticleEntity>) ((ArrayList<ArticleEntity>) list).clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
