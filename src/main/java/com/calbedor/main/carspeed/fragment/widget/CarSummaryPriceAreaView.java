/*
 * Shows one price cell, built from a single CarPriceArea: a title, a price with a suffix drawn by
 * AHCarPriceView, and an optional subtitle. init inflates the layout into this view and caches the
 * three children, which setData then fills. A price that StringUtil accepts as a number gets a
 * large alternate bold font, and any other price text gets a small default bold font. The price
 * and subtitle colours come from colour strings in the data.
 */
package com.calbedor.main.carspeed.fragment.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.seriessummary.CarPriceArea;
import com.calbedor.main.carspeed.util.StringUtil;
import com.calbedor.main.carspeed.view.AHCarBaseDataView;
import com.calbedor.main.carspeed.view.AHCarPriceView;
import com.calbedor.mainlib.common.util.FontsUtil;

public class CarSummaryPriceAreaView extends LinearLayout implements AHCarBaseDataView<CarPriceArea>{

    private TextView tvTitle;
    private AHCarPriceView priceView;
    private TextView tvSubTitle;
    private CarPriceArea carPriceArea;

    public CarSummaryPriceAreaView(Context context) {
        super(context);
        init(context);
    }

    public CarSummaryPriceAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarSummaryPriceAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.car_layout_summary_price_area, this, true);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        priceView = (AHCarPriceView) findViewById(R.id.price_view);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        // The suffix size is fixed at 12dp converted to pixels, so it does not change with the
        // 22sp or 12sp price size chosen in setData.
        priceView.setSuffixSize(ScreenUtils.dpToPxInt(context, 12));
    }

    @Override
    public void setData(CarPriceArea data) {
        // data must not be null, because its getters are called with no check.
        this.carPriceArea = data;
        // A numeric price uses the 22sp alternate font, and any other value, such as a word, uses
        // 12sp default bold.
        if (StringUtil.isNumber(data.getPrice())) {
            priceView.setTypeface(FontsUtil.getAlternateBoldFont());
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        } else {
            priceView.setTypeface(Typeface.DEFAULT_BOLD);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        priceView.setTextWithSuffix(data.getPrice(), data.getPricesuffix());
        tvTitle.setText(data.getTitle());
        // INVISIBLE rather than GONE keeps the subtitle's space, so cells with and without a
        // subtitle keep the same height.
        if (TextUtils.isEmpty(data.getBtncontent())) {
            //当内容为空时
            tvSubTitle.setVisibility(View.INVISIBLE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(data.getBtncontent());
        }
        // Color.parseColor throws on a null or unparseable string, and the catch leaves the cell
        // shown. The price colour is set first, so a bad button colour still leaves a good price
        // colour applied, while a bad price colour skips both colours.
        try {
            setPriceColor(Color.parseColor(data.getPricecolor()));
            setSubTitleColor(Color.parseColor(data.getBtncolor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPriceColor(int priceColor){
        priceView.setTextColor(priceColor);
    }

    public void setSubTitleColor(int subTitleColor) {
        tvSubTitle.setTextColor(subTitleColor);
    }

    /**
     * setData does not call this, so the title keeps the layout's colour unless a caller sets it
     * here.
     */
    public void setTitleColor(int titleColor) {
        tvTitle.setTextColor(titleColor);
    }
}
