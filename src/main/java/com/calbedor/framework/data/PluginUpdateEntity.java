/*
 * Describes one plugin update: package name, version, default version, two MD5 strings and a
 * fast-crash flag, with plain getters and setters. The factory create copies the package, version
 * and both MD5 values from a download entity and takes the default version separately. Neither
 * constructor sets fastCrashed, so it stays false until setFastCrashed is called.
 */
package com.calbedor.framework.data;

import com.calbedor.framework.tools.L;

public class PluginUpdateEntity {
    private String packageName;
    private int version;
    /**
     * Stays -1 when the no-argument constructor is used; the five-argument constructor overwrites
     * it.
     */
    private int defaultVersion = -1;
    private String md5;
    private String patchMd5;
    private boolean fastCrashed;

    public PluginUpdateEntity() {}

    /**
     * Logs the package name and default version each time it runs.
     */
    public PluginUpdateEntity(String packageName, int version, int defaultVersion, String md5, String patchMd5) {
        this.packageName = packageName;
        this.version = version;
        this.md5 = md5;
        this.patchMd5 = patchMd5;
        this.defaultVersion = defaultVersion;
        L.i("set "+this.packageName+" defaultVersion "+defaultVersion);
    }

    /**
     * A null download throws NullPointerException, since its getters are called directly.
     */
    public static PluginUpdateEntity create(PluginDownloadEntity download,int defaultVersion){
        return new PluginUpdateEntity(download.getPackageName(),download.getVersion(),defaultVersion,download.getMd5(),download.getPatchMd5());
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getDefaultVersion() {
        return defaultVersion;
    }

    public void setDefaultVersion(int defaultVersion) {
        this.defaultVersion = defaultVersion;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public void setPatchMd5(String patchMd5) {
        this.patchMd5 = patchMd5;
    }

    public boolean isFastCrashed() {
        return fastCrashed;
    }

    public void setFastCrashed(boolean fastCrashed) {
        this.fastCrashed = fastCrashed;
    }

    /**
     * Covers every field, and is the text PluginUpdateData logs and reports when add fails.
     */
    @Override
    public String toString() {
        return "PluginUpdateEntity{" +
                "packageName='" + packageName + '\'' +
                ", version=" + version +
                ", defaultVersion=" + defaultVersion +
                ", md5='" + md5 + '\'' +
                ", patchMd5='" + patchMd5 + '\'' +
                ", fastCrashed=" + fastCrashed +
                '}';
    }
}
