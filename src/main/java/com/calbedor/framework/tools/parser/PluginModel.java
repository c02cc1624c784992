/*
 * Mutable result of parsing a plugin apk, with public fields that the parser fills. toApkEntity
 * copies what the framework stores into an ApkEntity, including one SkinEntity per skin. pluginId,
 * the application icon, label and description fields, and disableComponents stay only in the
 * model.
 */
package com.calbedor.framework.tools.parser;

import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.data.FragmentEntity;
import com.calbedor.framework.data.SkinEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** What ApkParser reads from a plugin apk: file facts, manifest data and components. */
public class PluginModel {
    public int pluginId;
    public String apkMD5;
    public long size;
    public boolean hasSO;
    public String fileName;
    public String packageName;
    public int versionCode;
    public String versionName;
    public String applicationClassName;
    public int applicationIcon;
    public int applicationLabel;
    public int applicationDescription;
    /**
     * A HashSet, so the order of skins follows SkinModel hashing, not the order they were read in.
     */
    public final Set<SkinModel> skins = new HashSet<>();
    public final List<String> dependency = new ArrayList<>();
    public final List<String> providers = new ArrayList<>();
    public final List<String> activities = new ArrayList<>();
    public final List<String> services = new ArrayList<>();
    public final List<String> receivers = new ArrayList<>();
    public final List<FragmentEntity> fragments = new ArrayList<>();
    public final List<String> disableComponents = new ArrayList<>();

    /**
     * Each list is copied into a new ArrayList, so later changes to the model do not reach the
     * returned entity.
     */
    public ApkEntity toApkEntity() {
        ApkEntity e = new ApkEntity();
        e.setPackageName(packageName);
        e.setApkName(fileName);
        e.setVersion(versionCode);
        e.setVersionName(versionName);
        e.setMd5(apkMD5);
        e.setHasSo(hasSO);
        e.setApplicationClassName(applicationClassName);
        e.setActivities(new ArrayList<>(activities));
        e.setServices(new ArrayList<>(services));
        e.setReceivers(new ArrayList<>(receivers));
        e.setContentProviders(new ArrayList<>(providers));
        e.setFragments(new ArrayList<>(fragments));
        e.setDependency(new ArrayList<>(dependency));
        List<SkinEntity> skinEntities = new ArrayList<>();
        // Skins are converted field by field, so the entity keeps no reference to the SkinModel
        // objects.
        for (SkinModel s : skins) {
            SkinEntity se = new SkinEntity();
            se.setFileName(s.fileName);
            se.setPackageName(s.packageName);
            se.setVersion(s.version);
            se.setMd5(s.md5);
            se.setSize(s.size);
            se.setHasSo(s.hasSo);
            skinEntities.add(se);
        }
        e.setSkins(skinEntities);
        return e;
    }

    @Override
    public String toString() {
        // Only package, version, file name, activities and fragments are printed; other lists are
        // left out.
        return "PluginModel{" + packageName + ", version=" + versionCode + "/" + versionName + ", file=" + fileName
                + ", activities=" + activities + ", fragments=" + fragments + "}";
    }
}
