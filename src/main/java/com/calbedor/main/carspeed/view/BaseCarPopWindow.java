/*
 * Base for popup windows whose content is inflated from a layout that the subclass names. The
 * constructor inflates getRootLayoutId into mRootView, sets it as the content, and configures
 * wrap-content size, a transparent background, outside touch, focus and a default animation.
 * Subclass constructors can override these settings after super returns, and they can use
 * mRootView.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.main.carspeed.R;

public abstract class BaseCarPopWindow extends AHCompatPopupWindow {
    protected Context mContext ;
    private LayoutInflater mInflater ;
    protected View mRootView;

    protected abstract int getRootLayoutId();

    public BaseCarPopWindow(Context context){
        super(context);
        this.mContext = context ;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
        // getRootLayoutId runs inside this constructor, before subclass field initializers, so it
        // must not rely on subclass fields.
        mRootView = mInflater.inflate(getRootLayoutId(), null);
        setContentView(mRootView) ;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(true) ;
        setFocusable(true) ;
        setAnimationStyle(R.style.PopupAnimation);
        update() ;
    }

    public void setAnimation(int animation){
        setAnimationStyle(animation);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff){
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
