package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's start command (README, "Start"): what the Android launcher does, under Robolectric. Robolectric creates
 * the Application named in the manifest; this launches the LAUNCHER activity, or opens -Dstart.link (an
 * autosvideo:// link, resolved to its activity as a tapped link would be), taps the views named in -Dstart.taps
 * (id names, comma separated) in turn, following each activity that is started, then prints the visible texts with
 * their view id names and saves a PNG of the screen to -Dstart.png. The app's own classes do the rest; the app's
 * servers are the stand-in in stubs/server, started first (the hosts setting in pom.xml points the app at it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

    private Application app;
    private Activity current;

    @Test
    public void start() throws Exception {
        run(System.getProperty("start.link", ""), System.getProperty("start.taps", ""));
        print();
        screenshot(System.getProperty("start.png", "target/start.png"));
    }

    /** Starts the app (or opens the link), taps the given ids in turn and returns the activity on screen. */
    public Activity run(String link, String taps) {
        stubs.server.StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID (the A/B config and analytics send it); Robolectric's has none
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1e7c0d2b9f4e31");
        Intent intent = link.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        launch(intent);
        for (String id : taps.split(",")) {
            if (id.trim().isEmpty()) continue;
            View view = find(id.trim());
            if (view == null) {
                System.out.println("== no visible view with id " + id);
                break;
            }
            System.out.println("== tap " + id);
            view.performClick();
            follow();
        }
        return current;
    }

    private void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalStateException("no activity for " + intent);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            System.out.println("== start " + component.getClassName());
            current = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        follow();
    }

    /**
     * Runs what is queued on the main thread and follows an activity that was started meanwhile; work that the app
     * hands to other threads (an SDK's init callback, say) gets up to five seconds to start one.
     */
    private void follow() {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(app).getNextStartedActivity();
            if (next == null && current.isFinishing()) break;
            if (next == null) SystemClock.sleep(50);
        }
        if (next != null) launch(next);
        else if (current.isFinishing()) System.out.println("== " + current.getClass().getName() + " finished");
    }

    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object view : (List<?>) views.get(instance)) {
                if (((View) view).isShown()) roots.add((View) view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (roots.isEmpty()) roots.add(current.getWindow().getDecorView());
        return roots;
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) return null;
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    private void print() {
        System.out.println("== screen of " + current.getClass().getName());
        for (View root : windows()) print(root);
    }

    private void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() == View.NO_ID ? "-" : idName(view.getId());
            System.out.println(name + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }

    private String idName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return Integer.toHexString(id);
        }
    }

    private void screenshot(String path) throws Exception {
        View decor = current.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + path);
    }
}
