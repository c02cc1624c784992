/*
 * Gatekeeper that copies a plugin apk into its install path only after its checks pass.
 * plugInAuthentication runs them in a fixed order: the source is a readable file, the zip holds an
 * AndroidManifest.xml, and its signatures equal the host app's. If the target path is the source
 * itself, it reports it as already in place; otherwise it copies the bytes. Signatures are read
 * through the context held by PluginContext, so that context has to be set before any plugin can
 * pass. getErrorCodeTheMsg turns each result code into text for logs.
 */
package com.calbedor.framework.pluginsafety;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.calbedor.framework.core.PluginContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.ZipFile;

/**
 * Checks a plugin file before it is installed: it must exist, be an apk (a zip with a manifest) and
 * be signed like the host app; then it is copied to its install path. The result codes: 0x110
 * installed, 0x99 already in place, any other value a refusal (see getErrorCodeTheMsg).
 */
public class PluginCheckLegitimacy {
    /**
     * The two success codes are far from the small error codes 0x1 to 0x4, so callers can test for
     * success by value.
     */
    public static final int RESULT_INSTALLED = 0x110;
    public static final int RESULT_ALREADY = 0x99;
    public static final int ERROR_NO_FILE = 0x1;
    public static final int ERROR_NOT_APK = 0x2;
    public static final int ERROR_SIGNATURE = 0x3;
    public static final int ERROR_COPY = 0x4;

    /**
     * Built eagerly and holds no state, so one shared instance serves every caller and thread.
     */
    private static final PluginCheckLegitimacy sInstance = new PluginCheckLegitimacy();

    public static PluginCheckLegitimacy getInstance() {
        return sInstance;
    }

    /**
     * Returns the first check that fails; e.g. an existing zip with no manifest gives 0x2 and no
     * signature is read.
     */
    public int plugInAuthentication(String fromPath, String toPath) {
        File from = fromPath == null ? null : new File(fromPath);
        File to = toPath == null ? null : new File(toPath);
        // A null or missing source, a directory given as source, or a null target all count as a
        // missing file.
        if (from == null || !from.isFile() || to == null) {
            return ERROR_NO_FILE;
        }
        // A file that cannot be opened as a zip also throws here and is reported as not an apk,
        // not as missing.
        try (ZipFile zip = new ZipFile(from)) {
            if (zip.getEntry("AndroidManifest.xml") == null) {
                return ERROR_NOT_APK;
            }
        } catch (Exception e) {
            return ERROR_NOT_APK;
        }
        // Signatures are checked before the same-path test, so a file already at its install path
        // is still verified rather than accepted as is.
        if (!sameSignature(from)) {
            return ERROR_SIGNATURE;
        }
        // Absolute paths are compared as strings, e.g. "/d/p.apk" against itself gives 0x99 and
        // nothing is copied.
        if (from.getAbsolutePath().equals(to.getAbsolutePath())) {
            return RESULT_ALREADY;
        }
        // Missing folders of the target are created, and the mkdirs result is not checked; a
        // folder that cannot be made shows up as a copy failure.
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Streams the file in 8 KB chunks and overwrites any existing target; both streams close
        // even when a write throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            return ERROR_COPY;
        }
        return RESULT_INSTALLED;
    }

    /**
     * Reads the host's signatures with the deprecated GET_SIGNATURES flag and the plugin's from
     * the archive itself; any null result or exception counts as a mismatch.
     */
    @SuppressWarnings("deprecation")
    private boolean sameSignature(File apk) {
        Context context = PluginContext.getInstance().getContext();
        if (context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo host = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            PackageInfo plugin = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (host == null || plugin == null || host.signatures == null || plugin.signatures == null) {
                return false;
            }
            Signature[] a = host.signatures;
            Signature[] b = plugin.signatures;
            // Arrays.equals needs the same number of signatures in the same order, each equal by
            // Signature.equals.
            return Arrays.equals(a, b);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unknown codes keep their number in the text, e.g. 5 gives "unknown error 5".
     */
    public String getErrorCodeTheMsg(int code) {
        switch (code) {
            case RESULT_INSTALLED:
                return "installed";
            case RESULT_ALREADY:
                return "already installed";
            case ERROR_NO_FILE:
                return "plugin file missing";
            case ERROR_NOT_APK:
                return "not an apk";
            case ERROR_SIGNATURE:
                return "signature differs from the host";
            case ERROR_COPY:
                return "copy failed";
            default:
                return "unknown error " + code;
        }
    }
}
