package com.calbedor.common.player.utils.notchlib;

import android.graphics.Rect;

import java.util.List;

/** Whether the screen has a display cutout ("notch"), and where. */
public interface INotchScreen {

    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects;
    }

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo info);
    }
}
