/*
 * Builds and hands out the Resources, AssetManager and Theme that a plugin component uses in place
 * of the host's. initEnvirment collects the target package names and, only in plugin mode, passes
 * them to initPluginEnv. initPluginEnv resolves each package to an installed file, adds those
 * paths plus extra or host paths to an AssetManager by reflection, wraps it in PluginResource and
 * then derives a theme. The asset, res and thm fields are filled once and kept. getResources and
 * getAssets return them, falling back to the caller's objects in host mode or before setup
 * succeeds.
 */
package com.calbedor.framework.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.calbedor.framework.clazz.ClassLoaderPool;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.tools.AssetUtils;
import com.calbedor.framework.tools.CollectionUtils;
import com.calbedor.framework.tools.Installer;
import com.calbedor.framework.tools.L;
import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.framework.tools.ReflectionUtils;
import com.calbedor.framework.tools.ThemeHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 框架资源
 */
public class AHResources {


    /**
     * Ends with a space so the message text appended after it stays separated.
     */
    private static final String TAG = AHResources.class.getSimpleName() + " ";

    public AHResources() {
        super();
    }

    /**
     * Set once by initPluginEnv and never replaced; a non-null value makes later setup calls
     * return early.
     */
    private AssetManager asset;
    private Resources res;
    private Resources.Theme thm;
    /**
     * Only read when the super theme is null, to put the plugin Resources into its mResources
     * field; stays null until attachBaseContext is called.
     */
    private Context mBaseContext;
    /**
     * Recomputed on every initEnvirment call; while false the getters pass the caller's objects
     * straight through.
     */
    private boolean isPlugin;

    /**
     * 初始化环境
     *
     * @param mContext      上下文
     * @param superRes      父类资源
     * @param superAsset    父类资源管理器
     * @param superTheme    父类主题
     * @param componentName 启动插件 组件名称
     * @param extraPackages 额外的插件名（包名）列表
     */
    public void initEnvirment(Context mContext, Resources superRes,
                              AssetManager superAsset, Resources.Theme superTheme, String componentName, List<String> extraPackages) {

        // In host mode nothing is built and isPlugin stays false, so getResources and getAssets
        // return the host's objects unchanged.
        if (!PluginConstant.isPlugin()) {
            isPlugin = false;
            return; // 以宿主方式运行，逻辑都要走到系统（包含宿主的逻辑）
        }

        isPlugin = true;

        if (L.debugLogEnable) L.w(TAG + "initEnvirment, componentName:" + componentName);

        // Both asset and res must be present to skip here; the checks inside initPluginEnv and
        // initPluginTheme guard the single pieces.
        if (asset != null && res != null) {
            return; // 说明已经初始化了
        }

        // The component's own package goes first, so it becomes the package name handed to
        // PluginResource; extra packages follow in the given order and duplicates are not removed.
        ApkEntity entity = PluginsInfo.getInstance().getPluginInfoByCompentName(componentName);
        List<String> targetPluginNames = new ArrayList<>();
        if (null != entity) {
            targetPluginNames.add(entity.getPackageName());
        } //从组件信息中读取插件名（包名）
        if (!CollectionUtils.isEmpty(extraPackages))
            targetPluginNames.addAll(extraPackages); //额外增加插件名（包名）列表

        // With no entity for the component and no extra packages, setup is abandoned and the
        // fields stay null, leaving the getters on their fallback.
        if (CollectionUtils.isEmpty(targetPluginNames)) {
            L.e(TAG + "Sorry, Null PluginLists!");
            return;
        }

        // 初始化插件环境
        initPluginEnv(mContext, superRes, superAsset, superTheme, targetPluginNames);
    }


    /**
     * 初始化插件环境
     *
     * @param mContext         上下文
     * @param superRes         父类资源
     * @param superAsset       父类资源管理器
     * @param superTheme       父类主题
     * @param targetPluginList 插件列表 (包名)
     */
    public void initPluginEnv(Context mContext, Resources superRes,
                              AssetManager superAsset, Resources.Theme superTheme, List<String> targetPluginList) {

        // Only asset is checked, so once an AssetManager has been built, repeated calls do
        // nothing.
        if (asset != null) {
            return;
        } //已初始化

        // Hook AssetManager
        asset = hookAssetManager(mContext, superAsset, getAssetsPaths(mContext, targetPluginList));

        // 创建插件资源
        res = new PluginResource(
                asset,
                superRes.getDisplayMetrics(),
                superRes.getConfiguration(), targetPluginList.get(0));

        // A null super theme is taken to mean a service, whose base context gets the plugin
        // Resources written into it; that needs attachBaseContext to have run first.
        if (isService(superTheme)) {
            fixedLOLLIPOP(mBaseContext, res);
        }

        // 初始化主题
        initPluginTheme(mContext, superTheme);
    }

    /**
     * 初始化主题
     *
     * @param context  活动上下文
     * @param superthm 父类主题
     */
    private void initPluginTheme(Context context, Resources.Theme superthm) {

        if (thm != null) {
            return;
        } //已初始化

        // Services reach here with a null super theme and get no plugin theme.
        if (superthm == null) {
            return;
        } //父类无主题

        // Without activity info for this context there is no theme id to apply, so thm stays null.
        ActivityInfo ai = ThemeHelper.getCurrentActivityInfo(context);
        if (ai == null) {
            return;
        }

        // Any exception while changing or building the theme is printed and swallowed; thm may
        // then stay null or hold a theme without the activity style applied.
        try {

            if (L.debugLogEnable) L.i(TAG + "theme-->" + ai.theme);

            // The context's own theme is only switched when the activity declares a positive theme
            // id; applyStyle below runs either way.
            if (ai.theme > 0) {
                context.setTheme(ai.theme);
            }

            // res is non-null here because initPluginEnv assigns it before calling this method;
            // the new theme starts as a copy of the super theme, then the activity's style is
            // forced on top.
            thm = res.newTheme();
            thm.setTo(superthm);
            thm.applyStyle(ai.theme, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有的资源路径
     *
     * @param mContext         上下文
     * @param targetPluginList 插件列表
     * @return 资源路径
     */
    private String[] getAssetsPaths(Context mContext, List<String> targetPluginList) {

        /**
         * 资源路径
         * 1. 插件路径
         * 2. 额外资源路径
         * 3. 无额外资源路径时，当前应用路径
         */
        List<String> extraResPaths = OptimusConfigs.getExternResPaths();
        int length = 0;
        if (!CollectionUtils.isEmpty(extraResPaths)) {
            length = extraResPaths.size();
        } //额外资源路径长度
        // Sized for every plugin, every extra path and one slot for the host path. Example: two
        // plugins with one not installed and no extra paths gives an array of 3 holding the plugin
        // file and the host sourceDir, copied down to length 2.
        String[] assetsPaths = new String[targetPluginList.size() + length + 1];

        int index = 0;
        for (String packageName : targetPluginList) {
            String pluginFile = getPluginPath(packageName);
            // Packages without an installed file are skipped rather than stored as null.
            if (TextUtils.isEmpty(pluginFile)) {
                continue;
            }
            assetsPaths[index++] = pluginFile;

            if (L.debugLogEnable)
                L.v(TAG + "hook AssetManager.addAssetPath(), packageName-->" + packageName + "; PluginFile-->" + assetsPaths[index - 1]);
        }

        // Extra resource paths replace the host sourceDir, which is only added when no extras are
        // configured. Example: one plugin and three extras fill 4 of 5 slots and the host path is
        // left out.
        if (length > 0) {
            for (String resPath : extraResPaths) {
                assetsPaths[index++] = resPath;

                if (L.debugLogEnable)
                    L.i(TAG + "hook AssetManager.addAssetPath(), externResPath-->" + resPath);
            }
        } else {
            // 增加 宿主的SourceDir
            assetsPaths[index++] = mContext.getApplicationInfo().sourceDir;
            if (L.debugLogEnable)
                L.v(TAG + "hook AssetManager.addAssetPath(), sourceDir-->" + mContext.getApplicationInfo().sourceDir);
        }

        // Trims to the filled count so no null path reaches addAssetPath.
        return Arrays.copyOf(assetsPaths, index);
    }

    /**
     * 获取插件文件路径
     */
    private String getPluginPath(String packageName) {
        // The class loader pool lock is held while the file is looked up and the plugin's entry is
        // marked loaded; both branches release it before returning.
        ClassLoaderPool.LOCK_CLASSLOADER_POOL();

        File file = Installer.getPluginFile(packageName);

        // A missing file yields null, which getAssetsPaths skips; the entry is only marked loaded
        // when the file exists.
        if (file == null) {
            ClassLoaderPool.UNLOCK_CLASSLOADER_POOL();
            return null;
        } else {
            ApkEntity entity = PluginsInfo.getInstance().getPluginInfo(packageName);
            entity.setLoaded(true);
            ClassLoaderPool.UNLOCK_CLASSLOADER_POOL();
        }
        return file.getAbsolutePath();
    }

    /**
     * Hook AssetManager到初始化的AssetManager中
     *
     * @param mContext   上下文
     * @param superAsset 父类资源管理器
     * @param paths      需要addAssetPath进入
     * @return 资源管理器
     */
    private AssetManager hookAssetManager(Context mContext, AssetManager superAsset,
                                          String[] paths) {

        try {

            // The passed-in superAsset is replaced by the manager getCompatAssets picks; it is
            // only kept if that call throws before returning.
            superAsset = getCompatAssets(mContext);
            // Paths are added in array order, so plugin files come before extra or host paths; a
            // failure part-way leaves the earlier paths added, and the manager chosen so far is
            // still returned.
            addAssetPaths(superAsset, paths);

            printAssets(superAsset, "After hookAssetManager()");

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

        return superAsset;
    }

    private AssetManager getCompatAssets(Context mContext) throws IllegalAccessException, InstantiationException {

        // API 26 and up adds paths to the application context's AssetManager, API 21 to 25 to the
        // calling context's own, and older versions to a new AssetManager built by reflection; the
        // first two modify an existing manager in place rather than a private copy.
        if (Build.VERSION.SDK_INT >= 26) {// 8.0以上
            if (L.debugLogEnable)
                L.w(TAG + "8.0以上，兼容webView资源;getApplication().Assets():" + PluginContext.getInstance().getContext().getAssets() + "; super.Assets():" + mContext.getAssets());
            return PluginContext.getInstance().getContext().getAssets();
        } else if (Build.VERSION.SDK_INT >= 21) {// 5.0以上：
            if (L.debugLogEnable) L.w(TAG + "5.0以上，取系统原生的");
            return mContext.getAssets();
        } else {// 5.0以下
            if (L.debugLogEnable) L.w(TAG + "5.0以下，自行构造");
            return AssetManager.class.newInstance();
        }
    }

    private void printAssets(Context mContext) {

        printAssets(PluginContext.getInstance().getContext().getAssets(), "Application");

        printAssets(mContext.getAssets(), "Activity");

        try {
            printAssets(AssetManager.class.newInstance(), "newInstance");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void printAssets(AssetManager mAssetMgr, String where) {

        // Does nothing unless debug logging is on, and logs nothing when the manager reports no
        // paths.
        if (!L.debugLogEnable) {
            return;
        }

        List<String> assetPaths = AssetUtils.getAssetPath(mAssetMgr);
        if (CollectionUtils.isEmpty(assetPaths)) {
            return;
        }

        L.i(new StringBuilder().append(TAG).append(where).append("@assetPaths:").append(assetPaths).toString());
    }

    /**
     * 通过反射调用AssetManager的addAssetPath
     *
     * @param assetManager AssetManager
     * @param path         资源路径
     */
    private void addAssetPath(AssetManager assetManager, String path)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

        // getMethod finds only public methods, looked up on the manager's runtime class; a failure
        // inside the call surfaces as InvocationTargetException to hookAssetManager.
        Method addAssetPathMethod = assetManager.getClass().getMethod("addAssetPath", String.class);
        addAssetPathMethod.invoke(assetManager, path);

        if (L.debugLogEnable) L.v(TAG + "addAssetPath(), path-->" + path);
    }

    /**
     * 把插件的路径,添加到AssetManager中
     *
     * @param assetMgr AssetManager
     * @param paths    资源路径
     */
    private void addAssetPaths(AssetManager assetMgr, String paths[]) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        if (L.debugLogEnable) L.w(TAG + "addAssetPaths(), path-->" + paths.length);
        for (int i = 0; i < paths.length; i++) {
            addAssetPath(assetMgr, paths[i]);
        }
    }

    /**
     * OutSide 获取Resources
     *
     * @param superRes 父类资源（宿主资源）
     * @return 插件资源
     */
    public Resources getResources(Resources superRes) {
        // Host mode always returns the caller's Resources; in plugin mode the plugin Resources are
        // used once built, otherwise the caller's.
        if (!isPlugin) return superRes;
        return res != null ? res : superRes;
    }

    /**
     * OutSide 获取 assets
     *
     * @param superAsset 父类资源管理器（宿主）
     * @return 插件资源管理器
     */
    public AssetManager getAssets(AssetManager superAsset) {
        // Same fallback rule as getResources, applied to the AssetManager.
        if (!isPlugin) return superAsset;
        return asset != null ? asset : superAsset;
    }

    /**
     * 修复android 5.0新特性,替换全局的mResoures
     *
     * @param mContext 基础上下文
     * @param res      插件资源
     */
    private void fixedLOLLIPOP(Context mContext, Resources res) {
        hookBaseContext(mContext, res);
    }

    private void hookBaseContext(Context mContext, Resources res) {
        try {
            // Writes the field found by name on the context's runtime class; any exception is
            // printed and swallowed.
            ReflectionUtils.setField(mContext,mContext.getClass(), "mResources", res);
            L.e(TAG + "[fixedLOLLIPOP]Hook BaseContext.mResources ok below 5.0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fixedKitkat(AssetManager sourceAssetManager, AssetManager pluginAssetManager) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 这种hook只能应用在7.0以下
            return;
        }

        Field sStringBlocksField = null;
        Method ensureStringBlocksMethod = null;

        try {
            sStringBlocksField = ReflectionUtils.findField(sourceAssetManager, "mStringBlocks");
            ensureStringBlocksMethod = ReflectionUtils.findMethod(sourceAssetManager, "ensureStringBlocks");
        } catch (Throwable ignored) {
            //ignore
        }

        if (sStringBlocksField != null && ensureStringBlocksMethod != null) {
            try {
                sStringBlocksField.set(pluginAssetManager, null);
                ensureStringBlocksMethod.invoke(pluginAssetManager);
                L.e(TAG + "fixedKitkat ensureStringBlocks, OK");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } // skip if not found
    }

    /**
     * Must be called before initPluginEnv for the null-theme path to have a context to patch.
     */
    public void attachBaseContext(Context base) {
        mBaseContext = base;
    }

    private boolean isService(Resources.Theme superTheme) {
        // Only the null check on the theme decides the service path; no component type is
        // inspected.
        return superTheme == null;
    }
}
