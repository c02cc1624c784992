/*
 * Opens the app-private SharedPreferences file with the given name; calls with the same name share
 * one store.
 */
package com.calbedor.commontools.android.prefercene;

import android.content.Context;
import android.content.SharedPreferences;

/** Named SharedPreferences of the app (private mode). */
public class AHPreferenceUtil {

    public static SharedPreferences getSharedPreference(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
