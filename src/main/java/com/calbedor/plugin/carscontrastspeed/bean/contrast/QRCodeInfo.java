/*
 * QR-code card of the comparison share page: an image url and two titles on top of
 * BaseContrastEntity. The parcel format is the parent's data first, then the three strings, and
 * both the write side and the constructor follow that order. clone makes a copy through the
 * parent's clone.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;

/** The QR-code card of the comparison share page. */
public class QRCodeInfo extends BaseContrastEntity implements Cloneable {
    /**
     * The three Strings are null until set.
     */
    private String imageUrl;
    private String qrtitle;
    private String subtitle;

    public QRCodeInfo() {
    }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getQrtitle() { return qrtitle; }
    public void setQrtitle(String qrtitle) { this.qrtitle = qrtitle; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    /**
     * Delegates to super.clone. On CloneNotSupportedException it prints the trace and returns
     * null, so a caller must handle a null copy.
     */
    @Override
    protected Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent's part first, which is why the Parcel constructor calls super(in)
        // before reading its own strings.
        super.writeToParcel(dest, flags);
        dest.writeString(imageUrl);
        dest.writeString(qrtitle);
        dest.writeString(subtitle);
    }

    /**
     * super(in) consumes the parent's part, then imageUrl, qrtitle and subtitle are read in write
     * order.
     */
    protected QRCodeInfo(Parcel in) {
        super(in);
        imageUrl = in.readString();
        qrtitle = in.readString();
        subtitle = in.readString();
    }

    /**
     * Used by Parcelable to rebuild a QRCodeInfo, including its parent part.
     */
    public static final Creator<QRCodeInfo> CREATOR = new Creator<QRCodeInfo>() {
        @Override
        public QRCodeInfo createFromParcel(Parcel source) {
            return new QRCodeInfo(source);
        }

        @Override
        public QRCodeInfo[] newArray(int size) {
            return new QRCodeInfo[size];
        }
    };
}
