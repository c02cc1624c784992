/*
 * Lets A/B test variables override the core pool sizes of the shared network, image and log
 * executors. Each module's value is persisted in SpHelper under its own key. init writes any
 * non-empty variable through ThreadModule.setCount, then setCorePoolSize reads the three counts
 * back and applies them to each executor's underlying ThreadPoolExecutor. The three modules live
 * in a lazily created singleton whose constructor takes each executor's current core size as the
 * module default. setCount clears isInit, so the next getCount rereads storage.
 */
package com.calbedor.mainlib.utils;

import android.text.TextUtils;

import com.calbedor.abtest.AHABTesting;
import com.calbedor.commontools.android.concurrent.AHExecutorUtil;
import com.calbedor.commontools.android.concurrent.AHPlatformLogExecutor;
import com.calbedor.commontools.android.concurrent.AHPlatformNetworkExecutor;
import com.calbedor.commontools.android.concurrent.AHPlatformPictureExecutor;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.util.LogUtil;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 根据AB实验配置调整网络、图片、日志线程池的线程数
 */
public class ThreadPoolSizeHelper {
    private static final String TAG = "is818Event " + ThreadPoolSizeHelper.class.getSimpleName();
    private ThreadModule mNetProcess;
    private ThreadModule mImageLoaderProcess;
    private ThreadModule mLogSystem;

    /**
     * Holder idiom: the instance is built on the first get() call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class ThreadPoolHolder{
        private static final ThreadPoolSizeHelper INSTANCE = new ThreadPoolSizeHelper();
    }

    /**
     * One tunable pool. KEY is its storage key and DEFALUT is the fallback core size. mCount is
     * the last value read, and isInit, when true, makes getCount return mCount without touching
     * storage.
     */
    public static class ThreadModule{
        String KEY;
        int DEFALUT;
        int mCount;
        boolean isInit;
        ThreadModule(String key, int defaultCount){
            KEY = key;
            mCount = defaultCount;
            DEFALUT = defaultCount;
        }

        public void setCount(String saveCount){
            LogUtil.v(TAG,KEY + " setCount " + saveCount);
            // "X" resets the stored value to the default instead of being parsed as a number.
            if("X".equals(saveCount)){
                isInit = false;
                SpHelper.commitInt(KEY, DEFALUT);
                return;
            }
            try{
                // Non-numeric text throws, is logged, and leaves isInit unchanged. A negative
                // number is not stored but still clears isInit.
                int count = Integer.valueOf(saveCount);
                if(count >= 0){
                    SpHelper.commitInt(KEY, count);
                }
                isInit = false;
            }catch(Throwable e){
                LogUtil.e(TAG, KEY + " setCount " ,e);
            }
        }

        /**
         * A successful read leaves isInit false, so every call rereads SpHelper. isInit only
         * becomes true after a failed read; from then on mCount is returned directly.
         */
        public int getCount(){
            if(isInit){
                LogUtil.v(TAG,KEY + " getCount " + mCount);
                return mCount;
            }
            try{
                mCount = SpHelper.getInt(KEY, DEFALUT);
                return mCount;
            }catch(Throwable e){
                LogUtil.e(TAG, KEY + " getCount " ,e);
                isInit = true;
                return DEFALUT;
            }finally{
                LogUtil.v(TAG,KEY + " getCount " + mCount);
            }
        }
    }

    private static ThreadPoolSizeHelper get(){
        return ThreadPoolHolder.INSTANCE;
    }

    /**
     * Each module's default is the executor's core size at the moment the singleton is first
     * created.
     */
    public ThreadPoolSizeHelper() {
        mNetProcess = new ThreadModule("NETWORK_PROCESS_COUNT_CONTENT", AHPlatformNetworkExecutor.getInstance().getCorePoolSize());
        mImageLoaderProcess = new ThreadModule("IMAGELOADER_PROCESS_COUNT_CONTENT", AHPlatformPictureExecutor.getInstance().getCorePoolSize());
        mLogSystem = new ThreadModule("LOGSYSTEM_PROCESS_COUNT_CONTENT", AHPlatformLogExecutor.getInstance().getCorePoolSize());
    }

    /**
     * Storing comes before applying, so the sizes applied are those just written. An empty A/B
     * variable leaves that module's stored value as it was.
     */
    public static void init(){
        LogUtil.v(TAG, "init");
        String network_count = AHABTesting.get().getTestVersionWithVariable("network_process_count");
        if(!TextUtils.isEmpty(network_count))
            getNetworkProcess().setCount(network_count);

        String image_count = AHABTesting.get().getTestVersionWithVariable("imageloader_process_count");
        if(!TextUtils.isEmpty(image_count))
            getImageProcess().setCount(image_count);

        String log_count = AHABTesting.get().getTestVersionWithVariable("logsystem_process_count");
        if(!TextUtils.isEmpty(log_count))
            getLogSystem().setCount(log_count);

        setCorePoolSize();
    }

    public static void setCorePoolSize(){
        LogUtil.v(TAG, "setCorePoolSize");
        int count = getImageProcess().getCount();
        ThreadPoolExecutor imageExecutor = (ThreadPoolExecutor)AHPlatformPictureExecutor.getInstance().getDelegatedExecutorService();
        applyPoolSize(imageExecutor, count);

        int logCount= getLogSystem().getCount();
        ThreadPoolExecutor logExecutor = (ThreadPoolExecutor)AHPlatformLogExecutor.getInstance().getDelegatedExecutorService();
        applyPoolSize(logExecutor, logCount);

        int netCount = getNetworkProcess().getCount();
        ThreadPoolExecutor netExecutor = (ThreadPoolExecutor)AHPlatformNetworkExecutor.getInstance().getDelegatedExecutorService();
        applyPoolSize(netExecutor, netCount);
    }

    /**
     * ThreadPoolExecutor rejects a maximum below the core size, so the order depends on direction.
     * For example, with a current maximum of 4 and a count of 8, the maximum is raised first and
     * then the core is set to 8. When not growing past the old maximum, the core is set first so
     * that lowering the maximum does not fall below the old core.
     */
    private static void applyPoolSize(ThreadPoolExecutor executor, int count){
        int max = AHExecutorUtil.getMaximumPoolSize(count);
        if(count > executor.getMaximumPoolSize()){
            executor.setMaximumPoolSize(max);
            executor.setCorePoolSize(count);
        }else{
            executor.setCorePoolSize(count);
            executor.setMaximumPoolSize(max);
        }
    }
    public static ThreadModule getLogSystem(){
        return get().mLogSystem;
    }
    public static ThreadModule getNetworkProcess(){
        return get().mNetProcess;
    }
    public static ThreadModule getImageProcess(){
        return get().mImageLoaderProcess;
    }
}
