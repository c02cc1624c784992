/*
 * Converts plugin descriptions between org.json and the framework's entities. parsePluginsInfo
 * reads a list of ApkEntity through parseApkEntity, and genPluginsInfoJson writes one back through
 * getBundleInfo. getBundleInfo writes the first key that parseApkEntity tries for each field, so a
 * generated list parses back. A download entry has its own pair, parsePluginDownloadEntity and
 * genPluginDownloadEntityJson. Malformed JSON is logged and gives an empty list, null or partial
 * output rather than an exception.
 */
package com.calbedor.framework.tools;

import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.data.FragmentEntity;
import com.calbedor.framework.data.PluginDownloadEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The plugin framework's JSON: the pdata list of plugins, a plugin's bundle info, a download entry. */
public class JsonHelper {

    /**
     * Accepts either a bare array or an object holding the array under "plugins", or under "apks"
     * when "plugins" is absent; null or blank text gives an empty list.
     */
    public static List<ApkEntity> parsePluginsInfo(String json) {
        List<ApkEntity> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        try {
            JSONArray arr;
            String trimmed = json.trim();
            // Leading whitespace was trimmed first, so " [..]" is still taken as an array.
            if (trimmed.startsWith("[")) {
                arr = new JSONArray(trimmed);
            } else {
                JSONObject root = new JSONObject(trimmed);
                arr = root.optJSONArray("plugins");
                if (arr == null) {
                    arr = root.optJSONArray("apks");
                }
            }
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    // Entries that are not objects, such as strings or numbers, are skipped.
                    JSONObject o = arr.optJSONObject(i);
                    if (o != null) {
                        ApkEntity e = parseApkEntity(o);
                        if (e != null) {
                            list.add(e);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error ends the loop, so the list already built is returned; on a bad root
            // nothing is returned.
            L.e("parsePluginsInfo: " + e);
        }
        return list;
    }

    /**
     * An entity whose fields cannot be written is logged and left out, and the rest are still
     * written.
     */
    public static String genPluginsInfoJson(List<ApkEntity> list) {
        JSONArray arr = new JSONArray();
        if (list != null) {
            for (ApkEntity e : list) {
                try {
                    arr.put(getBundleInfo(e));
                } catch (JSONException ex) {
                    L.e("genPluginsInfoJson: " + ex);
                }
            }
        }
        return arr.toString();
    }

    /**
     * Each field reads its current key first and an alternative key second, e.g. "pkgName" then
     * "packageName"; a missing "valid" counts as true and a missing "hasSO" as false.
     */
    public static ApkEntity parseApkEntity(JSONObject o) {
        if (o == null) {
            return null;
        }
        ApkEntity e = new ApkEntity();
        e.setPackageName(o.optString("pkgName", o.optString("packageName", null)));
        e.setApkName(o.optString("fileName", o.optString("apkName", null)));
        e.setName(o.optString("name", null));
        // Version falls back to "versionCode", then to 0 when neither is present.
        e.setVersion(o.optInt("version", o.optInt("versionCode", 0)));
        e.setVersionName(o.optString("versionName", null));
        e.setMd5(o.optString("md5", null));
        e.setHasSo(o.optBoolean("hasSO", false));
        e.setValid(o.optBoolean("valid", true));
        e.setApplicationClassName(o.optString("application", null));
        e.setActivities(strings(o.optJSONArray("activities")));
        e.setServices(strings(o.optJSONArray("services")));
        e.setReceivers(strings(o.optJSONArray("receivers")));
        e.setContentProviders(strings(o.optJSONArray("providers")));
        e.setDependency(strings(o.optJSONArray("dependency")));
        // Fragments without an object entry are skipped; a missing "fragments" array gives an
        // empty list, not null.
        List<FragmentEntity> fragments = new ArrayList<>();
        JSONArray fa = o.optJSONArray("fragments");
        if (fa != null) {
            for (int i = 0; i < fa.length(); i++) {
                JSONObject f = fa.optJSONObject(i);
                if (f != null) {
                    FragmentEntity fe = new FragmentEntity();
                    fe.setClassName(f.optString("className", null));
                    fe.setSchemeLists(strings(f.optJSONArray("schemes")));
                    fragments.add(fe);
                }
            }
        }
        e.setFragments(fragments);
        return e;
    }

    /**
     * A null entity gives an empty object rather than throwing.
     */
    public static JSONObject getBundleInfo(ApkEntity e) throws JSONException {
        JSONObject o = new JSONObject();
        if (e == null) {
            return o;
        }
        {
            // JSONObject.put with a null value removes the key, so null fields are simply absent
            // from the output.
            o.put("pkgName", e.getPackageName());
            o.put("fileName", e.getApkName());
            o.put("name", e.getName());
            o.put("version", e.getVersion());
            o.put("versionName", e.getVersionName());
            o.put("md5", e.getMd5());
            o.put("hasSO", e.isHasSo());
            o.put("valid", e.isValid());
            o.put("application", e.getApplicationClassName());
            o.put("activities", new JSONArray(e.getActivities()));
            o.put("services", new JSONArray(e.getServices()));
            o.put("receivers", new JSONArray(e.getReceivers()));
            o.put("providers", new JSONArray(e.getContentProviders()));
            o.put("dependency", new JSONArray(e.getDependency()));
            JSONArray fa = new JSONArray();
            if (e.getFragments() != null) {
                for (FragmentEntity f : e.getFragments()) {
                    JSONObject fo = new JSONObject();
                    fo.put("className", f.getClassName());
                    fo.put("schemes", new JSONArray(f.getSchemeLists()));
                    fa.put(fo);
                }
            }
            o.put("fragments", fa);
        }
        return o;
    }

    /**
     * Returns null for blank text, bad JSON or a missing "packageName", so a non-null result
     * always has a package name.
     */
    public static PluginDownloadEntity parsePluginDownloadEntity(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            PluginDownloadEntity e = new PluginDownloadEntity();
            e.setPackageName(o.optString("packageName", null));
            e.setName(o.optString("name", null));
            e.setVersion(o.optInt("version", 0));
            e.setUrl(o.optString("url", null));
            e.setMd5(o.optString("md5", null));
            e.setDecodeMd5(o.optString("decodeMd5", null));
            e.setNativePath(o.optString("nativePath", null));
            // Defaults: missing "valid" is true, and missing "newPlugin" and "forceUpdateVersion"
            // are false.
            e.setValid(o.optBoolean("valid", true));
            e.setNewPlugin(o.optBoolean("newPlugin", false));
            e.setForceUpdateVersion(o.optBoolean("forceUpdateVersion", false));
            return e.getPackageName() == null ? null : e;
        } catch (JSONException ex) {
            L.e("parsePluginDownloadEntity: " + ex);
            return null;
        }
    }

    /**
     * A null entity gives "{}"; a put failure is logged and the keys written before it are still
     * returned.
     */
    public static String genPluginDownloadEntityJson(PluginDownloadEntity e) {
        JSONObject o = new JSONObject();
        if (e == null) {
            return o.toString();
        }
        try {
            o.put("packageName", e.getPackageName());
            o.put("name", e.getName());
            o.put("version", e.getVersion());
            o.put("url", e.getUrl());
            o.put("md5", e.getMd5());
            o.put("decodeMd5", e.getDecodeMd5());
            o.put("nativePath", e.getNativePath());
            o.put("valid", e.isValid());
            o.put("newPlugin", e.isNewPlugin());
            o.put("forceUpdateVersion", e.isForceUpdateVersion());
        } catch (JSONException ex) {
            L.e("genPluginDownloadEntityJson: " + ex);
        }
        return o.toString();
    }

    /**
     * Builds a list of strings; entries for which optString gives null are skipped, and a null
     * array gives an empty list.
     */
    private static List<String> strings(JSONArray arr) {
        List<String> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                String s = arr.optString(i, null);
                if (s != null) {
                    list.add(s);
                }
            }
        }
        return list;
    }
}
