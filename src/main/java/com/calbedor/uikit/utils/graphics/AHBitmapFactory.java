package com.calbedor.uikit.utils.graphics;

/** The ui kit's name for the common tools' bitmap decoding: the same decoder. */
public class AHBitmapFactory extends com.calbedor.commontools.android.graphics.AHBitmapFactory {
}
