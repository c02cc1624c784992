/*
 * Exercises two time-picker dialogs on a bare Robolectric activity. Each test shows a dialog, sets
 * its wheels through setSelectItem and clicks the confirm button. The strings the listener's
 * onItemClick receives are captured in a two-slot array and compared. Both tests follow the same
 * order: show, setSelectItem, then click.
 */
package com.calbedor.svideo.ui.mine.components;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.calbedor.svideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The do-not-disturb time sheets: confirm reports the chosen times as "HH:mm" strings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectTimeDialogsTest {

    /**
     * Builds and fully sets up a plain Activity, then gives it an AppCompat theme, which the
     * dialogs built on it take from their context.
     */
    private static Activity activity() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return a;
    }

    @Test
    public void fourWheelSheetReportsTheGivenStartAndEnd() {
        SelectTimeDlg dlg = new SelectTimeDlg(activity());
        // The anonymous listener can only write to effectively final locals, so it writes into
        // this array: slot 0 gets the start time and slot 1 the end time.
        final String[] got = new String[2];
        dlg.setOnListener(new SelectTimeDlg.OnListener() {
            @Override public void onItemClick(String start, String end) { got[0] = start; got[1] = end; }
            @Override public void onDismiss() { }
        });
        dlg.show();
        // Both values have two digits on each side of the colon, so the four-wheel sheet takes
        // them and confirm reports them unchanged.
        dlg.setSelectItem("07:30", "22:15");
        dlg.findViewById(R.id.sure_button).performClick();
        assertEquals("07:30", got[0]);
        assertEquals("22:15", got[1]);
    }

    @Test
    public void twoWheelSheetKeepsItsDefaultsAndIgnoresShortTimes() {
        SelectTimeWithTwoDlg dlg = new SelectTimeWithTwoDlg(activity());
        final String[] got = new String[2];
        dlg.setOnListener(new SelectTimeWithTwoDlg.OnListener() {
            @Override public void onItemClick(String start, String end) { got[0] = start; got[1] = end; }
            @Override public void onDismiss() { }
        });
        dlg.show();
        dlg.setSelectItem("8:00", "22:00"); // one digit before the colon: ignored
        dlg.findViewById(R.id.sure_button).performClick();
        // The short start was rejected, so confirm reports the sheet's defaults. The end also
        // stays at its default even though 22:00 is well-formed, so a rejected start drops the
        // whole call.
        assertEquals("00:00", got[0]);
        assertEquals("00:00", got[1]);
    }
}
