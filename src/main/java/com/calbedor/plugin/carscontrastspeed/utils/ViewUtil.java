/*
 * Static helpers for views and device checks. setTextStateUI sets a TextView's text colour and
 * right-side arrow from an enabled flag. Its Context overload picks a blue or red palette and
 * passes the chosen values to the overload that takes colours and resource ids. getSystemProperty
 * reads an Android system property by running getprop, and checkIsMiuiRom uses it to test one
 * property. isTouchInView tests a touch event against a view's on-screen bounds.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calbedor.plugin.carscontrastspeed.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ViewUtil {
    /**
     * isLeft true selects the blue colours and blue arrow, false the red ones. Both sides share
     * the gray arrow for the disabled state.
     */
    public static void setTextStateUI(Context context, TextView tv, boolean isEnable, boolean isLeft) {
        int normalColor, unenableColor;
        int iconId, unenableIconId;
        if (isLeft) {
            normalColor = context.getResources().getColor(R.color.color_blue);
            unenableColor = context.getResources().getColor(R.color.color_blue_alpha_50);
            iconId = R.drawable.icon_arrow_blue_right;
            unenableIconId = R.drawable.icon_arrow_gray_right;
        } else {
            normalColor = context.getResources().getColor(R.color.color_red);
            unenableColor = context.getResources().getColor(R.color.color_red_alpha_50);
            iconId = R.drawable.icon_arrow_red_right;
            unenableIconId = R.drawable.icon_arrow_gray_right;
        }

        setTextStateUI(tv, isEnable, normalColor, unenableColor, iconId, unenableIconId);
    }

    /**
     * Text colour and right-hand drawable follow isEnable (iconId or unenableIconId),
     * and the other three drawable slots are cleared with 0.
     */
    public static void setTextStateUI(TextView tv,
                                      boolean isEnable,
                                      int normalColor,
                                      int unenableColor,
                                      int iconId,
                                      int unenableIconId) {
        // Starts from the enabled pair; a disabled view swaps in both the faded colour and the
        // gray icon together.
        int color = normalColor;
        int drawable = iconId;
        if(!isEnable){
            color = unenableColor;
            drawable = unenableIconId;
        }
        tv.setTextColor(color);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
    }

    /**
     * 得到系统属性
     *
     * @param propName 属性名
     * @return 系统属性值
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // The property name is appended to the getprop command. The first line of its output
            // is returned, or null when exec or the read throws IOException or the output is
            // empty.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    public static boolean checkIsMiuiRom() {
        // A null or empty property value gives false; any non-empty value gives true.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, edges included. A view
     * at (100, 200) sized 50×40 accepts x in 100..150 and y in 200..240, so rawX 150 counts as
     * inside.
     */
    public static boolean isTouchInView(MotionEvent ev, View target) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);

        float rawX = ev.getRawX();
        float rawY = ev.getRawY();

        return rawX >= location[0] && rawX <= location[0] + target.getWidth()
                && rawY >= location[1] && rawY <= location[1] + target.getHeight();
    }

}
