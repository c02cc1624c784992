/*
 * Base activity that replaces its AssetManager, Resources and Theme so that, in plugin mode, it
 * sees the resources of its own plugin APK and of any extra plugins a subclass names in
 * onAddPlugins. It also sees either the configured extern resource paths or the host APK. onCreate
 * picks plugin or single setup before super.onCreate. In plugin mode, initEnvirment collects
 * package names, getAssetsPaths turns them into file paths, hookAssetManager adds them by
 * reflection, and a PluginResource and theme are built on top. The getAssets, getResources and
 * getTheme overrides trigger the same setup lazily, and createFragment adds another plugin's
 * assets on demand before calling FragmentFactory.
 */
package com.calbedor.framework.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbedor.framework.clazz.ClassLoaderPool;
import com.calbedor.framework.core.Optimus;
import com.calbedor.framework.core.OptimusConfigs;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.framework.core.PluginResource;
import com.calbedor.framework.core.PluginSkinHelper;
import com.calbedor.framework.core.PluginSkinResource;
import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.tools.AssetUtils;
import com.calbedor.framework.tools.CollectionUtils;
import com.calbedor.framework.tools.Installer;
import com.calbedor.framework.tools.L;
import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.framework.tools.ThemeHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PBaseFragmentActivity extends FragmentActivity {

    private static final String TAG = "optimus[PBaseFragment] ";
    /**
     * Built once by initPluginEnv; once it is non-null, later setup calls do not rebuild it.
     */
    private AssetManager asset;
    /**
     * A PluginResource in plugin mode or a PluginSkinResource in single mode; getResources returns
     * it whenever it is non-null.
     */
    private Resources res;
    /**
     * Derived from res by initPluginTheme. It stays null if the activity info is missing or
     * building it throws, and getTheme then falls back to super.
     */
    private Resources.Theme thm;
    private ClassLoader classloader;
    /**
     * Recomputed from PluginConstant both in onCreate and in every initEnvirment call.
     */
    private boolean isPlugin = false;

    //已添加的插件
    List<String> mPluginLists = new ArrayList<>();
    //未安装的插件
    List<String> mUninstalledPluginLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //标注当前是插件模式
        if (PluginConstant.isPlugin()) {
            isPlugin = true;
        } else {
            isPlugin = false;
        }
        // When the package matches the configured one but the plugin flag is off, only an error is
        // logged; setup still follows the flag.
        if (getPackageName().equals(OptimusConfigs.getPackageName())) {
            if (!isPlugin) {
                L.e("插件环境错误,插件属性判断错误 " + this.getClass().getName());
            }
        }
        if (isPlugin) {
            initEnvirment();
        } else {
            initSingleEnvironment();
        }
        // Setup runs before super.onCreate, so resources and theme requested during
        // FragmentActivity creation already come from the replaced objects.
        super.onCreate(savedInstanceState);

    }

    /**
     * Subclasses return extra plugin package names whose resources should be merged in; null means
     * none, but in debug mode createFragment throws if this is not overridden.
     */
    protected List<String> onAddPlugins() {
        return null;
    }

    private void initEnvirment() {
        //标注当前是插件模式
        if (PluginConstant.isPlugin()) {
            isPlugin = true;
        } else {
            isPlugin = false;
        }
        // Makes the repeated calls from getAssets, getResources and getTheme return at once after
        // both objects exist.
        if (asset != null && res != null) {
            return;
        }

        // The entity is found by this activity's class name. Its package goes first in the list,
        // so it becomes the package PluginResource is created for.
        ApkEntity thisApk = PluginsInfo.getInstance().getPluginInfoByActivityName(this.getClass().getName());
        //添加当前插件
        if (thisApk != null) {
            mPluginLists.add(thisApk.getPackageName());
        }

        List<String> plugins = onAddPlugins();
        //添加资源的新增插件列表
        if (!CollectionUtils.isEmpty(plugins)) {
            mPluginLists.addAll(plugins);
        }

        if (L.isDebugLogEnable()) {
            L.i(TAG + "[initEnvirment]onAddPlugins-->" + plugins + "; mPluginLists" + mPluginLists);
        }
        // With no packages at all, the activity keeps the default assets and resources.
        if (CollectionUtils.isEmpty(mPluginLists)) {
            return;
        }
        initPluginEnv(mPluginLists);
    }

    private void initPluginEnv(List<String> pluginLists) {
        if (asset != null) {
            return;
        }
        // When this is called with mPluginLists, getAssetsPaths has already removed uninstalled
        // packages from that same list. So a list that was non-empty on entry can be empty at the
        // check below, and the host package name is then added. It only names the package for
        // PluginResource, because the paths were already computed.
        asset = hookAssetManager(getAssetsPaths(pluginLists));
        if (CollectionUtils.isEmpty(pluginLists)) {
            if (L.isDebugLogEnable()) {
                L.e(TAG + "[initPluginEnv]: pluginsList is Empty, so add host package!!!");
            }
            pluginLists.add(this.getPackageName());
        }
        Resources superRes = super.getResources();
        // The first package name decides which plugin PluginResource serves, while superRes
        // supplies display metrics and configuration so sizes and locale match the activity.
        res = new PluginResource(asset, superRes.getDisplayMetrics(),
                superRes.getConfiguration(), pluginLists.get(0));

        initPluginTheme();
    }


    private void initPluginTheme() {
        if (thm != null) {  // theme is OK
            return;
        }
        // Returns early without a theme when the activity's ActivityInfo cannot be found.
        ActivityInfo info = ThemeHelper.getCurrentActivityInfo(this);
        if (info == null) {
            return;
        }
        // setTheme initialises the activity's own theme first. thm then copies super's theme and
        // reapplies the manifest style with force=true, resolved through the plugin res. Any
        // exception leaves thm null, so getTheme falls back to super.
        try {
            // A theme id of 0 means the manifest entry declares none, so setTheme is skipped.
            if (info.theme > 0) {
                setTheme(info.theme);
            }
            thm = res.newTheme();
            thm.setTo(super.getTheme());
            thm.applyStyle(info.theme, true);
        } catch (Exception e) { //  如果有异常，就直接用super的了
        }
    }

    /**
     * 合并传入的插件列表，多余资源和host的资源包
     *
     * @param pluginLists
     * @return
     */
    private String[] getAssetsPaths(List<String> pluginLists) {
        List<String> externResPaths = OptimusConfigs.getExternResPaths();
        int externResSize = CollectionUtils.isEmpty(externResPaths) ? 0 : externResPaths.size();
        // The array has one slot per plugin, one per extern path and one for the host, which is
        // filled only when there are no extern paths. Uninstalled plugins leave their slots empty.
        // Example: 2 plugins, one uninstalled, and 0 extern paths give a size-3 array [plugin
        // path, host sourceDir, null]; addAssetPaths skips the null.
        int totalSize = pluginLists.size() + externResSize + 1; //host下的资源
        String paths[] = new String[totalSize];

        int index = 0;
        //增加需要加入的插件
        for (String packageName : pluginLists) {
            String pluginAbsolutePath = getPluginPath(packageName);
            if (!TextUtils.isEmpty(pluginAbsolutePath)) {
                paths[index++] = pluginAbsolutePath;
                if (L.isDebugLogEnable()) {
                    L.v(TAG + "hook AssetManager.addAssetPath(), packageName-->" + packageName + "; PluginFile-->" + paths[index - 1]);
                }
            } else {
                // The package is recorded as uninstalled and removed from mPluginLists below, so
                // hasPluginAdded later returns false and createFragment adds it dynamically.
                mUninstalledPluginLists.add(packageName);
                if (L.isDebugLogEnable()) {
                    L.e(TAG + "addAssetPath(), but unInstalled:" + packageName + "; total:" + mUninstalledPluginLists.size());
                }
            }
        }
        mPluginLists.removeAll(mUninstalledPluginLists);

        //增加额外资源包，没有时增加host
        if (externResSize > 0) {
            for (String externResPath : externResPaths) {
                paths[index++] = externResPath;
                if (L.isDebugLogEnable()) {
                    L.i(TAG + "hook AssetManager.addAssetPath(), externResPath-->" + externResPath);
                }
            }
        } else {
            paths[index++] = getApplicationInfo().sourceDir;
            if (L.isDebugLogEnable()) {
                L.v(TAG + "hook AssetManager.addAssetPath(), sourceDir-->" + getApplicationInfo().sourceDir);
            }
        }
        return paths;
    }

    /**
     * 获取插件文件路径，并标记插件为已加载
     */
    private String getPluginPath(String packageName) {
        // The pool lock covers the file lookup and the loaded flag, and it is released on both
        // return paths.
        ClassLoaderPool.LOCK_CLASSLOADER_POOL();
        File oiFile = Installer.getPluginFile(packageName);
        if (oiFile == null) {
            ClassLoaderPool.UNLOCK_CLASSLOADER_POOL();
            return null;
        }
        // The plugin is marked loaded in the shared PluginsInfo registry only once its file has
        // been found.
        PluginsInfo.getInstance().getPluginInfo(packageName).setLoaded(true);

        ClassLoaderPool.UNLOCK_CLASSLOADER_POOL();
        return oiFile.getAbsolutePath();
    }

    private AssetManager hookAssetManager(String[] pluginFile) {
        //以下为修改重点
        AssetManager newassetManager = super.getAssets();
        // On API 26 and up, and on 24–25, the paths go into an existing shared manager: the plugin
        // context's manager or the activity's own. Below 24 they go into a new one. If reflection
        // fails, the exception is printed and the manager obtained so far is returned, possibly
        // without every path.
        try {
            newassetManager = getCompatAssets();
            addAssetPaths(newassetManager, pluginFile);

            printAssets(newassetManager, "After hookAssetManager()");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        //如果重写了开关，7.0以下把插件直接加载到Application
        hookApplicationAssetManagerBeforeAndroidN(pluginFile);
        return newassetManager;
    }


    /**
     * 7.0以下时，将插件资源加入到当前的 super.getAssets() 中；
     * 默认关闭，可通过重写 enableHookApplicationAssetManagerBeforeAndroidN() 开启。
     *
     * @param pluginFile
     */
    private void hookApplicationAssetManagerBeforeAndroidN(String[] pluginFile) {
        // Opt-in through an override and limited to API levels below 24; it adds the same paths to
        // the activity's super.getAssets().
        if (!enableHookApplicationAssetManagerBeforeAndroidN()) {
            return;
        }
        //只支持7.0以下
        if (Build.VERSION.SDK_INT >= 24) {
            return;
        }
        if (L.isDebugLogEnable()) {
            L.e(TAG + "7.0以下，加入当前插件的资源到系统的Application, paths:" + pluginFile);
        }
        AssetManager newassetManager = super.getAssets();
        try {
            addAssetPaths(newassetManager, pluginFile);
            printAssets(newassetManager, "After hookAssetManager()");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取AssetManager，
     *
     * @return
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    private AssetManager getCompatAssets() throws IllegalAccessException, InstantiationException {
        AssetManager newassetManager;
        // Paths later added to this manager mutate the plugin context's AssetManager, so they
        // become visible beyond this activity.
        if (Build.VERSION.SDK_INT >= 26) {
            if (L.isDebugLogEnable()) {
                L.w(TAG + "8.0以上，兼容webView资源;getApplication().Assets():" + PluginContext.getInstance().getContext().getAssets()
                        + "; super.Assets():" + super.getAssets());
            }
            newassetManager = PluginContext.getInstance().getContext().getAssets();
        } else if (Build.VERSION.SDK_INT >= 24) {
            if (L.isDebugLogEnable()) {
                L.w(TAG + "7.0以上，取super.getAssets()的; getApplication().Assets():" + PluginContext.getInstance().getContext().getAssets()
                        + "; super.Assets():" + super.getAssets());
            }
            newassetManager = super.getAssets();
        } else {
            if (L.isDebugLogEnable()) {
                L.v(TAG + "7.0以下，自行构造");
            }
            // A reflectively built AssetManager holds only the paths later added from
            // getAssetsPaths, which is why that list carries the host or extern paths.
            newassetManager = AssetManager.class.newInstance();
        }
        return newassetManager;
    }

    /**
     * 打印Application、Activity以及新建AssetManager中的资源路径
     */
    private void printAssets() {
        printAssets(PluginContext.getInstance().getContext().getAssets(), "Application");
        printAssets(super.getAssets(), "Activity");
        try {
            printAssets(AssetManager.class.newInstance(), "newInstance");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 遍历传入assets信息
     *
     * @param am
     * @param from
     */
    private void printAssets(AssetManager am, String from) {
        // Logging only; a null or empty path list returns without output.
        ArrayList<String> mAssetPaths = AssetUtils.getAssetPath(am);
        if (CollectionUtils.isEmpty(mAssetPaths)) {
            return;
        }
        if (L.isDebugLogEnable()) {
            L.i(TAG + from + "@assetPaths:" + mAssetPaths);
        }
    }

    private void addAssetPath(AssetManager assetManager, String assetPath) throws IllegalAccessException,
            InvocationTargetException, NoSuchMethodException {
        Method mAddAssetPath;
        // The method is looked up again on the manager's runtime class on every call; getMethod
        // finds public methods only.
        mAddAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
        mAddAssetPath.invoke(assetManager, assetPath);
    }

    /**
     * 在启动的时候新增所需要的插件资源
     */
    private void addAssetPaths(AssetManager newassetManager, String[] pluginFile) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        for (int i = 0; i < pluginFile.length; i++) {
            // Skips the null slots left by uninstalled plugins or by the unused host slot.
            if (pluginFile[i] != null) {
                addAssetPath(newassetManager, pluginFile[i]);
            }
        }
    }

    private void initSingleEnvironment() {
        if (L.isDebugLogEnable()) {
            L.e("initSingleEnvironment");
        }
        // Once res exists, it is not rebuilt.
        if (res != null) {
            return;
        }
        // Skin mode 1 is set globally before a PluginSkinResource is built over the activity's own
        // assets, and the same mode value is also passed to the resource.
        PluginSkinHelper.setSkinMode(1);
        Resources superRes = super.getResources();
        res = new PluginSkinResource(super.getAssets(), superRes.getDisplayMetrics(),
                superRes.getConfiguration(), this, 1, "com.miravex.autohome.skin.night", getPackageName() + ".night");
        initPluginTheme();
    }

    @Override
    public AssetManager getAssets() {
        // For a matching package, initEnvirment runs on every call. It does nothing once asset and
        // res exist, and it refreshes isPlugin, so a call made before onCreate still gets the
        // replaced objects.
        if (getPackageName().equals(OptimusConfigs.getPackageName())) {
            initEnvirment();
            if (!isPlugin) {
                L.e("插件环境错误,插件属性判断错误getAssets " + this.getClass().getName());
            }
        }
        if (isPlugin) {
            if (asset == null) {
                L.e("自定义asset=null");
            }
            // Falls back to the default manager when plugin setup produced none.
            return (asset == null) ? super.getAssets() : asset;
        } else {
            return super.getAssets();
        }
    }

    @Override
    public Resources getResources() {
        if (getPackageName().equals(OptimusConfigs.getPackageName())) {
            initEnvirment();
            if (!isPlugin) {
                L.e("插件环境错误,插件属性判断错误getResources " + this.getClass().getName());
            }
        }
        if (isPlugin) {
            return (res == null) ? super.getResources() : res;
        } else {
            return (res == null) ? super.getResources() : res;
        }
    }

    @Override
    public Resources.Theme getTheme() {
        if (getPackageName().equals(OptimusConfigs.getPackageName())) {
            initEnvirment();
            if (!isPlugin) {
                L.e("插件环境错误,插件属性判断错误getTheme " + this.getClass().getName());
            }
        }
        if (isPlugin) {
            // thm is built lazily only after res exists, because initPluginTheme derives the theme
            // from res.
            if (res != null) { // 如果已经创建了res，直接用
                if (this.thm == null) {        //但是如果thm没有设置好，那就设置一下
                    if (L.isDebugLogEnable()) {
                        L.v("自定义thm=null");
                    }
                    this.initPluginTheme();
                }
            }
            return (thm == null) ? super.getTheme() : thm;
        } else {
            return (thm == null) ? super.getTheme() : thm;
        }
    }

    /**
     * 这是开放给外部插件访问某个插件的fragment的接口
     *
     * @param scheme
     * @param bundle
     * @return
     */
    protected synchronized Fragment createFragment(String scheme, Bundle bundle) {
        if (L.isDebugLogEnable()) {
            L.w(TAG + ".createFragment:" + scheme);
        }
        // Only the null check matters here; the list's contents are not used, because
        // initEnvirment merges them.
        List<String> mThirdLists = onAddPlugins();
        if (mThirdLists == null) {
            // Outside debug mode, a missing override is tolerated.
            if (Optimus.isDebugMode()) {
                throw new RuntimeException(" must Override onAddPlugins() function @ your Activity when you access Fragment from other plugins ");
            }
        }

        ApkEntity foundApk = findApkByScheme(scheme);
        if (foundApk == null) {
            return null;
        }
        //如果资源还没创建，那么第一个插件就是自己
        if (asset == null) {
            List<String> plugins = new ArrayList<>();
            plugins.add(foundApk.getPackageName());
            initPluginEnv(plugins);
            // Recorded only if getAssetsPaths found its file; otherwise it stays in
            // mUninstalledPluginLists, so a later call adds it dynamically.
            if (!mUninstalledPluginLists.contains(foundApk.getPackageName())) {
                mPluginLists.add(foundApk.getPackageName());
            }
        } else {
            if (!hasPluginAdded(foundApk.getPackageName())) { //如果此插件还没加载到资源中
                //需要解压安装完成后，加进来
                try {
                    // Blocks until installation finishes, so getPluginPath can find the file;
                    // because this method is synchronized, other createFragment calls wait too.
                    Installer.waitPluginInstalled(foundApk);
                    addAssetPath(asset, getPluginPath(foundApk.getPackageName()));
                    mPluginLists.add(foundApk.getPackageName());
                    // Moving the package from the uninstalled list to mPluginLists stops later
                    // calls from adding the same path again.
                    mUninstalledPluginLists.remove(foundApk.getPackageName());
                    if (L.isDebugLogEnable()) {
                        L.w("dync addAssetPath:" + foundApk.getPackageName() + "; remain:" + mUninstalledPluginLists.size());
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }

        // Resource setup comes first, so the fragment's views inflate against the merged assets.
        return FragmentFactory.createFragment(foundApk, bundle);
    }

    /**
     * 判断插件是否被添加到资源环境中了
     *
     * @param packageName
     * @return
     */
    private boolean hasPluginAdded(String packageName) {
        return mPluginLists.contains(packageName);
    }

    /**
     * 根据Scheme所注册的页面，在所有apk中寻找对应的Apk
     *
     * @param scheme
     */
    private ApkEntity findApkByScheme(String scheme) {
        ApkEntity foundApk = PluginsInfo.getInstance().getPluginInfoByScheme(scheme);
        if (L.isDebugLogEnable()) {
            L.i(TAG + "findApkByScheme，" + " scheme-->" + scheme + "; FoundApk-->" + ((foundApk == null ? "NULL" : foundApk.getApkName())));
        }
        return foundApk;
    }

    /**
     * override this method to supply the plugin view
     *
     * @param intent
     * @return
     */
    public View onLoadView(Intent intent) {
        return null;
    }

    /**
     * The base context must be attached before initEnvirment, which reads application info and
     * super resources through it.
     */
    final void beforeLoadView(Context context) {
        attachBaseContext(context);
        initEnvirment();
    }

    @Override
    public Object getSystemService(String name) {
        // Falls back to the base context when this context's lookup returns null.
        Object service = super.getSystemService(name);
        if (service == null) { // 有些service找不到的时候，用base找一下
            return getBaseContext().getSystemService(name);
        } else {
            return service;
        }
    }

    /**
     * Subclasses return true to also add plugin paths to the activity's super.getAssets() below
     * API 24.
     */
    protected boolean enableHookApplicationAssetManagerBeforeAndroidN() {
        return false;
    }
}
