/*
 * Names a list of SpecEntity items and lets the pair travel through an Android Parcel.
 * writeToParcel writes the name and then the typed list, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.calbedor.main.carspeed.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.miravex.autohome.common.bean.BaseEntity;

import java.util.ArrayList;

public class SpecGroupEntity extends BaseEntity implements Parcelable {
    private String name;
    private ArrayList<SpecEntity> groups = new ArrayList<SpecEntity>();

    public SpecGroupEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A list written as null comes back
     * null, which replaces the empty default.
     */
    protected SpecGroupEntity(Parcel in) {
        name = in.readString();
        groups = in.createTypedArrayList(SpecEntity.CREATOR);
    }

    public SpecGroupEntity(String name, ArrayList<SpecEntity> groups) {
        this.name = name;
        this.groups = groups;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SpecEntity> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<SpecEntity> groups) {
        this.groups = groups;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Each element is written with SpecEntity's own parcel logic, so the reading side must use
        // SpecEntity.CREATOR to match.
        dest.writeTypedList(groups);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpecGroupEntity> CREATOR = new Creator<SpecGroupEntity>() {
        @Override
        public SpecGroupEntity createFromParcel(Parcel in) {
            return new SpecGroupEntity(in);
        }

        @Override
        public SpecGroupEntity[] newArray(int size) {
            return new SpecGroupEntity[size];
        }
    };
}
