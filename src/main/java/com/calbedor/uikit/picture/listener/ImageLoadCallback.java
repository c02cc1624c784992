package com.calbedor.uikit.picture.listener;

/** Told how a page's picture load ends. The browser only keeps it: no caller reads an event from it yet. */
public interface ImageLoadCallback {
}
