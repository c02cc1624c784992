// Stand-in for the view-exposure tracker library (com.calbedor.wireless.viewtracker): marks an activity whose
// views the tracker watches for exposure.
package com.calbedor.wireless.viewtracker.api;

public interface IExposureListening {
    /** Whether the tracker watches this page's views. */
    boolean isViewtracker();
}
