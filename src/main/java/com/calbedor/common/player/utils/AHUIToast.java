package com.calbedor.common.player.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** A short message near the bottom of the screen, yOffset pixels up. */
public final class AHUIToast {
    private AHUIToast() {
    }

    /** duration 1 is long, anything else short. */
    public static void makeBottomText(Context context, String text, int duration, int yOffset) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text,
                duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }
}
