/*
 * Shows a list of city or car-series entries in one row layout, writing cityname or seriesname
 * according to each entity's entitytype. One row at a time can be marked as selected: getView puts
 * that row's name text and arrow icon into the pressed state. updateData replaces the list and
 * refreshes. setSelectPos only stores the index, so the highlight changes only on the next redraw.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.CityAndSeriesInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class SecondCarItem2Adapter extends BaseAdapter{

    private List<CityAndSeriesInfoEntity> mData;
    private Context mContext;

    public static final int TYPE_CITY = 1;
    public static final int TYPE_SERIES = 2;

    /**
     * -1 marks no selection, since positions start at 0.
     */
    private int mSelectPos = -1;

    public SecondCarItem2Adapter(Context context){
        this.mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Null or empty input is ignored, so the list cannot be cleared through this method.
     */
    public void updateData(List<CityAndSeriesInfoEntity> tempData){
        if (tempData == null || tempData.size() == 0) {
            return;
        }
        mData.clear();
        mData.addAll(tempData);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old highlight until they are
     * drawn again.
     */
    public void setSelectPos(int pos) {
        mSelectPos = pos;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getView(convertView);
        CityAndSeriesInfoEntity entity = mData.get(position);
        int type = entity.entitytype;
        TextView tvCityName = (TextView) convertView.findViewById(R.id.second_car_item_3_name);
        ImageView ivArrowRight = (ImageView) convertView.findViewById(R.id.second_car_item_3_icon);
        // Any other type leaves the text that a recycled row already showed.
        if (type == TYPE_CITY) {
            tvCityName.setText(entity.cityname);
        } else if (type == TYPE_SERIES) {
            tvCityName.setText(entity.seriesname);
        }

        // Both branches set pressed explicitly so a recycled row drops a highlight left from
        // another position.
        if (position == mSelectPos) {
            tvCityName.setPressed(true);
            ivArrowRight.setPressed(true);
        } else {
            tvCityName.setPressed(false);
            ivArrowRight.setPressed(false);
        }
        return convertView;
    }

    /**
     * 获取列表型item
     * @param convertView
     */
    private View getView(View convertView){

        // Inflates the row only when nothing is offered for recycling; the single row kind lets
        // any recycled view be reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.second_car_item_3, null);
        }

        return convertView;
    }
}
