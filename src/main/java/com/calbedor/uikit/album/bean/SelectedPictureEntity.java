package com.calbedor.uikit.album.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The album picker's state passed between its screens: how many pictures may be picked, the pick type, and
 * the paths picked so far.
 */
public class SelectedPictureEntity implements Parcelable {
    public int mMaxSelectNum = 1;
    public int mSelecteType;
    public ArrayList<String> mSelectedList = new ArrayList<>();

    public SelectedPictureEntity() {
    }

    protected SelectedPictureEntity(Parcel in) {
        mMaxSelectNum = in.readInt();
        mSelecteType = in.readInt();
        mSelectedList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMaxSelectNum);
        dest.writeInt(mSelecteType);
        dest.writeStringList(mSelectedList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedPictureEntity> CREATOR = new Creator<SelectedPictureEntity>() {
        @Override
        public SelectedPictureEntity createFromParcel(Parcel in) {
            return new SelectedPictureEntity(in);
        }

        @Override
        public SelectedPictureEntity[] newArray(int size) {
            return new SelectedPictureEntity[size];
        }
    };
}
