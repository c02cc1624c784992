/*
 * Holds the text for a transaction price: a subtitle, price text, promotion text and an H5 scheme
 * string, each with get and set access and null until set.
 */
package com.calbedor.main.carspeed.bean;

/**
 * Implements neither Parcelable nor Serializable, so it cannot be placed in a Parcel or an Intent
 * extra as a whole.
 */
public class TransactionPriceEntity {
    private String subtitle;
    private String pricetext;
    private String promtext;
    private String h5scheme;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPricetext() {
        return pricetext;
    }

    public void setPricetext(String pricetext) {
        this.pricetext = pricetext;
    }

    public String getPromtext() {
        return promtext;
    }

    public void setPromtext(String promtext) {
        this.promtext = promtext;
    }

    public String getH5scheme() {
        return h5scheme;
    }

    public void setH5scheme(String h5scheme) {
        this.h5scheme = h5scheme;
    }
}
