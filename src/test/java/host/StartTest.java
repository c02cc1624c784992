package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The start as the launcher makes it (StartApp): the manifest's GlobalApplication, then SplashActivity with the
 * first-run privacy consent. Agreeing (minlib_tv_confirm) opens MainActivity on its first tab, the home feed;
 * refusing the consent and then its tip (minlib_tv_cancel twice) ends the app; a start after agreeing goes straight
 * on to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {
    private static final String APP = "com.calbedor.svideo.GlobalApplication";
    private static final String SPLASH = "com.calbedor.svideo.ui.SplashActivity";
    private static final String MAIN = "com.calbedor.svideo.ui.home.MainActivity";
    private static final String TAB_HOST = "com.calbedor.svideo.ui.home.fragment.MainFragment";
    private static final String HOME_TAB = "com.calbedor.svideo.ui.home.fragment.HomePageFragment";

    @Test
    public void agreeingOpensMainActivityOnTheHomeTabAndLaterStartsGoStraightThere() throws Exception {
        assertEquals(APP, RuntimeEnvironment.getApplication().getClass().getName());
        Activity shown = new StartApp().run("", "minlib_tv_confirm");
        assertEquals(MAIN, shown.getClass().getName());
        Fragment host = null;
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getName().equals(TAB_HOST)) host = f;
        }
        assertNotNull("MainFragment on MainActivity's first page", host);
        Object tabs = Class.forName("com.calbedor.svideo.consts.TabConst").getField("INSTANCE").get(null);
        int first = (Integer) tabs.getClass().getMethod("getRECOMMEND_PAGE").invoke(tabs);
        Fragment tab = host.getChildFragmentManager().findFragmentByTag("main_tab_" + first);
        assertNotNull("the first tab's page", tab);
        assertEquals(HOME_TAB, tab.getClass().getName());
        assertTrue(tab.isVisible());

        // A start after agreeing goes straight on to MainActivity (one process: the SDK's init runs once in it).
        assertEquals(MAIN, new StartApp().run("", "").getClass().getName());
    }

    @Test
    public void refusingTheConsentAndItsTipEndsTheApp() {
        Activity shown = new StartApp().run("", "minlib_tv_cancel,minlib_tv_cancel");
        assertEquals(SPLASH, shown.getClass().getName());
        assertTrue(shown.isFinishing());
    }
}
