/*
 * An immutable pair of coordinates; both values are fixed in the constructor and only read
 * afterwards.
 */
package com.calbedor.location.model;

/** A latitude/longitude pair (degrees). */
public class AHLatLng {
    private final double latitude;
    private final double longitude;

    public AHLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
