/*
 * Adds an overlay with left, centre and right buttons to a container. After a tab switch, the left
 * and right buttons show the two channels other than the selected one, with a top icon chosen by
 * channel type. bindTabBar must run first, because it inflates the overlay and hooks the tab bar.
 * show and hide toggle the whole container.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.rn.servant.SevenContrastEntity;
import com.calbedor.uikit.tabbar.AHViewPagerTabBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮层PK系统
 */
public class FloatPKWrapper implements View.OnClickListener {

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    private ViewGroup mContainer;
    private Context mContext;

    private AHViewPager mViewPager;

    private IOnClickFloatPKAdd mOnClickFloatPKAdd;

    /**
     * Channels bound by bindTabBar; the side buttons are set only when this holds exactly three.
     */
    private List<SevenContrastEntity.ChannelEntity> mTabs = new ArrayList<SevenContrastEntity.ChannelEntity>();
    private View mPKRoot;

    public FloatPKWrapper(Context mContext,ViewGroup mContainer,IOnClickFloatPKAdd onClickFloatPKAdd) {
        this.mContext = mContext;
        this.mContainer = mContainer;
        this.mOnClickFloatPKAdd = onClickFloatPKAdd;
    }

    /**
     * 目前只有三个子tab
     * @param tabBar
     * @param mViewPager
     * @param tabs
     * @param mPosition
     */
    public void bindTabBar(AHViewPagerTabBar tabBar, AHViewPager mViewPager, List<SevenContrastEntity.ChannelEntity> tabs, int mPosition) {
        // Each call inflates and adds a new overlay to the container, then sets the buttons for
        // the starting position.
        this.mViewPager = mViewPager;
        this.mTabs = tabs;
        initPKView();
        tabBar.setOnPageSelectedCustom(new AHViewPagerTabBar.OnPageSelectedCustomListener() {
            @Override
            public void onPageSelectedCustom(int position) {
                updatePKView(position);
            }
        });
        updatePKView(mPosition);
    }

    private void updatePKView(int position) {
        // Removes the selected channel from a copy, and the remaining two in order fill left and
        // right. For [A, B, C] with position 1, left is A and right is C.
        if (position >= 0 && position <= mTabs.size() && mTabs.size() == 3){
            List<SevenContrastEntity.ChannelEntity> needChangeTabs = new ArrayList<SevenContrastEntity.ChannelEntity>(mTabs);
            needChangeTabs.remove(position);
            setLeftAndRightBtn(needChangeTabs.get(0),mTvLeft);
            setLeftAndRightBtn(needChangeTabs.get(1),mTvRight);
        }
    }

    private void setLeftAndRightBtn(SevenContrastEntity.ChannelEntity channelEntity, TextView textView) {
        textView.setText(channelEntity.name);
        // typeid 6, 7 and 8 each get their own top icon; any other type keeps whatever drawable
        // the button already had.
        switch (channelEntity.typeid){
            case 6:
                textView.setCompoundDrawablesWithIntrinsicBounds(null,mContext.getResources().getDrawable(R.drawable.float_pk_config),null,null);
                break;
            case 7:
                textView.setCompoundDrawablesWithIntrinsicBounds(null,mContext.getResources().getDrawable(R.drawable.float_pk_mixed),null,null);
                break;
            case 8:
                textView.setCompoundDrawablesWithIntrinsicBounds(null,mContext.getResources().getDrawable(R.drawable.float_pk_buy),null,null);
                break;
        }
    }

    /**
     * 初始化浮层
     */
    private void initPKView() {
        // Inflated with no parent, then attached to the container the caller passed in.
        mPKRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_float_pk,null);
        mTvLeft = (TextView) mPKRoot.findViewById(R.id.tv_float_pk_left);
        mTvCenter = (TextView) mPKRoot.findViewById(R.id.tv_float_pk_center);
        mTvRight = (TextView) mPKRoot.findViewById(R.id.tv_float_pk_right);
        mTvLeft.setOnClickListener(this);
        mTvCenter.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mContainer.addView(mPKRoot);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_float_pk_left || id == R.id.tv_float_pk_right) {
            TextView view = (TextView) v;
            String content = view.getText().toString();
        }
    }

    /**
     * Hides the whole container, not just the overlay.
     */
    public void hide(){
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (mContainer != null) {
            mContainer.setVisibility(View.VISIBLE);
        }

    }

    public interface IOnClickFloatPKAdd{
        public void onClickFloatClick(boolean isPKAdd);
    }
}
