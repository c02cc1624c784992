/*
 * Turns heap-usage samples and system memory callbacks into notifications for registered
 * AHMemoryStatusListener objects, through one process-wide instance. init must supply the
 * Application before startWatch, which registers for system trim and low-memory callbacks and
 * starts a MemoryWatcher thread that samples every 3 seconds. Each sample above 50% is posted to a
 * main-thread Handler, which maps it to a level bucket and sends it through
 * MemoryStatusObservable. System callbacks reach the same observable directly, on the thread they
 * arrive on. stopWatch interrupts the thread, drops every listener and unregisters from the
 * Application.
 */
package com.calbedor.mainlib.common.memory;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.database.Observable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calbedor.mainlib.common.memory.watcher.InterruptionListener;
import com.calbedor.mainlib.common.memory.watcher.MemoryListener;
import com.calbedor.mainlib.common.memory.watcher.MemoryWatcher;
import com.calbedor.mainlib.common.util.LogUtil;

public class AHMemoryStatusMananger {

    private static final String TAG = "MemoryStatusMananger[dev-mem] ";

    /**
     * Acts as both registry and dispatcher: listeners are stored in it, and calling its own
     * listener methods forwards each call to every stored listener.
     */
    private MemoryStatusObservable mMemoryStatusObservable = new MemoryStatusObservable();//观察者模式实现类
    private MemoryWatcher mMemoryWatcher;

    private Application mApplication;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that happen exactly once, even across threads.
     */
    private static class SingletonHolder {
        private static final AHMemoryStatusMananger INSTANCE = new AHMemoryStatusMananger();
    }

    private AHMemoryStatusMananger() { }
    public static AHMemoryStatusMananger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("application cannot be null");
        }

        mApplication = application;
    }

    /**
     * The contains check skips a listener that is already present, because
     * Observable.registerObserver throws IllegalArgumentException on a duplicate or a null; null
     * is filtered here as well.
     */
    public void registerMemoryStatusListener(AHMemoryStatusListener listener) {
        if (listener != null && !mMemoryStatusObservable.isRegisterObserver(listener)) {
            try {
                mMemoryStatusObservable.registerObserver(listener);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of register: Observable.unregisterObserver throws when the listener is absent, so
     * only listeners already present are removed.
     */
    public void unregisterMemoryStatusListener(AHMemoryStatusListener listener) {
        if (listener != null && mMemoryStatusObservable.isRegisterObserver(listener)) {
            try {
                mMemoryStatusObservable.unregisterObserver(listener);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bound to the main Looper, so samples produced on the watcher thread reach listeners on the
     * main thread.
     */
    private final Handler UI_HANDLER = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof Integer && mMemoryStatusObservable != null) {
                int usedPercent = (int) msg.obj;
                LogUtil.v(TAG, "UI_HANDLER memory usedPercent --> " + usedPercent);
                // Thresholds are checked from high to low and the highest one reached is sent,
                // e.g. 87 sends 80 and 96 sends 95; below 50 nothing is sent.
                if (usedPercent >= 95) {
                    mMemoryStatusObservable.onAppLowMemory(95);
                } else if (usedPercent >= 90) {
                    mMemoryStatusObservable.onAppLowMemory(90);
                } else if (usedPercent >= 80) {
                    mMemoryStatusObservable.onAppLowMemory(80);
                } else if (usedPercent >= 70) {
                    mMemoryStatusObservable.onAppLowMemory(70);
                } else if (usedPercent >= 60) {
                    mMemoryStatusObservable.onAppLowMemory(60);
                } else if (usedPercent >= 50) {
                    mMemoryStatusObservable.onAppLowMemory(50);
                }
            }
        }
    };

    /**
     * Must follow init, since mApplication is used first. Each call registers the callbacks again
     * and builds and starts a new watcher thread.
     */
    public void startWatch() {
        mApplication.registerComponentCallbacks(mSystemMemoryPressureListener);

        mMemoryWatcher = new MemoryWatcher.MemoryWatcherBuilder()
                .setInterval(3 * 1000) //检测间隔时间
                .setMinUsedPercentForCallback(50) //阈值百分比，X%
                .setInterruptionListener(new InterruptionListener() {
                    @Override
                    public void onInterrupted(InterruptedException exception) {
                        LogUtil.e(TAG, "----- onInterrupted, exception: " + exception);
                    }
                })
                .setListener(new MemoryListener() {
                    @Override
                    public void onMemorySize(float usedMemoryInMb, float usedPercent) {
                        LogUtil.v(TAG, "onMemorySize, usedMemoryInMb: " + usedMemoryInMb + ", usedPercent: " + usedPercent);
                        Message message = Message.obtain();
                        // The float percent is truncated, not rounded: 89.9 becomes 89 and lands
                        // in the 80 bucket.
                        message.obj = (int) usedPercent;
                        UI_HANDLER.sendMessage(message);
                    }
                })
                .build();

        mMemoryWatcher.startWatch();
    }

    /**
     * Only valid after startWatch, since mMemoryWatcher is null before it. Messages already queued
     * on UI_HANDLER still run, but find no listeners after unregisterAll, so listeners must
     * register again after a restart.
     */
    public void stopWatch() {
        mMemoryWatcher.stopWatch();
        mMemoryWatcher = null;

        mMemoryStatusObservable.unregisterAll();

        mApplication.unregisterComponentCallbacks(mSystemMemoryPressureListener);
    }

    /**
     * These two test hooks call the observable directly on the caller's thread, while
     * testOnAppLowMemory goes through UI_HANDLER and its bucketing like a real sample.
     */
    public void testOnLowMemory() {
        if (mMemoryStatusObservable != null) {
            mMemoryStatusObservable.onLowMemory();
        }
    }

    public void testOnTrimMemory(int level) {
        if (mMemoryStatusObservable != null) {
            mMemoryStatusObservable.onTrimMemory(level);
        }
    }

    public void testOnAppLowMemory(float usedPercent) {
        Message message = Message.obtain();
        message.obj = (int)usedPercent;
        UI_HANDLER.sendMessage(message);
    }

    /**
     * onTrimMemory passes the raw system level unchanged to every listener, unlike the app's own
     * samples, which are bucketed first.
     */
    private ComponentCallbacks2 mSystemMemoryPressureListener = new ComponentCallbacks2() {
        @Override
        public void onTrimMemory(int level) {
            LogUtil.e(TAG, "----- onTrimMemory, level: " + level);

            mMemoryStatusObservable.onTrimMemory(level);

        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {
            LogUtil.e(TAG, "----- onLowMemory, perform recycle check now!");
            mMemoryStatusObservable.onLowMemory();
        }
    };

    /**
     * MemoryStatusObservable 辅助模式观察者模式
     */
    private static class MemoryStatusObservable extends Observable<AHMemoryStatusListener> implements AHMemoryStatusListener {

        /**
         * Plain membership test, using equals, on the protected observer list of
         * android.database.Observable.
         */
        public boolean isRegisterObserver(AHMemoryStatusListener observer) {
            return mObservers.contains(observer);
        }

        @Override
        public void onTrimMemory(int level) {
            LogUtil.v(TAG, "----- MemoryStatusObservable, onTrimMemory: " + level);
            synchronized(mObservers) {
                // Walking from the last index down means a listener that unregisters itself inside
                // its callback does not make the loop skip the next one; the monitor is reentrant,
                // so that removal from the same thread does not block.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onTrimMemory(level);
                }
            }
        }

        @Override
        public void onLowMemory() {
            LogUtil.v(TAG, "----- MemoryStatusObservable, onLowMemory");
            synchronized(mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onLowMemory();
                }
            }
        }

        @Override
        public void onAppLowMemory(int level) {
            LogUtil.v(TAG, "----- onAppLowMemory, onAppLowMemory: " + level);
            synchronized(mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onAppLowMemory(level);
                }
            }
        }
    }
}
