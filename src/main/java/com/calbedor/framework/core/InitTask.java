/*
 * Runs plugin startup off the main thread. On a first run, or when the host version code rises,
 * the channel or ABI changes, or override mode is set, it wipes plugin data and installs every
 * bundled plugin .so, either one by one or through an InstallHelper queue. On other launches it
 * checks each plugin, reinstalls any whose check fails, and applies downloaded updates described
 * by queued JSON files. The "optimus" SharedPreferences keep the state that picks the path. Step
 * codes go into a list that a watchdog thread polls, and setCurrentChannel must be called before
 * execute because the channel comparison reads it.
 */
package com.calbedor.framework.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.framework.clazz.ClassLoaderHelper;
import com.calbedor.framework.clazz.ClassLoaderPool;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.data.PluginDownloadEntity;
import com.calbedor.framework.tools.AHLogSystemGetter;
import com.calbedor.framework.tools.AbiUtils;
import com.calbedor.framework.tools.AntiHicker;
import com.calbedor.framework.tools.BugKiller;
import com.calbedor.framework.tools.CollectionUtils;
import com.calbedor.framework.tools.FileUtil;
import com.calbedor.framework.tools.InstallHelper;
import com.calbedor.framework.tools.Installer;
import com.calbedor.framework.tools.JsonHelper;
import com.calbedor.framework.tools.L;
import com.calbedor.framework.tools.PluginHelper;
import com.calbedor.framework.tools.ProcessUtils;
import com.calbedor.framework.tools.SoLibHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.util.EncodingUtils;

/**
 * The single execute argument is the listener, and doInBackground returns null on every path that
 * does not throw, so the String result carries no data.
 */
public class InitTask extends AsyncTask<IPluginsListener, Integer, String> {
	/**
	 * Taken from params[0] and set to null in onInited, so whichever of the callback or the direct
	 * call reaches onInited first is the only one that notifies the listener.
	 */
	private IPluginsListener pluginsListener;
	/**
	 * Static, so it is shared by every instance; it is reset at the start of doInBackground, and
	 * every cost figure in the logs is measured from it.
	 */
	private static long mStartTime;

	private static final String TAG = "optdev[InitTask] ";

	/**
	 * These three keys plus "firstrun" decide the next launch's path; setInitPluginsInstalled
	 * writes them only after installation completes.
	 */
	private static final String CHANNEL_KEY ="lastChannel";
	private static final String VERSION_KEY ="lastVersion";
	private static final String ABI_TYPE = "abiType";

	/**
	 * Synchronized because the task thread appends while the watchdog thread reads the last
	 * element; codes are 0 start, -1 duplicate, 1/2/3 check path, 100/101/120 first-run path, 20
	 * onInited, 201 failure.
	 */
	private List<Integer> mStartUpStep = Collections.synchronizedList(new ArrayList<Integer>());
	/**
	 * Stays empty unless setCurrentChannel runs, and is compared case-insensitively with the
	 * stored channel to force reinstallation.
	 */
	private String mCurrentChannel = "";

	/**
	 * True only while the first-run initPlugins call is in progress.
	 */
	private static boolean firstrunTest = false;

	/**
	 * Static copy of the channel so the static clearPluginsData and the saved preferences can use
	 * it without an instance.
	 */
	private static String sCurrentChannel  = "";

	/**
	 * A null argument is ignored and the previous channel is kept; the value is also pushed into
	 * PluginsInfo.
	 */
	public void setCurrentChannel(String currentChannel){
		if(currentChannel!=null){
			mCurrentChannel = currentChannel;
			sCurrentChannel = currentChannel;
			PluginsInfo.getInstance().setCurrentChannel(currentChannel);
		}
	}
	@Override
	protected String doInBackground(IPluginsListener... params) {
		mStartTime = System.currentTimeMillis();
		AHLogSystemGetter.reportErrorLog(132353, "startup begin...");

		ZipFile file = null;

		addStartUpStep(0);

		// 防止重复调起
		if (PluginsInfo.getInstance().hasInit()) {
			// A repeated start still takes the listener and fires both completion signals, so
			// callers are released without reinstalling anything; no watchdog is started on this
			// path.
			L.e(TAG + "[致命异常] InitTask 重复初始化");
			addStartUpStep(-1);
			pluginsListener = params[0];

			onInited();
			onPluginsInstalled();
			return null;
		}

		// Started only after the duplicate check, so each real initialisation gets one watchdog
		// that runs until step 20 is recorded.
		timerMoniterStartUP();

		L.d("ColdStartupUtil InitTask doInBackground");
		PluginsInfo.getInstance().initBegin();

		pluginsListener = params[0];

		SharedPreferences settings = Optimus
				.getApplicationContext().getSharedPreferences(
						"optimus", 0);

		String currentPackage = Optimus.getApplicationContext().getPackageName();
		// If the package lookup fails the version stays 0, and since the stored version defaults
		// to 0 that alone never triggers the upgrade branch.
		int currentVersionCode = 0;
		try {
			PackageInfo info = Optimus.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(
							currentPackage,0);
			currentVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			AHLogSystemGetter.reportDebugLog(132238, "[InitTask] get versionCode NameNotFoundException:" + e1.getMessage());
			currentVersionCode = 0;
			e1.printStackTrace();
		}

		traceStartUp("get SP");

		// Defaults to true when the key is absent, so a fresh install takes the full-install path.
		boolean isFirst = settings.getBoolean("firstrun", true);

		int lastVersionCode = settings.getInt(VERSION_KEY, 0);
		String currentChannel = settings.getString(CHANNEL_KEY, "");
		String currentABI = settings.getString(ABI_TYPE, "");

		try {
			// The host APK is opened once for the whole run and closed in the finally block; it is
			// scanned when the native library directory yields no plugins.
			file = new ZipFile(Optimus
					.getApplicationContext().getApplicationInfo().sourceDir);
			// Override mode forces a wipe and full install on every launch, ignoring the stored
			// version, channel and ABI.
			if (Optimus.overrideUpdate) {
				isFirst = true;
				L.w(TAG + "overrideupdate mode~");
				clearPluginsData(true);
			} else if (currentVersionCode > lastVersionCode||!mCurrentChannel.equalsIgnoreCase(currentChannel)||!AbiUtils.getRunABIName().equals(currentABI)) {
				AHLogSystemGetter.reportDebugLog(132350,"HostVersionUpgrade: currentVersionCode-->" + currentVersionCode + "; lastVersionCode-->" + lastVersionCode
						+ "   currentChannel-->"+ mCurrentChannel + "; lastChannel-->" + currentChannel);

				// Only a diagnostic record is written here; the version, channel and ABI keys are
				// saved later by setInitPluginsInstalled, so an interrupted install repeats this
				// branch on the next launch.
				saveVersionInfo(settings, lastVersionCode, currentVersionCode);

				clearPluginsData(true);
				traceStartUp("clearPluginsData");
				isFirst = true;
			}
			if (isFirst) {
                addStartUpStep(100);
                firstrunTest = isFirst;
				final int finalCurrentVersionCode = currentVersionCode;
				final SharedPreferences finalSettings = settings;
				// The configuration picks between installing everything inline and queueing
				// installs on an InstallHelper.
				boolean isSync = !OptimusConfigs.isAsyncInit();
				// In asynchronous mode onRequiredInstallFinished releases the listener early, and
				// onFinished saves the preferences and signals completion once every plugin is
				// done.
				initPlugins(file, isSync, new InstallHelper.InstallCallback() {
					@Override
					public void onFinished() { // only on asyc, after all plugins finished
						setInitPluginsInstalled(finalSettings, finalCurrentVersionCode);
					}

					@Override public void onRequiredInstallFinished() {
						onInited();
					}
				});
				traceStartUp("initPlugins");
				addStartUpStep(101);

				firstrunTest = false;

				addStartUpStep(120);
				traceStartUp("first boot");

				// Synchronous initPlugins has already installed everything before returning, so
				// preferences are saved and both signals fire here; the callback is not used in
				// that mode.
				if (isSync) {
					setInitPluginsInstalled(settings, currentVersionCode);
					onInited();
				} else {
					// In asynchronous mode both signals come from the callback, so only a timing
					// report is sent here.
					AHLogSystemGetter.reportErrorLog(132353, "first boot end, cost:" + (System.currentTimeMillis() - mStartTime));
				}
			} else {
				addStartUpStep(1);
				traceStartUp("checkPlugins before");
				// Passed isFirst is always false on this branch, and it only appears in failure
				// reports.
				checkPlugins(file, isFirst);
				traceStartUp("checkPlugins");

				addStartUpStep(2);
				// Runs after checkPlugins so queued downloads are recorded on top of the verified
				// bundled plugins before the listener is released.
				updatePlugins(currentVersionCode, lastVersionCode);
				addStartUpStep(3);

				traceStartUp("update plugins and install all Complete");

				onInited();
			}

		} catch (Exception e) {
			// In the catch, the failure is recorded as step 201 and reported with its stack trace;
			// onInited is not called on this path.
			if (L.debugLogEnable) {
				throw new RuntimeException(e); // for debug
			} else {
				e.printStackTrace();
			}
			addStartUpStep(201);
			AHLogSystemGetter.reportErrorLog(
					132214,
					"plugins install interrupt, Excep:"+Log.getStackTraceString(e));
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return null;

	}

	/**
	 * Committed synchronously so the "firstrun" false flag and the current version, channel and
	 * ABI are on disk before completion is signalled; a null preferences object skips the write
	 * but still signals.
	 */
	private void setInitPluginsInstalled(SharedPreferences sharedPreferences, int currentVersionCode) {
		if (L.isDebugLogEnable()) {
			L.w("setPluginsInstalled, hostVersionCode:" + currentVersionCode + "; costTime:" + (System.currentTimeMillis() - mStartTime));
		}

		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("firstrun", false);
			editor.putBoolean("plugin",true);

			editor.putInt(VERSION_KEY, currentVersionCode);
			editor.putString(CHANNEL_KEY, sCurrentChannel);
			editor.putString(ABI_TYPE, AbiUtils.getRunABIName());
			editor.commit();
		}

		onPluginsInstalled();
	}
	/**
	 * Reached from the synchronous path, the install callback or the write-back callback, and
	 * tells PluginsInfo that installation has finished.
	 */
	private void onPluginsInstalled() {
		if (L.debugLogEnable) {
			L.d("onPluginsInstalled, Plugins:" + PluginsInfo.getInstance().getPluginsInfo().size());
			traceStartUp("onPluginsInstalled");
		}

		PluginsInfo.getInstance().initInstallFinished();
		AHLogSystemGetter.reportErrorLog(132353, "onPluginsInstalled:" + (System.currentTimeMillis() - mStartTime));
	}

	/**
	 * Step 20 is what makes the watchdog thread exit; the listener receives the elapsed
	 * milliseconds since mStartTime.
	 */
	private void onInited() {
		traceStartUp("onInited");
		addStartUpStep(20);
		if (L.debugLogEnable) {
			Log.d(TAG, "initTask result, Plugins:" + PluginsInfo.getInstance().getPluginsInfo().size());
		}

		PluginsInfo.getInstance().initEnd();
		if (pluginsListener != null) {
			pluginsListener.onInited(System.currentTimeMillis()-mStartTime);
		}
		pluginsListener = null;

		AHLogSystemGetter.reportErrorLog(132353, "startup finish; and callback..., cost:" + (System.currentTimeMillis() - mStartTime));
	}

	private static void traceStartUp(String tag) {
		if (L.isDebugLogEnable()) {
			L.d("traceStartUp⇠" + tag + "; cost:" + (System.currentTimeMillis() - mStartTime));
		}
	}

	/**
	 * cost counts completed one-second sleeps and is checked before it is incremented, so the
	 * check with cost 10 comes after about 11 seconds, then after about 21. A report with the
	 * startup thread's stack is sent only while the last step is below 100, which covers the start
	 * and check-path steps but not the first-run or failure codes. An interrupt is printed and the
	 * loop goes on.
	 */
	private void timerMoniterStartUP() {
		final Thread startUPThread = Thread.currentThread();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int cost = 0;
				int step = -1;
				try {
					while (true) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (!mStartUpStep.isEmpty()) {
							step = mStartUpStep.get(mStartUpStep.size() -1);

							if (20 == step) {
								L.i("reportErrorLog, stardup finish; so exit timerThread");
								return;
							} else if (cost >0&&cost%10 ==0&&step < 100){
								AHLogSystemGetter.reportErrorLog(132353,"startup-step:" + mStartUpStep.toString() + ", cost："+cost+", stackTrace:"+ProcessUtils.printThreadStack(startUPThread));
							}
						}
						cost++;
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}).start();
	}

	private void addStartUpStep(int step) {
		mStartUpStep.add(step);
	}

	/**
	 * Stores a formatted line with the current time and the old and new version codes under
	 * "versionUpgrade" for diagnostics only.
	 */
	private void saveVersionInfo(SharedPreferences settings, int lastVersionCode, int currentVersionCode) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("versionUpgrade", String.format(
				"[V9135]T(%s), lastV(%s), curV(%s)",
				BugKiller.timeStamp2Date(System.currentTimeMillis()), lastVersionCode, currentVersionCode));

		editor.commit();
	}

	/**
	 * Removal and pdata clearing failures are reported but do not stop the sequence, so
	 * PluginsInfo is always reloaded and ClassLoaderPool destroyed afterwards; isFirst only
	 * appears in the log.
	 */
	private static void clearPluginsData(boolean isFirst) {
		if (!Installer.removeAllPlugins()) {
			AHLogSystemGetter.reportErrorLog(132230, "clear plugins failed removeAllPlugins");
			if (L.isDebugLogEnable()) {
				L.e("optdev[InitTask] clear plugins failed ");
			}
		}
		if (!PluginsInfo.getInstance().clearNativePluginsInfoData(sCurrentChannel)) {
			AHLogSystemGetter.reportErrorLog(132230, "clear pdata failed clearNativePluginsInfoData");
			if (L.isDebugLogEnable()) {
				L.e("optdev[InitTask] clear pdata failed ");
			}
		}

		String pluginDirInfo = debugPluginDirInfo();

		PluginsInfo.getInstance().reloadPluginInfo();
		ClassLoaderPool.destroy();
		AHLogSystemGetter.reportDebugLog(132351, String.format("after clearPluginsData initPluginInfo:%s; pluginDir:%s; isFirst:%b", PluginHelper.getPluginsInfo(), pluginDirInfo, isFirst));
	}

	/**
	 * Builds a text fragment used only in the diagnostic report after clearing.
	 */
	private static String debugPluginDirInfo() {
		return " PdataDir.exists:" + PluginsInfo.getPdataDir().exists() + " app_rt.exists:"
				+ (new File("/data/data/com.miravex.autohome/app_rt").exists());
	}


	private void updatePlugins(int hostVersionCode, int oldHostVersionCode) {
		updateDownloadPlugins();
	}

	/**
	 * The map values are paths of JSON files that describe downloaded plugins; each one is parsed
	 * into a PluginDownloadEntity and recorded through insertPluginsInfo.
	 */
	private void updateDownloadPlugins() {
		Map<Long, String> tobeInstalledPlugins = PluginsInfo.getInstance().getToBeinstalledPluginsInfo();
		if (L.isDebugLogEnable()) {
			L.d("tobeInstalledPlugins map size : " + tobeInstalledPlugins.size());
		}
         int successUpdateCount = 0;
		for (Map.Entry<Long, String> entry : tobeInstalledPlugins.entrySet()) {
			File jsonFile = new File(entry.getValue());
			String fileString = getFileString(jsonFile);
			if (L.isDebugLogEnable()) {
				Log.e("optdev", "read Json From "+entry.getValue()+"; And json-->" + fileString);
			}

			PluginDownloadEntity entity = JsonHelper.parsePluginDownloadEntity(fileString);
			// An unparsable file skips the delete at the end of the loop, so that JSON file is
			// left in place.
			if (entity == null) {
				continue;
			}
         boolean result = true;
         // The previous version is read before insertion so the listener receives both the old and
         // the new version codes.
         ApkEntity apkEntity=	PluginsInfo.getInstance().getPluginInfo(entity.getPackageName());
         String oldVersionCode = null;
         if(apkEntity!=null)
        	 oldVersionCode =apkEntity.getVersion()+"";
            entity.setIntantRun();
				result = PluginsInfo.getInstance().insertPluginsInfo(entity, false);
			if (result) {
				successUpdateCount++;
			}
			if (pluginsListener != null) {
				if (result) {
				   pluginsListener.onPluginsUpdateSuccess(entity.getPackageName(), oldVersionCode, entity.getVersion()+"");
				   AHLogSystemGetter.reportNormalLog(132216, "pre so plugin installation success when reboot:packagename:"+entity.getPackageName()+",versioncode:"+entity.getVersion()+","+" oldVersionCode-->"+oldVersionCode + ", pluginInfo: " + Installer.getPluginInfo(entity.getPackageName()));
				} else {
					// Any false result from insertPluginsInfo is reported to the listener with the
					// reason "md5 failed".
					pluginsListener.onPluginsUpdateFailed(entity.getPackageName(), oldVersionCode, entity.getVersion()+"", "md5 failed");
				}
			}
			// The JSON file is deleted after processing whether or not insertion succeeded.
			FileUtil.deleteFile(jsonFile);
		}

		// When at least one update was recorded, completion is signalled only after the
		// asynchronous write-back finishes; otherwise it is signalled at once, so each pass
		// signals exactly once.
		if(successUpdateCount>0){
			PluginsInfo.getInstance().asyncWriteBackData(new InstallHelper.InstallCallback() {
				@Override
				public void onFinished() {
					onPluginsInstalled();
				}

				@Override public void onRequiredInstallFinished() {

				}
			});
		}else
			onPluginsInstalled();

	}

	/**
	 * Reads the whole file into a buffer sized by available() and decodes it as UTF-8; any
	 * exception closes the stream and returns null.
	 */
	private String getFileString(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			String result = EncodingUtils.getString(buffer, "utf-8");
			in.close();
			return result;
		} catch (Exception e) {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return null;
	}
	private void updateNativePlugins(int hostVersionCode, int oldHostVersionCode) {
	}

	/**
	 * Each skin .so listed in the APK is taken from the "lib" folder beside the files directory
	 * and installed into the private "rtskin" directory under the same name with an .apk
	 * extension.
	 */
	private void initSkins(ZipFile apkFile) {
		List<String> skinList = fetchBundleFileList(apkFile, "lib/" + AbiUtils.getRunABIName() + "/libskincom_", ".so");
		if (skinList == null) return;

		for (String path : skinList) {
			String fileNameFromEntryName = getFileNameFromEntryName(path);

			File file = new File(new File(Optimus.getApplicationContext().getFilesDir().getParentFile(), "lib"), fileNameFromEntryName);
			File skinDir = Optimus.getApplicationContext().getDir("rtskin", Context.MODE_PRIVATE);
			File apkSkinFile = new File(skinDir, fileNameFromEntryName.replace(".so", ".apk"));

			L.d("installing :" + fileNameFromEntryName);
			Installer.installPlugin(file, apkSkinFile);
		}
	}

	/**
	 * Clears plugin data, installs the bundled plugins synchronously and updates the cached host version.
	 */
	public static boolean forceInitPlugins(ZipFile hostApkFile) {
		clearPluginsData(false);
		boolean result = initPlugins(hostApkFile);
		updateCacheVersion();
		return result;
	}

	/**
	 * Unlike setInitPluginsInstalled, this leaves the stored channel and ABI untouched, so a
	 * channel or ABI mismatch still forces a wipe on the next launch.
	 */
	private static void updateCacheVersion() {
		SharedPreferences.Editor editor = Optimus.getApplicationContext().getSharedPreferences(
				"optimus", 0).edit();
		editor.putBoolean("firstrun", false);
		editor.putBoolean("plugin", true);

		int version = PluginsInfo.getInstance().getHostVersion();
		editor.putInt(VERSION_KEY, version);
		editor.commit();
	}

	private static boolean initPlugins(ZipFile hostApkFile) {
		return initPlugins(hostApkFile, true, null);
	}

	/**
	 * Plugins are listed from the native library directory first, falling back to scanning APK
	 * entries when that gives an empty result. In asynchronous mode the InstallHelper is started
	 * with the callback before events are queued, and ret stays true whatever the installs do.
	 */
	private static boolean initPlugins(ZipFile hostApkFile, boolean isSync, InstallHelper.InstallCallback finishCallback) {
		String nativeSoPath = getNativeSoDir(hostApkFile);

		String soApkZipDir = "lib/" + AbiUtils.getRunABIName() + "/libcom_";
		List<String> plugins = fetchBundleFileListV2(nativeSoPath, soApkZipDir, ".so");
		if (CollectionUtils.isEmpty(plugins)) {
			plugins = fetchBundleFileList(hostApkFile, soApkZipDir, ".so");
		}
		traceStartUp("init.fetchBundleFileList");

		if (L.isDebugLogEnable()) {
			L.i(TAG + "----initPlugins, CPU_ABI:" + Build.CPU_ABI +"; soApkZipDir:" + soApkZipDir + "; soLibDir:lib; apkFile:"  + hostApkFile.getName() + "; sandbox.NativeSoDir:"+nativeSoPath + "; PlSize:" + plugins.size());
		}

		boolean ret = true;
		if (!isSync) {
			String soLibDir = nativeSoPath;
			InstallHelper installHelper = new InstallHelper();
			installHelper.start(finishCallback);

			plugins = installHelper.adjustInstallPriorities(plugins);
			for (String entryName : plugins) {
				installHelper.addInstallEvent(soLibDir, entryName);
			}

			installHelper.monitorInstallResult();

			traceStartUp("init.InstallHelper");
		} else {
			for (String path : plugins) {
				// The install call comes before "&& ret" so every plugin is still attempted after
				// a failure, while one false result makes the overall result false.
				ret = installPlugin(nativeSoPath, path) && ret;
			}

			traceStartUp("initPlugins.sync");
		}

		return ret;
	}

	/**
	 * Only packages known to PluginsInfo are installed; an unknown package is reported but leaves
	 * the result true, so it does not fail initPlugins. Native libraries are installed only when
	 * the entry says it has them.
	 */
	public static boolean installPlugin(String soLibDir, String path) {
		long startTime = System.currentTimeMillis();

		String fileNameFromEntryName = getFileNameFromEntryName(path);
		String packageName = InitTask.getPackageNameFromEntryName(path);
		File file = new File(soLibDir, fileNameFromEntryName);
		String apkFilename = fileNameFromEntryName.replace(".so", ".apk");

		ApkEntity appPluginInfo = PluginsInfo.getInstance().getPluginInfo(packageName);
		if (L.debugLogEnable) {
			L.v(TAG + "initPlugins(), fileNameFromEntryName:" + fileNameFromEntryName + "; packagename:" +packageName + "; PluginSoFile:" + file.getAbsolutePath());
		}

		boolean result = true;
		if (appPluginInfo != null) {// 在配置文件中存在，安装到相应目录
			File installSoFile = Installer.installPlugin(file, packageName,
					apkFilename, appPluginInfo.getVersion());
			boolean ret= installSoFile!=null;
			if (L.isDebugLogEnable()) {
				L.d("Native install, cost:" + (System.currentTimeMillis()-startTime));
			}
			if (!ret) {
				if (L.isDebugLogEnable()) {
					L.e("optdev[InitTask] install failed:" + fileNameFromEntryName);
				}
				AHLogSystemGetter.reportErrorLog(132214,"so plugin init failed :packagename:"+appPluginInfo.getPackageName()+",versioncode:"+appPluginInfo.getVersion());
				result = false;

			} else {
				result = true;
			}
			if(appPluginInfo.isHasSo())
				SoLibHelper.installSoLib(installSoFile,packageName,appPluginInfo.getVersion());
			appPluginInfo.setInstalled(true);
		} else {
			if (L.isDebugLogEnable()) {
				L.e("optdev[InitTask] packagename:" + packageName + " can not find in pdata.txt");
			}
			AHLogSystemGetter.reportErrorLog(1,135100,135195,TAG +"packagename:" + packageName + " can not find in pdata.txt");
		}
		if (L.isDebugLogEnable()) {
			L.i("Native install plugin : " + path + "; hasSo:"+(appPluginInfo != null?appPluginInfo.isHasSo():false)
					+ " totalCost:"+(System.currentTimeMillis() - startTime));
		}
		return result;
	}

	private static boolean isArmV7() {
		return AbiUtils.isArmV7();
	}


	private static boolean isArm64() {
		return AbiUtils.isArm64();
	}

	/**
	 * Returns null for a null APK and prefers ApplicationInfo.nativeLibraryDir. When that is
	 * empty, debug mode throws; otherwise the path is built from the APK's folder as given by
	 * FileUtil.getFolderName plus "lib/arm64" or "lib/arm". Every ABI except arm64 gets "arm".
	 */
	private static String getNativeSoDir(ZipFile hostApkFile) {
		if (hostApkFile == null) return null;

		String nativeLibraryDir = Optimus.optmusContext.getApplicationContext().getApplicationInfo().nativeLibraryDir;
		if (!TextUtils.isEmpty(nativeLibraryDir)) {
			if (L.isDebugLogEnable()) {
				L.v(TAG + "getNativeSoDir:" + nativeLibraryDir);
			}
			return nativeLibraryDir;
		}

		if (Optimus.isDebugMode()) {
			throw new RuntimeException("getNativeSoDir null");
		}

		StringBuilder sb = new StringBuilder();
		sb.append(FileUtil.getFolderName(hostApkFile.getName()));
		sb.append(File.separatorChar);
		sb.append("lib");
		sb.append(File.separatorChar);
		if (isArm64()) {
			sb.append("arm64");
		} else if (isArmV7()) {
			sb.append("arm");
		} else {
			sb.append("arm");
		}
		return sb.toString();
	}

	/**
	 * Uses the same listing rules as initPlugins, but installs only when Installer.checkPlugin
	 * reports a problem. Every known package is marked installed whether or not it needed
	 * reinstalling.
	 */
	private void checkPlugins(ZipFile hostApkFile, boolean isFirst) {
		String nativeSoPath = InitTask.getNativeSoDir(hostApkFile);
		String soApkZipDir = "lib/" + AbiUtils.getRunABIName() + "/libcom_";
		List<String> plugins = fetchBundleFileListV2(nativeSoPath, soApkZipDir, ".so");
		if (CollectionUtils.isEmpty(plugins)) {
			plugins = fetchBundleFileList(hostApkFile, soApkZipDir, ".so");
		}
		traceStartUp("fetchBundleFileList");

		for (String entryName : plugins) {
			String fileNameFromEntryName = getFileNameFromEntryName(entryName);
			String packageName = getPackageNameFromEntryName(entryName);
			File file = new File(nativeSoPath, fileNameFromEntryName);
			String apkFilename = fileNameFromEntryName.replace(".so", ".apk");
			ApkEntity appPluginInfo = PluginsInfo.getInstance().getPluginInfo(
					packageName);
			if (appPluginInfo != null) {// 在配置文件中存在，安装到相应目录
				boolean installPlugin = Installer.checkPlugin(file, packageName, apkFilename, appPluginInfo.getVersion());
				if (!installPlugin) {
					L.d("检查插件 → 不存在,重新安装：" + apkFilename);
					File soFile = Installer.reInstallPlugin(file, packageName, apkFilename, appPluginInfo.getVersion());
					boolean ret = soFile!=null;
					if (ret) {
						L.d("reinstall finish:" + fileNameFromEntryName);
					} else {
						L.e("reinstall failed:" + fileNameFromEntryName);
						AHLogSystemGetter.reportErrorLog(132214,"checkPlugins: reinstall failed(), firstrun:" + isFirst + ClassLoaderHelper.getDebugApkInfo(appPluginInfo)+ AntiHicker.getAntiHicker(Globals.getApplication()));
					}
					if(appPluginInfo.isHasSo())
						SoLibHelper.installSoLib(soFile,packageName,appPluginInfo.getVersion());
				}
				appPluginInfo.setInstalled(true);
			} else {
				if (L.isDebugLogEnable()) {
					L.e("packagename:" + packageName + "can not find in pdata.txt");
				}
			}
		}
	}

	/**
	 * Same layout as initSkins, but a skin whose .apk already exists in "rtskin" is skipped.
	 */
	private void checkSkins(ZipFile apkFile) {
		List<String> skinList = fetchBundleFileList(apkFile, "lib/" + AbiUtils.getRunABIName() + "/libskincom_", ".so");
		if (skinList == null) return;

		for (String path : skinList) {
			String fileNameFromEntryName = getFileNameFromEntryName(path);

			File file = new File(new File(Optimus.getApplicationContext().getFilesDir().getParentFile(), "lib"), fileNameFromEntryName);
			File skinDir = Optimus.getApplicationContext().getDir("rtskin", Context.MODE_PRIVATE);
			File apkSkinFile = new File(skinDir, fileNameFromEntryName.replace(".so", ".apk"));
			if (apkSkinFile.exists()) continue;

			L.d("检查插件checkFile不存在并重新安装：" + apkSkinFile.getAbsolutePath());
			L.d("reinstalling :" + fileNameFromEntryName);
			Installer.installPlugin(file, apkSkinFile);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		traceStartUp("onPostExecute");

		Intent intent = new Intent("com.miravex.autohome.boot");
		intent.setPackage(Optimus.getApplicationContext().getPackageName());
		Optimus.getApplicationContext().sendBroadcast(intent);

		PluginsInfo.getInstance().initEnd();
	}

	/**
	 * Strips everything up to and including "lib/<abi>/"; for example, if the ABI name is
	 * arm64-v8a, "lib/arm64-v8a/libcom_foo_bar.so" gives "libcom_foo_bar.so".
	 */
	public static String getFileNameFromEntryName(String path) {
		String splitter = "lib/" + AbiUtils.getRunABIName() + "/";
		int startindex = path.indexOf(splitter);
		startindex += splitter.length();
		return path.substring(startindex);
	}

	/**
	 * zip path: "lib/" + AbiUtils.getRunABIName() + "/lib" : libcom_xxx
	 * @return package name
	 */
	public static String getPackageNameFromEntryName(String path) {
		String splitter = "lib/" + AbiUtils.getRunABIName() + "/lib";
		int startindex = path.indexOf(splitter);
		startindex += splitter.length();

		int endindex = path.indexOf(".so");
		String assetsDir = path.substring(startindex, endindex);

		return assetsDir.replace("_", ".");
	}

	/**
	 * Copies the asset "apks/<fileName>" into the private "dex" directory in 255-byte chunks, then
	 * creates the "outdex" directory; any exception is printed and swallowed.
	 */
	private void copyApks(String fileName) {
		String apkFileName = "apks/" + fileName;

		try {
			File dexInternalStoragePath = Optimus.getApplicationContext().getDir("dex", Context.MODE_PRIVATE);
			dexInternalStoragePath.mkdir();

			File distFile = new File(dexInternalStoragePath, fileName);
			InputStream in = Optimus.getApplicationContext().getAssets().open(apkFileName);
			FileOutputStream out = new FileOutputStream(distFile);

			byte[] bytes = new byte[255];
			int count = 1;

			while (count > 0) {
				count = in.read(bytes);

				if (count > 0) {
					out.write(bytes, 0, count);
				}
			}

			in.close();
			out.close();

			Optimus.getApplicationContext().getDir("outdex", Context.MODE_PRIVATE).mkdir();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entries containing "../" are skipped, and a Throwable during enumeration keeps the names
	 * gathered so far, so the result is never null.
	 */
	private static List<String> fetchBundleFileList(ZipFile apkFile, String prefix, String postfix) {
		List<String> jars = new ArrayList<String>();
		try {
			Enumeration<?> entries = apkFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String eleName = entry.getName();
				if (eleName.contains("../")) continue;

				if (eleName.startsWith(prefix) && eleName.endsWith(postfix)) {
					jars.add(eleName);
				}
			}
		} catch (Throwable e) {
		}
		if (L.isDebugLogEnable()) {
			L.d("fetchBundleFileList:" + apkFile + "; size:" + jars.size());
		}

		return jars;
	}

	/**
	 * Returns null when the directory is missing or cannot be listed. Matching files become
	 * zip-style names so the same entry parsers apply: with keyword "lib/arm64-v8a/libcom_", the
	 * file "libcom_foo.so" becomes "lib/arm64-v8a/libcom_foo.so". The file name filter is the
	 * literal "libcom_", not taken from the keyword.
	 */
	private static List<String> fetchBundleFileListV2(String nativeSoPath, String keyword, String postfix) {
		List<String> zipEntries = new ArrayList<String>();

		String zipPrefix = keyword.substring(0, keyword.lastIndexOf("/") + 1);

		File soPathDir = new File(nativeSoPath);
		if (!soPathDir.exists()) return null;

		File[] listFiles = soPathDir.listFiles();
		if (listFiles == null) return null;

		for (File file : listFiles) {
			String fileName = file.getName();
			if (file.isFile() && fileName.startsWith("libcom_") && fileName.endsWith(postfix)) {
				zipEntries.add(zipPrefix + fileName);
			}
		}

		if (L.isDebugLogEnable()) {
			L.i("fetchBundleFileListV2:" + nativeSoPath + "; size:" + zipEntries.size());
		}


		return zipEntries;
	}
}
