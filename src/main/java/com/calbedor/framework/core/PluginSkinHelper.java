package com.calbedor.framework.core;

import com.calbedor.framework.ui.SkinMode;

/** Sets the skin mode (0 normal, 1 night) that the pages' resources follow. */
public class PluginSkinHelper {

    public static void setSkinMode(int mode) {
        SkinMode.skinmode = mode;
    }

    public static int getSkinMode() {
        return SkinMode.skinmode;
    }
}
