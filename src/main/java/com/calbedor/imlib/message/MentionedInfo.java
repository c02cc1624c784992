/*
 * Parcelable holder for a message's mention: a type int, an int array of user ids and the mention
 * text. MessageContent converts it to and from JSON. This class handles only the Parcel form,
 * written and read in the order type, userIds, mentionedContent.
 */
package com.calbedor.imlib.message;

import android.os.Parcel;
import android.os.Parcelable;

/** Who a message mentions: type 1 everyone, type 2 the listed user ids. */
public class MentionedInfo implements Parcelable {
    private int type;
    /**
     * The array is stored as given by the constructor and setter, not copied. Null is allowed and
     * survives the Parcel round trip as null.
     */
    private int[] userIds;
    private String mentionedContent;

    public MentionedInfo() {
    }

    public MentionedInfo(int type, int[] userIds, String mentionedContent) {
        this.type = type;
        this.userIds = userIds;
        this.mentionedContent = mentionedContent;
    }

    /**
     * createIntArray reads the length-prefixed array that writeIntArray wrote, returning null
     * where null was written.
     */
    protected MentionedInfo(Parcel in) {
        type = in.readInt();
        userIds = in.createIntArray();
        mentionedContent = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int[] getUserIds() {
        return userIds;
    }

    public void setUserIds(int[] userIds) {
        this.userIds = userIds;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    public void setMentionedContent(String mentionedContent) {
        this.mentionedContent = mentionedContent;
    }

    /**
     * The order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeIntArray(userIds);
        dest.writeString(mentionedContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override
        public MentionedInfo createFromParcel(Parcel in) {
            return new MentionedInfo(in);
        }

        @Override
        public MentionedInfo[] newArray(int size) {
            return new MentionedInfo[size];
        }
    };
}
