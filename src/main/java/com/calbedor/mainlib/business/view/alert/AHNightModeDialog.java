/*
 * A dialog that wraps any content it is given in a FrameLayout root inflated from a night-mode
 * layout. Before each show, it sets that root's foreground to a night mask color or to
 * transparent. The mode is an int stored under SKIN_MODE in private "skinconfig" shared
 * preferences, read through a static SharedPreferences obtained from PluginContext when the class
 * is initialized; any nonzero value means night mode. The root is created lazily by whichever of
 * onCreate, the setContentView overloads or skinChange runs first, so all of them share one root.
 */
package com.calbedor.mainlib.business.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.ahcommonlib.R;
import com.calbedor.framework.core.PluginContext;

public class AHNightModeDialog extends Dialog {

    public static final String SKIN_CONFIG = "skinconfig";
    public static final String SKIN_MODE = "skinmode";
    /**
     * Evaluated once, at class initialization, so PluginContext must already be able to supply a
     * context at that point.
     */
    private static SharedPreferences mSkinConfig = PluginContext.getInstance().getContext().getSharedPreferences(SKIN_CONFIG, Context.MODE_PRIVATE);

    protected FrameLayout mRootView ;

    public AHNightModeDialog(Context context) {
        super(context);
    }

    public AHNightModeDialog(Context context, int theme) {
        super(context, theme);
    }

    protected AHNightModeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(null == mRootView)
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
    }

    @Override
    public void setContentView(int layoutResID) {

        // Inflated with no parent, so the layout's root layout_* attributes are not applied.
        View contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);

        if (null == mRootView)
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        if (null != contentView) {
            // Each call adds another child to the same root, so calling setContentView twice
            // leaves both content views stacked in the frame.
            mRootView.addView(contentView);
        }

        super.setContentView(mRootView);
    }

    @Override
    public void setContentView(View view) {
        if (null == mRootView)
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        if (null != view) {
            mRootView.addView(view);
        }
        super.setContentView(mRootView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (null == mRootView)
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);

        if (null != view) {
            mRootView.addView(view);
        }
        // The params are applied to the root as the window content, not to the view, which is
        // added to the root without them.
        super.setContentView(mRootView, params);
    }

    @Override
    public void show() {
        // Any exception from skinChange or super.show is printed and swallowed, so a failure
        // leaves the dialog unshown without reporting it to the caller.
        try {
            skinChange();
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void skinChange() {
        if ( mRootView == null)
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        if (isNightMode()) {
            // A color resource fetched through getDrawable yields a drawable that tints the whole
            // frame over its content.
            mRootView.setForeground(getContext().getResources().getDrawable(R.color.ahlib_common_night_mask));
        } else {
            mRootView.setForeground(getContext().getResources().getDrawable(android.R.color.transparent));
        }
    }

    /**判断是否为夜间模式*/
    public static boolean isNightMode() {
        // A missing preference reads as 0, which is day mode.
        return AHNightModeDialog.getSkinMode() != 0;
    }

    /** 当前模式 */
    public static int getSkinMode() {
        // Read from preferences on each call, so a changed mode applies at the next show.
        return mSkinConfig.getInt(SKIN_MODE, 0);
    }
}
