/*
 * A Parcelable holder of six string values, split into left and right pairs of center, value and
 * true, plus a boolean flag. It does no parsing or computing of its own: the strings are stored
 * and parceled exactly as given. It has no clone method.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按框模块的车型对比信息
 */
public class ProgressBean implements Parcelable {
    /**
     * leftCenter : 50
     * rightCenter : 100
     * leftValue : 240
     * rightValue : 240
     * leftTrue : 122
     * rightTrue : 231
     */

    private String leftCenter;
    private String rightCenter;
    private String leftValue;
    private String rightValue;

    /**是否标记为较差项*/
    private boolean isBadFlag;
    /**
     * leftTrue and rightTrue are declared after isBadFlag yet parceled before it; the order of
     * declaration has no effect, only the read and write order does.
     */
    private String leftTrue;
    private String rightTrue;

    public String getLeftCenter() {
        return leftCenter;
    }

    public void setLeftCenter(String leftCenter) {
        this.leftCenter = leftCenter;
    }

    public String getRightCenter() {
        return rightCenter;
    }

    public void setRightCenter(String rightCenter) {
        this.rightCenter = rightCenter;
    }

    public String getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public String getLeftTrue() {
        return leftTrue;
    }

    public boolean isBadFlag() {
        return isBadFlag;
    }

    public void setBadFlag(boolean badFlag) {
        // The setter is named setBadFlag while the getter is isBadFlag, the usual pattern for a
        // boolean property.
        isBadFlag = badFlag;
    }

    public void setLeftTrue(String leftTrue) {
        this.leftTrue = leftTrue;
    }

    public String getRightTrue() {
        return rightTrue;
    }

    public void setRightTrue(String rightTrue) {
        this.rightTrue = rightTrue;
    }

    public ProgressBean() {
    }

    protected ProgressBean(Parcel in) {
        // Six strings in a fixed order: leftCenter, rightCenter, leftValue, rightValue, leftTrue,
        // rightTrue, then isBadFlag as a byte. writeToParcel must use the same order, or values
        // land in the wrong fields.
        this.leftCenter = in.readString();
        this.rightCenter = in.readString();
        this.leftValue = in.readString();
        this.rightValue = in.readString();
        this.leftTrue = in.readString();
        this.rightTrue = in.readString();
        // Any non-zero byte reads as true. writeToParcel writes 1 for true and 0 for false, so
        // true round-trips as 1 != 0.
        this.isBadFlag = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.leftCenter);
        dest.writeString(this.rightCenter);
        dest.writeString(this.leftValue);
        dest.writeString(this.rightValue);
        dest.writeString(this.leftTrue);
        dest.writeString(this.rightTrue);
        // The flag is written last, after all six strings, to match the final readByte in the
        // constructor.
        dest.writeByte(this.isBadFlag ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ProgressBean> CREATOR = new Creator<ProgressBean>() {
        @Override
        public ProgressBean createFromParcel(Parcel source) {
            return new ProgressBean(source);
        }

        @Override
        public ProgressBean[] newArray(int size) {
            return new ProgressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
