package com.calbedor.main.carspeed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.lib.util.RouterUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Test helper: opens a car route as the app's router does and reads what the screen shows. */
public final class CarScreens {
    private CarScreens() { }

    /** Opens the activity the router sends the link to, with the link's query as String extras (as SchemeActivity). */
    public static <T extends Activity> T open(Class<T> type, String link) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(RouterUtil.getBundle(Uri.parse(link)));
        return Robolectric.buildActivity(type, i).setup().get();
    }

    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        texts(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Runs the main looper (up to about five seconds) until a visible text of the screen is the given one. */
    public static boolean shows(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (texts(a).contains(text)) return true;
            Thread.sleep(10);
        }
        System.out.println("ROUTE " + a.getClass().getSimpleName() + " shows " + texts(a));
        return false;
    }
}
