/*
 * A city entry that can travel both as a Java serialized object and as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so a new field has
 * to be added at the same position in both methods. The districts go through Java serialization
 * even inside a parcel.
 */
package com.calbedor.mainlib.business.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A city of the area list, with its province and its districts. */
public class CityEntity implements Serializable, Parcelable {
    private String id;
    private String name;
    private String firstLetter;
    private String provinceId;
    private String provinceName;
    private List<DistrictEntity> districtList;
    /** "all_city" for the whole-province entry, whose shown name differs from its name. */
    private String type = "";
    private String nameShow;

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

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<DistrictEntity> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictEntity> districtList) {
        this.districtList = districtList;
    }


    public String getType() {
        // Never returns null: a null type reads as the empty string, so callers can compare it
        // without checking for null first.
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNameShow() {
        // Falls back to name when no shown name was set. For example, a city with name set and
        // nameShow null shows its name.
        return nameShow == null ? name : nameShow;
    }

    public void setNameShow(String nameShow) {
        this.nameShow = nameShow;
    }

    public CityEntity() {
    }

    /** The districts travel as a serialized list (DistrictEntity is Serializable). */
    @SuppressWarnings("unchecked")
    protected CityEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        firstLetter = in.readString();
        provinceId = in.readString();
        provinceName = in.readString();
        // The cast matches what writeToParcel writes, which is an ArrayList copy of the districts
        // or null. A null list reads back as null.
        districtList = (ArrayList<DistrictEntity>) in.readSerializable();
        type = in.readString();
        nameShow = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(firstLetter);
        dest.writeString(provinceId);
        dest.writeString(provinceName);
        // Copied into an ArrayList so that the serialized value is an ArrayList whatever kind of
        // List the field holds, which is the type the constructor casts to.
        dest.writeSerializable(districtList == null ? null : new ArrayList<>(districtList));
        dest.writeString(type);
        // nameShow is written last and may be null; getNameShow falls back to name when it reads
        // back null.
        dest.writeString(nameShow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds cities from a parcel, and LocationEntity also uses it through createTypedArrayList
     * for its city list.
     */
    public static final Creator<CityEntity> CREATOR = new Creator<CityEntity>() {
        @Override
        public CityEntity createFromParcel(Parcel in) {
            return new CityEntity(in);
        }

        @Override
        public CityEntity[] newArray(int size) {
            return new CityEntity[size];
        }
    };
}
