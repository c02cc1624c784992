/*
 * Holds the views of one dealer row and fills them from a SaleDealerEntity. initItemView must run
 * first to look up the label, address, distance and address-container views. initLabelView and
 * initAddressView then set text and visibility on the holder passed to them. setItemViewTag stores
 * the dealer on the address view so a later click can read it back.
 */
package com.calbedor.main.carspeed.adapter.dealer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.SaleDealerEntity;

public class BaseViewHolder {

    public TextView labelSale;
    public TextView address;
    public TextView distance;
    public LinearLayout layout_address_part;
    private int typeid;
    private String seriesid;
    private String specid;

    public BaseViewHolder(int typeid, String seriesid, String specid) {
        super();
        this.typeid = typeid;
        this.seriesid = seriesid;
        this.specid = specid;

    }

    public void initItemView(View view) {
        labelSale = (TextView) view.findViewById(R.id.series_dealer_item_state);
        address = (TextView) view.findViewById(R.id.series_dealer_item_address);
        distance = (TextView) view.findViewById(R.id.series_dealer_item_distance);
        layout_address_part = (LinearLayout) view.findViewById(R.id.layout_address_part);
    }


    public void setItemViewTag(SaleDealerEntity dealer){
        address.setTag(dealer);
    }

    public void initLabelView(SaleDealerEntity dealer,BaseViewHolder baseViewHolder){
        baseViewHolder.labelSale.setText(dealer.getOrderrange());
        // The sale label shows the order range text and is hidden when that text is empty or null.
        baseViewHolder.labelSale.setVisibility(TextUtils.isEmpty(dealer.getOrderrange()) ? View.GONE : View.VISIBLE);
    }

    public void initAddressView(SaleDealerEntity dealer,BaseViewHolder baseViewHolder){
        // The container is made visible first because a recycled row may have been hidden earlier
        // for a dealer with no address or distance.
        baseViewHolder.layout_address_part.setVisibility(View.VISIBLE);
        baseViewHolder.address.setText(dealer.getAddress());
        // New-power dealers never show a distance and get a 10dp top margin on the address
        // container, converted to pixels for the device.
        if (dealer.isNewPowerCPL()){
            baseViewHolder.distance.setVisibility(View.GONE);
            if (baseViewHolder.layout_address_part.getLayoutParams()!=null && baseViewHolder.layout_address_part.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams)baseViewHolder.layout_address_part.getLayoutParams()).topMargin= ScreenUtils.dpToPxInt(baseViewHolder.address.getContext(),10);
            }
        }else {
            // The margin goes back to zero here so that a row recycled from a new-power dealer
            // does not keep its 10dp offset.
            if (baseViewHolder.layout_address_part.getLayoutParams()!=null && baseViewHolder.layout_address_part.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams)baseViewHolder.layout_address_part.getLayoutParams()).topMargin= 0;
            }
            String dealerdistance = dealer.getDistance();
            // Distance shows only when it is non-empty and onlinedealer is 0. For example,
            // distance "3km" with onlinedealer 1 hides the distance, and if the address is also
            // empty the whole container is hidden.
            if (TextUtils.isEmpty(dealerdistance) || dealer.onlinedealer != 0) {
                baseViewHolder.distance.setVisibility(View.GONE);
                if (TextUtils.isEmpty(dealer.getAddress())) {//距离和地址都不显示时 隐藏 地址栏目
                    baseViewHolder.layout_address_part.setVisibility(View.GONE);
                }
            } else {
                baseViewHolder.distance.setVisibility(View.VISIBLE);
                baseViewHolder.distance.setText(dealerdistance);
            }
        }

    }

    public void onClick(View view, SaleDealerEntity dealerEntity) {

    }



}
