/*
 * Drives SchemeActivity with a view intent that carries a page query value, then checks which
 * fragment ends up in the message frame. The helper targets the activity class explicitly and runs
 * it through Robolectric's full setup. The test can then inspect the resumed fragment, or see that
 * the activity is finishing.
 */
package com.calbedor.message.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.calbedor.svideo.AppStart;
import com.calbedor.message.R;
import com.calbedor.message.page.notify.CarAssistantFragment;
import com.calbedor.message.page.notify.FansFragment;
import com.calbedor.message.page.notify.InteractiveFragment;
import com.calbedor.message.page.notify.NoticeActivityFragment;
import com.calbedor.message.page.notify.NoticeSystemFragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The message centre's pages: autosvideo://imchat/scheme?page=N opens each notice list; an unknown page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeActivityTest {

    /**
     * setup() takes the activity to the resumed state, so its fragment is already attached and
     * resumed when the caller looks at it. The page text is added to the query as given, without
     * encoding.
     */
    private static SchemeActivity open(String page) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autosvideo://imchat/scheme?page=" + page));
        intent.setClass(RuntimeEnvironment.getApplication(), SchemeActivity.class);
        return Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
    }

    @Test
    public void eachPageOpensItsNoticeList() {
        // Called once, before any activity is built in the loop.
        AppStart.services();
        // The array order is the mapping under test: index i is the fragment expected for page=i,
        // so page 0 must show InteractiveFragment and page 4 CarAssistantFragment.
        Class<?>[] pages = {InteractiveFragment.class, FansFragment.class, NoticeActivityFragment.class,
                NoticeSystemFragment.class, CarAssistantFragment.class};
        for (int i = 0; i < pages.length; i++) {
            SchemeActivity activity = open(String.valueOf(i));
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.meslib_frame);
            assertEquals(pages[i], shown.getClass());
            assertTrue(shown.isResumed());
        }
        // Page 9 lies past the five mapped pages, so the activity is expected to finish instead of
        // showing a fragment.
        assertTrue(open("9").isFinishing());
    }
}
