package com.calbedor.location.util;

import com.baidu.location.BDLocation;
import com.calbedor.location.model.AHLatLng;
import com.calbedor.location.model.AHLocation;

/** Distances between coordinates, and the location for a given point (used for a mock location). */
public class AHLocationUtil {
    private static final double EARTH_RADIUS = 6378137.0;

    /** Told the location found for a point. */
    public interface ReverseGeocodeListener {
        void onGetReverseGeocodeResult(AHLocation location);

        /** The point could not be turned into a place. */
        default void onGetReverseGeocodeError(int errorCode, String errorMessage) {
        }
    }

    /** The great-circle distance in metres between (lat1, lng1) and (lat2, lng2). */
    public static double GetLatDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1), radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2, b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * The location at a point. No geocoding service is reached here, so the result carries the coordinates
     * as a network fix with no address.
     */
    public static void reverseGeocode(AHLatLng latLng, ReverseGeocodeListener listener) {
        if (listener == null || latLng == null) return;
        BDLocation bd = new BDLocation();
        bd.setLocType(BDLocation.TypeNetWorkLocation);
        bd.setLatitude(latLng.getLatitude());
        bd.setLongitude(latLng.getLongitude());
        listener.onGetReverseGeocodeResult(new AHLocation(bd));
    }
}
