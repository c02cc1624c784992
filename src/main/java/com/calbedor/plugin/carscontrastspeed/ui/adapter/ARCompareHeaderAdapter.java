package com.calbedor.plugin.carscontrastspeed.ui.adapter;

import android.content.Context;

/** The section header rows of the AR comparison sheet; isAR marks the AR layout variant. */
public class ARCompareHeaderAdapter extends CompareHeaderAdapter {

    private final boolean mIsAR;

    public ARCompareHeaderAdapter(Context context, boolean isAR) {
        super(context);
        mIsAR = isAR;
    }

    public boolean isAR() {
        return mIsAR;
    }
}
