package com.calbedor.mainlib.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

import com.calbedor.framework.ui.SkinMode;

/** Dims a list row or header in the night skin (SkinMode 1) with a dark veil; unchanged otherwise. */
public class NightModeHelper {
    private static final int NIGHT_VEIL = 0x66000000;

    public static View getNightView(View view, Context context) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return view;
        }
        view.setForeground(SkinMode.skinmode == 1 ? new ColorDrawable(NIGHT_VEIL) : null);
        return view;
    }
}
