/*
 * Plain bean for one skin package: PluginModel.toApkEntity creates one per SkinModel of a plugin,
 * copying its file name, package, version, md5, size and hasSo flag. The entities are then set on
 * the plugin's ApkEntity. No setter validates its value, and unset fields keep Java defaults
 * (null, 0, false).
 */
package com.calbedor.framework.data;

/** A skin package a plugin ships: its file, package and version. */
public class SkinEntity {
    private String fileName;
    private String packageName;
    private int version;
    private String md5;
    private long size;
    private boolean hasSo;

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public int getVersion() { return version; }

    public void setVersion(int version) { this.version = version; }

    public String getMd5() { return md5; }

    public void setMd5(String md5) { this.md5 = md5; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public boolean isHasSo() { return hasSo; }

    public void setHasSo(boolean hasSo) { this.hasSo = hasSo; }
}
