package com.calbedor.uikit.picture.listener;

/** Told when a picture of the browser is long-pressed. The browser only keeps it: no caller reads an event from it yet. */
public interface OnPictureLongClickListener {
}
