package com.calbedor.main.carspeed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calbedor.lib.util.RouterUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.StartApp;

/** Test helper: opens a car route as the app's router does and reads what the screen shows (host.StartApp's helpers). */
public final class CarScreens {
    private CarScreens() { }

    /** Opens the activity the router sends the link to, with the link's query as String extras (as SchemeActivity). */
    public static <T extends Activity> T open(Class<T> type, String link) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(RouterUtil.getBundle(Uri.parse(link)));
        return Robolectric.buildActivity(type, i).setup().get();
    }

    public static List<String> texts(Activity a) {
        return StartApp.texts(a.getWindow().getDecorView());
    }

    /** Runs the main looper until a visible text of the screen is the given one. */
    public static boolean shows(Activity a, String text) {
        return StartApp.shows(a.getWindow().getDecorView(), text);
    }
}
