/*
 * Receives tab selections with index and text, double clicks, and answers getTabDarkModel.
 */
package com.calbedor.svideo.widgets.listener;

public interface TabListener {
    void tabSelected(int index, String text);

    void tabDoubleClick(int index);

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean getTabDarkModel();
}
