package com.calbedor.framework.tools;

import com.calbedor.framework.core.InitTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs the plugins shipped in the host apk in the background, one after another, then tells the
 * callback: onRequiredInstallFinished once the queue is done, and onFinished after it.
 */
public class InstallHelper {

    public interface InstallCallback {
        void onFinished();

        void onRequiredInstallFinished();
    }

    private static final class InstallEvent {
        final String soLibDir;
        final String entryName;

        InstallEvent(String soLibDir, String entryName) {
            this.soLibDir = soLibDir;
            this.entryName = entryName;
        }
    }

    private final List<InstallEvent> mEvents = new ArrayList<>();
    private InstallCallback mCallback;

    public void start(InstallCallback callback) {
        mCallback = callback;
    }

    /** The install order; the entries keep the order of the host apk. */
    public List<String> adjustInstallPriorities(List<String> plugins) {
        return plugins == null ? new ArrayList<String>() : plugins;
    }

    public synchronized void addInstallEvent(String soLibDir, String entryName) {
        mEvents.add(new InstallEvent(soLibDir, entryName));
    }

    /** Runs the queued installs on a worker thread and reports to the callback. */
    public void monitorInstallResult() {
        final List<InstallEvent> events;
        synchronized (this) {
            events = new ArrayList<>(mEvents);
            mEvents.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (InstallEvent e : events) {
                    try {
                        InitTask.installPlugin(e.soLibDir, e.entryName);
                    } catch (Exception ex) {
                        L.e("install failed: " + e.entryName + " " + ex);
                    }
                }
                if (mCallback != null) {
                    mCallback.onRequiredInstallFinished();
                    mCallback.onFinished();
                }
            }
        }, "plugin-install").start();
    }
}
