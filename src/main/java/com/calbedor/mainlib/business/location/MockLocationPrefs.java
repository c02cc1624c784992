/*
 * Saves and reads one mock latitude/longitude pair in a private SharedPreferences file, with each
 * coordinate stored as a string; getMockLocation returns null when nothing has been saved or the
 * values fail to parse.
 */
package com.calbedor.mainlib.business.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.location.model.AHLatLng;

/**
 * Mock定位经纬度的preferences
 */

public class MockLocationPrefs {

    /**
     * Opened lazily by whichever method runs first and then shared by both.
     */
    private static SharedPreferences mPrefs;

    public static AHLatLng setMockLocation(Context context, AHLatLng latLng){
        if(mPrefs == null){
            mPrefs = context.getSharedPreferences("mock_location_prefs", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putString("mock_location_latitude", String.valueOf(latLng.getLatitude()));
        edit.putString("mock_location_longitude", String.valueOf(latLng.getLongitude()));
        // commit() writes synchronously; the same latLng that was passed in is returned.
        edit.commit();
        return latLng;
    }

    public static AHLatLng getMockLocation(Context context){
        if(mPrefs == null){
            mPrefs = context.getSharedPreferences("mock_location_prefs", Context.MODE_PRIVATE);
        }
        // The default string marks "never saved"; if either coordinate still holds it, null is
        // returned, and so it is for any parse failure.
        String latitude_str = mPrefs.getString("mock_location_latitude","4.9E-324D");
        String longitude_str = mPrefs.getString("mock_location_longitude","4.9E-324D");
        try{
            if("4.9E-324D".equals(latitude_str) || "4.9E-324D".equals(longitude_str)){
                return null;
            }
            return new AHLatLng(Double.parseDouble(latitude_str),Double.parseDouble(longitude_str));
        } catch(Exception e){
            return null;
        }
    }
}
