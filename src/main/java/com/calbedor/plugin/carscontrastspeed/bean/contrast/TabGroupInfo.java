/*
 * Bundles a list of TabInfo entries with one SpecEntity so they can be passed through an Android
 * Parcel and copied. writeToParcel and the Parcel constructor handle the base fields, the spec
 * entity and the list in the same order, so the two must always change together.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

import java.util.ArrayList;
import java.util.List;

public class TabGroupInfo extends BaseContrastEntity implements Cloneable {
    /**
     * Android looks up this static field by name to rebuild instances, and it hands each Parcel to
     * the protected constructor below.
     */
    public static final Parcelable.Creator<TabGroupInfo> CREATOR = new Parcelable.Creator<TabGroupInfo>() {
        @Override
        public TabGroupInfo createFromParcel(Parcel source) {
            return new TabGroupInfo(source);
        }

        @Override
        public TabGroupInfo[] newArray(int size) {
            return new TabGroupInfo[size];
        }
    };

    private List<TabInfo> tabGroup;

    private SpecEntity specEntity;

    public List<TabInfo> getTabGroup() {
        return tabGroup;
    }

    public void setTabGroup(List<TabInfo> tabGroup) {
        this.tabGroup = tabGroup;
    }

    public SpecEntity getSpecEntity() {
        return specEntity;
    }

    public void setSpecEntity(SpecEntity specEntity) {
        this.specEntity = specEntity;
    }

    public TabGroupInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.specEntity, flags);
        dest.writeList(this.tabGroup);
    }

    protected TabGroupInfo(Parcel in) {
        super(in);
        this.specEntity = in.readParcelable(SpecEntity.class.getClassLoader());
        // readList adds into an existing list, so an empty ArrayList is created first. Any object
        // rebuilt from a Parcel therefore has a non-null tab list.
        this.tabGroup = new ArrayList<TabInfo>();
        in.readList(this.tabGroup, TabInfo.class.getClassLoader());
    }

    @Override
    protected Object clone() {
        TabGroupInfo tabGroupInfo = null;
        try {
            tabGroupInfo = (TabGroupInfo) super.clone();
            tabGroupInfo.specEntity = (SpecEntity) specEntity.clone();
            // The cast relies on the list being an ArrayList. Cloning it copies only the
            // container, so the copy can add or remove tabs on its own but shares each TabInfo
            // with the original.
            tabGroupInfo.tabGroup = (List<TabInfo>) ((ArrayList<TabInfo>) tabGroup).clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return tabGroupInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
