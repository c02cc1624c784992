/*
 * Builds an OperateView on a themed application context, gives it one alert and checks two effects
 * that follow at once from setAlertData. The picture view's height is set from the alert's size in
 * dp, converted to pixels. An exposure event carrying the alert's id reaches the analytics
 * listener, which keeps only that event's operation_id, so other events leave the list untouched.
 */
package com.calbedor.svideo.widgets.operate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.listener.UmsListener;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.svideo.AppStart;
import com.calbedor.svideo.R;
import com.calbedor.svideo.bean.operate.OperateAlertBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The operations overlay (OperateManger puts it over the page): its alert's picture and exposure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperateViewTest {

    @Test
    public void anAlertIsShownAtItsSizeAndItsExposureNamesIt() {
        AppStart.services();
        List<String> shown = new ArrayList<>();
        // Registered before the view exists, so an event raised while the alert is set is caught.
        UmsAnalytics.setUmsListener(new UmsListener() {
            @Override
            public void onEventBegin(Context context, String pvName, String pageName, HashMap<String, String> params) {}

            @Override
            public void onEventEnd(Context context, String pvName, String pageName) {}

            @Override
            public void onEvent(Context context, String eventId, String label, HashMap<String, String> params) {
                if ("svideo_homepage_operation_show".equals(eventId)) shown.add(params.get("operation_id"));
            }
        });
        // The test runs under a plain Application, so the AppCompat theme is supplied through this
        // wrapper.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        OperateView view = new OperateView(context);
        view.setAlertData(new OperateAlertBean(7, "", "", "autosvideo://video/detail?vid=1",
                "https://pic.example/alert.png", 60f, 80f, "", "", 1));

        // No waiting is done: the event must fire during setAlertData, and the int id 7 arrives as
        // the string "7".
        assertEquals(List.of("7"), shown);
        // 80f is the height in dp; both sides are in pixels, so the check holds at any screen
        // density.
        assertEquals(ScreenUtils.dpToPxInt(context, 80f), view.findViewById(R.id.iv_operate).getLayoutParams().height);
    }
}
