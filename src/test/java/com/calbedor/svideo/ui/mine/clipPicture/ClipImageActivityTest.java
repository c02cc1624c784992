package com.calbedor.svideo.ui.mine.clipPicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.calbedor.lib.sp.UserSpUtils;
import com.calbedor.svideo.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Avatar/cover crop screen: "crop" saves the framed part as clipImage.png and returns its path as "bitmap". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipImageActivityTest {

    @Test
    public void cropReturnsTheSavedPicture() {
        // the crop goes to the app's external cache, so external storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the page reports its pv with the session the app's start sets up
        MMKV.initialize(RuntimeEnvironment.getApplication());
        UserSpUtils.Companion.getInstance();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class)
                .putExtra("pic", "/sdcard/avatar.jpg")
                .putExtra("isCircleClip", true);
        ActivityController<ClipImageActivity> c = Robolectric.buildActivity(ClipImageActivity.class, intent);
        ClipImageActivity activity = c.setup().get();

        activity.findViewById(R.id.caijian).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("bitmap");
        assertTrue(path, path.endsWith("clipImage.png"));
        assertTrue(new File(path).length() > 0);
        assertTrue(activity.isFinishing());
    }
}
