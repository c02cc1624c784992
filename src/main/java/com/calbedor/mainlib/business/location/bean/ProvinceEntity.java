/*
 * A province with its cities, both Serializable and Parcelable. In a parcel the city list is
 * written as one serialized ArrayList, so each CityEntity and its districts go through Java
 * serialization, not through CityEntity's writeToParcel.
 */
package com.calbedor.mainlib.business.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A province of the area list with its cities. */
public class ProvinceEntity implements Serializable, Parcelable {
    private String id;
    private String name;
    private String firstLetter;
    private List<CityEntity> cityList;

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

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }

    public ProvinceEntity() {
    }

    /** Cities travel as serialized objects (CityEntity is Serializable). */
    @SuppressWarnings("unchecked")
    protected ProvinceEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        firstLetter = in.readString();
        // The cast matches the ArrayList copy that writeToParcel writes; a null list comes back as
        // null.
        cityList = (ArrayList<CityEntity>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(firstLetter);
        // The copy makes the serialized value an ArrayList whatever kind of List the field holds,
        // which is the type the constructor casts to.
        dest.writeSerializable(cityList == null ? null : new ArrayList<>(cityList));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProvinceEntity> CREATOR = new Creator<ProvinceEntity>() {
        @Override
        public ProvinceEntity createFromParcel(Parcel in) {
            return new ProvinceEntity(in);
        }

        @Override
        public ProvinceEntity[] newArray(int size) {
            return new ProvinceEntity[size];
        }
    };
}
