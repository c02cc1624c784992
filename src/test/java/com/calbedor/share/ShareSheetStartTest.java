package com.calbedor.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static host.StartApp.waitFor;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import host.StartApp;
import stubs.server.StandIn;
import stubs.server.Store;

/**
 * A video's share button (ll_share, on the player of autosvideo://video/detail) opens the share sheet with the
 * server's channels and buttons; copy link puts the video's share text (title and link) on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareSheetStartTest {

    /** The latest sheet's entry with this name, once the server's list shows, or the view holding its click. */
    static View sheetRow(String name) {
        View[] found = new View[1];
        waitFor(() -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && (found[0] = find(sheet.getWindow().getDecorView(), name)) != null;
        });
        View row = found[0];
        assertNotNull("the share sheet's " + name, row);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        return row;
    }

    @Test
    public void videoShareButtonOpensTheSheetThatCopiesTheLink() throws Exception {
        Store.Video v = StandIn.start().store.videos.get(0);
        new StartApp().run("autosvideo://video/detail?vid=" + v.id, "minlib_tv_confirm,ll_share");
        sheetRow("复制链接").performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[" + v.id + "] " + v.title + " https://share.example/m/video/" + v.id, String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
