package com.calbedor.uikit.floating.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbedor.uikit.floating.config.BottomFloatingBallConfig;
import com.calbedor.uikit.floating.iface.CustomCreateFloatingView;
import com.calbedor.uikit.utils.ScreenUtils;

/**
 * The remove area along the bottom of the screen, shown while the floating ball is dragged; its look comes
 * from BottomFloatingBallConfig (the detach colour, text and icons, the focus icon while the ball is over it).
 */
public class BottomFloatWindowManager extends BaseFloatWindowManager {
    private TextView mAreaView;
    private int mAreaHeight;

    @Override
    public void createFloatWindow(Context context, CustomCreateFloatingView customCreate) {
        getWindowManager(context);
        mAreaHeight = ScreenUtils.dpToPxInt(context, 80);
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = getWMType(context);
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        wmParams.gravity = Gravity.START | Gravity.BOTTOM;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = mAreaHeight;
        View custom = customCreate == null ? null : customCreate.createFloatView(context);
        mAreaView = custom instanceof TextView ? (TextView) custom : (TextView) createFloatView(context);
        mAreaView.setVisibility(View.GONE);
    }

    @Override
    public View createFloatView(Context context) {
        BottomFloatingBallConfig config = BottomFloatingBallConfig.getInstance();
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(config.getDetachText());
        view.setTextColor(Color.parseColor(config.getDetachTextColor()));
        view.setBackgroundColor(Color.parseColor(config.getDetachColor()));
        view.setCompoundDrawablesWithIntrinsicBounds(0, config.getDetachNormalRes(), 0, 0);
        return view;
    }

    @Override
    public View getFloatView() {
        return mAreaView;
    }

    @Override
    public String getFloatViewTag() {
        return "BottomFloatWindowManager";
    }

    /** Whether a screen point (raw coordinates) is over the remove area. */
    public boolean isOverArea(float rawX, float rawY) {
        if (mAreaView == null || mAreaView.getVisibility() != View.VISIBLE) {
            return false;
        }
        int screenHeight = ScreenUtils.getScreenHeight(mAreaView.getContext());
        return rawY >= screenHeight - mAreaHeight;
    }

    /** Shows the focus icon while the ball is over the area. */
    public void setFocused(boolean focused) {
        if (mAreaView == null) {
            return;
        }
        BottomFloatingBallConfig config = BottomFloatingBallConfig.getInstance();
        mAreaView.setCompoundDrawablesWithIntrinsicBounds(0,
                focused ? config.getDetachFocusRes() : config.getDetachNormalRes(), 0, 0);
    }
}
