/*
 * Shows a divider line as an image view whose background color is chosen by a type code and
 * resolved again whenever the app skin changes. The view registers itself with the application's
 * skin observable while attached and unregisters on detach. onSkinChanged looks up the color by
 * resource name through ResUtil. Every constructor and setType apply the color immediately, so the
 * view is colored even before it is attached.
 */
package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calbedor.mainlib.common.skin.ISkinUIObserver;
import com.calbedor.mainlib.common.util.ResUtil;
import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * 分割线的颜色
 */
public class AHLine extends AppCompatImageView implements ISkinUIObserver {
    public static final int COLOR_BG_COLOR_01 = 1;
    public static final int COLOR_BG_COLOR_02 = 2;
    public static final int COLOR_BG_COLOR_03 = 3;
    public static final int COLOR_BG_COLOR_04 = 4;

    private int type = COLOR_BG_COLOR_02;

    public AHLine(Context context) {
        super(context);
        onSkinChanged();
    }

    public AHLine(Context context, int type) {
        super(context);
        this.type = type;
        onSkinChanged();
    }

    public AHLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads an integer attribute named "color" under the namespace string given here, and
        // defaults to type 2 when it is absent.
        type = attrs.getAttributeIntValue("null", "color", COLOR_BG_COLOR_02);
        onSkinChanged();
    }

    public AHLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        type = attrs.getAttributeIntValue("null", "color", COLOR_BG_COLOR_02);
        onSkinChanged();
    }


    public void setType(int type) {
        this.type = type;
        onSkinChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AHBaseApplication.getInstance().getAtSkinObserable().registered(this);
        // Recoloring on attach picks up any skin change that happened while the view was detached
        // and unregistered.
        onSkinChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AHBaseApplication.getInstance().getAtSkinObserable().unregistered(this);
    }


    @Override
    public void onSkinChanged() {
        // Types 3 and 4 share ahlib_bgcolor03; any other value leaves the current background
        // unchanged.
        switch (type) {
            case COLOR_BG_COLOR_01:
                setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor01"));
                break;
            case COLOR_BG_COLOR_02:
                setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor02"));
                break;
            case COLOR_BG_COLOR_03:
            case COLOR_BG_COLOR_04:
                setBackgroundColor(ResUtil.getColor(getContext(), "ahlib_bgcolor03"));
                break;
            default:
                break;
        }
    }
}
