/*
 * Drives one manager through create, add and hide, then a second create and add on the application
 * context, passing null as the second argument each time, and checks the rebuilt ball.
 */
package com.calbedor.uikit.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.calbedor.uikit.floating.manager.DynamicFloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The floating ball is hidden, then built and shown again: it comes back in the window manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicFloatWindowManagerTest {

    @Test
    public void ballShowsAgainAfterHide() {
        Context context = RuntimeEnvironment.getApplication();
        DynamicFloatWindowManager manager = new DynamicFloatWindowManager(context, null);
        manager.createFloatWindow(context, null);
        manager.addView();
        // hide runs between the two builds, so the second createFloatWindow starts from a hidden
        // ball.
        manager.hide();

        manager.createFloatWindow(context, null);
        manager.addView();
        View ball = manager.getFloatView();
        // A parent means the view was added to the window manager again.
        assertNotNull(ball.getParent());
        // The window x must equal the configured x, so the rebuild keeps the ball's placement.
        assertEquals(manager.getFloatingBallConfig().getX(), ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
    }
}
