package com.calbedor.commontools.android;

/** A page that lays itself out for a tablet's screen: the size it adapts to. */
public interface IPadScreenAdapter {
    int getPageAdaptScreenWidth();

    int getPageAdaptScreenHeight();

    boolean usePageAdaptSize();

    int getCustomPageWidth();

    int getCustomPageHeight();
}
