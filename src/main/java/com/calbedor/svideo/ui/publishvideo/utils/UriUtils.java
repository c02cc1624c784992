/*
 * Static helpers that build and read android.net.Uri values. Every String overload first goes
 * through createUri, which turns null, empty or whitespace-only text into null, and then delegates
 * to or mirrors the Uri overload. When that happens, the single-value readers fall back to "" or
 * -1, while the list and map readers return null. The addParameter(s) methods rebuild through
 * Uri.Builder and append encoded query pairs; the input Uri itself is immutable and stays
 * unchanged.
 */
package com.calbedor.svideo.ui.publishvideo.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UriUtils {
    /**
     * 根据字符串创建Uri。
     *
     * @param uriStr
     * @return 如果url为空，返回null。否则返回由uriStr得到的Uri对象。
     */
    public static Uri createUri(String uriStr) {
        // The blank check trims, but the untrimmed string is what gets parsed, so " a?b=1 " keeps
        // its spaces.
        return TextUtils.isEmpty(uriStr) || TextUtils.isEmpty(uriStr.trim()) ? null : Uri.parse(uriStr);
    }

    /**
     * 根据文件创建Uri。
     *
     * @param file
     * @return 如果文件为空，返回null。否则返回由文件路径得到的Uri对象。
     */
    public static Uri createFromFile(File file) {
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * 获取查询参数中key的值。
     *
     * @param uriStr
     *            url字符串。如果uriStr为空，则返回""。
     * @param key
     * @return 如果key在uriStr中不存在，则返回null。
     */
    public static String getQueryParameter(String uriStr, String key) {
        // Starts as "", so a blank uriStr returns an empty string, while a parsed Uri lacking the
        // key returns null. Uri.getQueryParameter also throws UnsupportedOperationException for a
        // non-hierarchical Uri such as "mailto:x".
        String result = "";

        Uri uri = createUri(uriStr);

        if (uri != null) {
            result = uri.getQueryParameter(key);
        }

        return result;
    }

    /**
     * 获取查询参数中key的值，如果值为空，则抛出一个IllegalArgumentException
     * @param uriStr
     * @param key
     * @return
     * @throws IllegalArgumentException
     */
    public static String getQueryParameterSafe(String uriStr, String key) throws IllegalArgumentException {
        // Only a missing key throws. A blank uriStr still returns "", and "?k=" returns an empty
        // value without throwing.
        String result = "";

        Uri uri = createUri(uriStr);

        if (uri != null) {
            result = uri.getQueryParameter(key);
            if (result == null) {
                throw new IllegalArgumentException("this value is null of key " + key);
            }
        }

        return result;
    }

    /**
     * 获取查询参数列表。
     *
     * @param uri
     * @return 如果uri为null或uri中没有查询参数，返回null。
     */
    public static List<Pair> getQueryParameters(Uri uri) {
        if (uri == null) {
            return null;
        }

        List<Pair> result = null;

        // Each name comes back once, in order of appearance, and getQueryParameter gives the first
        // value of a name, so "?a=1&a=2" yields a single pair (a, 1).
        Set<String> names = uri.getQueryParameterNames();

        if (names != null && names.size() > 0) {
            result = new ArrayList<Pair>();

            String value;

            for (String name : names) {
                value = uri.getQueryParameter(name);

                // The list uses the raw Pair type, so callers must cast first and second to
                // String.
                result.add(Pair.create(name, value));
            }
        }

        return result;
    }

    /**
     * 获取查询参数列表。
     *
     * @param uriStr
     *            如果url为空或url中没有查询参数，返回null。
     * @return
     */
    public static List<Pair> getQueryParameters(String uriStr) {
        Uri uri = createUri(uriStr);

        return getQueryParameters(uri);
    }

    /**
     * 获取查询参数映射表。
     *
     * @param uri
     * @return 如果uri为null或url中没有查询参数，返回null。
     */
    public static Map<String, String> getQueryParametersMap(Uri uri) {
        if (uri == null) {
            return null;
        }

        Map<String, String> result = null;

        // Same first-value rule as the list version; the HashMap does not keep parameter order.
        Set<String> names = uri.getQueryParameterNames();

        if (names != null && names.size() > 0) {
            result = new HashMap<String, String>();

            String value;

            for (String name : names) {
                value = uri.getQueryParameter(name);

                result.put(name, value);
            }
        }

        return result;
    }

    /**
     * 获取查询参数映射表。
     *
     * @param uriStr
     *            如果uri为空或uri中没有查询参数，返回null。
     * @return
     */
    public static Map<String, String> getQueryParametersMap(String uriStr) {
        Uri uri = createUri(uriStr);

        return getQueryParametersMap(uri);
    }

    public static String getScheme(String uriStr) {
        String result = "";
        Uri uri = createUri(uriStr);

        if (uri != null) {
            // Like getHost, getAuthority and getPath below, this can still return null for a
            // parsed string that lacks the part, such as the relative "path/x". Callers may
            // therefore get "", null or a value.
            result = uri.getScheme();
        }

        return result;
    }

    public static String getHost(String uriStr) {
        String result = "";
        Uri uri = createUri(uriStr);

        if (uri != null) {
            result = uri.getHost();
        }

        return result;
    }

    public static String getAuthority(String uriStr) {
        String result = "";
        Uri uri = createUri(uriStr);

        if (uri != null) {
            result = uri.getAuthority();
        }

        return result;
    }

    public static int getPort(String uriStr) {
        // -1 covers both a blank string and a Uri without an explicit port, since Uri.getPort also
        // returns -1 in that case.
        int result = -1;
        Uri uri = createUri(uriStr);

        if (uri != null) {
            result = uri.getPort();
        }

        return result;
    }

    public static String getPath(String uriStr) {
        String result = "";
        Uri uri = createUri(uriStr);

        if (uri != null) {
            result = uri.getPath();
        }

        return result;
    }

    public static Uri addParameter(Uri uri, String key, String value) {
        if (uri == null) return uri;
        // appendQueryParameter encodes key and value and keeps the existing query pairs, so a
        // repeated key is added again rather than replaced.
        return uri.buildUpon().appendQueryParameter(key, value).build();
    }

    public static Uri addParameter(String uriStr, String key, String value) {
        Uri uri = createUri(uriStr);
        return addParameter(uri, key, value);
    }

    public static Uri addParameters(Uri uri, Map<String, String> params) {
        if (uri == null) return null;

        // With no params, the same Uri instance is returned without rebuilding.
        if (params == null || params.size() == 0) {
            return uri;
        }

        Uri.Builder result = uri.buildUpon();

        for (Map.Entry<String, String> param : params.entrySet()) {
            result.appendQueryParameter(param.getKey(), param.getValue());
        }

        return result.build();
    }

    public static Uri addParameters(String uriStr, Map<String, String> params) {
        Uri uri = createUri(uriStr);

        return addParameters(uri, params);
    }

    public static Uri addParameters(Uri uri, List<Pair<String, String>> params) {
        if (uri == null) return uri;

        // Unlike the Map overload, this one always rebuilds, so an empty or null list still
        // returns a new Uri object.
        Uri.Builder result = uri.buildUpon();

        if (params != null && params.size() > 0) {
            for (Pair<String, String> param : params) {
                result.appendQueryParameter(param.first, param.second);
            }
        }

        return result.build();
    }

    public static Uri addParameters(String uriStr, List<Pair<String, String>> params) {
        Uri uri = createUri(uriStr);
        return addParameters(uri, params);
    }

    public static Uri addParameters(Map<String, String> params) {
        // Parsing "" gives an empty Uri, so the result carries only a query such as "?a=1", with
        // no scheme, host or path. params must be non-null because entrySet is called without a
        // check.
        Uri.Builder result = Uri.parse("").buildUpon();

        for (Map.Entry<String, String> param : params.entrySet()) {
            result.appendQueryParameter(param.getKey(), param.getValue());
        }

        return result.build();
    }

}
