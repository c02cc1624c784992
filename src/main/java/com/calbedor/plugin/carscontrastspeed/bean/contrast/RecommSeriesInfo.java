/*
 * A BaseContrastEntity subtype holding a list of SeriesEntity. It parcels the list as a typed
 * list, and clone gives the copy its own list object that still shares the SeriesEntity elements.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;

import com.calbedor.plugin.carscontrastspeed.bean.SeriesEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommSeriesInfo extends BaseContrastEntity implements Cloneable {
    private List<SeriesEntity> list;

    public RecommSeriesInfo() {
    }

    public List<SeriesEntity> getList() {
        return list;
    }

    public void setList(List<SeriesEntity> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.list);
    }

    protected RecommSeriesInfo(Parcel in) {
        super(in);
        // createTypedArrayList returns an ArrayList, which satisfies the cast in clone, or null if
        // the list was written as null.
        this.list = in.createTypedArrayList(SeriesEntity.CREATOR);
    }

    public static final Creator<RecommSeriesInfo> CREATOR = new Creator<RecommSeriesInfo>() {
        @Override
        public RecommSeriesInfo createFromParcel(Parcel source) {
            return new RecommSeriesInfo(source);
        }

        @Override
        public RecommSeriesInfo[] newArray(int size) {
            return new RecommSeriesInfo[size];
        }
    };

    @Override
    protected  Object clone(){
        RecommSeriesInfo object =null;
        try {
            object = (RecommSeriesInfo) super.clone();
            // The cast needs list to be a non-null ArrayList; any other List type throws
            // ClassCastException, which is not caught. ArrayList.clone copies only the references,
            // so editing a SeriesEntity through the copy also changes the original.
            object.list = (List<SeriesEntity>) ((ArrayList<SeriesEntity>)list).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
