/*
 * Binds one CarSpecsEntity to the left-hand row view of a sectioned list, reusing the recycled
 * view when one is passed in. The name, description and price go into three TextViews. The price
 * font is loaded from app assets on every bind, and the name is marked selected only for the
 * single chosen row.
 */
package com.calbedor.mainlib.business.view.specslistview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.mainlib.business.view.adapter.SimpleExtSectionAdapter;
import com.calbedor.mainlib.core.AHBaseApplication;

public class CarSpecsAdapter extends SimpleExtSectionAdapter<CarSpecsEntity> {

    private final static String TAG = "CarSpecsAdapter";

    public CarSpecsAdapter(Context context) {
        super(context);
    }

    @Override
    public View initLeftContentView(ViewGroup parent, View convertView,
                                       int section, int position) {
        CarSpecsEntity carSpecs = getItem(section, position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.ahlib_car_specs_left_content_layout, parent, false);
        }

        TextView txtName = (TextView) convertView
                .findViewById(R.id.ahlib_car_specs_name);
        txtName.setText(carSpecs.getName());

        TextView txtDescription = (TextView) convertView
                .findViewById(R.id.ahlib_car_specs_description);
        txtDescription.setText(carSpecs.getDescription());

        TextView txtPrice = (TextView) convertView
                .findViewById(R.id.ahlib_car_specs_price);

        // Typeface.createFromAsset runs on every bind. If it throws, the message is logged and the
        // price is still set in the default font, so the price field is never left empty.
        try {
            Typeface mTypeFace = Typeface.createFromAsset(AHBaseApplication.getContext().getAssets(),
                    "fonts/DIN Alternate.ttf");
            txtPrice.setTypeface(mTypeFace);
            txtPrice.setText(carSpecs.getPrice());

        } catch (Exception e) {
            LogUtils.d(TAG, "setTypeface(E):" + e.getMessage());
            //出现异常,显示textView
            txtPrice.setText(carSpecs.getPrice());
        }

        // isSingleSelectMode, selectSection and selectPosition are inherited fields. The else
        // branch must clear the selection, because a recycled view may still carry the selected
        // state of an earlier row.
        if (isSingleSelectMode && section == selectSection
                && position == selectPosition) {
            txtName.setSelected(true);
        } else {
            txtName.setSelected(false);
        }

        return convertView;
    }

}
