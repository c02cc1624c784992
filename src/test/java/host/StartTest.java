package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbedor.svideo.GlobalApplication;
import com.calbedor.svideo.consts.TabConst;
import com.calbedor.svideo.ui.SplashActivity;
import com.calbedor.svideo.ui.home.MainActivity;
import com.calbedor.svideo.ui.home.fragment.HomePageFragment;
import com.calbedor.svideo.ui.home.fragment.MainFragment;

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
    @Test
    public void agreeingOpensMainActivityOnTheHomeTabAndLaterStartsGoStraightThere() {
        assertEquals(GlobalApplication.class, RuntimeEnvironment.getApplication().getClass());
        Activity shown = new StartApp().run("", "minlib_tv_confirm");
        assertEquals(MainActivity.class, shown.getClass());
        Fragment host = null;
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) host = f;
        }
        assertNotNull("MainFragment on MainActivity's first page", host);
        Fragment tab = host.getChildFragmentManager().findFragmentByTag("main_tab_" + TabConst.INSTANCE.getRECOMMEND_PAGE());
        assertNotNull("the first tab's page", tab);
        assertEquals(HomePageFragment.class, tab.getClass());
        assertTrue(tab.isVisible());

        // A start after agreeing goes straight on to MainActivity (one process: the SDK's init runs once in it).
        assertEquals(MainActivity.class, new StartApp().run("", "").getClass());
    }

    @Test
    public void refusingTheConsentAndItsTipEndsTheApp() {
        Activity shown = new StartApp().run("", "minlib_tv_cancel,minlib_tv_cancel");
        assertEquals(SplashActivity.class, shown.getClass());
        assertTrue(shown.isFinishing());
    }
}
