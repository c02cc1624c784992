package com.calbedor.uikit.album.iface;

import java.util.ArrayList;

/** Told the picked paths when the album finishes (orig: whether originals were asked for). */
public interface NotificationSelectedResult {
    void onResult(ArrayList<String> paths, boolean orig);
}
