/*
 * A district entry with an id, a name and a first letter. It is Serializable so that CityEntity
 * can put its district list into a parcel through Java serialization, and it is also Parcelable on
 * its own.
 */
package com.calbedor.mainlib.business.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** A district (county) of a city in the area list. */
public class DistrictEntity implements Serializable, Parcelable {
    private String id;
    private String name;
    private String firstLetter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public DistrictEntity() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one side
     * without the other shifts every field.
     */
    protected DistrictEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        firstLetter = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(firstLetter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DistrictEntity> CREATOR = new Creator<DistrictEntity>() {
        @Override
        public DistrictEntity createFromParcel(Parcel in) {
            return new DistrictEntity(in);
        }

        @Override
        public DistrictEntity[] newArray(int size) {
            return new DistrictEntity[size];
        }
    };
}
