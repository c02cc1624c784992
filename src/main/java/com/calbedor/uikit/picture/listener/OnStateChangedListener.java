package com.calbedor.uikit.picture.listener;

/** Told when the browser opens or closes. The browser only keeps it: no caller reads an event from it yet. */
public interface OnStateChangedListener {
}
