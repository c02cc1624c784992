/*
 * Parcelable holder for a user's id, name and portrait string. MessageContent embeds it in content
 * JSON under the keys id, name and portrait. Here the Parcel form is written and read in that same
 * order.
 */
package com.calbedor.imlib.message;

import android.os.Parcel;
import android.os.Parcelable;

/** A chat user as carried in message content: id, name and portrait URL. */
public class UserInfo implements Parcelable {
    private String id;
    private String name;
    private String portrait;

    public UserInfo() {
    }

    public UserInfo(String id, String name, String portrait) {
        this.id = id;
        this.name = name;
        this.portrait = portrait;
    }

    /**
     * The read order must match writeToParcel.
     */
    protected UserInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        portrait = in.readString();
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

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(portrait);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable factory found by the name CREATOR, used by readParcelable in the message content
     * classes.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints null fields as the text "null".
        return "UserInfo{id=" + id + ", name=" + name + ", portrait=" + portrait + "}";
    }
}
