/*
 * Read-only contract for a named key-value preference store, exposing the whole map and typed
 * lookups.
 */
package com.calbedor.lib.provider;

import java.util.Map;

public interface IPreferenceProvider {
    String getPreferenceName();

    Map<String, ?> getMap();

    int getInt(String key);

    String getString(String key);

    long getLong(String key);

    float getFloat(String key);
}
