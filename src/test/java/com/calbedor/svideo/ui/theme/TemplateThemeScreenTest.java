/*
 * Opens the link for template 2 and checks the page against the server Store. The header name must
 * equal videoTemplates.get(1). The count text must be the number of distinct authors of visible
 * template-2 videos, followed by a fixed suffix. The list is then polled until its adapter holds
 * rows.
 */
package com.calbedor.svideo.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.StartApp.waitFor;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;


import stubs.server.AppServer;
import stubs.server.Store;

/**
 * The video-template page opened by its link (autosvideo://video/aggregationlistdetail?type=1&id=): its header shows
 * the template's name and how many users made videos with it (query_template_detail), and its list the videos made
 * with it (/api/video/topic/list, obj_type 0).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TemplateThemeScreenTest {

    @Test
    public void templateLinkShowsTheTemplateAndItsVideos() {
        Activity a = AppStart.open("autosvideo://video/aggregationlistdetail?type=1&id=2");
        assertEquals(VideoTemplateThemeActivity.class, a.getClass());
        Store st = AppServer.start().store;
        // made counts visible template-2 videos and users counts the distinct authors among them.
        // The header shows users, while made only has to be positive for the list check to mean
        // anything.
        long made = st.videos.stream().filter(v -> v.templateId == 2 && v.visible).count();
        long users = st.videos.stream().filter(v -> v.templateId == 2 && v.visible).map(v -> v.authorId).distinct().count();
        assertTrue(made > 0);
        TextView name = a.findViewById(R.id.tv_theme_name);
        TextView count = a.findViewById(R.id.tv_play_count);
        // The name arrives asynchronously, so it is polled.
        assertTrue("the template's name", waitFor(() -> st.videoTemplates.get(1).equals(name.getText().toString())));
        // The count is checked right after the name wait, with no wait of its own.
        assertEquals(users + "人使用", count.getText().toString());
        RecyclerView list = a.findViewById(R.id.recycle_view);
        assertTrue("the videos made with it", waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() > 0));
    }
}
