/*
 * Mutable description of one offered plugin update. PluginUpdateHandler keys its records on
 * getPackageName and treats an entry as safe only while isValid holds. valid starts true;
 * newPlugin, forceUpdateVersion and intantRun start false.
 */
package com.calbedor.framework.data;

/** A plugin update the server offered: package, version, file and checksums, and how to install it. */
public class PluginDownloadEntity {
    private String packageName;
    private String name;
    private int version;
    private String url;
    /**
     * The three checksums are stored independently; this class compares none of them.
     */
    private String md5;
    private String decodeMd5;
    private String patchMd5;
    private String nativePath;
    /**
     * Starts true, so PluginUpdateHandler.isSafePlugin accepts the entry until setValid(false) is
     * called.
     */
    private boolean valid = true;
    private boolean newPlugin;
    private boolean forceUpdateVersion;
    private boolean intantRun;

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getVersion() { return version; }

    public void setVersion(int version) { this.version = version; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getMd5() { return md5; }

    public void setMd5(String md5) { this.md5 = md5; }

    public String getDecodeMd5() { return decodeMd5; }

    public void setDecodeMd5(String decodeMd5) { this.decodeMd5 = decodeMd5; }

    public String getPatchMd5() { return patchMd5; }

    public void setPatchMd5(String patchMd5) { this.patchMd5 = patchMd5; }

    public String getNativePath() { return nativePath; }

    public void setNativePath(String nativePath) { this.nativePath = nativePath; }

    public boolean isValid() { return valid; }

    public void setValid(boolean valid) { this.valid = valid; }

    public boolean isNewPlugin() { return newPlugin; }

    public void setNewPlugin(boolean newPlugin) { this.newPlugin = newPlugin; }

    public boolean isForceUpdateVersion() { return forceUpdateVersion; }

    public void setForceUpdateVersion(boolean forceUpdateVersion) { this.forceUpdateVersion = forceUpdateVersion; }

    /** Installed at the next start (the file was saved for the reboot install). */
    public boolean isIntantRun() { return intantRun; }

    /**
     * Takes no argument and only sets the flag to true; nothing here resets it, so an entity once
     * marked stays marked.
     */
    public void setIntantRun() { this.intantRun = true; }
}
