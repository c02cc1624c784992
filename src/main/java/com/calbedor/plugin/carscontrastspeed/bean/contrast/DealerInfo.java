/*
 * Holds a comparison card's dealer price data: price strings, a type, button title and target, an
 * ask-price flag, extra info, a copa string and the linked car model. It parcels the base card
 * fields first, then its own fields in declaration order, ending with the nested SpecEntity. The
 * Parcel constructor reads them back in that same order. The comment block gives sample values
 * such as price 11.58-16.98 and canaskprice 1.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;

public class DealerInfo extends BaseContrastEntity implements Cloneable {

    /**
     * allprice :
     * price : 11.58-16.98
     * minprice : 0
     * type : 0
     * btntitle : 询价
     * canaskprice : 1
     * btnurl :
     * dealersubinfo :
     * copa : ssc;allspecprice;copa
     */

    private String allprice;
    private String price;
    private String minprice;
    private int type;
    private String btntitle;
    private int canaskprice;
    private String btnurl;
    private String dealersubinfo;
    private String copa;
    /**
     * Goes through SpecEntity's own parcel writer, so after a round trip only its id, name, series
     * id, series name and cover image remain.
     */
    private SpecEntity specEntity;

    public DealerInfo() {
    }

    public String getAllprice() {
        return allprice;
    }

    public void setAllprice(String allprice) {
        this.allprice = allprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBtntitle() {
        return btntitle;
    }

    public void setBtntitle(String btntitle) {
        this.btntitle = btntitle;
    }

    public int getCanaskprice() {
        return canaskprice;
    }

    public void setCanaskprice(int canaskprice) {
        this.canaskprice = canaskprice;
    }

    public String getBtnurl() {
        return btnurl;
    }

    public void setBtnurl(String btnurl) {
        this.btnurl = btnurl;
    }

    public String getDealersubinfo() {
        return dealersubinfo;
    }

    public void setDealersubinfo(String dealersubinfo) {
        this.dealersubinfo = dealersubinfo;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    public SpecEntity getSpecEntity() {
        return specEntity;
    }

    public void setSpecEntity(SpecEntity specEntity) {
        this.specEntity = specEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here and in DealerInfo(Parcel) must match value by value, because a parcel is read
     * by position. A field inserted in one but not the other shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.allprice);
        dest.writeString(this.price);
        dest.writeString(this.minprice);
        dest.writeInt(this.type);
        dest.writeString(this.btntitle);
        dest.writeInt(this.canaskprice);
        dest.writeString(this.btnurl);
        dest.writeString(this.dealersubinfo);
        dest.writeString(this.copa);
        // writeParcelable records the concrete class name before the object and also accepts null.
        dest.writeParcelable(this.specEntity, flags);
    }

    protected DealerInfo(Parcel in) {
        super(in);
        this.allprice = in.readString();
        this.price = in.readString();
        this.minprice = in.readString();
        this.type = in.readInt();
        this.btntitle = in.readString();
        this.canaskprice = in.readInt();
        this.btnurl = in.readString();
        this.dealersubinfo = in.readString();
        this.copa = in.readString();
        // SpecEntity's class loader is passed so the class name written by writeParcelable can be
        // resolved. A null entity that was written comes back as null.
        this.specEntity = in.readParcelable(SpecEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<DealerInfo> CREATOR = new Parcelable.Creator<DealerInfo>() {
        @Override
        public DealerInfo createFromParcel(Parcel source) {
            return new DealerInfo(source);
        }

        @Override
        public DealerInfo[] newArray(int size) {
            return new DealerInfo[size];
        }
    };


    /**
     * Object.clone copies field by field, so the clone and the original share one SpecEntity
     * instance, and changes to that model show in both. The class implements Cloneable and the
     * base does not override clone, so the catch and the null result are not reached.
     */
    @Override
    protected Object clone() {
        DealerInfo o = null;
        try {
            o = (DealerInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
