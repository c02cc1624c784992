package com.calbedor.svideo.ui.publishvideo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calbedor.svideo.ui.home.db.VideoItemDatabase;
import com.calbedor.svideo.ui.publishvideo.db.DraftBean;
import com.calbedor.svideo.ui.publishvideo.db.DraftsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Drafts in the app's Room database (video_item_database, table drafts): a user's drafts are counted under
 * both the author id and its negated temp form; dropping temp data keeps the user's own drafts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftsStoreTest {

    /** Runs one suspend call of the repository to its end. */
    private static Object run(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<Object>, Object> call)
            throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }

    @Test
    public void tempDraftsAreCountedAndDroppedByUser() throws Exception {
        DraftsRepository repo = new DraftsRepository(
                VideoItemDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication(), null).draftsDao());
        run(c -> repo.insert(new DraftBean(1L, "autosvideo://publish?a=1", 42, 1L, false), c));
        run(c -> repo.insert(new DraftBean(2L, "autosvideo://publish?a=2", -42, 2L, true), c));
        run(c -> repo.insert(new DraftBean(3L, "autosvideo://publish?a=3", 7, 3L, false), c));
        // the user's own rows, temp ones among them, by ABS(author)
        assertEquals(2, ((List<?>) run(c -> repo.loadAll(42, false, c))).size());
        assertEquals(2, run(c -> repo.getTotalsByUserid(42, c)));
        run(c -> repo.deleteTempDataByUserId(42, c));
        assertEquals(1, run(c -> repo.getTotalsByUserid(42, c)));
    }

    @Test
    public void otherUsersTempDraftsAreNotListedOrCounted() throws Exception {
        DraftsRepository repo = new DraftsRepository(
                VideoItemDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication(), null).draftsDao());
        run(c -> repo.insert(new DraftBean(20L, "autosvideo://publish?a=20", 43, 20L, false), c));
        run(c -> repo.insert(new DraftBean(21L, "autosvideo://publish?a=21", -8, 21L, true), c));
        assertEquals(1, ((List<?>) run(c -> repo.loadAll(43, false, c))).size());
        assertEquals(1, run(c -> repo.getTotals(43, false, c)));
        assertEquals(43, ((DraftBean) run(c -> repo.getNewestVideo(43, false, c))).getAuthor());
    }
}
