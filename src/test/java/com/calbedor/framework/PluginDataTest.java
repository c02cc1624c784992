package com.calbedor.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.pluginsafety.PluginCheckLegitimacy;
import com.calbedor.framework.tools.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Plugin framework rules: the pdata list keeps each plugin's package, version, pages and fragment
 * schemes through a write and a read; a file that is not a signed apk is never installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginDataTest {

    @Test
    public void pdataRoundTrip() {
        String pdata = "[{\"pkgName\":\"com.calbedor.plugin.carscontrast\",\"fileName\":\"libcom_carscontrast.so\","
                + "\"version\":310,\"activities\":[\"a.CarContrastHomeActivity\"],"
                + "\"fragments\":[{\"className\":\"a.ContrastFragment\",\"schemes\":[\"autosvideo://car/contrast\"]}]}]";
        List<ApkEntity> list = JsonHelper.parsePluginsInfo(pdata);
        List<ApkEntity> again = JsonHelper.parsePluginsInfo(JsonHelper.genPluginsInfoJson(list));
        ApkEntity apk = again.get(0);
        assertEquals("com.calbedor.plugin.carscontrast", apk.getPackageName());
        assertEquals(310, apk.getVersion());
        assertEquals("a.CarContrastHomeActivity", apk.getActivities().get(0));
        assertEquals("autosvideo://car/contrast", apk.getFragments().get(0).getSchemeLists().get(0));
    }

    @Test
    public void notAnApkIsRefused() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File fake = new File(dir, "libcom_fake.so");
        try (FileOutputStream out = new FileOutputStream(fake)) {
            out.write("not a zip".getBytes());
        }
        File dest = new File(dir, "plugins/libcom_fake.apk");
        int code = PluginCheckLegitimacy.getInstance().plugInAuthentication(fake.getAbsolutePath(), dest.getAbsolutePath());
        assertEquals(PluginCheckLegitimacy.ERROR_NOT_APK, code);
        assertNotEquals(0x110, code);
        assertEquals(false, dest.exists());
    }
}
