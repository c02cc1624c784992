/*
 * Base for the plugin's popups. The constructor inflates the subclass's layout as the content view
 * and applies shared defaults for size, background, touch handling and animation.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.plugin.carscontrastspeed.R;

public abstract class BaseCarPopupWindow extends AHCompatPopupWindow {

    protected View mRootView;
    protected Context mContext;
    private LayoutInflater mInflater;

    public BaseCarPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getRootLayoutId is called here, inside the superclass constructor and before subclass
        // fields are initialised, so it must not depend on them.
        mRootView = mInflater.inflate(getRootLayoutId(), null);
        setContentView(mRootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, together with outside-touchable and focusable, lets a tap
        // outside the window dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.CarPopupAnimation);
        this.update();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    protected abstract int getRootLayoutId();

}
