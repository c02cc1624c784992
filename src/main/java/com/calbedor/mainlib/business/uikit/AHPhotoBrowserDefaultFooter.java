/*
 * Builds the photo browser's footer by inflating a layout once and keeping its current-position,
 * total-count and save views. Callers fetch the root view to place it, then push text and a save
 * click handler through the setters.
 */
package com.calbedor.mainlib.business.uikit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.mainlib.common.util.FontsUtil;

public class AHPhotoBrowserDefaultFooter {
    private static final String TAG = "AHPhotoBrowserDefaultFooter";
    private Context mContext;
    private View mFooterView;
    private TextView mCurrent;
    private TextView mCount;
    private View mSave;

    public AHPhotoBrowserDefaultFooter(Context context) {
        mContext = context;
        // Inflated with no parent, so the caller must add getDefaultFooter() to a view hierarchy
        // for it to show.
        mFooterView = View.inflate(context, R.layout.layout_picture_browser_default_footer, null);
        mCurrent = (TextView) mFooterView.findViewById(R.id.picture_browser_current);
        mCount = (TextView) mFooterView.findViewById(R.id.picture_browser_count);
        mSave = mFooterView.findViewById(R.id.picture_browser_save);
        mCurrent.setTypeface(FontsUtil.getAlternateBoldFont());
        mCount.setTypeface(FontsUtil.getAlternateBoldFont());
    }

    public View getDefaultFooter() {
        return mFooterView;
    }

    public void setCurrentNum(String currentPosition) {
        mCurrent.setText(currentPosition);
    }

    public void setCountNum(String TotalNum) {
        // Adds the separator here, so a count of "10" displays as " / 10" next to the current
        // number.
        mCount.setText(" / " + TotalNum);
    }

    public View getSaveView() {
        return mSave;
    }

    public void setSaveListener(View.OnClickListener l) {
        mSave.setOnClickListener(l);
    }
}
