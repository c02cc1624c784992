/*
 * Carries a comparison card's list of ProvinceBean entries on top of the base card fields; the
 * comment block shows sample keys of one entry. Parcelling writes the base fields and then the
 * typed list, the Parcel constructor reads them in that order, and clone gives the copy its own
 * list.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FollowCityInfo extends BaseContrastEntity implements Cloneable {
    /**
     * province : 安徽
     * allspec :
     * pname : 铜陵
     * pid : 143
     */

    private List<ProvinceBean> list;

    public FollowCityInfo() {
    }

    public List<ProvinceBean> getList() {
        return list;
    }

    public void setList(List<ProvinceBean> list) {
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

    protected FollowCityInfo(Parcel in) {
        super(in);
        this.list = in.createTypedArrayList(ProvinceBean.CREATOR);
    }

    public static final Parcelable.Creator<FollowCityInfo> CREATOR = new Parcelable.Creator<FollowCityInfo>() {
        @Override
        public FollowCityInfo createFromParcel(Parcel source) {
            return new FollowCityInfo(source);
        }

        @Override
        public FollowCityInfo[] newArray(int size) {
            return new FollowCityInfo[size];
        }
    };

    @Override
    protected Object clone() {
        FollowCityInfo o = null;
        try {
            o = (FollowCityInfo) super.clone();
            // Requires list to be a non-null ArrayList, which a list rebuilt from a non-null
            // parcel entry is. The new list shares its ProvinceBean items with the original.
            o.list = (List<ProvinceBean>) ((ArrayList<ProvinceBean>) list).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
