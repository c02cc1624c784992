/*
 * Carries one picture of the photo browser between components as a Parcelable. The parcel
 * constructor and writeToParcel handle the fields in the same order: URL, net flag as one byte,
 * type, id.
 */
package com.calbedor.uikit.picture.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the photo browser: its URL (remote, or a local path when isNetUrl is false), a type
 * (3 marks a video cover) and an id kept for the caller (setUnknown).
 */
public class PictureEntity implements Parcelable {
    private String pictureUrl;
    /**
     * Defaults to true for an entity whose URL was never set; setPictureUrl always sets both
     * values together.
     */
    private boolean netUrl = true;
    private int type;
    private String unknown;

    public PictureEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other mixes up the values.
     */
    protected PictureEntity(Parcel in) {
        pictureUrl = in.readString();
        netUrl = in.readByte() != 0;
        type = in.readInt();
        unknown = in.readString();
    }

    public void setPictureUrl(String url, boolean isNetUrl) {
        this.pictureUrl = url;
        this.netUrl = isNetUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public boolean isNetUrl() {
        return netUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnknown() {
        return unknown;
    }

    public void setUnknown(String uniqueId) {
        this.unknown = uniqueId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pictureUrl);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (netUrl ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(unknown);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureEntity> CREATOR = new Creator<PictureEntity>() {
        @Override
        public PictureEntity createFromParcel(Parcel in) {
            return new PictureEntity(in);
        }

        @Override
        public PictureEntity[] newArray(int size) {
            return new PictureEntity[size];
        }
    };
}
