// Stand-in for the view-exposure tracker library (com.calbedor.wireless.viewtracker), which no registry serves:
// keeps the commit target and the switches given at init. The stand-in watches no views, so it commits nothing.
package com.calbedor.wireless.viewtracker.api;

import android.app.Application;

public class TrackerManager {
    private static final TrackerManager sInstance = new TrackerManager();
    private IDataCommit mCommit;
    private boolean mTrackerOpen;
    private boolean mTrackerExposureOpen;
    private boolean mLogOpen;

    public static TrackerManager getInstance() {
        return sInstance;
    }

    public void setCommit(IDataCommit commit) {
        mCommit = commit;
    }

    public IDataCommit getCommit() {
        return mCommit;
    }

    public void init(Application application, boolean trackerOpen, boolean trackerExposureOpen, boolean logOpen) {
        mTrackerOpen = trackerOpen;
        mTrackerExposureOpen = trackerExposureOpen;
        mLogOpen = logOpen;
    }
}
