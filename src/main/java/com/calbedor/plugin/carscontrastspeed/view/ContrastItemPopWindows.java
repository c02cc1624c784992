/*
 * Shows a car's name in a small popup whose arrow background and size the caller picks. initView
 * records the text view's layout size and a width cap of 60% of the screen. updateView sets the
 * text and then chooses between the capped size and the recorded one, and updatePopWindowBg
 * selects one of five arrow backgrounds.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;

/**
 * 车型对比，点击item弹出选中的车型Name
 * 那辆车的title
 */
public class ContrastItemPopWindows extends BaseCarPopupWindow {
    /**
     * 点击的Name
     */
    private TextView vTextView;
    private float mMaxWidth;
    private int mDefaultWidth;
    private int mDefaultHeight;

    public ContrastItemPopWindows(Context mContext) {
        super(mContext);
        initView();
    }

    /**
     * The defaults are read once, before any update, so initLayoutParam can restore them after a
     * long name has changed the size.
     */
    protected void initView() {
        vTextView = (TextView) mRootView.findViewById(R.id.item_tv_name);
        mMaxWidth = ScreenUtils.getScreenWidth(mContext) * 0.6f;
        mDefaultWidth = vTextView.getLayoutParams().width;
        mDefaultHeight = vTextView.getLayoutParams().height;
    }

    /**
     * update view
     * @param name
     *		显示的Name
     */
    public void updateView(String name) {
        // A null or empty name leaves the previous text and size in place.
        if (!TextUtils.isEmpty(name)) {
            vTextView.setText(name);
            initLayoutParam(name);
        }

    }

    private void initLayoutParam(String name) {
        // Width in pixels of the name in the view's current paint; e.g. on a 1080px screen the cap
        // is 648px, so a 700px name is limited to 648px.
        double ceil = Math.ceil(vTextView.getPaint().measureText(name));
        int width = (int) Math.round(ceil); // 返回最为接近的整数
        // Names wider than 60% of the screen get a capped width and a height of 34dp. Other
        // names use the layout's original size.
        if (width > mMaxWidth) {
            vTextView.getLayoutParams().width = (int) mMaxWidth;
            vTextView.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext, 34);
        } else {
            vTextView.getLayoutParams().width = mDefaultWidth;
            vTextView.getLayoutParams().height = mDefaultHeight;
        }
    }
    /**
     * 更新背景
     * @param offset
     *		箭头位置，-2到2
     */
    public void updatePopWindowBg (int offset) {
        // Any value outside -2 to 2 keeps the current background.
        switch (offset) {
            case -2:
                mRootView.setBackgroundResource(R.drawable.item_pop_left_bg); //左头背景
                break;
            case -1:
                mRootView.setBackgroundResource(R.drawable.item_pop_left_offset_bg);
                break;
            case 0:
                mRootView.setBackgroundResource(R.drawable.item_pop_center_bg);
                break;
            case 1:
                mRootView.setBackgroundResource(R.drawable.item_pop_right_offset_bg);
                break;
            case 2:
                mRootView.setBackgroundResource(R.drawable.item_pop_right_bg);
                break;
        }
    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pop_item_view;
    }
}
