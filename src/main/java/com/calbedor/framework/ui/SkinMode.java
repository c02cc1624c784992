package com.calbedor.framework.ui;

/** The skin the pages show: 0 the normal one, 1 the night skin. */
public class SkinMode {
    public static int skinmode = 0;
}
