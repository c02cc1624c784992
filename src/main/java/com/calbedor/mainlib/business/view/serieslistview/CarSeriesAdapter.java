/*
 * Binds one car series entry into the left-hand content row of a sectioned list, showing its
 * picture, name and price. When single-select mode points at this row, the name is marked as
 * selected. Price formatting branches on whether the price text contains 万. Such prices get an
 * orange custom font with the unit shown in a separate label. Other non-empty prices get smaller
 * grey text, and the label is hidden.
 */
package com.calbedor.mainlib.business.view.serieslistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.mainlib.business.view.adapter.SimpleExtSectionAdapter;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.mainlib.utils.CheckUtil;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

public class CarSeriesAdapter extends SimpleExtSectionAdapter<CarSeriesEntity>
{
    private static final String TAG = "CarSeriesAdapter";

    public CarSeriesAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View initLeftContentView(ViewGroup parent, View contentView, int section, int position)
    {
        final CarSeriesEntity item = getItem(section, position);

        // A passed-in view is reused, so a new view is inflated only when none is given;
        // attachToRoot is false because the list attaches the row itself.
        if (contentView == null)
        {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_car_series_left_content_layout, parent, false);
        }

        final AHPictureView imageView = (AHPictureView) contentView.findViewById(R.id.iv_car);
        final TextView nameTextView = (TextView) contentView.findViewById(R.id.ahlib_car_series_name);
        final TextView priceTextView = (TextView) contentView.findViewById(R.id.ahlib_car_series_price);
        final TextView wanTextView = (TextView) contentView.findViewById(R.id.tv_wan);

        // 车型图片
        imageView.setPictureUrl(item.getImageUrl());
        imageView.setDisplayOptions(AHDisplayOptions.newInstance(getContext().getResources()).setBackgroundImageResource(R.drawable.ahlib_logo_default_small));
        // 车型名称
        nameTextView.setText(item.getName());
        // 车型价格
        if(!CheckUtil.isEmpty(item.getPrice())){
            // The 16sp size is set before branching, so it also stays in place when the 万 branch
            // falls back to plain text.
            priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if(item.getPrice().contains("万")){
                try {
                    // The font is read from the app assets on every bind; if this or a later step
                    // throws, the catch shows the full price and hides the unit label.
                    Typeface trebuchet = Typeface.createFromAsset(AHBaseApplication.getContext().getAssets(), "fonts/DIN Alternate.ttf");
                    priceTextView.setTypeface(trebuchet);
                    // Drops the final character, so "12.98万" becomes "12.98" and the 万 is shown by
                    // the separate unit label instead.
                    priceTextView.setText(item.getPrice().substring(0, item.getPrice().length()-1));
                    priceTextView.setTextColor(Color.parseColor("#FF6600"));
                    wanTextView.setVisibility(View.VISIBLE);}
                catch (Exception e)
                {
                    LogUtils.d(TAG,"setTypeface(E):"+e.getMessage());
                    priceTextView.setText(item.getPrice());
                    wanTextView.setVisibility(View.GONE);
                }
            }else{
                priceTextView.setText(item.getPrice());
                // Prices without 万 are shown unchanged at 14sp, and their grey colour is applied
                // inside a try so a failed lookup only logs.
                priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                wanTextView.setVisibility(View.GONE);
                try {
                    priceTextView.setTextColor(AHBaseApplication.getContext().getResources().getColor(R.color.ahlib_color_c5cad4));//价格不含“万”时使用 c5cad4
                }
                catch (Exception e)
                {
                    LogUtils.d(TAG,",,,Context is null");
                }
            }
        }else{
            priceTextView.setText(item.getPrice());
            wanTextView.setVisibility(View.GONE);
        }
        // Both branches set the selected state, so a reused row never keeps the highlight from the
        // entry it showed before.
        if (isSingleSelectMode && section == selectSection && position == selectPosition)
        {
            nameTextView.setSelected(true);
        }
        else
        {
            nameTextView.setSelected(false);
        }

        return contentView;
    }
}
