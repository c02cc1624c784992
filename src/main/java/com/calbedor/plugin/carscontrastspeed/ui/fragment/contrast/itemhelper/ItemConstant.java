/*
 * Sizes in dp for the comparison table, which callers turn into pixels with ScreenUtils.dpToPxInt.
 * The content widths are the outer widths minus padding: 102 - 14 = 88 and 127 - 10 = 117.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper;

/**
 * CONSTANT WIDTH HEIGHT
 */
public class ItemConstant {

    public static final int COMPARE_SPEC_NAME_WIDTH = 110;
    public static final int COMPARE_TITLE_WIDTH = 102;
    public static final int COMPARE_TITLE_CONTENT_WIDTH =  ItemConstant.COMPARE_TITLE_WIDTH - 14;
    public static final int COMPARE_TITLE_SELECT_MODE_WIDTH = 121;
    public static final int COMPARE_ITEM_WIDTH = 127;
    public static final int COMPARE_ITEM_CONTENT_WIDTH = ItemConstant.COMPARE_ITEM_WIDTH - 10;
    public static final int COMPARE_LINE_MIN_HEIGHT = 45;

}
