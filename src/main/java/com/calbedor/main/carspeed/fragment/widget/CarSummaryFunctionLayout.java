/*
 * Horizontally scrolling strip of feature tiles: one LinearLayout child with 12dp side margins
 * holds one CarSummaryFunctionView per model. setData rebuilds all tiles from a list and hands
 * each the listener stored earlier, so setOnGetParamsListener must be called before setData for
 * tiles to receive it. Each tile's width is the screen width minus both margins, divided by the
 * tile count, so the tiles together span the screen. updateSize recomputes those widths on
 * non-phone devices.
 */
package com.calbedor.main.carspeed.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.CarSummaryFunctionModel;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.view.AHCarBaseDataView;

import java.util.List;

/**
 * 特色服务栏目layout
 *
 */
public class CarSummaryFunctionLayout extends HorizontalScrollView implements AHCarBaseDataView<List<CarSummaryFunctionModel>> {

    /**
     * Copied into each tile when it is created; setting a new listener later does not reach tiles
     * that already exist.
     */
    private IOnGetParamsListener onGetParamsListener = null;
    private LinearLayout child;
    /**
     * 12dp in pixels, used both as the child's side margins and in the tile width formula.
     */
    private int mMargin;

    public CarSummaryFunctionLayout(Context context) {
        super(context);
        init(context);
    }

    public CarSummaryFunctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarSummaryFunctionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Fill-viewport stretches the child to the visible width even when its content is
        // narrower.
        setFillViewport(true);
        child = new LinearLayout(context);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mMargin = ScreenUtils.dpToPxInt(getContext(), 12);
        linearLayoutParams.leftMargin = mMargin;
        linearLayoutParams.rightMargin = mMargin;
        setHorizontalScrollBarEnabled(false);
        // Margins live on the FrameLayout params because HorizontalScrollView lays out its single
        // child as a frame.
        addView(child, linearLayoutParams);
        child.setOrientation(LinearLayout.HORIZONTAL);
        child.setGravity(Gravity.CENTER);
        child.setBackgroundResource(R.drawable.bg_white_radiu8);
    }

    public void setOnGetParamsListener(IOnGetParamsListener onGetParamsListener) {
        this.onGetParamsListener = onGetParamsListener;
    }


    /**
     * 数据
     */
    List<CarSummaryFunctionModel> mData;

    @Override
    public void setData(List<CarSummaryFunctionModel> data) {
        // A null list hides the bar and leaves the previous children and mData in place. A
        // non-null list makes the bar visible again.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mData = data;
        // Old tiles are removed before new ones are added; an empty list leaves the strip visible
        // with no tiles.
        child.removeAllViews();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            CarSummaryFunctionView carSummaryFunctionView = new CarSummaryFunctionView(getContext());
            carSummaryFunctionView.setOnGetParamsListener(onGetParamsListener);
            carSummaryFunctionView.setData(data.get(i));
            // Width is computed only inside the loop, so an empty list never reaches the division
            // by size.
            child.addView(carSummaryFunctionView, generateLayoutParam(size));
        }
    }

    private LinearLayout.LayoutParams generateLayoutParam(int size) {
        // E.g. a 1080px screen at density 3: margin 36px, (1080 - 72) / 5 = 201px per tile for 5
        // tiles; integer division leaves 3px unused.
        int width = (ScreenUtils.getScreenWidth(getContext()) - mMargin * 2);
        return new LinearLayout.LayoutParams(width / size, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 非手机设备按当前屏幕宽度重新计算各子项宽度。
     */
    public void updateSize(){
        // Returns immediately on phones, before any data has been set, or when the child is
        // missing.
        if(child == null || mData == null || AHPadAdaptUtil.isPhone(getContext())) return;
        for(int i=0;i<child.getChildCount();i++){
            ViewGroup.LayoutParams layoutParams = child.getChildAt(i).getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int dp = mMargin * 2;
            // Uses the same formula as generateLayoutParam, with the current screen width, and
            // writes it into each tile's existing params object.
            layoutParams.width = (screenWidth-dp)/mData.size();
        }
    }
}
