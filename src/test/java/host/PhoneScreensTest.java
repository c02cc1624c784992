package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens within three touches of the start on a phone of 360 by 740 dp, walked by touch (real MotionEvents at
 * each control's centre, as StartApp's touch steps send them): each screen's controls are more than 0 px, on the
 * screen and the first thing a touch at their centre reaches.
 */
@RunWith(DeviceRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = StartApp.JobWork.class)
public class PhoneScreensTest {

    @Test
    public void theScreensNearTheStartAreReachedByTouch() {
        // the privacy consent at the first start, and the tip that refusing it shows
        walk("", "SplashActivity", "minlib_tv_cancel", "minlib_tv_confirm");
        walk("touch:minlib_tv_cancel", "SplashActivity", "minlib_tv_cancel", "minlib_tv_confirm", "tv_base_function");
        // agreeing opens the home tab: its title bar, push tip and tabs
        walk("touch:minlib_tv_confirm", "MainActivity", "rl_top_search", "tv_home_open_status", "iv_home_top_close",
                "tabview_recommend", "tabview_car_product", "tabview_game", "tabview_mine");
        // the mine tab signed out opens the sign-in screen
        walk("touch:tabview_mine", "QuickLoginActivity", "minlib_tv_phone", "minlib_tv_code", "minlib_bt_sendcode",
                "minlib_check_box", "minlib_tv_login");
        // a video of the feed opens its detail page: back, author, like, comment, share, the comment bar's emoji
        walk("touch:iv_recom_pair_img", "VideoDetailsActivity", "iv_back", "iv_head_image", "ll_raise_layout", "ll_common",
                "ll_share", "iv_comment_emoj");
        // the car tab: its search bar and quick entries
        walk("touch:tabview_car_product", "MainActivity", "search_bar_icon", "search_bar_text", "switch_btn");
    }

    /** Walks the taps from the start and checks that the screen then shown is the activity, with its controls usable. */
    private static Activity walk(String taps, String activity, String... controls) {
        Activity shown = new StartApp().run("", taps);
        assertEquals(taps, activity, shown.getClass().getSimpleName());
        StartApp.waitFor(500, () -> false);
        for (String control : controls) usable(shown, control);
        return shown;
    }

    /** The largest visible view with the id name in the top window that has one: not 0 px, on the screen, hit by a touch. */
    private static void usable(Activity shown, String idName) {
        int id = shown.getResources().getIdentifier(idName, "id", shown.getPackageName());
        List<View> roots = windows(shown);
        View control = null;
        Rect at = new Rect();
        for (int i = roots.size() - 1; i >= 0 && control == null; i--) {
            long area = -1;
            for (View v : StartApp.views(roots.get(i), View.class)) {
                if (v.getId() == id && v.isShown() && (long) v.getWidth() * v.getHeight() > area) {
                    control = v;
                    area = (long) v.getWidth() * v.getHeight();
                }
            }
            if (control != null) assertSame(idName + " is under another window", roots.get(roots.size() - 1), roots.get(i));
        }
        assertNotNull(idName + " shown", control);
        assertTrue(idName + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        int[] xy = new int[2];
        control.getLocationOnScreen(xy);
        android.util.DisplayMetrics screen = shown.getResources().getDisplayMetrics();
        at.set(xy[0], xy[1], xy[0] + control.getWidth(), xy[1] + control.getHeight());
        assertTrue(idName + " off the screen: " + at, at.left >= 0 && at.top >= 0 && at.right <= screen.widthPixels && at.bottom <= screen.heightPixels);
        View root = control.getRootView();
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        View hit = hit(root, at.centerX() - origin[0], at.centerY() - origin[1]);
        assertSame(idName + " is covered by " + hit, control, hit);
    }

    /** The view that a touch at x,y (in the view's parent) goes to: the topmost one there that takes taps, or null. */
    private static View hit(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE || x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y >= view.getBottom()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float inX = x - view.getLeft() + view.getScrollX() - view.getTranslationX(), inY = y - view.getTop() + view.getScrollY() - view.getTranslationY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View inner = hit(group.getChildAt(i), inX, inY);
                if (inner != null) return inner;
            }
        }
        return view.isClickable() || view.hasOnClickListeners() ? view : null;
    }

    /** The shown windows: the activity's, then its dialogs and popups (other activities' windows are not on screen). */
    private static List<View> windows(Activity shown) {
        List<View> roots = new ArrayList<>();
        View decor = shown.getWindow().getDecorView();
        roots.add(decor);
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object view : (List<?>) views.get(global.getMethod("getInstance").invoke(null))) {
                View root = (View) view;
                Context owner = root.getContext();
                while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
                if (root != decor && root.isShown() && owner == shown) roots.add(root);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }
}
