/*
 * A BaseContrastEntity subtype carrying two strings and a SpecEntity reference. It parcels these
 * after the base fields, and clone copies it shallowly.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

public class KoubeiInfo extends BaseContrastEntity implements Cloneable {
    private String sorce;
    private String tags;
    private SpecEntity specEntity;

    public String getSorce() {
        return sorce;
    }

    public void setSorce(String sorce) {
        this.sorce = sorce;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public SpecEntity getSpecEntity() {
        return specEntity;
    }

    public void setSpecEntity(SpecEntity specEntity) {
        this.specEntity = specEntity;
    }

    public KoubeiInfo() {
    }

    protected KoubeiInfo(Parcel in) {
        // super(in) must come first because writeToParcel writes the base fields before sorce,
        // tags and specEntity, and these three then follow in that exact order.
        super(in);
        this.sorce = in.readString();
        this.tags = in.readString();
        this.specEntity = in.readParcelable(SpecEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.sorce);
        dest.writeString(this.tags);
        dest.writeParcelable(this.specEntity, flags);
    }

    public static final Creator<KoubeiInfo> CREATOR = new Creator<KoubeiInfo>() {
        @Override
        public KoubeiInfo createFromParcel(Parcel source) {
            return new KoubeiInfo(source);
        }

        @Override
        public KoubeiInfo[] newArray(int size) {
            return new KoubeiInfo[size];
        }
    };

    @Override
    protected Object clone()  {
        // super.clone copies field by field. The two strings are immutable, but specEntity is the
        // same object in the copy and the original, so a change made through one shows in the
        // other.
        KoubeiInfo object =null;
        try {
            object = (KoubeiInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the trace is printed and null is returned.
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
