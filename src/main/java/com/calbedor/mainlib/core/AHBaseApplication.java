/*
 * Sets up process-wide state for the app. attachBaseContext records the start time, the singleton,
 * the debug flag and the process type, and onCreate stores the application context.
 * onAhBaseApplicationCreateLazy, run on demand, initialises the two image libraries, threads, the
 * memory listener, the UI kit and view tracking, but only in process type 1. Fresco hands its
 * memory trimmables to a custom registry that fills mMemoryTrimmableList, and the memory-status
 * listener trims them. Activity start and stop counts drive isForeground, and image cache
 * directories take a process-type suffix outside process 1.
 */
package com.calbedor.mainlib.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.android.BackgroundUtils;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.framework.core.BaseApplication;
import com.calbedor.lib.test.TestUtils;
import com.calbedor.lib.util.GlobalConfig;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.business.exposure.AHDataCommitImpl;
import com.calbedor.mainlib.business.thread.AHThreadManage;
import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.memory.AHMemoryStatusListener;
import com.calbedor.mainlib.common.memory.AHMemoryStatusMananger;
import com.calbedor.mainlib.common.skin.AtSkinObserable;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.utils.ColdStartupUtil;
import com.calbedor.mainlib.utils.ThreadPoolSizeHelper;
import com.calbedor.uikit.AHUiKitContext;
import com.calbedor.uikit.picture.view.imageview.AHPictureHelper;
import com.calbedor.wireless.viewtracker.api.TrackerManager;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AHBaseApplication extends BaseApplication implements BackgroundUtils.IBackgroundMonitor {

	/** 内存大小 */
	private static int MAX_MEM = 30 * 1024 * 1024;

	public long appStartTime;

	private static AHBaseApplication instance;

	protected int mProcessType;
	private AtSkinObserable mAtSkinObserable;
	private ImageLoaderConfiguration mConfig;
	private static Context sContext;
	private Resources mSkinRes = null;
	private String mChannelValueUMS = null;

	private boolean isInitBaiduSDK = false;
    private boolean mIsLogin = false;
	/**
	 * Filled by Fresco through the registry set in getConfigureCaches, and walked by clearMemory
	 * in the memory listener.
	 */
	List<MemoryTrimmable> mMemoryTrimmableList = new ArrayList<>(3);

	private ImagePipelineConfig mImagePipelineConfig = null;

	protected void attachBaseContext(android.content.Context base) {
		super.attachBaseContext(base);
		// Recorded at attach time, before onCreate runs.
		appStartTime = System.currentTimeMillis();
		instance = this;
		GlobalConfig.getInstance().setContext(this);
		AHClientConfig config = AHClientConfig.getInstance();
		// The debug flag comes from the manifest's debuggable flag on the installed package.
		boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		config.setDebug(isDebug);

		// The process type decides whether lazy initialisation runs and which cache directory
		// names are used.
		mProcessType = ColdStartupUtil.getProcessType(base);
		if (mProcessType == 1) {
			if (config.isDebug()) {
				LogUtil.i("super-advert", "AHBaseApplication#attachBaseContext");
			}
		}
	}

	public void onCreate() {
		super.onCreate();
		// getContext returns null until this line has run.
		sContext = getApplicationContext();
	}

	/**
	 * Returns the instance stored in attachBaseContext, or null before attach.
	 */
	public static synchronized AHBaseApplication getInstance() {
		return instance;
	}

	public void onAhBaseApplicationCreateLazy() {
		// Any process type other than 1 skips all of this setup.
		if (1 == mProcessType) {
			// 测试环境参数初始化
			TestUtils.init(this);
			mAtSkinObserable = AtSkinObserable.getInstance();
			ThreadPoolSizeHelper.setCorePoolSize();
			// ImageLoader is set up before Fresco, and both calls guard against initialising
			// twice.
			initImageSdk();// 加载图片库
			initFresco();
			LogUtils.setPrintLog(AHClientConfig.getInstance().isDebug());
			AHMemoryStatusMananger.getInstance().registerMemoryStatusListener(mAHMemoryStatusListener);
			AHThreadManage.init();
			//公共图片库初始化工作
			AHPictureHelper.getInstance().setDefaultImageIMPL(new AHPictureHelper.ImageSizeCallback() {
				// Gives the full screen size at the time of the call; a 1080x1920 screen yields
				// ImageSize(1080, 1920).
				@Override
				public ImageSize getDefaultImageSize() {
					Context context = getContext();
					int w = ScreenUtils.getScreenWidth(context);
					int h = ScreenUtils.getScreenHeight(context);
					return new ImageSize(w, h);
				}
			});
			AHPictureHelper.getInstance().setImageLibInitCallback(new AHPictureHelper.ImageLibInitCallback() {
				@Override
				public boolean initImgLib() {
					// Lets the picture helper start Fresco lazily. The result is true only if
					// Fresco was already initialised before this call.
					return initFresco();
				}
			});
			//公共uikit的设置
            AHUiKitContext.getInstance().setContext(this);
			AHUiKitContext.getInstance().setToastBgRadius(4);

			initPV();
		}
	}

	private void initPV() {
		TrackerManager.getInstance().setCommit(new AHDataCommitImpl());
		TrackerManager.getInstance().init(this, true, true, AHClientConfig.getInstance().isDebug());
	}

	/**
	 * Any Throwable is caught and printed, and isInitBaiduSDK then stays false; the elapsed time
	 * is logged either way.
	 */
	public void initBaiduSDK(Context context) {
		long start = System.currentTimeMillis();
		try {
			SDKInitializer.initialize(context.getApplicationContext());
			this.isInitBaiduSDK = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		ColdStartupUtil.time("initBaiduSDK", start);
	}

	/**
	 * Reports whether SDK initialisation finished without throwing.
	 */
	public synchronized boolean isInitBaiduSDK() {
		return isInitBaiduSDK;
	}

	public static Context getContext() {
		return sContext;
	}

	public AtSkinObserable getAtSkinObserable() {
		// Fetches the singleton again on every call, so it also works when lazy initialisation
		// never ran.
		mAtSkinObserable = AtSkinObserable.getInstance();
		return mAtSkinObserable;

	}

	public void setSkinResources(Resources resources) {
		this.mSkinRes = resources;
	}

	/**
	 * Without skin resources it falls back to the application resources and caches them, so
	 * onCreate must already have set the context.
	 */
	public synchronized Resources getSkinResources() {
		if (mSkinRes == null) {
			mSkinRes = getContext().getResources();
		}
		return mSkinRes;
	}

	public String getUMSChannelValue() {
		return mChannelValueUMS;
	}

	/**
	 * Double-checked under Fresco.class: the second check inside the lock stops two threads from
	 * both initialising. The result is the state before the call, so false means this call did the
	 * initialisation.
	 */
	private boolean initFresco() {
		boolean ret = Fresco.hasBeenInitialized();
		if (!ret) {
			synchronized (Fresco.class) {
				ret = Fresco.hasBeenInitialized();
				if (!ret) {
					long start = System.currentTimeMillis();
					Fresco.initialize(this, getConfigureCaches(this));
					ColdStartupUtil.time("Fresco.initialize", start);
				}
			}
		}
		return ret;
	}

	/**
	 * ImageLoader初始化
	 */
	public boolean initImageSdk() {
		// The same double-checked pattern, on ImageLoader.class; a configuration already in
		// mConfig is reused rather than rebuilt.
		boolean ret = ImageLoader.getInstance().isInited();
		if (!ret) {
			synchronized (ImageLoader.class) {
				ret = ImageLoader.getInstance().isInited();
				if (!ret) {
					long start = System.currentTimeMillis();

					if(mConfig == null) {
						mConfig = getImageLoaderConfig(this);
					}
					ImageLoader.getInstance().init(mConfig);
					// Turns off the library's own log output process-wide once it is initialised.
					L.writeLogs(false);

					ColdStartupUtil.time("initImageSdk", start);
				}
			}
		}
		return ret;
	}

	/**
	 * @category ImageLoaderConfig的配置
	 * @param context
	 * @return ImageLoaderConfiguration
	 */
	private ImageLoaderConfiguration getImageLoaderConfig(Context context) {
		// Outside process 1 the path gains a suffix, e.g. "_2" for process type 2.
		String appImageName = "/autohomespeed/img";
		if (1 != mProcessType) {
			appImageName += "_" + mProcessType;
		}
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, appImageName);

		// Falls back to the same relative path under the external storage root when the library
		// returns no directory.
		if (cacheDir == null) {
			String sdCardPath = Environment.getExternalStorageDirectory().getPath();
			String path = sdCardPath + appImageName;
			cacheDir = new File(path);
		}

		LruDiskCache diskCache = null;
		// The disk cache is capped at 50 MiB. If creating it throws, the display options turn disk
		// caching off and no disk cache is set on the builder.
		try {
			diskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50L * 1024 * 1024);
		} catch (Exception e) {
			diskCache = null;
		}

		// set options
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(diskCache == null ? false : true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		
		// set cacheDir
		cacheDir = StorageUtils.getOwnCacheDirectory(context,
				Environment.getDataDirectory().getAbsolutePath() + File.separator + "cacheDir");
		// The built configuration is stored in mConfig here as well as by initImageSdk.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		if (diskCache != null) {
			builder.diskCache(diskCache);
		}
		// set config
		mConfig = builder.defaultDisplayImageOptions(options).writeDebugLogs().build();

		return mConfig;
	}

	/**
	 * Trims every Fresco trimmable on a trim level of moderate or higher, on low memory, and on
	 * any app low-memory report, whatever its percent.
	 */
	AHMemoryStatusListener mAHMemoryStatusListener = new AHMemoryStatusListener() {

		@Override
		public void onTrimMemory(int level) {
			// TRIM_MEMORY_MODERATE is 60: MODERATE (60) and COMPLETE (80) trim, while UI_HIDDEN
			// (20) and BACKGROUND (40) do not.
			if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
				clearMemory();
			}
		}

		@Override
		public void onLowMemory() {
			clearMemory();
		}

		@Override
		public void onAppLowMemory(int percent) {
			clearMemory();
		}

		private void clearMemory() {
			for (MemoryTrimmable trimmable : mMemoryTrimmableList) {
				// The list may hold nulls, since the registry adds whatever Fresco passes; each
				// entry is trimmed as if the app had gone to the background.
				if (null != trimmable)
					trimmable.trim(MemoryTrimType.OnAppBackgrounded);
			}
		}

	};

	public void onTerminate() {
		// The listener is unregistered before the superclass tears down.
		AHMemoryStatusMananger.getInstance().unregisterMemoryStatusListener(mAHMemoryStatusListener);
		super.onTerminate();
	}

	/**
	 * @param context
	 * @return ImagePipelineConfig
	 * @category LoadImage using Fresco pipeline config
	 */
	public synchronized ImagePipelineConfig getConfigureCaches(Context context) {
		// The cached config is returned only while SpHelper's switch is on; otherwise a fresh
		// config is built on every call and replaces the cached one.
		if (mImagePipelineConfig != null && SpHelper.getFrescoSingleSwitch()) {
			Log.e("fresco_single_config", "inited");
			return mImagePipelineConfig;
		}

		Log.v("fresco_single_config", "init");

		// Total bytes come from getFrescoMaxMem and the entry count from getFrescoMaxCacheEntries;
		// the queue and per-image limits are effectively unbounded.
		final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(getFrescoMaxMem(context), // 内存缓存中总图片的最大大小,以字节为单位。
				getFrescoMaxCacheEntries(), // 内存缓存中图片的最大数量。
				MAX_MEM, // 内存缓存中准备清除的总图片的最大大小,以字节为单位。
				Integer.MAX_VALUE, // 内存缓存中准备清除的图片的最大数量。
				Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。

		// Set memory cache parameters
		Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
			// Returns the same params object on every call, so the limits stay fixed for the life
			// of the pipeline.
			@Override
			public MemoryCacheParams get() {
				return bitmapCacheParams;
			}

		};

		ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig
				.newBuilder(context);
		// 设置内存缓存配置
		configBuilder.setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier);
		// Replaces Fresco's registry so the app keeps its own list of trimmables for clearMemory.
		configBuilder.setMemoryTrimmableRegistry(new MemoryTrimmableRegistry() {
			@Override
			public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
				mMemoryTrimmableList.add(trimmable);
			}

			@Override
			public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
				mMemoryTrimmableList.remove(trimmable);
			}
		});

		configBuilder.setDownsampleEnabled(true);
		// RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, halving bitmap memory.
		configBuilder.setBitmapsConfig(Bitmap.Config.RGB_565).setResizeAndRotateEnabledForNetwork(true);
		String appImageName = "image_cache";
		// For example, process type 3 yields "image_cache_3" and "image_cache_3_small".
		if (1 != mProcessType) {
			appImageName += "_" + mProcessType;
		}

		final DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(this).setBaseDirectoryName(appImageName).build();
		// The small-image cache is capped at 100 MiB, while the main cache keeps Fresco's default
		// size.
		final DiskCacheConfig smallImageDiskCacheConfig = DiskCacheConfig.newBuilder(this)
				.setBaseDirectoryName(appImageName + "_small").setMaxCacheSize(100 * 1024 * 1024L).build();

		configBuilder.setMainDiskCacheConfig(mainDiskCacheConfig);
		configBuilder.setSmallImageDiskCacheConfig(smallImageDiskCacheConfig); // 可选
		// 设置缓存配置
		mImagePipelineConfig = configBuilder.build();

		return mImagePipelineConfig;
	}

	/**
	 * Examples: a memClass of 16 gives 4 MiB; 48 gives 48 MiB, which falls in [32, 64) and so
	 * gives 6 MiB; 256 gives 256 MiB / 4 = 64 MiB.
	 */
	private static int getFrescoMaxMem(Context context) {
		final ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = mgr.getMemoryClass();
		int max = Math.min(memClass * 1024 * 1024, Integer.MAX_VALUE);
		if (max < 32 * 1024 * 1024) {
			max = 4 * 1024 * 1024;
		} else if (max < 64 * 1024 * 1024) {
			max = 6 * 1024 * 1024;
		} else {
			max = max / 4;
		}

		return max;
	}

	/**
	 * 384 entries, halved to 192 below API 21 (LOLLIPOP).
	 */
	private int getFrescoMaxCacheEntries() {
		int max = 6 * 64;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			max = max / 2;
		}
		return max;
	}

	public int getProcessType() {
		return mProcessType;
	}

	/**
	 * The app counts as foreground while at least one activity is started and not yet stopped.
	 */
	@Override
	public boolean isForeground() {
		return activiyCount > 0;
	}

	/**
	 * Only the lifecycle callback below changes this: +1 on start and -1 on stop.
	 */
	public int activiyCount = 0;
	public ActivityLifecycleCallback mActivityLifecycleCallbacks = new ActivityLifecycleCallback() {

		@Override
		public void onActivityResumed(Activity activity) {
			// Gives the custom toast the activity that was resumed last.
			AHCustomToast.setCurrentActivity(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStarted(Activity activity) {
			activiyCount++;
		}

		@Override
		public void onActivityStopped(Activity activity) {
			activiyCount--;
		}
	};
}
