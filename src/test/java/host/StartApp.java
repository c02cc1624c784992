package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's start command (README, "Start"): what the Android launcher does, under Robolectric. Robolectric creates
 * the Application named in the manifest; this launches the LAUNCHER activity, or opens -Dstart.link (an
 * autosvideo:// link, resolved to its activity as a tapped link would be), does the user's steps of -Dstart.taps
 * (comma separated: taps by id name or shown text, typing, back, waits, answers to a permission request) in turn,
 * following each activity that is started, then prints the visible texts with their view id names and saves a PNG of
 * the screen to -Dstart.png. The app's own classes do the rest; the app's servers are the stand-in in stubs/server,
 * started first (the hosts setting in pom.xml points the app at it).
 */
@RunWith(DeviceRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = StartApp.JobWork.class)
public class StartApp {

    private Application app;
    private Activity current;
    /** The started activities, the one on screen last. */
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    /** The intent of each activity started for a result: the page that asked and its request code. */
    private final Map<Intent, Object[]> askers = new HashMap<>();
    /** Results of finished pages, each kept for the page that asked until it resumes: request, result code, data. */
    private final Map<Activity, List<Object[]>> results = new HashMap<>();
    private int startId;
    private int toasts;

    @Test
    public void start() throws Exception {
        run(System.getProperty("start.link", ""), System.getProperty("start.taps", ""));
        print();
        screenshot(System.getProperty("start.png", "target/start.png"));
    }

    /** Starts the app (or opens the link), does the given steps in turn and returns the activity on screen. */
    public Activity run(String link, String taps) {
        stubs.server.StandIn.start();
        app = RuntimeEnvironment.getApplication();
        Device.setUp(app, System.getProperty("start.photos", ""));
        // a device has an ANDROID_ID (the A/B config and analytics send it); Robolectric's has none
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                System.getProperty("start.androidid", "5a1e7c0d2b9f4e31"));
        // and its external storage is mounted (Robolectric's is not)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // text copied in another app before the start
        String clip = System.getProperty("start.clipboard", "");
        if (!clip.isEmpty()) app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, clip));
        Intent intent = link.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        launch(intent);
        for (String step : taps.split(",")) {
            if (step.trim().isEmpty()) continue;
            if (!step(step.trim())) break;
            follow();
        }
        return current;
    }

    /** One step of -Dstart.taps, as a user does it (README, "Start"); false when it cannot be done. */
    private boolean step(String step) {
        if (step.matches("wait\\d+")) {
            System.out.println("== " + step);
            pass(Long.parseLong(step.substring(4)));
        } else if (step.equals("back")) {
            System.out.println("== back");
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.equals("home")) {
            // the user goes to the launcher (the app's activity on screen is stopped, the process goes to the
            // background) and comes back to the app
            System.out.println("== home");
            ActivityController<?> top = stack.get(stack.size() - 1);
            top.pause().stop().saveInstanceState(new Bundle());
            pass(1000);
            top.restart().resume();
        } else if (step.equals("allow") || step.equals("deny")) {
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            if (asked == null) {
                System.out.println("== no permission request on " + current.getClass().getName());
                return false;
            }
            System.out.println("== " + step + " " + String.join(" ", asked.requestedPermissions));
            boolean allow = step.equals("allow");
            if (allow) shadowOf(app).grantPermissions(asked.requestedPermissions);
            else shadowOf(app).denyPermissions(asked.requestedPermissions);
            // as on Android, a granted write to external storage holds the read
            if (allow && Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // the system screen's answer, handed back as Android hands it (Activity.dispatchActivityResult)
            Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            shadowOf(current).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
        } else if (step.startsWith("link:")) {
            System.out.println("== " + step);
            launch(new Intent(Intent.ACTION_VIEW, Uri.parse(step.substring(5))).setPackage(app.getPackageName()));
        } else if (step.matches("item:\\d+")) {
            View row = row(Integer.parseInt(step.substring(5)));
            if (row == null) {
                System.out.println("== no visible " + step);
                return false;
            }
            System.out.println("== tap " + step);
            tapAround(row);
        } else if (step.startsWith("text:")) {
            TextView shown = findShown(step.substring(5));
            if (shown == null) {
                System.out.println("== no visible view with id " + step);
                return false;
            }
            System.out.println("== tap " + step);
            tapAround(shown);
        } else if (step.matches("(touch|dtouch|swipeup|swipedown|seek):.+")) {
            String kind = step.substring(0, step.indexOf(':')), idName = step.substring(kind.length() + 1).split("=")[0];
            View view = largest(idName);
            if (view == null) {
                System.out.println("== no visible view with id " + idName);
                return false;
            }
            Rect at = new Rect();
            view.getGlobalVisibleRect(at);
            int x = at.centerX(), y = at.centerY();
            View window = view.getRootView();
            // while a finger is down the frame clock goes as the looper's (unpaused, Robolectric's runs an animation through at once)
            ShadowChoreographer.setPaused(true);
            if (kind.endsWith("touch")) {
                android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
                System.out.println("== " + (kind.equals("dtouch") ? "double touch " : "touch ") + idName + " at " + x + "," + y
                        + " of " + screen.widthPixels + "x" + screen.heightPixels);
                finger(window, x, y, x, y, 0);
                if (kind.equals("dtouch")) {
                    pass(100);
                    finger(window, x, y, x, y, 0);
                }
            } else if (kind.startsWith("swipe")) {
                System.out.println("== " + kind + " " + idName);
                int from = at.top + at.height() / 10, to = at.bottom - at.height() / 10;
                if (kind.equals("swipeup")) finger(window, x, to, x, from, 10);
                else finger(window, x, from, x, to, 10);
            } else {
                AbsSeekBar bar = (AbsSeekBar) view;
                int[] origin = new int[2];
                bar.getLocationInWindow(origin);
                float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight(), left = origin[0] + bar.getPaddingLeft();
                finger(window, left + track * bar.getProgress() / bar.getMax(), y,
                        left + track * Float.parseFloat(step.substring(step.indexOf('=') + 1)), y, 10);
                System.out.println("== seek " + idName + " now at " + bar.getProgress() + "/" + bar.getMax());
            }
            ShadowChoreographer.setPaused(false);
        } else {
            String[] typed = step.split("=", 2);
            View view = find(typed[0]);
            if (view == null) {
                System.out.println("== no visible view with id " + typed[0]);
                return false;
            }
            if (typed.length == 2) {
                System.out.println("== type " + typed[0]);
                ((TextView) view).setText(typed[1]);
            } else if (!view.isEnabled()) {
                System.out.println("== disabled " + step);
            } else {
                System.out.println("== tap " + step);
                view.performClick();
            }
        }
        return true;
    }

    /**
     * Lets ms pass, on the main looper and for the other threads: the looper's clock goes no faster than the real
     * one (SystemClock.sleep would only move Robolectric's clock on, and a looping video's playback events with it).
     */
    private static void pass(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null && current == null) throw new IllegalStateException("no activity for " + intent);
            if (info == null) {
                // a system screen here has no activity (the permission request, say): the app's screen stays
                System.out.println("== no activity for " + intent.getAction() + ", stays on " + current.getClass().getName());
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            System.out.println("== start " + component.getClassName());
            // as Android does: the activity on screen is paused, the next one shows, then the first one is stopped
            ActivityController<?> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) below.pause();
            ActivityController<?> next = Robolectric.buildActivity(type, intent).setup();
            stack.add(next);
            current = next.get();
            if (below != null) below.stop();
            if (below != null && below.get().isFinishing()) {
                // a page that finished as it started the next one (a router): its result waits for the page that asked
                stack.remove(below);
                keepResult(below.get());
            }
            task();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        follow();
    }

    /**
     * Runs what is queued on the main thread and follows an activity that was started meanwhile (or, when the
     * activity on screen finished, the one under it); work that the app hands to other threads (an SDK's init
     * callback, say) gets up to five seconds to start one, and the wait ends sooner once those threads have hardly
     * run for a second. Services that were started run; toasts are printed.
     */
    private void follow() {
        Intent next = null;
        long quietSince = System.currentTimeMillis(), busy = otherThreadsCpu();
        for (long end = quietSince + 5000; next == null && System.currentTimeMillis() < end; ) {
            pass(50);
            serve();
            next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(app).getNextStartedActivity();
            if (next == null && current.isFinishing()) break;
            long now = System.currentTimeMillis(), cpu = otherThreadsCpu();
            if (cpu - busy > 5_000_000) quietSince = now;
            busy = cpu;
            if (now - quietSince >= 1000) break;
        }
        if (next != null) {
            // who asked: the page on screen, or the top one that stays when it is finishing (a PermissionActivity)
            Activity asker = current;
            for (ActivityController<?> c : stack) if (!c.get().isFinishing()) asker = c.get();
            int requestCode = shadowOf(current).getNextStartedActivityForResult().requestCode;
            if (requestCode >= 0) askers.put(next, new Object[] {asker, requestCode});
            launch(next);
        } else if (current.isFinishing()) {
            System.out.println("== " + current.getClass().getName() + " finished");
            keepResult(current);
            if (stack.size() < 2) return;
            // the finished page keeps its window (printed at the end, it still takes taps); the one under it resumes,
            // as on Android with the results kept for it first
            stack.remove(stack.size() - 1);
            Activity back = stack.get(stack.size() - 1).get();
            List<Object[]> due = results.remove(back);
            for (Object[] r : due == null ? new ArrayList<Object[]>() : due) {
                if (!back.isDestroyed()) shadowOf(back).internalCallDispatchActivityResult(null, (Integer) r[0], (Integer) r[1], (Intent) r[2]);
            }
            current = stack.get(stack.size() - 1).restart().resume().get();
            task();
            System.out.println("== back on " + current.getClass().getName());
            follow();
        }
    }

    /** The app's task as a device keeps it (ActivityManager.getRunningTasks; Robolectric's lists none): its top activity. */
    private void task() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = current.getComponentName();
        task.baseActivity = stack.get(0).get().getComponentName();
        task.numActivities = stack.size();
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** As on Android: a finished page's result goes to the page that started it for one, when that page resumes. */
    private void keepResult(Activity finished) {
        Object[] asked = askers.remove(finished.getIntent());
        if (asked == null) return;
        results.computeIfAbsent((Activity) asked[0], a -> new ArrayList<>())
                .add(new Object[] {asked[1], shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent()});
    }

    /** The CPU time (ns) that the threads other than this one (the main thread) have used. */
    private static long otherThreadsCpu() {
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        long sum = 0;
        for (long id : threads.getAllThreadIds()) {
            if (id != Thread.currentThread().getId()) sum += Math.max(0, threads.getThreadCpuTime(id));
        }
        return sum;
    }

    /** Runs the services that the app started (and JobIntentService work it enqueued); prints the toasts shown. */
    private void serve() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Service service = service(intent);
            if (service != null) service.onStartCommand(intent, 0, ++startId);
        }
        for (Object[] job; (job = JobWork.next()) != null; ) {
            Service service = service(new Intent().setComponent(((JobInfo) job[0]).getService()));
            Intent work = ((JobWorkItem) job[1]).getIntent();
            if (service instanceof JobIntentService) new Thread(() -> {
                try {
                    Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, work);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }).start();
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast toast = shown.get(toasts);
            Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            System.out.println("== toast " + (text != null ? text : String.join(" ", texts(toast.getView()))));
        }
    }

    /** The running service that the intent names, created (as Android creates it) on its first start. */
    private Service service(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) return null;
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (!services.containsKey(component.getClassName())) {
            try {
                Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
                System.out.println("== service " + component.getClassName());
                services.put(component.getClassName(), Robolectric.buildService(type, intent).create().get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return services.get(component.getClassName());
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

    /** The largest visible view with that id name (of equal ones, the one drawn on top) in the top window that has one, or null. */
    private View largest(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = windows();
        View largest = null;
        Rect shown = new Rect();
        for (int i = roots.size() - 1; i >= 0 && largest == null; i--) {
            long area = 0;
            for (View v : views(roots.get(i), View.class)) {
                if (id != 0 && v.getId() == id && v.isShown() && v.getGlobalVisibleRect(shown)
                        && (long) shown.width() * shown.height() >= area) {
                    largest = v;
                    area = (long) shown.width() * shown.height();
                }
            }
        }
        return largest;
    }

    /**
     * A finger on the window: down at x0,y0, moved to x1,y1 in the given number of moves (the looper and the other
     * threads running 10 ms between them), up 10 ms after the last move, or 50 ms after the down when it does not move.
     */
    private static void finger(View window, float x0, float y0, float x1, float y1, int moves) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= moves; i++) {
            pass(10);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / moves, y0 + (y1 - y0) * i / moves, 0));
        }
        pass(moves == 0 ? 50 : 10);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The visible text view that shows exactly the text (the top window first), or null. */
    private TextView findShown(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (TextView v : views(roots.get(i), TextView.class)) {
                if (text.contentEquals(v.getText()) && v.isShown() && v.getGlobalVisibleRect(new Rect())) return v;
            }
        }
        return null;
    }

    /** The Nth row (from 0) of the largest visible list (a pager's pages are none) in the top window that has one, or null. */
    private View row(int n) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            ViewGroup list = null;
            Rect shown = new Rect();
            long area = 0;
            for (ViewGroup v : views(roots.get(i), ViewGroup.class)) {
                if ((v instanceof AdapterView || v instanceof RecyclerView && !(v.getParent() instanceof ViewPager2)) && v.isShown() && v.getGlobalVisibleRect(shown)
                        && (long) shown.width() * shown.height() > area) {
                    list = v;
                    area = (long) shown.width() * shown.height();
                }
            }
            if (list == null) continue;
            View row = list instanceof AdapterView ? list.getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition())
                    : ((RecyclerView) list).getLayoutManager() == null ? null : ((RecyclerView) list).getLayoutManager().findViewByPosition(n);
            return row != null && row.isShown() ? row : null;
        }
        return null;
    }

    /**
     * A finger on the view: the nearest view around it that takes taps is clicked; a row of a list is clicked
     * through its list (a ListView's item click; a RecyclerView gets the touch).
     */
    private static void tapAround(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners() || v.isClickable()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.getParent() instanceof RecyclerView) {
                float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                ((View) v.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                ((View) v.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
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

    // Helpers the tests share: waiting as a device runs, and reading and tapping what a screen shows.

    /**
     * Runs what is due on the main looper (its clock stands still: see {@link #advance}) and lets other threads work,
     * until done holds, for up to ms.
     */
    public static boolean waitFor(long ms, BooleanSupplier done) {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return done.getAsBoolean();
    }

    /** {@link #waitFor(long, BooleanSupplier)} for up to ten seconds. */
    public static boolean waitFor(BooleanSupplier done) {
        return waitFor(10_000, done);
    }

    /** Runs the main looper for ms of the device's time (in 100 ms steps), no other thread waited for. */
    public static void advance(long ms) {
        for (long t = 0; t < ms; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the visible text views under root, in drawing order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView v : views(root, TextView.class)) if (v.getText().length() > 0) out.add(v.getText().toString());
        return out;
    }

    /** Waits until a visible text view under root shows the text (printing what is shown if none does). */
    public static boolean shows(View root, String text) {
        if (waitFor(() -> texts(root).contains(text))) return true;
        System.out.println("== shown instead of " + text + ": " + texts(root));
        return false;
    }

    /** The first visible text view under root that shows the text, or null. */
    public static TextView findText(View root, String text) {
        for (TextView v : views(root, TextView.class)) if (text.contentEquals(v.getText())) return v;
        return null;
    }

    /** The visible views of the type under root (root included), in drawing order. */
    public static <T> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The first visible view of the type under root, or null. */
    public static <T> T find(View root, Class<T> type) {
        List<T> all = views(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The fragment of the type that the activity holds, at any depth, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return fragment(a.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T fragment(List<Fragment> in, Class<T> type) {
        for (Fragment f : in) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T inner = fragment(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** Waits until the latest toast (a plain one or one with its own view) says the text. */
    public static boolean toasted(String text) {
        return waitFor(() -> {
            android.widget.Toast t = ShadowToast.getLatestToast();
            if (t == null) return false;
            return text.equals(ShadowToast.getTextOfLatestToast()) || t.getView() != null && texts(t.getView()).contains(text);
        });
    }

    /**
     * A tap as a user makes it on the view (or the nearest view around it that takes taps): apart from the last tap
     * (the app's double-tap guard drops taps within 500 ms), then the main looper runs for half a second.
     */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        SystemClock.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Robolectric's JobScheduler keeps an enqueued job but drops its work item; the start keeps both, so that the
     * work that the app hands to a JobIntentService runs (StartApp's own shadow, see its @Config).
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        private static final List<Object[]> enqueued = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            synchronized (enqueued) {
                enqueued.add(new Object[] {job, work});
            }
            return super.enqueue(job, work);
        }

        static Object[] next() {
            synchronized (enqueued) {
                return enqueued.isEmpty() ? null : enqueued.remove(0);
            }
        }
    }
}
