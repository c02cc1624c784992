/*
 * A province-list row with an optional list of CityEntity. Unlike the other location beans it is
 * only Parcelable, so each of its cities is written and read through CityEntity's own parcel code
 * and CREATOR rather than through Java serialization.
 */
package com.calbedor.mainlib.business.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A row of the province list: a province (type "normal") or a special row such as the located city, with its cities;
 * handed back to the picker's callers as a Parcelable. */
public class LocationEntity implements Parcelable {
    private String id;
    private String name;
    private String firstLetter;
    private String type;
    private List<CityEntity> cityList;

    public LocationEntity() {
    }

    public LocationEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Sets id and name through the two-argument constructor, then sets the type.
     */
    public LocationEntity(String id, String name, String type) {
        this(id, name);
        this.type = type;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }

    protected LocationEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        firstLetter = in.readString();
        type = in.readString();
        // createTypedArrayList rebuilds each city with CityEntity.CREATOR, and a null list written
        // by writeToParcel comes back as null.
        cityList = in.createTypedArrayList(CityEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(firstLetter);
        dest.writeString(type);
        // writeTypedList writes each city through its writeToParcel, and a null list is written as
        // null so that the constructor reads it back as null.
        dest.writeTypedList(cityList == null ? null : new ArrayList<>(cityList));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationEntity> CREATOR = new Creator<LocationEntity>() {
        @Override
        public LocationEntity createFromParcel(Parcel in) {
            return new LocationEntity(in);
        }

        @Override
        public LocationEntity[] newArray(int size) {
            return new LocationEntity[size];
        }
    };
}
