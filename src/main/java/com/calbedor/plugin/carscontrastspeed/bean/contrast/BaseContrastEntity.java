/*
 * Holds the fields every comparison card shares (card type, title, id and two display flags) and
 * parcels them for subclasses to build on. Subclasses call super.writeToParcel and super(in)
 * before their own fields, so these values always sit at the front of the parcel.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.carscontrastspeed.ui.adapter.factory.CardType;

public class BaseContrastEntity implements Parcelable {
    /**
     * cardType : CONTRAST
     * title : 基本参数
     * id : 1
     */

    public CardType cardType;
    public String title;
    public String id;
    public boolean isShowAll = true;//显示全部数据，默认是true
    public boolean isEnabled = true;// 是否可用，默认可用true

    public BaseContrastEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as the ordinal, with -1 for null. The reader maps it back through
        // CardType.values(), so an ordinal of 2 becomes the third constant, and both sides need
        // the same enum order.
        dest.writeInt(this.cardType == null ? -1 : this.cardType.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.id);
        // isEnabled is not written, so a rebuilt instance gets true from its initializer whatever
        // the sender held.
        dest.writeByte(this.isShowAll ? (byte) 1 : (byte) 0);
    }

    protected BaseContrastEntity(Parcel in) {
        int tmpCardType = in.readInt();
        this.cardType = tmpCardType == -1 ? null : CardType.values()[tmpCardType];
        this.title = in.readString();
        this.id = in.readString();
        this.isShowAll = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BaseContrastEntity> CREATOR = new Parcelable.Creator<BaseContrastEntity>() {
        @Override
        public BaseContrastEntity createFromParcel(Parcel source) {
            return new BaseContrastEntity(source);
        }

        @Override
        public BaseContrastEntity[] newArray(int size) {
            return new BaseContrastEntity[size];
        }
    };
}
