package com.calbedor.framework.tools;

import java.io.File;

/** Md5 of a plugin file, compared with the checksum the server gave. */
public class PluginMd5 {

    public static String md5(File file) {
        return file == null ? "" : FileUtil.getMD5(file.getAbsolutePath());
    }
}
