/*
 * Process-wide singleton that stores player UI settings and host callbacks through chainable
 * setters. init sets up the shared media player: IJK player, texture-view rendering and
 * MediaCodec. Unless an image listener is already set, init also initialises the image loader and
 * installs a default listener. A custom listener must therefore be set before init to skip that
 * setup. The image loader uses a 50 MB LRU disk cache when one can be created, plus weak memory
 * caching and four FIFO threads. Classes such as ImageCallBack read the callbacks back through the
 * getters.
 */
package com.calbedor.common.player.config;

import android.content.Context;
import android.os.Environment;

import com.calbedor.common.player.callback.IVideoInfoListModifyListener;
import com.calbedor.common.player.callback.IVideoPlayModeCallback;
import com.calbedor.common.player.callback.SimpleBusinessInfoCallback;
import com.calbedor.common.player.callback.VideoPlayerUIResetFontSizeCallback;
import com.calbedor.common.player.imageview.ImageLoadListener;
import com.calbedor.mediaplayer.widget.AHMediaPlayerConfig;
import com.calbedor.mediaplayer.widget.player.AHMediaPlayerType;
import com.calbedor.mediaplayer.widget.videoview.AHRenderType;
import com.calbedor.videoimageloader.cache.disc.impl.ext.LruDiskCache;
import com.calbedor.videoimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.calbedor.videoimageloader.cache.memory.impl.WeakMemoryCache;
import com.calbedor.videoimageloader.core.DisplayImageOptions;
import com.calbedor.videoimageloader.core.ImageLoaderConfiguration;
import com.calbedor.videoimageloader.core.VideoImageLoader;
import com.calbedor.videoimageloader.core.assist.ImageScaleType;
import com.calbedor.videoimageloader.core.assist.QueueProcessingType;
import com.calbedor.videoimageloader.utils.StorageUtils;
import com.calbedor.widget.imageview.DefaultImageLoadListener;

import java.io.File;

public class VideoPlayerUIKitConfig {
	/**
	 * Holds the application context; it stays null until init receives a non-null context.
	 */
	Context mContext;
	
	/**
	 * Defaults to true; init turns on the media player's debug mode regardless of this flag.
	 */
	private boolean isDebug = true;
	
	private boolean isNotChangeFontSizeBelongSystem;
	
	private IVideoInfoListModifyListener videoInfoListModifyListener;
	
	private ImageLoadListener bitmapLoadListener;
	private VideoPlayerUIResetFontSizeCallback mResetFontSizeCallback; // font resize interface
	private IVideoPlayModeCallback mVideoPlayModeCallback;//播放模型的监听
	private SimpleBusinessInfoCallback mSimpleBusinessInfoCallback;//PV等bi相关

    private VideoPlayerUIKitConfig() {
		
	}
    
    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class AHLiveBussinessConfigInstance {  
    	private static final VideoPlayerUIKitConfig mAHClientConfig = new VideoPlayerUIKitConfig();  
    }
    
    public static VideoPlayerUIKitConfig getInstance() {
    	return AHLiveBussinessConfigInstance.mAHClientConfig;
    }
    
    public boolean isDebug() {
		return isDebug;
	}

	/**
	 * Returns this so configuration calls can be chained.
	 */
	public VideoPlayerUIKitConfig setDebug(boolean isDebug) {
		this.isDebug = isDebug;
		return this;
	}

	/**
	 * set don't change font size belong system font size 
     */
	public VideoPlayerUIKitConfig setNotChangeFontSizeBelongSystem(boolean isNotChangeFontSizeBelongSystem) {
		this.isNotChangeFontSizeBelongSystem = isNotChangeFontSizeBelongSystem;
		return this;
	}

	public boolean isNotChangeFontSizeBelongSystem() {
		return this.isNotChangeFontSizeBelongSystem;
	}

	public VideoPlayerUIKitConfig init(Context context)
    {
        if (context != null)
        {
            // Storing the application context avoids keeping a shorter-lived context, such as an
            // Activity, alive.
            this.mContext = context.getApplicationContext();
        }
        AHMediaPlayerConfig.getInstance().debug(true)
                .playerType(AHMediaPlayerType.PLAYER_IJK_MEDIAPLAYER)
                .renderType(AHRenderType.RENDER_TEXTURE_VIEW);
        AHMediaPlayerConfig.getInstance().enableMediaCodec(true);
        // Guards the image loader setup, so calling init again, or after setImageLoadListener,
        // does not repeat it.
        if (bitmapLoadListener == null)
        {
            VideoImageLoader.getInstance().init(getImageLoaderConfig(context));
            bitmapLoadListener = new DefaultImageLoadListener();
        }
        return this;
    }

	public VideoPlayerUIKitConfig setImageLoadListener(ImageLoadListener bitmapLoadListener)
	{
		this.bitmapLoadListener = bitmapLoadListener;
		return this;
	}

	public ImageLoadListener getImageLoadListener()
	{
		return bitmapLoadListener;
	}
	
	public IVideoInfoListModifyListener getVideoInfoListModifyListener() {
		return videoInfoListModifyListener;
	}

	/**
	 * Unlike most setters here, this returns void and cannot be chained.
	 */
	public void setVideoInfoListModifyListener(IVideoInfoListModifyListener videoInfoListModifyListener) {
		this.videoInfoListModifyListener = videoInfoListModifyListener;
	}

	private ImageLoaderConfiguration getImageLoaderConfig(Context context)
    {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "/autohomemain/img");
        // Falls back to a fixed subdirectory of external storage when StorageUtils gives no
        // directory.
        if (cacheDir == null)
        {
            String cacheDirPath = Environment.getExternalStorageDirectory().getPath() + "/autohomemain/img";
            cacheDir = new File(cacheDirPath);
        }
        LruDiskCache lruDiskCache = null;
        try
        {
            // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. If construction throws,
            // lruDiskCache stays null and disk caching is disabled.
            lruDiskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (Exception e)
        {
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
					        		.cacheInMemory(true)
					        		.cacheOnDisk(lruDiskCache == null ? false : true)
                                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					                .build();
        
        cacheDir = StorageUtils.getOwnCacheDirectory(context, Environment.getDataDirectory().getAbsolutePath() + File.separator + "cacheDir");
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

        // Four worker threads take load tasks in first-in, first-out order.
        config.threadPoolSize(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory();
        // Registers the disk cache only when it exists, matching the cacheOnDisk setting above.
        if( lruDiskCache != null)
        {
        	config.diskCache(lruDiskCache);
        }
        // Debug logging is enabled regardless of isDebug.
        return config.writeDebugLogs().build();
	}

    /**
     * set font size callback
     */
    public VideoPlayerUIKitConfig setResetFontSizeCallback(VideoPlayerUIResetFontSizeCallback callBack) {
        this.mResetFontSizeCallback = callBack;
        return this;
    }

    /**
     * get font size callback
     */
    public VideoPlayerUIResetFontSizeCallback getResetFontSizeCallback() {
        return this.mResetFontSizeCallback;
    }
    
    /**
     * 获取 播放模型
     */
    public IVideoPlayModeCallback getVideoPlayModeCallback() {
		return mVideoPlayModeCallback;
	}

    /**
     * 设置 播放模型
     */
	public VideoPlayerUIKitConfig setVideoPlayModeCallback(IVideoPlayModeCallback videoPlayModeCallback) {
		this.mVideoPlayModeCallback = videoPlayModeCallback;
		return this;
	}

    /**
     * 设置bi相关的回调
     */
    public VideoPlayerUIKitConfig setSimpleBusinessInfoCallback(SimpleBusinessInfoCallback businessInfoCallback) {
        this.mSimpleBusinessInfoCallback = businessInfoCallback;
        return this;
    }

    /**
     * 获取bi相关的回调
     */
    public SimpleBusinessInfoCallback getSimpleBusinessInfoCallback() {
        // Returns null unless a callback was set; no default is installed.
        return mSimpleBusinessInfoCallback;
    }
}
