/*
 * Exercises the plugin framework's static helpers on the Robolectric app's files. JsonHelper turns
 * pdata JSON into ApkEntity lists and back, and ApkParser appends to and removes from the file
 * that PluginsInfo.getPdataFile names. PluginCheckLegitimacy and Installer are given a file of
 * plain text, and AbiUtils is read twice after the app's primary ABI is set. Tests that touch
 * pdata, install records or the ABI first set the static Optimus.optmusContext to the app.
 */
package com.calbedor.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.calbedor.framework.core.Optimus;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.pluginsafety.PluginCheckLegitimacy;
import com.calbedor.framework.tools.AbiUtils;
import com.calbedor.framework.tools.FileUtil;
import com.calbedor.framework.tools.Installer;
import com.calbedor.framework.tools.JsonHelper;
import com.calbedor.framework.tools.PluginRecord;
import com.calbedor.framework.tools.parser.ApkParser;
import com.calbedor.framework.tools.parser.PluginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * Plugin framework rules: the pdata list keeps each plugin's package, version, pages and fragment
 * schemes through a write and a read, and its other plugins when one is added or removed; a file
 * that is not a signed apk is never installed, and its install result is kept under the plugin's
 * package name; a device's ABI names the same library folder on every call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginDataTest {

    @Test
    public void pdataRoundTrip() {
        // One plugin with a package, file name, version, one activity, and one fragment with one
        // scheme; parsing, writing and parsing again must keep each of these.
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
    public void pdataKeepsItsPluginsWhenOneIsAddedOrRemoved() throws Exception {
        // The static context is set before any framework call here reads it.
        Optimus.optmusContext = RuntimeEnvironment.getApplication();
        File pdata = PluginsInfo.getPdataFile();
        // Seeds pdata with plugin a alone, at version 1.
        FileUtil.writeStringToFile(pdata, "[{\"pkgName\":\"com.calbedor.plugin.a\",\"version\":1}]");
        PluginModel added = new PluginModel();
        added.packageName = "com.calbedor.plugin.b";
        added.versionCode = 2;
        // appendToPdata returns true and keeps a first, putting b after it: two entries, with b at
        // index 1.
        assertEquals(true, ApkParser.appendToPdata(Optimus.optmusContext, Collections.singletonList(added)));
        List<ApkEntity> both = JsonHelper.parsePluginsInfo(new String(Files.readAllBytes(pdata.toPath()), "utf-8"));
        assertEquals(2, both.size());
        assertEquals("com.calbedor.plugin.b", both.get(1).getPackageName());

        // Called between the append and the removal, so PluginsInfo works from the two-entry file
        // when a is removed.
        PluginsInfo.getInstance().reloadPluginInfo();
        assertEquals(true, ApkParser.removeFromPdata(Optimus.optmusContext, "com.calbedor.plugin.a"));
        List<ApkEntity> left = JsonHelper.parsePluginsInfo(new String(Files.readAllBytes(pdata.toPath()), "utf-8"));
        // Removing a by package name leaves b as the only entry.
        assertEquals(1, left.size());
        assertEquals("com.calbedor.plugin.b", left.get(0).getPackageName());
    }

    @Test
    public void notAnApkIsRefused() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File fake = new File(dir, "libcom_fake.so");
        // The bytes are plain text, not a zip archive, written under a .so name like the pdata
        // file names.
        try (FileOutputStream out = new FileOutputStream(fake)) {
            out.write("not a zip".getBytes());
        }
        File dest = new File(dir, "plugins/libcom_fake.apk");
        // Takes the source path and the destination path and returns a result code.
        int code = PluginCheckLegitimacy.getInstance().plugInAuthentication(fake.getAbsolutePath(), dest.getAbsolutePath());
        assertEquals(PluginCheckLegitimacy.ERROR_NOT_APK, code);
        assertNotEquals(0x110, code);
        // The refused file is not written to the destination.
        assertEquals(false, dest.exists());
    }

    @Test
    public void anInstallResultIsFoundByThePluginsPackageName() throws Exception {
        Optimus.optmusContext = RuntimeEnvironment.getApplication();
        File fake = new File(Optimus.optmusContext.getFilesDir(), "libcom_fake.so");
        try (FileOutputStream out = new FileOutputStream(fake)) {
            out.write("not a zip".getBytes());
        }
        // Installs with a package name, a target apk name and version 1; the result is then read
        // back by package name alone and is the not-an-apk code.
        Installer.installPlugin(fake, "com.calbedor.plugin.fake", "libcom_fake.apk", 1);
        assertEquals(PluginCheckLegitimacy.ERROR_NOT_APK, PluginRecord.getInstallResult("com.calbedor.plugin.fake"));
    }

    @Test
    public void anX86DeviceKeepsItsLibraryFolderOnEveryCall() {
        Optimus.optmusContext = RuntimeEnvironment.getApplication();
        // With the app's primary ABI set to x86, two calls in a row must both give lib/x86/.
        Optimus.optmusContext.getApplicationInfo().primaryCpuAbi = "x86";
        assertEquals("lib/x86/", AbiUtils.getSoLibDir());
        assertEquals("lib/x86/", AbiUtils.getSoLibDir());
    }
}
