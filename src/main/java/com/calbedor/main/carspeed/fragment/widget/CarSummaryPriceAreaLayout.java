/*
 * Lays out a horizontal strip of price cells, one CarSummaryPriceAreaView for each CarPriceArea
 * given to setData, with the cells sharing the width equally and a divider drawn between
 * neighbours. A tap on a cell is passed, with that cell's entry and its index in the list, to the
 * listener last set through setOnItemClickListener. The listener is read at tap time, so it may be
 * set before or after setData. A null list hides the whole strip.
 */
package com.calbedor.main.carspeed.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.seriessummary.CarPriceArea;
import com.calbedor.main.carspeed.view.AHCarBaseDataView;

import java.util.List;

public class CarSummaryPriceAreaLayout extends LinearLayout implements AHCarBaseDataView<List<CarPriceArea>> {

    /**
     * Null until set; taps are ignored while it stays null.
     */
    private OnItemClickListener onItemClickListener = null;

    public CarSummaryPriceAreaLayout(Context context) {
        super(context);
        init(context);
    }

    public CarSummaryPriceAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarSummaryPriceAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors: dividers appear only between children, never at the ends,
     * and because the orientation is horizontal the 10dp padding insets each divider from the top
     * and bottom.
     */
    private void init(final Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.shape_rect_divider));
        setDividerPadding(ScreenUtils.dpToPxInt(context, 10));
    }

    @Override
    public void setData(List<CarPriceArea> data) {
        // Null hides the strip but leaves the old cells in place; an empty list shows the strip
        // with no cells.
        if (data == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Each call rebuilds the strip from scratch, so earlier cells and their click handlers
            // are dropped.
            removeAllViews();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                CarSummaryPriceAreaView view = new CarSummaryPriceAreaView(getContext());
                final CarPriceArea carPriceArea = data.get(i);
                view.setData(carPriceArea);
                // Each cell gets weight 1, so the width is split evenly: with a 300px strip and
                // three cells, each cell is 300 + (300 - 900) / 3 = 100px wide.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                addView(view, layoutParams);

                // The loop index and the entry are captured as finals, so each handler reports its
                // own position and item rather than the last ones.
                final int finalI = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.click(carPriceArea, finalI);
                        }
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void click(CarPriceArea priceArea, int position);
    }
}
