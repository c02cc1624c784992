package com.calbedor.uikit.picture.listener;

/** Told of the browser's picture events (tap, zoom, drag). The browser only keeps it: no caller reads an event from it yet. */
public interface PictureEventListener {
}
