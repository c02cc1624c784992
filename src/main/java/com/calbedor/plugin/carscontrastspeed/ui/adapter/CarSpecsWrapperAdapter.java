package com.calbedor.plugin.carscontrastspeed.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.mainlib.business.view.adapter.SimpleExtSectionAdapter;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CarSpecsForContrastEntity;

/**
 * The spec list of the brand picker of the comparison: specs grouped by section (year or sale
 * state), each row showing name, description and price. A spec waiting for sale shows its price
 * tip instead of a price, and a spec that cannot be added is shown disabled.
 */
public class CarSpecsWrapperAdapter extends SimpleExtSectionAdapter<CarSpecsForContrastEntity> {

    public CarSpecsWrapperAdapter(Context context) {
        super(context);
    }

    @Override
    public View initLeftContentView(ViewGroup parent, View convertView, int section, int position) {
        CarSpecsForContrastEntity spec = getItem(section, position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.ahlib_car_specs_left_content_layout, parent, false);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.ahlib_car_specs_name);
        TextView txtDescription = (TextView) convertView.findViewById(R.id.ahlib_car_specs_description);
        TextView txtPrice = (TextView) convertView.findViewById(R.id.ahlib_car_specs_price);
        if (spec == null) {
            return convertView;
        }
        txtName.setText(spec.getName());
        txtDescription.setText(spec.getDescription());
        boolean waitSell = spec.getIswaitsell() == 1 && !TextUtils.isEmpty(spec.getPricetips());
        txtPrice.setText(waitSell ? spec.getPricetips() : spec.getPrice());
        boolean clickable = spec.isClickable();
        txtName.setEnabled(clickable);
        txtDescription.setEnabled(clickable);
        txtPrice.setEnabled(clickable);
        // A reused row keeps the selected state of the row it showed before, so it is always set.
        txtName.setSelected(isSingleSelectMode() && section == getSelectSection() && position == getSelectPosition());
        return convertView;
    }
}
