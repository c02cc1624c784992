/*
 * Lists the file paths behind an AssetManager's loaded apk assets through reflection on
 * getApkAssets and each asset's getAssetPath. A null manager gives an empty list.
 */
package com.calbedor.framework.tools;

import android.content.res.AssetManager;

import java.util.ArrayList;

/** The paths an AssetManager reads resources from (its apk assets). */
public class AssetUtils {

    public static ArrayList<String> getAssetPath(AssetManager am) {
        ArrayList<String> paths = new ArrayList<>();
        if (am == null) {
            return paths;
        }
        try {
            // Reflection on methods not in the public SDK; when they are missing or blocked the
            // exception is logged as a warning.
            Object[] apkAssets = (Object[]) am.getClass().getMethod("getApkAssets").invoke(am);
            if (apkAssets != null) {
                for (Object apk : apkAssets) {
                    Object path = apk.getClass().getMethod("getAssetPath").invoke(apk);
                    if (path != null) {
                        paths.add(path.toString());
                    }
                }
            }
        } catch (Exception e) {
            // Paths added before the failure are kept, so the result can be partial.
            L.w("AssetUtils.getAssetPath: " + e);
        }
        return paths;
    }
}
