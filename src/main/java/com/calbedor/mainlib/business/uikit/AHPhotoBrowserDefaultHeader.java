/*
 * Builds the photo browser's header by inflating a layout once and keeping its close view, so
 * callers can place the root view and attach a close handler.
 */
package com.calbedor.mainlib.business.uikit;

import android.content.Context;
import android.view.View;

import com.calbedor.ahcommonlib.R;

public class AHPhotoBrowserDefaultHeader {
    private static final String TAG = "AHPhotoBrowserDefaultHeader";
    private Context mContext;
    private View mHeaderView;
    private final View mCloseView;

    public AHPhotoBrowserDefaultHeader(Context context) {
        mContext = context;
        mHeaderView = View.inflate(context, R.layout.layout_picture_browser_default_header, null);
        mCloseView = mHeaderView.findViewById(R.id.picture_browser_close);

    }

    public View getDefaultHeader() {
        return mHeaderView;
    }

    public View getCloseView() {
        return mCloseView;
    }

    public void setCloseListener(View.OnClickListener l) {
        // Replaces any listener set earlier, so only one close handler is active at a time.
        mCloseView.setOnClickListener(l);
    }
}
