/*
 * Mutable record of one plugin that the framework fills in and then reads when loading classes,
 * resources and pages. Only getSkin derives a value; every other accessor stores or returns a
 * field as it is. The component, fragment and skin lists start empty, not null, and each list
 * setter keeps the caller's list itself rather than a copy, so later edits by the caller show
 * here. valid starts true, while installed, loaded and hasSo start false.
 */
package com.calbedor.framework.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One plugin as the framework knows it (from pdata and the plugin's manifest): package, apk file,
 * version, its components and fragments, and whether it is installed, loaded and valid.
 */
public class ApkEntity {
    /**
     * Public as well as behind its accessors, so code can change it directly without going through
     * setPackageName.
     */
    public String packageName;
    /**
     * The key under which ClassLoaderPool holds this plugin's loader; HookClassLoader uses the
     * host loader when it is null or not in the pool.
     */
    private String apkName;
    private String name;
    private int version;
    private String versionName;
    private String md5;
    private String nativePath;
    private String applicationClassName;
    private boolean installed;
    private boolean loaded;
    /**
     * Starts true, so a plugin counts as valid until something calls setValid(false).
     */
    private boolean valid = true;
    private boolean hasSo;
    private List<String> activities = new ArrayList<>();
    private List<String> services = new ArrayList<>();
    private List<String> receivers = new ArrayList<>();
    private List<String> contentProviders = new ArrayList<>();
    private List<String> dependency = new ArrayList<>();
    private List<FragmentEntity> fragments = new ArrayList<>();
    private List<SkinEntity> skins = new ArrayList<>();
    /**
     * Set from outside only; nothing here checks that it is one of the fragments in the list.
     */
    private FragmentEntity currentFragment;

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }

    public String getApkName() { return apkName; }

    public void setApkName(String apkName) { this.apkName = apkName; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getVersion() { return version; }

    public void setVersion(int version) { this.version = version; }

    public String getVersionName() { return versionName; }

    public void setVersionName(String versionName) { this.versionName = versionName; }

    public String getMd5() { return md5; }

    public void setMd5(String md5) { this.md5 = md5; }

    public String getNativePath() { return nativePath; }

    public void setNativePath(String nativePath) { this.nativePath = nativePath; }

    public String getApplicationClassName() { return applicationClassName; }

    public void setApplicationClassName(String applicationClassName) { this.applicationClassName = applicationClassName; }

    public boolean isInstalled() { return installed; }

    public void setInstalled(boolean installed) { this.installed = installed; }

    public boolean isLoaded() { return loaded; }

    public void setLoaded(boolean loaded) { this.loaded = loaded; }

    public boolean isValid() { return valid; }

    public void setValid(boolean valid) { this.valid = valid; }

    public boolean isHasSo() { return hasSo; }

    public void setHasSo(boolean hasSo) { this.hasSo = hasSo; }

    public List<String> getActivities() { return activities; }

    public void setActivities(List<String> activities) { this.activities = activities; }

    public List<String> getServices() { return services; }

    public void setServices(List<String> services) { this.services = services; }

    public List<String> getReceivers() { return receivers; }

    public void setReceivers(List<String> receivers) { this.receivers = receivers; }

    public List<String> getContentProviders() { return contentProviders; }

    public void setContentProviders(List<String> contentProviders) { this.contentProviders = contentProviders; }

    public List<String> getDependency() { return dependency; }

    public void setDependency(List<String> dependency) { this.dependency = dependency; }

    public List<FragmentEntity> getFragments() { return fragments; }

    public void setFragments(List<FragmentEntity> fragments) { this.fragments = fragments; }

    /**
     * Returns the live list, so items added or removed through it change what getSkin returns.
     */
    public List<SkinEntity> getSkins() { return skins; }

    /** The skin the plugin carries (the first of its skins), or null when it has none. */
    public SkinEntity getSkin() { return skins == null || skins.isEmpty() ? null : skins.get(0); }

    public void setSkins(List<SkinEntity> skins) { this.skins = skins; }

    public FragmentEntity getCurrentFragment() { return currentFragment; }

    public void setCurrentFragment(FragmentEntity currentFragment) { this.currentFragment = currentFragment; }

    /**
     * ClassLoaderHelper puts this text in its debug info; it leaves out name, md5, paths and all
     * lists.
     */
    @Override
    public String toString() {
        return "ApkEntity{" + packageName + ", apk=" + apkName + ", version=" + version + ", installed=" + installed
                + ", loaded=" + loaded + ", valid=" + valid + "}";
    }
}
