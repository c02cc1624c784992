package com.calbedor.common.player.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** A short centred message of the player (speed changed, play failed...). */
public final class AHCustomToast {
    private AHCustomToast() {
    }

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void makeTextShow(Context context, int duration, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
