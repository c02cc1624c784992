/*
 * A process-wide holder that the location client reads on each request and each fix: it keeps the
 * context used to build the SDK client and the optional intercept.
 */
package com.calbedor.location.util;

import android.content.Context;

import com.calbedor.location.main.IAHLocationCallback;

/** The location library's setup: the application context and the app's intercept of successful fixes. */
public class AHLocationClientHelper {
    private static final AHLocationClientHelper sInstance = new AHLocationClientHelper();
    private Context mContext;
    private IAHLocationCallback mLocationIntercept;

    public static AHLocationClientHelper getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so a passed activity is not retained; null clears
        // the stored context.
        mContext = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public void setLocationIntercept(IAHLocationCallback intercept) {
        mLocationIntercept = intercept;
    }

    public IAHLocationCallback getLocationIntercept() {
        return mLocationIntercept;
    }
}
