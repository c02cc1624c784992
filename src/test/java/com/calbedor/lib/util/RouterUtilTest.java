/*
 * Calls RouterUtil from a bare Activity and inspects the intents Robolectric's shadow records,
 * without launching their targets. The first test decodes the link's data back through
 * RouterUtil.getBundle and resolves the intent against the app's manifest. The second grants
 * storage permissions and sets GlobalConfig's context before opening the album. It then reads the
 * SelectedPictureEntity extra to check the pick type for each count.
 */
package com.calbedor.lib.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.calbedor.lib.page.MultiAlbumActivity;
import com.calbedor.svideo.ui.SchemeActivity;
import com.calbedor.uikit.album.bean.SelectedPictureEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Routing in RouterUtil: web addresses become the in-app browser link (the address encoded as its url param, which
 * the router's bundle decodes back), which the manifest hands to SchemeActivity; the album opens for a result with
 * the pick type its count implies; a chat link carries the encoded name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterUtilTest {

    @Test
    public void webAddressOpensTheInAppBrowserLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The address holds ? and &, so it must be encoded. Otherwise x and y would become
        // parameters of the scheme link itself.
        String page = "https://h5.videoapp.example/a/index.html?x=1&y=2";
        RouterUtil.openActivity(activity, page, 7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        // The expected link is built with strEncoder itself, so this checks how the address is
        // placed in the link, not the encoding format.
        assertEquals("autosvideo://insidebrowser?url=" + RouterUtil.strEncoder(page), started.intent.getDataString());
        // Decoding through getBundle must give back the exact address, query included.
        assertEquals(page, RouterUtil.getBundle(started.intent).getString("url"));
        // setPackage limits resolution to the app's own package, so activityInfo.name names the
        // manifest activity that handles the link.
        assertEquals(SchemeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started.intent.setPackage(activity.getPackageName()), 0).activityInfo.name);

        // A name with a space must survive encoding into the chat link and decoding through
        // getBundle.
        RouterUtil.openIMChat(activity, "9", "Li Lei", null);
        Bundle chat = RouterUtil.getBundle(shadowOf(activity).getNextStartedActivity().getData());
        assertEquals("9", chat.getString("targetId"));
        assertEquals("Li Lei", chat.getString("uname"));
    }

    @Test
    public void albumOpensForAResultWithThePickTypeOfItsCount() {
        GlobalConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtil.openAlbumActivity(activity, 3, 11, "reason");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MultiAlbumActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(11, started.requestCode);
        // The extra key is spelled pictrue_entity, as the router writes it.
        SelectedPictureEntity entity = started.intent.getParcelableExtra("pictrue_entity");
        // A count of 3 gives pick type 1.
        assertEquals(1, entity.mSelecteType);
        assertEquals(3, entity.mMaxSelectNum);

        RouterUtil.openAlbumActivity(activity, 1, 12, "reason");
        // A count of 1 gives type 0 for the album, while the camera route gives type 2 for the
        // same count.
        assertEquals(0, ((SelectedPictureEntity) shadowOf(activity).getNextStartedActivityForResult().intent
                .getParcelableExtra("pictrue_entity")).mSelecteType);
        RouterUtil.openSelectCameraActivity(activity, 1, 13, "reason");
        assertEquals(2, ((SelectedPictureEntity) shadowOf(activity).getNextStartedActivityForResult().intent
                .getParcelableExtra("pictrue_entity")).mSelecteType);
    }
}
