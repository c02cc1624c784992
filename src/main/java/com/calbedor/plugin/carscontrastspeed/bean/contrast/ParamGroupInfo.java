/*
 * A BaseContrastEntity subtype wrapping a list of ParamsItem rows. It parcels the list as a typed
 * list and deep-copies it on clone.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class ParamGroupInfo extends BaseContrastEntity implements Cloneable{
    /**
     * 参数信息组
     */
    private List<ParamsItem> items;

    public List<ParamsItem> getItems() {
        return items;
    }

    public void setItems(List<ParamsItem> items) {
        this.items = items;
    }

    public ParamGroupInfo() {
    }

    protected ParamGroupInfo(Parcel in) {
        super(in);
        // createTypedArrayList rebuilds each row through ParamsItem.CREATOR and returns null for a
        // list written as null, so items may be null after unparceling.
        this.items = in.createTypedArrayList(ParamsItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.items);
    }

    public static final Creator<ParamGroupInfo> CREATOR = new Creator<ParamGroupInfo>() {
        @Override
        public ParamGroupInfo createFromParcel(Parcel source) {
            return new ParamGroupInfo(source);
        }

        @Override
        public ParamGroupInfo[] newArray(int size) {
            return new ParamGroupInfo[size];
        }
    };

    @Override
    protected Object clone() {
        // The copy comes from the no-arg constructor, not super.clone, so only items is carried
        // over. items must be non-null, and each row is cloned, so a list of three rows gives a
        // new list holding three new ParamsItem objects.
        ParamGroupInfo paramGroupInfo = new ParamGroupInfo();
        List<ParamsItem> list = new ArrayList<>(items.size());
        for (ParamsItem item:
             items) {
            ParamsItem paramsItem= (ParamsItem) item.clone();
            list.add(paramsItem);
        }
        paramGroupInfo.items = new ArrayList<>();
        paramGroupInfo.items.addAll(list);
        return paramGroupInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
