/*
 * A Dialog that wraps whatever content it is given inside a FrameLayout inflated from a shared
 * night-mode layout, so that a foreground drawable on that frame can tint the whole dialog.
 * Whichever of onCreate, a setContentView overload or skinChange runs first creates the frame
 * lazily. Every setContentView overload hands the frame, not the caller's view, to the base
 * Dialog. Each show() reads an int skin mode from the "skinconfig" preferences and sets the
 * frame's foreground to a night mask color when the mode is nonzero, or to transparent otherwise.
 */
package com.calbedor.commonlib.view.alert;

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
     * Loaded once, when the class is first used, from the plugin framework's context, so
     * isNightMode can be called statically without a dialog instance.
     */
    private static SharedPreferences mSkinConfig = PluginContext.getInstance().getContext().getSharedPreferences(SKIN_CONFIG, Context.MODE_PRIVATE);
    protected FrameLayout mRootView;

    public AHNightModeDialog(Context context) {
        super(context);
    }

    public AHNightModeDialog(Context context,int themeResId) {
        super(context, themeResId);
    }

    protected AHNightModeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when setContentView already built the frame before the dialog was created, so
        // content added there is kept.
        if (mRootView == null)
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
    }

    @Override
    public void setContentView(int resId) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View inflateRootView = layoutInflater.inflate(resId, null);
        if (mRootView == null) {
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);

        }
        if (inflateRootView != null)
            mRootView.addView(inflateRootView);

        super.setContentView(mRootView);
    }

    @Override
    public void setContentView(View view) {
        if (mRootView == null) {
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        }
        if (view != null)
            mRootView.addView(view);
        super.setContentView(mRootView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mRootView == null) {
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        }
        if (view != null)
            mRootView.addView(view);
        super.setContentView(mRootView, params);
    }

    @Override
    public void show() {
        try {
            // Applied on every show, not just once, so a mode saved between two shows of the same
            // dialog is picked up; an exception from skinChange skips super.show() and is only
            // printed.
            skinChange();
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void skinChange() {
        if (mRootView == null)
            mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
        if (isNightMode()) {
            mRootView.setForeground(getContext().getResources().getDrawable(R.color.ahlib_common_night_mask));
        } else {
            mRootView.setForeground(getContext().getResources().getDrawable(android.R.color.transparent));
        }
    }

    public static boolean isNightMode() {
        // Any nonzero stored value counts as night mode; a missing key reads as 0, which is day
        // mode.
        return getSkinMode() != 0;
    }

    public static int getSkinMode() {
        return mSkinConfig.getInt(SKIN_MODE, 0);
    }
}
