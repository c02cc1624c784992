/*
 * Holds a comparison card's resale-value data: a price range, comparison text, a longer
 * explanation, an assessment and an sscurl string. All five are strings, parcelled after the base
 * fields in declaration order and read back in the same order by the Parcel constructor. The
 * comment block gives sample values such as price 17.18-21.48.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

public class HedgeInfo extends BaseContrastEntity implements Cloneable {
    /**
     * price : 17.18-21.48
     * hedge : 华晨宝马5系对竞争车型主要有奥迪A6，
     * sscurl :
     * morehedge : 宝马5系保值率相对国产合资车具有优势，国产车一般上市保持价格的上升期能够一到两年，之后保值率就掉得很快
     * assessment : 相对
     */

    private String price;
    private String hedge;
    private String sscurl;
    private String morehedge;
    private String assessment;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHedge() {
        return hedge;
    }

    public void setHedge(String hedge) {
        this.hedge = hedge;
    }

    public String getSscurl() {
        return sscurl;
    }

    public void setSscurl(String sscurl) {
        this.sscurl = sscurl;
    }

    public String getMorehedge() {
        return morehedge;
    }

    public void setMorehedge(String morehedge) {
        this.morehedge = morehedge;
    }

    public String getAssessment() {
        return assessment;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these five strings by position, so their order here must match
     * it exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.price);
        dest.writeString(this.hedge);
        dest.writeString(this.sscurl);
        dest.writeString(this.morehedge);
        dest.writeString(this.assessment);
    }

    /**
     * Leaves all five strings null and the base flags true.
     */
    public HedgeInfo() {
    }

    protected HedgeInfo(Parcel in) {
        super(in);
        this.price = in.readString();
        this.hedge = in.readString();
        this.sscurl = in.readString();
        this.morehedge = in.readString();
        this.assessment = in.readString();
    }

    public static final Parcelable.Creator<HedgeInfo> CREATOR = new Parcelable.Creator<HedgeInfo>() {
        @Override
        public HedgeInfo createFromParcel(Parcel source) {
            return new HedgeInfo(source);
        }

        @Override
        public HedgeInfo[] newArray(int size) {
            return new HedgeInfo[size];
        }
    };

    /**
     * Every field here and in the base is a String, an enum or a boolean, so changing a field on
     * the original later never affects the copy Object.clone makes. The class implements Cloneable
     * and the base does not override clone, so the catch and the null result are not reached.
     */
    @Override
    protected Object clone() {
        HedgeInfo o = null;
        try {
            o = (HedgeInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

}
