/*
 * Keeps a process-wide list of plugin records (ApkEntity) in memory, backed by a JSON file named
 * pdata under files/pdatas. When that file is empty or unreadable, the list is seeded from the
 * bundled asset pdata.txt. Every lookup first calls initPluginInfo, which loads the list lazily,
 * then scans it in order by package, activity, scheme, fragment or other component name. A
 * downloaded plugin enters through insertPluginsInfo. It is either installed at once (MD5 check,
 * copy, APK parse, so-library install, record swap and write-back) or queued as a pdata_<millis>
 * file for a later install. Host-version checks, init-state flags and rollback through
 * PluginUpdateHandler share the same list.
 */
package com.calbedor.framework.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calbedor.framework.clazz.ClassLoaderPool;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.data.FragmentEntity;
import com.calbedor.framework.data.PluginDownloadEntity;
import com.calbedor.framework.data.PluginUpdateEntity;
import com.calbedor.framework.dexopt.InitExecutor;
import com.calbedor.framework.pluginsafety.PluginCheckLegitimacy;
import com.calbedor.framework.tools.AHLogSystemGetter;
import com.calbedor.framework.tools.AHPluginReporter;
import com.calbedor.framework.tools.CollectionUtils;
import com.calbedor.framework.tools.FileUtil;
import com.calbedor.framework.tools.InstallHelper;
import com.calbedor.framework.tools.Installer;
import com.calbedor.framework.tools.JsonHelper;
import com.calbedor.framework.tools.L;
import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.framework.tools.PluginMd5;
import com.calbedor.framework.tools.ProcessUtils;
import com.calbedor.framework.tools.SoLibHelper;
import com.calbedor.framework.tools.parser.ApkParser;
import com.calbedor.framework.tools.parser.PluginModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginsInfo {
	/**
	 * Static list shared by every instance. An empty list means "not loaded yet", so
	 * initPluginInfo reads storage again whenever it finds the list empty. destroy() clears it
	 * before dropping the singleton.
	 */
	private static List<ApkEntity> mPluginsInfoList = new ArrayList<ApkEntity>();
	private static PluginsInfo instance;
	/**
	 * The persisted record file is pdatas/pdata under the application files directory. Queued
	 * installs sit beside it as pdatas/pdata_<millis>.
	 */
	private static final String RT_PLUGIN_INFO_NAME = "pdata";
	private static final String PLUGIN_INFO_DIR = "pdatas";
	private static final String TAG = "yedr[PluginsInfo]";

	/**
	 * Caches a positive isAllPluginsInstalled answer. It is replaced by a fresh object, with the
	 * flag false, on every call that has not yet succeeded.
	 */
	private PlguinsInstallInfo mPlguinsInstallInfo;

	/**
	 * Starts at INIT_NON. initBegin and initEnd move it to INIT_BEGIN and INIT_END, destroy resets
	 * it, and hasInit and isInited read it.
	 */
	private int mInit = INIT_NON;
	private static final int INIT_NON = -1;
	private static final int INIT_BEGIN = 0;
	private static final int INIT_END = 1;
	private static final int INIT_INSTALL_FINISHED = 2;

	/** 升级处理 */
	private String mCurrentChannel = "";
	/**
	 * Built lazily by getPluginUpdateHanlder using mCurrentChannel as it is at that moment. Later
	 * setCurrentChannel calls do not reach a handler that already exists.
	 */
	private PluginUpdateHandler mPluginUpdateHanlder;

	private PluginsInfo() {

	}

	private class PlguinsInstallInfo {
		boolean isAllPlguinsInstalled = false;
	}

	/**
	 * Singleton
	 */
	public static PluginsInfo getInstance() {
		// Locking on the class makes concurrent first callers share one instance. After destroy()
		// sets instance to null, the next call builds a new one.
		synchronized (PluginsInfo.class) {
			if (instance == null) {
				instance = new PluginsInfo();

				if (L.isDebugLogEnable()) {
					L.d("重新初始化PluginsInfo");
				}
			}
			return instance;
		}
	}

	/**
	 * Returns a copy, so callers can iterate without holding this object's lock. The ApkEntity
	 * objects inside are the same shared ones, so mutating them changes the cache.
	 */
	public synchronized List<ApkEntity> getPluginsInfo() {
		initPluginInfo();
		List<ApkEntity> result = new ArrayList<ApkEntity>();
		if (mPluginsInfoList != null) {
			result.addAll(mPluginsInfoList);
		}
		return result;
	}

	/**
	 * Returns the first record whose package name equals the argument, so a null argument never
	 * matches. A record with a null package name throws in debug mode and is skipped otherwise.
	 */
	public synchronized ApkEntity getPluginInfo(String packageName) {
		initPluginInfo();
		for (ApkEntity plugInfo : mPluginsInfoList) {
			if (plugInfo.getPackageName() == null) {
				if (Optimus.isDebugMode()) {
					throw new RuntimeException("ApkEntity.packageName is null!!! " + plugInfo.toString());
				}
			} else if (plugInfo.getPackageName().equals(packageName)) {
				return plugInfo;
			}
		}
		return null;
	}

	/**
	 * All three must hold: a record exists, it is marked installed, and it is marked valid.
	 * updatePluginValid can clear the last one for a new plugin.
	 */
	public boolean isPluginInstalled(String packageName) {
		ApkEntity pdataInfo = getPluginInfo(packageName);
		if (pdataInfo != null && pdataInfo.isInstalled() && pdataInfo.isValid()) {
			return true;
		}
		return false;
	}

	/**
	 * Searches every fragment's scheme list. On a match it also stores that fragment as the
	 * record's current fragment, which is a mutation of the shared entry. If two plugins declare
	 * the same scheme, the earlier one in list order wins.
	 */
	public synchronized ApkEntity getPluginInfoByScheme(String scheme) {
		if (scheme == null) {
			return null;
		}
		initPluginInfo();
		for (ApkEntity pluginInfo : mPluginsInfoList) {
			if (pluginInfo.getFragments() == null) {
				continue;
			}
			for (FragmentEntity fragment : pluginInfo.getFragments()) {
				if (CollectionUtils.isEmpty(fragment.getSchemeLists())) {
					continue;
				}
				for (String schemeUrl : fragment.getSchemeLists()) {
					if (scheme.equals(schemeUrl)) {
						pluginInfo.setCurrentFragment(fragment);
						return pluginInfo;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same walk as the scheme lookup but compares fragment class names. It also sets the matched
	 * fragment as current on the shared record.
	 */
	public synchronized ApkEntity getPluginInfoByFragmentName(String fragmentName) {
		if (fragmentName == null) {
			return null;
		}
		initPluginInfo();
		for (ApkEntity pluginInfo : mPluginsInfoList) {
			if (pluginInfo.getFragments() == null) {
				continue;
			}
			for (FragmentEntity fragment : pluginInfo.getFragments()) {
				if (fragmentName.equals(fragment.getClassName())) {
					pluginInfo.setCurrentFragment(fragment);
					return pluginInfo;
				}
			}
		}
		return null;
	}

	/**
	 * A null activityName never matches, because activity.equals(null) is false, so the result is
	 * null.
	 */
	public synchronized String getPackageNameByActivityName(String activityName) {
		initPluginInfo();
		for (ApkEntity pluginInfo : mPluginsInfoList) {
			List<String> activities = pluginInfo.getActivities();
			if (activities != null) {
				for (String activity : activities) {
					if (activity.equals(activityName)) {
						return pluginInfo.getPackageName();
					}
				}
			}
		}
		return null;
	}

	public synchronized ApkEntity getPluginInfoByActivityName(String activityName) {
		initPluginInfo();
		for (ApkEntity pluginInfo : mPluginsInfoList) {
			List<String> activities = pluginInfo.getActivities();
			if (activities != null) {
				for (String activity : activities) {
					if (activity.equals(activityName)) {
						return pluginInfo;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Null or empty input returns null before the list is even loaded. Unlike getPluginInfo,
	 * records with a null package name simply fail to match here and never throw.
	 */
	public synchronized ApkEntity getPluginInfoByPackageName(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		initPluginInfo();
		for (ApkEntity pluginInfo : mPluginsInfoList) {
			if (packageName.equals(pluginInfo.getPackageName())) {
				return pluginInfo;
			}
		}
		return null;
	}

	/**
	 * Within each plugin, the checks run in order: activities, content providers, receivers,
	 * services, then fragment class names. The first plugin in list order with any match is
	 * returned.
	 */
	public synchronized ApkEntity getPluginInfoByCompentName(String componentName) {
		initPluginInfo();
		for (ApkEntity pluginInfo : mPluginsInfoList) {
			List<String> activities = pluginInfo.getActivities();
			if (activities != null) {
				for (String activity : activities) {
					if (activity.equals(componentName)) {
						return pluginInfo;
					}
				}
			}
			List<String> contentProviders = pluginInfo.getContentProviders();
			if (contentProviders != null) {
				for (String cp : contentProviders) {
					if (cp.equals(componentName)) {
						return pluginInfo;
					}
				}
			}
			List<String> receivers = pluginInfo.getReceivers();
			if (receivers != null) {
				for (String r : receivers) {
					if (r.equals(componentName)) {
						return pluginInfo;
					}
				}
			}
			List<String> services = pluginInfo.getServices();
			if (services != null) {
				for (String service : services) {
					if (service.equals(componentName)) {
						return pluginInfo;
					}
				}
			}
			List<FragmentEntity> fragments = pluginInfo.getFragments();
			if (fragments != null) {
				for (FragmentEntity fragment : fragments) {
					if (fragment.getClassName().equals(componentName)) {
						return pluginInfo;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Replaces every ".so" occurrence, not just the suffix: "libcom_foo_bar.so" becomes
	 * "libcom_foo_bar.apk".
	 */
	private String renameToApk(String apkPath) {
		return apkPath.replace(".so", ".apk");
	}

	/**
	 * Same component search as getPluginInfoByCompentName, except fragments are not considered.
	 * Returns the record's apk name with ".so" turned into ".apk", or null when nothing matches.
	 */
	public synchronized String getPluginFileName(String componentName) {
		initPluginInfo();
		for (ApkEntity pluginInfo : mPluginsInfoList) {
			List<String> activities = pluginInfo.getActivities();
			List<String> contentProviders = pluginInfo.getContentProviders();
			List<String> services = pluginInfo.getServices();
			List<String> receivers = pluginInfo.getReceivers();
			if (activities != null) {
				for (String activity : activities) {
					if (activity.equals(componentName)) {
						return renameToApk(pluginInfo.getApkName());
					}
				}
			}

			if (contentProviders != null) {
				for (String cp : contentProviders) {
					if (cp.equals(componentName)) {
						return renameToApk(pluginInfo.getApkName());
					}
				}
			}

			if (services != null) {
				for (String s : services) {
					if (s.equals(componentName)) {
						return renameToApk(pluginInfo.getApkName());
					}
				}
			}

			if (receivers != null) {
				for (String r : receivers) {
					if (r.equals(componentName)) {
						return renameToApk(pluginInfo.getApkName());
					}
				}
			}

		}
		return null;
	}

	/**
	 * Loading happens only while the list is empty. If storage also yields nothing, the list stays
	 * empty and the next lookup reads storage again.
	 */
	private synchronized void initPluginInfo() {
		if (mPluginsInfoList == null) {
			mPluginsInfoList = new ArrayList<ApkEntity>();
		}

		if (mPluginsInfoList.size() < 1) {
			long begin = System.currentTimeMillis();
			List<ApkEntity> pluginsInfoList = getPluginInfoData();

			if (L.isDebugLogEnable()) {
				L.d("⇠ getPluginInfoData() cost:" + (System.currentTimeMillis() - begin));
			}

			// Loaded flags are reset before the records become visible through mPluginsInfoList.
			initPluginsInfoList(pluginsInfoList);

			mPluginsInfoList.addAll(pluginsInfoList);
		}
	}

	/**
	 * Marks every freshly read record as not loaded, so nothing read from storage starts out
	 * looking like it is already held by a class loader.
	 */
	private void initPluginsInfoList(List<ApkEntity> pluginsInfoList) {
		for (ApkEntity entity : pluginsInfoList) {
			entity.setLoaded(false);
		}
	}

	/**
	 * Throws away in-memory records, including changes never written back, and reloads from the
	 * pdata file or the asset.
	 */
	public synchronized void reloadPluginInfo() {
		mPluginsInfoList.clear();
		initPluginInfo();
	}

	/**
	 * Only builds the path; getPdataFile and the writers create the directory when needed.
	 */
	public static File getPdataDir() {
		return new File(Optimus.getApplicationContext().getFilesDir(), PLUGIN_INFO_DIR);
	}

	public static File getPdataFile() {
		File pdataDir = getPdataDir();
		if (!pdataDir.exists()) {
			pdataDir.mkdirs();
		}
		return new File(pdataDir, RT_PLUGIN_INFO_NAME);
	}

	/**
	 * Deletes the whole pdatas directory, so queued pdata_ files go too, then asks the update
	 * handler to clear its cache for the package. If the delete fails, clearCache is skipped
	 * because && short-circuits. If the directory does not exist, it returns true without calling
	 * the handler.
	 */
	public boolean clearNativePluginsInfoData(String packageName) {
		File file = getPdataDir();

		if (file != null && file.exists()) {
			boolean remove = FileUtil.deleteDir(file);
			return remove && getPluginUpdateHanlder().clearCache(packageName);
		}
		return true;
	}

	/**
	 * Two-stage load. First try files/pdatas/pdata. If that produces no records, recreate it as a
	 * copy of the asset pdata.txt and parse the asset instead.
	 */
	private synchronized List<ApkEntity> getPluginInfoData() {
		List<ApkEntity> plugInfoList = new ArrayList<ApkEntity>();
		File pdataDir = getPdataDir();
		if (!pdataDir.exists()) {
			pdataDir.mkdirs();
		}
		File file = new File(pdataDir, RT_PLUGIN_INFO_NAME);
		if (file.exists()) {
			FileInputStream in = null;
			String plugFileStr = null;
			try {
				in = new FileInputStream(file);
				// The whole file is read in one call into a buffer sized by available().
				byte[] buffer = new byte[in.available()];
				in.read(buffer);
				plugFileStr = EncodingUtils.getString(buffer, "utf-8");
				in.close();
				in = null;
				List<ApkEntity> parsePluginsInfo = JsonHelper.parsePluginsInfo(plugFileStr);
				// A null or empty parse result leaves plugInfoList empty, which sends control to
				// the asset branch below.
				if (parsePluginsInfo != null && !parsePluginsInfo.isEmpty()) {
					plugInfoList.addAll(parsePluginsInfo);
				}

			} catch (Exception e) {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					in = null;
				}
			}

		}

		// A non-empty result from the file returns here, and the asset is never opened.
		if (!plugInfoList.isEmpty()) {
			if (L.debugLogEnable) {
				L.w(TAG + "initPluginsInfo From files/pdata, Plugins-->" + plugInfoList.size()
						+ getCurrentHostVersionInfo());
			}
            
			AHLogSystemGetter.reportDebugLog(132352,"initPluginsInfo From files/pdata, Plugins:" + plugInfoList.size()
					+ getCurrentHostVersionInfo());
			return plugInfoList;
		} else {
			// Recreates pdata as an empty file before copying the asset into it.
			try {
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			InputStream in = null;
			String plugFileStr = null;
			try {
				in = Optimus.getApplicationContext().getAssets().open("pdata.txt");
				byte[] buffer = new byte[in.available()];
				in.read(buffer);
				plugFileStr = EncodingUtils.getString(buffer, "utf-8");
				in.close();

				in = null;
				List<ApkEntity> parsePluginsInfo = JsonHelper.parsePluginsInfo(plugFileStr);
				// A failure writing the copy is only logged. The parsed asset records are still
				// returned for this run.
				try {
					FileOutputStream fos = new FileOutputStream(file);
					try {
						Writer mWriter = new OutputStreamWriter(fos, "utf-8");
						mWriter.write(plugFileStr);
						mWriter.flush();
					} finally {
						fos.close();
					}
					fos = null;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (parsePluginsInfo != null && !parsePluginsInfo.isEmpty()) {
					plugInfoList.addAll(parsePluginsInfo);
				}
			} catch (Exception e) {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					in = null;
				}
			}
			// The debug report is sent only when PluginConstant.isPlugin() is true.
			if (PluginConstant.isPlugin()) {
				if (L.debugLogEnable) {
					L.i(TAG + "initPluginsInfo From Asset End, Plugins-->" + plugInfoList.size());
				}
                
				AHLogSystemGetter.reportDebugLog(132351,"initPluginsInfo From Asset End, Plugins:" + plugInfoList.size());
			}
		}

		// Can be empty when both the file and the asset fail or parse to nothing; initPluginInfo
		// will then retry later.
		return plugInfoList;
	}

	/**
	 * Write back immediately
	 * 
	 * @param pdE
	 */
	public boolean insertPluginsInfo(PluginDownloadEntity pdE) {
		// The pdata file is rewritten only when the inner call returns true. That includes the
		// invalid-entity case and the queued case, not only a real install.
		boolean insertPluginsInfo = insertPluginsInfo(pdE, true);
		if (insertPluginsInfo) {
			writeBackData();
		}
		return insertPluginsInfo;
	}

	/**
	 * @param pdE
	 * @param writeBack
	 *            write back Pdata file or not
	 * @return
	 */
	boolean insertPluginsInfo(PluginDownloadEntity pdE, boolean writeBack) {
		// Returns false only for a null entity. An entity that is invalid after updatePluginValid
		// returns true without installing or queuing anything.
		if (pdE == null) {
			L.e("downloadEntity is null");
			return false;
		}

		if (L.isDebugLogEnable()) {
			L.i("insertPluginsInfo downloadEntity-->" + pdE);
		}
		
		// Has to run before the isValid check, so a new plugin flagged invalid in the download
		// entity also gets its existing record marked invalid.
		updatePluginValid(pdE);
		
		if (!pdE.isValid()) {
			L.w("downloadEntity is unValid-->" + pdE.getName());
			return true;
		}

		/**
		 * 是否支持增量更新
		 */
		if (pdE.isIntantRun()) {
			// Immediate install needs the downloaded file to exist and free ROM to exceed twice
			// its size. For example, a 10 MB file needs more than 20 MB free. Otherwise the entity
			// falls through and is queued.
			File file = new File(pdE.getNativePath());
			if (file.exists() && FileUtil.getRomAvailableLongSize() > file.length() * 2) {
				// Captured before installPlugin replaces the record, so the update handler is told
				// which version was current before this install (0 when there was none).
				int beforeVC = getLastVersion(pdE);
				boolean isInstall = installPlugin(pdE);
				if (isInstall) {
					getPluginUpdateHanlder().addUpdatedPlugin(pdE, beforeVC);
				}
				return isInstall;
			}
		} else {
			if (L.isDebugLogEnable()) {
				L.w("isIntantRun --> false");
			}
		}

		// Queues the entity as a pdata_<millis> file for a later install.
		return insertToBeInstalledPluginsInfo(pdE);
	}
	
	/**
	 * Returns 0 for an unknown package, whereas getOldVersion returns -1. The two are not
	 * interchangeable.
	 */
	private int getLastVersion(PluginDownloadEntity pdE) {
		ApkEntity pdI = getPluginInfo(pdE.getPackageName());
		return pdI == null ? 0 : pdI.getVersion();
	}
	
	/**
	 * Only new plugins are handled. The existing record, if any, copies the entity's valid flag.
	 */
	public void updatePluginValid(PluginDownloadEntity pdE) {
		if (!pdE.isNewPlugin()) {
			return;
		}
		ApkEntity pdI = getPluginInfo(pdE.getPackageName());
		if (pdI != null) {
			pdI.setValid(pdE.isValid());
			L.w(TAG + " updatePluginValid-->" + pdI.isValid() + " for " + pdI.getPackageName());
		}
	}

	/**
	 * Returns true when the plugin ends up installed or queued. A matching version returns false
	 * early, before the cleanup below, so the downloaded file is left in place.
	 */
	private boolean installPlugin(PluginDownloadEntity pdE) {

		String plugSrcPath = pdE.getNativePath();
		// The install name is derived from the package: "com.foo.bar" becomes
		// "libcom_foo_bar.apk".
		String plugInstallName = "lib" + pdE.getPackageName().replace(".", "_") + ".apk";

		boolean isInstall = false;
		File file = new File(plugSrcPath);
		if (file.exists()) {
			if (L.isDebugLogEnable()) L.v("[installPlugin] file md5 is correct~" + file.getAbsolutePath());
			String packageName = pdE.getPackageName();
			int versionCode = pdE.getVersion();
			int beforeVC = getOldVersion(pdE.getPackageName());
			if (versionCode == beforeVC) {
				if (L.isDebugLogEnable()) {
					L.d("The same versionCode-->" + versionCode + "; for packageName-->" + packageName);
				}
				isInstall = false;
				return isInstall;
			}
			
			/**
			 * 判断是否已经预安装完成
			 */
			File pluginDestFile = getPreInstalledFile(packageName, plugInstallName, versionCode, pdE);
			
			// A destination file already present with the expected decoded MD5 is reused.
			// Otherwise the download's own MD5 must match before Installer copies it. On a
			// mismatch the download is deleted and pluginDestFile stays null.
			if (pluginDestFile == null) {
				if (checkDownloadFileMd5(pdE, file)) {
					pluginDestFile = Installer.installPlugin(file, packageName, plugInstallName, versionCode);
				} else {
					if (L.isDebugLogEnable())
						L.d("file md5 is not correct~" + file.getAbsolutePath());
					FileUtil.deleteFile(file);
				}
			}
			
			isInstall = pluginDestFile != null;

			if (isInstall) {
				// beforeVC is -1 when no record exists, which marks a brand-new plugin.
				if (isNewPlugin(beforeVC)) {
					isInstall = handleNewPlugin(packageName, plugInstallName, versionCode);
				} else {
					/**
					 * 插件更新
					 */
					ClassLoaderPool.LOCK_CLASSLOADER_POOL();
					// The pool lock taken just above is released on both branches: before the
					// deferred path returns, or after updatePlugin on the immediate path.
					ApkEntity apkEntity = getPluginInfo(pdE.getPackageName());
					 
					if (L.debugLogEnable) L.w(TAG + "; Check Apk: " + apkEntity.getPackageName() + "; isLoaded:" + apkEntity.isLoaded()); 
					boolean exists = ClassLoaderPool.exists(plugInstallName);
					// If a class loader already exists for this apk or the record is marked
					// loaded, the swap is deferred. The APK is pre-parsed, so libraries are
					// pre-installed, the APK is optimised, and the entity is queued for the next
					// install pass.
					if (exists || apkEntity.isLoaded()) {
						ClassLoaderPool.UNLOCK_CLASSLOADER_POOL();
							if (L.debugLogEnable) L.i("[ToDo]plugin has loaded, toBeInstalled. And remain current pre-install Plugin:" + pluginDestFile.getAbsolutePath());
							// Also writes the "<apk>.info" sidecar that getPreparedApkEntity reads
							// on the later install, so the APK need not be parsed twice.
							ApkEntity apk = preParseAPK(pluginDestFile, packageName, plugInstallName, versionCode);
							if (apk == null) {
								return false;
							}
							
							if (apk.isHasSo()) {
								preInstallSo(pluginDestFile, pdE);
							}
							InitExecutor.optApk(apk, false);
							return insertToBeInstalledPluginsInfo(pdE);
					} else {
						// Nothing holds the plugin, so the record is replaced right away.
						isInstall = updatePlugin(pluginDestFile, packageName, plugInstallName, versionCode, beforeVC, pdE.isForceUpdateVersion());
					}
					ClassLoaderPool.UNLOCK_CLASSLOADER_POOL();
				}
			}
			// On failure, both the download and the copied apk are deleted and an error report is
			// sent.
			if (!isInstall) {
				// remove downloaded file
				FileUtil.deleteFile(file);
				// remove installed plugin file
				deleteInstallFailedPlugin(packageName, plugInstallName, versionCode);
				
				AHLogSystemGetter.reportErrorLog(132214,"so plugin installation failed :packagename:" + pdE.getPackageName()
						+ ",versioncode:" + pdE.getVersion());
				L.e("update plugin failed:" + pdE.getPackageName() + " version:" + pdE.getVersion());
			} else {
				/**
				 * 新插件且下载文件不在内部存储时保留下载文件
				 */
				if(!(!pdE.isNewPlugin() || isInternalStorageFile(file.getAbsolutePath()))){
					if(L.debugLogEnable) L.d("Cache downloadFile: " + file);
				}else{
					FileUtil.deleteFile(file);
					if(L.debugLogEnable) L.d("Delete downloadFile: " + file);
				}
			}
		}

		return isInstall;
	}

	/**
	 * Parses the installed APK and stores its bundle JSON beside it. A JSON error is only logged,
	 * and the parsed entity is still returned.
	 */
	private ApkEntity preParseAPK(File pluginDestFile, String packageName, String plugInstallName, int versionCode) {
		if (L.isDebugLogEnable()) {
			L.d("---preParseAPK:" + pluginDestFile);
		}
		ApkEntity apkEntity = parseAPK(packageName, plugInstallName, versionCode);
		String bundleInfoFile = getBundleInfoFile(pluginDestFile);
		try {
			FileUtil.writeString2File(bundleInfoFile, JsonHelper.getBundleInfo(apkEntity).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return apkEntity;
	}

	/**
	 * Example: ".../libcom_foo_bar.apk" maps to ".../libcom_foo_bar.apk.info".
	 */
	private String getBundleInfoFile(File pluginDestFile) {
		return pluginDestFile.getAbsolutePath() + ".info";
	}

	/**
	 * Prefers the sidecar written by preParseAPK. A missing or unparseable sidecar, or a null
	 * destination file, falls back to parsing the APK.
	 */
	private ApkEntity getPreparedApkEntity(File pluginDestFile, String packageName, String plugInstallName, int versionCode) {
		if (L.isDebugLogEnable()) {
			L.d("---getPreparedApkEntity:" + pluginDestFile);
		}
		if (pluginDestFile != null) {

			String bundleInfoFile = getBundleInfoFile(pluginDestFile);
			if (new File(bundleInfoFile).exists()) {
				String info = FileUtil.readFile2String(new File(bundleInfoFile));
				try {
					ApkEntity apk = JsonHelper.parseApkEntity(new JSONObject(info));
					if (L.isDebugLogEnable()) {
						L.i("getPreparedApkEntity ok: " + apk);
					}
					return apk;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return parseAPK(packageName, plugInstallName, versionCode);
	}

	/**
	 * Case-sensitive comparison against the download entity's MD5. pdE.getMd5() must be non-null.
	 */
	private boolean checkDownloadFileMd5(PluginDownloadEntity pdE, File file) {
		return pdE.getMd5().equals(PluginMd5.md5(file));
	}

	/**
	 * Installs the plugin's native libraries from the destination APK and records each path and
	 * MD5 in so.list. getPreInstalledSoFile later checks that list.
	 */
	private void preInstallSo(File pluginDestFile, PluginDownloadEntity pdE) {

		if (L.isDebugLogEnable())
			L.i("preInstallSo: " + pluginDestFile.getPath());

		List<String> installSoLib = SoLibHelper.installSoLib(pluginDestFile, pdE.getPackageName(), pdE.getVersion());
		/**
		 * 记录预安装so返回字段
		 */
		if (CollectionUtils.isEmpty(installSoLib)) {
			if (L.isDebugLogEnable())
				L.w("no so files...");
		} else {
			if (L.isDebugLogEnable())
				L.w("preInstall so files:" + installSoLib);
			// Each line is "path,md5" followed by CRLF, one per installed library.
			String ret = getSoInstallResultFile(pdE.getPackageName(), pdE.getVersion());
			StringBuilder lineInfo = new StringBuilder();
			BufferedWriter bw = null;
			try {
				bw = new BufferedWriter(new FileWriter(ret));
				for (String string : installSoLib) {
					lineInfo.setLength(0);
					lineInfo.append(string);
					lineInfo.append(',');
					lineInfo.append(PluginMd5.md5(new File(string)));
					lineInfo.append("\r\n");
					if (L.isDebugLogEnable())
						L.d("save lineInfo:" + (lineInfo.toString()) + " to " + ret);
					bw.write(lineInfo.toString());
				}
				bw.flush();
				bw.close();
				bw = null;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bw != null) {
					try {
						bw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * "so.list" is appended with no separator, so the result lies inside the library directory
	 * only when getSoLibDir returns a path ending in one.
	 */
	private String getSoInstallResultFile(String packageName, int versionCode) {

		String targetDir = SoLibHelper.getSoLibDir(packageName, versionCode);
		String ret = new StringBuilder(targetDir).append("so.list").toString();
		if (L.isDebugLogEnable())
			L.v("getSoInstallResultFile:" + ret);

		return ret;
	}

	/**
	 * Returns true when the entity is null, has no so files, or every listed library still matches
	 * its MD5 (an empty list counts as matching). A malformed line, a mismatch, or an IO error
	 * such as a missing so.list returns false, and the caller then reinstalls the libraries.
	 */
	private boolean getPreInstalledSoFile(ApkEntity apkEntity) {
		if (apkEntity != null && apkEntity.isHasSo()) {
			FileReader fr = null;
			BufferedReader br = null;
			try {
				fr = new FileReader(getSoInstallResultFile(apkEntity.getPackageName(), apkEntity.getVersion()));
				br = new BufferedReader(fr);
				String readLine = null;
				while ((readLine = br.readLine()) != null) {
					if (L.isDebugLogEnable())
						L.v("lineInfo:" + readLine);
					String[] split = readLine.split(",");
					
					// Each line must split into exactly two fields, so a path containing a comma
					// fails the check.
					if(split==null || 2 != split.length){
						return false;
					}
					
					String sopath = split[0];
					String md5Value = split[1];
					
					String md5 = PluginMd5.md5(new File(sopath));
					if(!md5.equalsIgnoreCase(md5Value)){
						return false;
					}
					
					if (L.isDebugLogEnable())
						L.i("getPreInstalledSo:" + sopath + "; md5Value" + md5Value);
				}
				br.close();
				br = null;
				fr.close();
				fr = null;
				if (L.isDebugLogEnable())
					L.i("getPreInstalledSo ok");
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				try {
					if (br != null) {
						br.close();
					} else if (fr != null) {
						fr.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Lets an install that was deferred or interrupted resume without copying again, but only when
	 * the file at the final path hashes to the decoded MD5.
	 */
	private File getPreInstalledFile(String packageName, String plugInstallName, int versionCode, PluginDownloadEntity pdE) {
		File pluginDestFile = getPluginDestFile(packageName, plugInstallName, versionCode);
		if (pluginDestFile.exists()) {
			String pluginMd5 = PluginMd5.md5(pluginDestFile);
			if (pluginMd5 != null && pluginMd5.equals(pdE.getDecodeMd5())) {
				if (L.debugLogEnable)
					L.i("[ok]getPreInstalledFile:" + pluginDestFile.getPath() + "; pluginMd5:" + pluginMd5);
				return pluginDestFile;
			} else {
				if (L.debugLogEnable)
					L.w("[Warning-Md5Dismatch]getPreInstalledFile:" + pluginDestFile.getPath() + "; pluginMd5:" + pluginMd5);
			}
		}
		return null;
	}

	/**
	 * Creates the versioned install directory as a side effect, even if the returned file does not
	 * exist.
	 */
	private File getPluginDestFile(String packageName, String plugInstallName, int versionCode) {
		File pluginInstallDir = Installer.getPluginInstallDir(packageName, versionCode);

		if (!pluginInstallDir.exists()) {
			pluginInstallDir.mkdirs();
		}

		File file = new File(pluginInstallDir, plugInstallName);
		if (L.isDebugLogEnable()) {
			L.d("getPluginDestFile:" + file.getPath());
		}
		return file;
	}

	/**
	 * A plain string-prefix test against the files directory of PluginContext's context.
	 */
	private boolean isInternalStorageFile(String apkPath) {
		return apkPath.startsWith(FileUtil.getFileDirectory(PluginContext.getInstance().getContext()).getAbsolutePath());
	}

	/**
	 * Returns false when the APK cannot be parsed or the entity is null. It only ever sets hasSo
	 * to true and never clears it.
	 */
	private boolean parseApk(ApkEntity apkEntity, String packageName, String apkName, int versionCode) {
		File file = Installer.getPluginFile(packageName, versionCode, apkName);
		String filePath = file.getAbsolutePath();
		PluginModel parser = ApkParser.parseApk(filePath, null);
		if (parser == null) {
			if (L.isDebugLogEnable())
				L.e(TAG + ":plugin:" + apkName + ", parse apk failed.");
			return false;
		}

		if (apkEntity == null) {
			return false;
		}

		if (parser.hasSO) {
			apkEntity.setHasSo(parser.hasSO);

			if (L.isDebugLogEnable())
				L.w(TAG + "; parseApk: " + apkEntity + "; setHasSo:" + apkEntity.isHasSo());
		}

		return true;
	}

	/**
	 * With no destination file, the entity always comes from parsing the APK, and the version is
	 * not forced.
	 */
	public boolean updatePlugin(String packageName, String apkName, int versionCode, int beforeVC) {
		return updatePlugin(null, packageName, apkName, versionCode, beforeVC, false);
	}

	/**
	 * Swaps the in-memory record for the newly installed APK's entity, then installs native
	 * libraries unless the pre-installed ones still pass their MD5 check.
	 */
	public boolean updatePlugin(File pluginDestFile, String packageName, String apkName, int versionCode, int beforeVC,
			boolean isForceUpdate) {

		ApkEntity apkEntity = getPreparedApkEntity(pluginDestFile, packageName, apkName, versionCode);
		
		if (apkEntity == null) {
			return false;
		}

		// Force update stores the download's version code in place of the one parsed from the APK.
		if (isForceUpdate) {
			apkEntity.setVersion(versionCode);
		}

		/**
		 * Update plug-in installation status
		 */
		apkEntity.setInstalled(true);
		// Uses writeBack false, so this only changes the in-memory list. The pdata file is written
		// by whoever calls insertPluginsInfo with write-back.
		boolean updatePlugin = updatePluginInfo(apkEntity);

		if (updatePlugin) {
			// Install the so files unless the pre-installed ones are still intact
			if (!getPreInstalledSoFile(apkEntity)) {
				// Pre-installed libraries that pass the so.list MD5 check are kept; otherwise they
				// are installed again from the APK.
				installSo(apkEntity);
			}
			AHPluginReporter.report(1001, packageName, versionCode + "");
			AHLogSystemGetter.reportNormalLog(132213, "so plugin installation success :packagename:"
					+ packageName + ",versioncode:" + versionCode + ", pluginInfo: "+Installer.getPluginInfo(packageName) ); 
			if (L.debugLogEnable) {
				L.d("update plugin success:" + packageName + " version:" + versionCode);
			}
		} else {
			L.e(" [ERROR] update pdata File failed!!!!!");
			ApkEntity oldEntity = getPluginInfoByPackageName(packageName);
			// Restore the old entry
			updatePluginInfo(oldEntity);

		}

		return updatePlugin;
	}

	/**
	 * Returns null when ApkParser cannot parse the file at the plugin's install path.
	 */
	private ApkEntity parseAPK(String packageName, String apkName, int versionCode) {
		File file = Installer.getPluginFile(packageName, versionCode, apkName);
		String filePath = file.getAbsolutePath();
		PluginModel parser = ApkParser.parseApk(filePath, null);
		if (parser == null) {
			L.e(TAG + ":plugin:" + apkName + ", parse apk failed.");
			/**
			 * 解析失败
			 */
			return null;

		}
		return parser.toApkEntity();
	}

	/**
	 * New plugins are parsed, get their native libraries, and are appended with an immediate pdata
	 * write-back. The result is that write-back's success.
	 */
	private boolean handleNewPlugin(String packageName, String apkName, int versionCode) {
		if (L.isDebugLogEnable()) {
			L.w("handleNewPlugin, package-->" + packageName + "; apkName-->" + apkName + "; version-->" + versionCode);
		}

		// Parsing APK
		File file = Installer.getPluginFile(packageName, versionCode, apkName);
		String filePath = file.getAbsolutePath();
		PluginModel parser = ApkParser.parseApk(filePath, null);
		if (parser == null) {
			L.e(TAG + ":plugin:" + apkName + ", parse apk failed.");
			return false;

		}

		ApkEntity apkEntity = parser.toApkEntity();
		apkEntity.setInstalled(true);
		installSo(apkEntity);
		boolean result = addPluginInfo(apkEntity, true);
		if (result) {
			
			AHLogSystemGetter.reportNormalLog(132213,"so plugin installation success :packagename:"
					+ parser.packageName + ",versioncode:" + parser.versionName);
			AHPluginReporter.report(1001, packageName, String.valueOf(apkEntity.getVersion()));
			if (L.isDebugLogEnable()) {
				L.w("Add new plugin success:" + apkEntity.getPackageName() + "; version:" + apkEntity.getVersion());
			}
		} else {
			if (L.isDebugLogEnable()) {
				L.e("Add new plugin failed:" + apkEntity.getPackageName() + "; version:" + apkEntity.getVersion());
			}
			AHLogSystemGetter.reportErrorLog(132214,"so plugin installation failed :packagename:"
					+ parser.packageName + ",versioncode:" + parser.versionName);
		}
		return result;
	}
	
	/**
	 * Libraries are taken from the installed APK, whose name is the record's apk name with ".so"
	 * turned into ".apk".
	 */
	private void installSo(ApkEntity apkEntity) {
		if (apkEntity != null && apkEntity.isHasSo()) {
			SoLibHelper.installSoLib(
					Installer.getPluginFile(apkEntity.getPackageName(), apkEntity.getVersion(), apkEntity.getApkName()
							.replace(".so", ".apk")), apkEntity.getPackageName(), apkEntity.getVersion());
		}
	}

	/**
	 * Removes the record for the package, then appends the given one. If no record existed, the
	 * removal only logs an error and the add still runs.
	 */
	private synchronized boolean updatePluginInfo(ApkEntity updatePdI) {
		removePluginInfo(updatePdI.getPackageName());
		return addPluginInfo(updatePdI, false);
	}

	/**
	 * Appends without checking for duplicates; updatePluginInfo removes first for that reason.
	 */
	private synchronized boolean addPluginInfo(ApkEntity apkEntity, boolean writeBack) {
		apkEntity.setInstalled(true);
		mPluginsInfoList.add(apkEntity);

		if (L.isDebugLogEnable()) {
			L.w(TAG + "addPluginInfo:" + apkEntity.getPackageName() + "; TotalSize:" + mPluginsInfoList.size()
					+ "; getPluginInfoByPackageName(): " + getPluginInfoByPackageName(apkEntity.getPackageName()));
		}

		if (writeBack) {
			return writeBackData();
		} else {
			return true;
		}
	}

	/**
	 * Removes only the first record with this package name.
	 */
	private void removePluginInfo(String packageName) {
		ApkEntity apkEntity = getPluginInfoByPackageName(packageName);
		if (apkEntity == null) {
			L.e(TAG + "[ERROR!]=============removePluginInfo.failed: packageName:" + packageName);
			return;
		}

		int totalBefore = mPluginsInfoList.size();
		mPluginsInfoList.remove(apkEntity);

		if (L.isDebugLogEnable()) {
			L.w(TAG + "removePluginInfo.OK:" + apkEntity + "; packageName:" + apkEntity.getPackageName() + "; oriSize:" + totalBefore
					+ "; new size: " + mPluginsInfoList.size() + "; getPluginInfoByPackageName(): " + getPluginInfoByPackageName(packageName));
		}
	}

	/**
	 * 是否同一版本
	 * 
	 * @param pdE
	 * @return
	 */
	public boolean isSameVersion(PluginDownloadEntity pdE) {
		// A package without a record has old version -1, so it only counts as the same version
		// when the download's version is -1.
		return pdE.getVersion() == getOldVersion(pdE.getPackageName());
	}

	/**
	 * -1 means "no record", which isNewPlugin depends on.
	 */
	private int getOldVersion(String packageName) {
		ApkEntity apkEntity = getPluginInfo(packageName);
		return apkEntity == null ? -1 : apkEntity.getVersion();
	}

	/**
	 * Deletes only the apk file itself, not its versioned directory.
	 */
	private static void deleteInstallFailedPlugin(String packageName, String plugInstallName, int versionCode) {
		File pluginInstallDir = Installer.getPluginFile(packageName, versionCode, plugInstallName);
		if (pluginInstallDir != null && pluginInstallDir.exists()) {
			FileUtil.deleteFile(pluginInstallDir);
		}
	}

	/**
	 * Writes the download entity as JSON to pdatas/pdata_<currentTimeMillis>. On any write error
	 * the partial file is deleted and false is returned.
	 */
	private boolean insertToBeInstalledPluginsInfo(PluginDownloadEntity pdE) {
		boolean ifInsertSuc = true;
		if (L.isDebugLogEnable()) {
			L.d("预安装插件：" + pdE.getPackageName() + " version:" + pdE.getVersion());
		}

		String json = JsonHelper.genPluginDownloadEntityJson(pdE);

		File pdataDir = getPdataDir();
		if (!pdataDir.exists()) {
			pdataDir.mkdirs();
		}
		FileOutputStream fos = null;
		File file = new File(pdataDir, "pdata_" + System.currentTimeMillis());
		try {
			// Open or Create file
			fos = new FileOutputStream(file);
			// Writer writer
			Writer mWriter = new OutputStreamWriter(fos, "utf-8");
			// Write to cache
			mWriter.write(json);
			mWriter.flush();
			fos.close();
			fos = null;
			AHLogSystemGetter.reportNormalLog(132211,"so plugin preinstallation environment success :packagename:"
					+ pdE.getPackageName() + ",versioncode:" + pdE.getVersion());

		} catch (FileNotFoundException e) {
			ifInsertSuc = false;
			e.printStackTrace();
			AHLogSystemGetter.reportNormalLog(132212,"so plugin preinstallation environment failed :packagename:"
					+ pdE.getPackageName() + ",versioncode:" + pdE.getVersion() + "RomTotalSize:" + FileUtil.getRomTotalSize()
					+ ",RomAvailableSize:" + FileUtil.getRomAvailableSize());

		} catch (IOException e) {
			e.printStackTrace();
			AHLogSystemGetter.reportNormalLog(132212,"so plugin preinstallation environment failed :packagename:"
					+ pdE.getPackageName() + ",versioncode:" + pdE.getVersion() + "RomTotalSize:" + FileUtil.getRomTotalSize()
					+ ",RomAvailableSize:" + FileUtil.getRomAvailableSize());
			ifInsertSuc = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fos = null;
			}
		}
		if (!ifInsertSuc) {
			FileUtil.deleteFile(file);
		}

		return ifInsertSuc;
	}
	
	
	

	/**
	 * Maps each queued timestamp to its file path in the order listFiles returns them, which is
	 * not sorted. "pdata_1700" becomes key 1700. Names that do not split into exactly two parts
	 * are skipped, and a non-numeric suffix makes Long.parseLong throw out of this method.
	 */
	public Map<Long, String> getToBeinstalledPluginsInfo() {
		Map<Long, String> ret = new LinkedHashMap<Long, String>();
		File[] listFiles = getPdataDir().listFiles();
		if (listFiles != null) {

			for (File file : listFiles) {
				String name = file.getName();
				if (name.startsWith("pdata_")) {
					String[] split = name.split("_");
					if (split != null && split.length == 2) {
						ret.put(Long.parseLong(split[1]), file.getAbsolutePath());
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Updates the first record with the package: new version, marked installed. If that record is
	 * already loaded, it returns false, but the version has still been changed. It returns true
	 * when no record matches.
	 */
	public synchronized boolean updatePluginData(String packageName, int versionCode) {
		initPluginInfo();
		boolean ifEffert = true;
		for (ApkEntity pdI : mPluginsInfoList) {
			if (pdI.getPackageName().equals(packageName)) {
				pdI.setVersion(versionCode);
				pdI.setInstalled(true);
				if (pdI.isLoaded()) {
					L.e(packageName + " isLoaded , Exit now!!!!!!!!!!!!!!!! apk:" + pdI + "; package:" + pdI.getPackageName());
					ifEffert = false;
					break;
				}
				break;
			}
		}
		return ifEffert;
	}

	/**
	 * Asynchronous data
	 * 
	 * @param callback
	 */
	void asyncWriteBackData(final InstallHelper.InstallCallback callback) {
		// Writes on a new thread and then calls the callback on that same thread, whether or not
		// the write succeeded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				writeBackData();
				if (callback != null)
					callback.onFinished();
			}
		}).start();
	}

	/**
	 * 同步数据<br>
	 * 
	 * @return
	 */
	private synchronized boolean writeBackData() {
		// Outside the main process, the write is only reported; it still goes ahead.
		if (!ProcessUtils.isMainProcess(Globals.getApplication())) {
			L.e("WRITE_BACK_PDATA_NOT_MAINPROCESS: 合规导致不能取");
			
			AHLogSystemGetter.reportErrorLog(132237, "WRITE_BACK_PDATA_NOT_MAINPROCESS:合规导致不能取:ProcessUtils.getProcesses(Globals.getApplication())");
		}

		File pdataDir = getPdataDir();
		if (!pdataDir.exists()) {
			pdataDir.mkdirs();
		}
		File file = new File(pdataDir, RT_PLUGIN_INFO_NAME);
		// The whole in-memory list is serialised, so the file always mirrors memory at the time of
		// the call.
		String json = JsonHelper.genPluginsInfoJson(mPluginsInfoList);
		FileOutputStream fos = null;
		try {
			// Open or Create file
			fos = new FileOutputStream(file);
			// Writer writer
			Writer mWriter = new OutputStreamWriter(fos, "utf-8");
			// Write to cache
			mWriter.write(json);
			mWriter.flush();
			if (L.isDebugLogEnable()) {
				L.d("writeBackData() for Pdata File OK!");
			}

			// The finally block closes the stream before this value is returned.
			return true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fos = null;
			}
		}

		return false;
	}

	/**
	 * Set by the loader side. initPluginsInfoList resets it on every reload, and installPlugin and
	 * updatePluginData read it to defer or refuse an update.
	 */
	public synchronized void setPluginLoader(ApkEntity pdI, boolean isLoader) {
		pdI.setLoaded(isLoader);
	}

	/**
	 * Returns the installed apk path when it exists. Otherwise it tries to take the plugin from
	 * the host APK's native-library entries, and returns "" when neither works. version must be a
	 * decimal integer, or Integer.parseInt throws.
	 */
	public static String getOldFilePath(String packageName, String version) {
		if (TextUtils.isEmpty(packageName)) {
			return "";
		}
		String pk = packageName.replace(".", "_");
		File file = Installer.getPluginFile(packageName, Integer.parseInt(version), "lib" + pk + ".apk");

		L.d("PluginSafe" + "oldFile path: " + file.getAbsolutePath());
		if (file.exists()) {
			return file.toString();
		} else {
			String soPath = getOriginalSoPath(packageName, version, pk);
			if (soPath != null) {
				return soPath;
			}
		}

		return "";

	}

	/**
	 * Scans the host APK's zip entries for the plugin's library and runs the legitimacy check
	 * against the target path. The path is returned only for the accepted codes.
	 */
	private static String getOriginalSoPath(String packageName, String version, String pk) {
		ZipFile menFile = null;
		try {
			menFile = new ZipFile(Optimus.getApplicationContext().getApplicationInfo().sourceDir);
			Enumeration<?> entries = menFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				// Any entry whose name contains "../" is ignored.
				if (name.contains("../")) {// 防止跳转目录方式偷换文件：some.so路径为../../some.txt
					continue;
				}
				// The match uses contains: for pk "com_foo_bar", "lib/armeabi/libcom_foo_bar.so"
				// matches. A longer name that also contains pk matches too, and the first one in
				// zip order wins.
				if (name.startsWith("lib/armeabi/libcom_") && name.endsWith(".so") && name.contains(pk)) {

					int versionCode = Integer.parseInt(version);
					File pluginInstallDir = Installer.getPluginInstallDir(packageName, versionCode);

					if (!pluginInstallDir.exists()) {
						pluginInstallDir.mkdirs();
					}
					AHLogSystemGetter.reportErrorLog(1, 135100, 135198, "getOriginalSoPath: " + " Start Install Plugin Apk");
					File file = new File(pluginInstallDir, "lib" + pk + ".apk");
					// Only the two result codes tested below are accepted. Any other code is
					// reported and the method returns "".
					int plugInAuthentication = PluginCheckLegitimacy.getInstance().plugInAuthentication(name, file.getAbsolutePath());
					if (plugInAuthentication != 0x110 && plugInAuthentication != 0x99) {
						AHLogSystemGetter.reportErrorLog(135100, plugInAuthentication, file.getAbsolutePath() + "--"
								+ PluginCheckLegitimacy.getInstance().getErrorCodeTheMsg(plugInAuthentication));
						L.d("PluginSafe" + "-------------------------------------------------------");
						L.d("PluginSafe" + " CodeFileName: Installer.java");
						L.d("PluginSafe" + " PluginName: " + name);
						L.d("PluginSafe" + " Return  : " + plugInAuthentication);
						L.d("PluginSafe" + " ErrorMsg  : " + PluginCheckLegitimacy.getInstance().getErrorCodeTheMsg(plugInAuthentication));
						L.d("PluginSafe" + "-------------------------------------------------------");

						return "";
					}
					AHLogSystemGetter.reportErrorLog(1, 135100, plugInAuthentication, file.getAbsolutePath() + "--"
							+ PluginCheckLegitimacy.getInstance().getErrorCodeTheMsg(plugInAuthentication));

					return file.getAbsolutePath();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (menFile != null) {
				try {
					menFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// null means no entry matched or the zip could not be read; getOldFilePath turns it into
		// "".
		return null;
	}

	/**
	 * 初始化开始
	 */
	public void initBegin() {
		// hasInit becomes true, but isInited stays false until initEnd.
		mInit = INIT_BEGIN;
	}
	
	/**
	 * 初始化结束
	 */
	public void initEnd() {
		mInit = INIT_END;
	}

	/**
	 * 是否开始调用initBegin函数, mInit = INIT_BEGIN 或 INIT_END
	 * 
	 * @return
	 */
	public boolean hasInit() {
		return mInit != INIT_NON;
	}

	/**
	 * 初始化是否结束, mInit = INIT_BEGIN 算没有初始化完成; 未调用initBegin时按插件是否全部安装判断
	 * 
	 * @return
	 */
	public boolean isInited() {
		// Examples: INIT_BEGIN gives hasInit true and 0 >= 1 false, so not inited. INIT_END gives
		// true. INIT_NON falls back to checking whether every plugin file exists.
		return hasInit() ? mInit >= INIT_END : isAllPluginsInstalled();
	}

	/**
	 * Only a true result is cached. A false result is recomputed on the next call.
	 */
	private synchronized boolean isAllPluginsInstalled() {

		if (mPlguinsInstallInfo != null && mPlguinsInstallInfo.isAllPlguinsInstalled) {
			return true;
		}

		mPlguinsInstallInfo = new PlguinsInstallInfo();
		// A host version code that differs from the cached "lastVersion" means the stored records
		// may be stale, so the answer is false.
		if (!checkHostVersion()) {
			AHLogSystemGetter.reportNormalLog(132231, "access old plugins error; CacheVersion-->" + getCacheVersion()
					+ "; HostVersion-->" + getHostVersion() + "; ProcessInfo:合规导致不能取:ProcessUtils.getProcesses(Optimus.getApplicationContext()); Track:"
					+ ProcessUtils.printTrack());

			if (L.isDebugLogEnable()) {
				L.e(TAG + "isAllPluginsInstalled() --> access old plugins error; CacheVersion-->" + getCacheVersion() + "; HostVersion-->"
						+ getHostVersion() + "; printTrack:" + ProcessUtils.printTrack());
			}
			return false;
		}

		if (L.isDebugLogEnable())
			L.i(TAG + " The Same Version:" + getHostVersion());
		initPluginInfo();
		for (ApkEntity apkEntity : mPluginsInfoList) {
			// Every record needs an installed file; the first one without one makes the result
			// false.
			if (Installer.getPluginFile(apkEntity.getPackageName()) == null) {
				return false;
			}
		}
		mPlguinsInstallInfo.isAllPlguinsInstalled = true;
		return true;
	}

	public void initInstallFinished() {
		// Sets only the flag read by isPluginsInstallFinished. It is separate from
		// mPlguinsInstallInfo and from mInit.
		isAllPluginsInstalled = true;
	}

	/**
	 * 判断是否已经初始化完成
	 * 
	 * @return
	 */
	private boolean isAllPluginsInstalled = false;

	public boolean isPluginsInstallFinished() {
		return isAllPluginsInstalled;
	}

	/**
	 * 检查宿主版本与缓存版本是否一致
	 * 
	 * @return
	 */
	public boolean checkHostVersion() {
		// getHostVersion returns -1 on lookup failure and getCacheVersion defaults to 0, so those
		// two fallbacks never count as a match.
		return getHostVersion() == getCacheVersion();
	}

	/**
	 * 获取版本信息
	 * 
	 * @return
	 */
	public String getCurrentHostVersionInfo() {
		return " checkHostVersion:" + checkHostVersion() + "Hv:" + getHostVersion() + ", Cv:" + getCacheVersion();
	}

	/**
	 * @return int version code
	 */
	public int getHostVersion() {
		try {
			// Reads the version of PluginConstant.packageName through the package manager. A
			// NameNotFoundException is reported and gives -1.
			PackageInfo info = Optimus.getApplicationContext().getPackageManager().getPackageInfo(PluginConstant.packageName, 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			AHLogSystemGetter.reportDebugLog(132238, "[getHostVersion] get versionCode NameNotFoundException:" + e.getMessage());
			e.printStackTrace();
			return -1;
		}
	}

	public int getCacheVersion() {
		// Reads "lastVersion" from the private "optimus" preferences, defaulting to 0. This class
		// only reads it.
		return Optimus.getApplicationContext().getSharedPreferences("optimus", Context.MODE_PRIVATE).getInt("lastVersion", 0);
	}

	/**
	 * 清空资源
	 */
	public synchronized void destroy() {
		// Resets the init state and empties the shared static list. The next getInstance call
		// builds a new object whose first lookup reloads from storage.
		mInit = INIT_NON;
		mPluginsInfoList.clear();
		instance = null;
	}

	/*************************************** 升级处理 **********************************************************/

	public void setCurrentChannel(String currentChannel) {
		this.mCurrentChannel = currentChannel;
	}

	/**
	 * 回滚升级插件
	 * 
	 * @param rollbackPluginList
	 * @return
	 */
	public boolean rollBackPlugins(List<PluginUpdateEntity> rollbackPluginList) {
		// An empty or null list needs no work and counts as success.
		if (CollectionUtils.isEmpty(rollbackPluginList)) {
			return true;
		}

		/** resetPdataCache */
		rollBackPdataCache(rollbackPluginList);
		/** rollback */
		return getPluginUpdateHanlder().rollBackPlugins(rollbackPluginList);
	}

	/**
	 * For each entry, the handler's default version decides the action: -1 leaves the record
	 * alone, 0 removes it, and any other value sets the record back to that version. The file is
	 * then written once for the whole batch.
	 */
	private void rollBackPdataCache(List<PluginUpdateEntity> rollbackPluginList) {

		for (PluginUpdateEntity pluginUpdateEntity : rollbackPluginList) {

			int toFallBackVersionCode = getPluginDefaultVersion(pluginUpdateEntity.getPackageName());
			if (-1 == toFallBackVersionCode) {
				/** 没有升级现象，不回退了 */
				L.w(TAG + "Sorry, not updated Plugin:" + pluginUpdateEntity.getPackageName() + "-V" + pluginUpdateEntity.getVersion());
			} else if (toFallBackVersionCode == 0) {
				/** 是新增插件，删掉,不删除so*/
				mPluginsInfoList.remove(getPluginInfo(pluginUpdateEntity.getPackageName()));
				L.e(TAG + "rollBackPdataCache() removePlugin:" + pluginUpdateEntity.getPackageName());
			} else {
				getPluginInfo(pluginUpdateEntity.getPackageName()).setVersion(toFallBackVersionCode);
				L.e(TAG + "rollBackPdataCache() resetPlugin:" + pluginUpdateEntity.getPackageName() + " toVersion " + toFallBackVersionCode);
			}
		}

		writeBackData();
	}

	private int getPluginDefaultVersion(String packageName) {
		return getPluginUpdateHanlder().getPluginDefaultVersion(packageName);
	}

	/**
	 * 是否支持升级更新
	 * 
	 * @param recentVersion
	 * @return
	 */
	public boolean isSafePlugin(PluginDownloadEntity recentVersion) {
		return getPluginUpdateHanlder().isSafePlugin(recentVersion);
	}

	/**
	 * 是否已经升级过
	 * 
	 * @param recentVersion
	 * @return
	 */
	public boolean isUpdatedPlugin(PluginDownloadEntity recentVersion) {
		return getPluginUpdateHanlder().isUpdatedPlugin(recentVersion);
	}

	/**
	 * Lazily creates the handler on first use and returns the same one afterwards.
	 */
	public PluginUpdateHandler getPluginUpdateHanlder() {
		if (mPluginUpdateHanlder == null) {
			mPluginUpdateHanlder = new PluginUpdateHandler(mCurrentChannel);
		}
		return mPluginUpdateHanlder;
	}

	/**
	 * Matches getOldVersion's -1 for a package with no record.
	 */
	private boolean isNewPlugin(int beforeVC) {
		return beforeVC == -1;
	}
}
