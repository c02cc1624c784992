/*
 * Shows a list of car price rows, one view_car_price_list_item per CarPriceEntity, and passes row
 * taps to an optional listener. CommunalAdapter supplies the data list and the layout inflation
 * and calls createHolder and bindData. The Holder looks up its six TextViews once, and bindData
 * fills them from the entity's fields on every bind.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.main.carspeed.R;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.main.carspeed.bean.CarPriceEntity;

/**
 * <pre>
 *     desc   :车价购相关数据Adapter
 * </pre>
 */
public class CarPriceAdapter extends CommunalAdapter<CarPriceEntity, CarPriceAdapter.Holder> {

    /**
     * Set only in the constructor and may be null, in which case row taps do nothing.
     */
    private OnItemListener mListener;

    public CarPriceAdapter(Context cxt, OnItemListener listener) {
        super(cxt);
        mListener = listener;
    }

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(inflateLayout(parent, R.layout.view_car_price_list_item));
    }

    @Override
    public void bindData(Holder holder, final CarPriceEntity bean, final int position) {

        // Each entity field goes straight into its TextView with no formatting, so the values must
        // already be display-ready.
        holder.tvTitle.setText(bean.specname);
        holder.tvSingleCarPrice.setText(bean.notheravgprice);
        holder.tvPayCarPrice.setText(bean.fullpayavgprice);
        holder.tvVehicleCostPrice.setText(bean.year1costprice);
        holder.tvHedgingRate.setText(bean.year3ratio);
        holder.tvPrice.setText(bean.guidprice);

        // A new listener is set on every bind and captures this bind's bean and position, so a
        // recycled row reports its current entity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnItemClick(bean, position);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding does not repeat
     * findViewById.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvSingleCarPrice;//平均裸车价
        public TextView tvPayCarPrice;//平均全款购车价
        public TextView tvVehicleCostPrice;//平均车辆成本价
        public TextView tvHedgingRate;//平均保值率
        public TextView tvPrice;//指导价

        public Holder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_guide_price);
            tvSingleCarPrice = (TextView) itemView.findViewById(R.id.tv_single_car_price);
            tvPayCarPrice = (TextView) itemView.findViewById(R.id.tv_pay_car_price);
            tvVehicleCostPrice = (TextView) itemView.findViewById(R.id.tv_vehicle_cost_price);
            tvHedgingRate = (TextView) itemView.findViewById(R.id.tv_hedging_rate);
        }
    }

    public interface OnItemListener {
        /**
         * 车价购列表点击事件
         *
         * @param bean
         * @param position
         */
        void OnItemClick(CarPriceEntity bean, int position);
    }
}
