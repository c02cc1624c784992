/*
 * Binds the shared address, distance, sale-range label and activity parts of a dealer list row
 * from a SaleDealerEntity. initItemView must run first to look the views up from the row, because
 * setOnClickListener, setItemViewTag and the init*View methods then read those fields. Each init
 * method writes to the holder passed in rather than to this. initLabelView and initAddressView set
 * visibility as well as content, so a recycled row shows the new entity's state. invokeHandler
 * turns a dealer's link into an in-app browser scheme call.
 */
package com.calbedor.main.carspeed.adapter.dealer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.SaleDealerEntity;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DealerPageBaseViewHolder {

    public LinearLayout layout_address_part;
    public TextView distance;
    public TextView address;
    public AHPictureView activityIcon;
    public TextView activityTitle;
    public TextView labelSale;
    private int typeid;
    private String seriesid;
    private String specid;
    private boolean mRecordVideoPV;
    private boolean mRecordComplaintPV;


    /**
     * Stores the type id, series id and spec id only; no view lookup happens here, so the view
     * fields stay null until initItemView is called.
     */
    public DealerPageBaseViewHolder(int typeid, String seriesid, String specid) {
        this.typeid=typeid;
        this.seriesid=seriesid;
        this.specid=specid;
    }


    /**
     * Looks up each view by id inside the given row; the casts assume the row layout defines these
     * ids with these view types, and an id absent from the layout leaves its field null.
     */
    public void initItemView(View convertView) {
        labelSale = (TextView) convertView.findViewById(R.id.series_dealer_item_state);
        address = (TextView) convertView.findViewById(R.id.series_dealer_item_address);
        distance = (TextView) convertView.findViewById(R.id.series_dealer_item_distance);
        activityTitle = (TextView) convertView.findViewById(R.id.ic_extends_title);
        activityIcon = (AHPictureView) convertView.findViewById(R.id.ic_extends_icon);
        layout_address_part = (LinearLayout) convertView.findViewById(R.id.layout_address_part);
    }

    /**
     * Only the address section gets the listener, and initItemView must have run first or
     * layout_address_part is null.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        layout_address_part.setOnClickListener(onClickListener);
    }

    /**
     * Tags the address section and the address text with the entity so a click handler can read
     * the row's dealer back from the clicked view via getTag.
     */
    public void setItemViewTag(SaleDealerEntity dealerEntity) {
        layout_address_part.setTag(dealerEntity);
        address.setTag(dealerEntity);
    }

    /**
     * The text is set even when empty; a null or empty orderrange hides the label with GONE so it
     * takes no space.
     */
    public void initLabelView(SaleDealerEntity dealerEntity, DealerPageBaseViewHolder holder) {
        holder.labelSale.setText(dealerEntity.getOrderrange());
        holder.labelSale.setVisibility(TextUtils.isEmpty(dealerEntity.getOrderrange()) ? View.GONE : View.VISIBLE);
    }

    /**
     * When activityname is null or empty, neither the title nor the icon is touched, so they keep
     * whatever they showed before.
     */
    public void initActivityView(SaleDealerEntity dealerEntity, DealerPageBaseViewHolder holder) {
        if (!TextUtils.isEmpty(dealerEntity.getActivityname())) {
            holder.activityTitle.setText(dealerEntity.getActivityname());
            holder.activityIcon.setPictureUrl(dealerEntity.getActivityicon());
        }
    }

    /**
     * Forces the section visible first because a previous bind may have hidden it further down in
     * this method.
     */
    public void initAddressView(SaleDealerEntity dealerEntity, DealerPageBaseViewHolder holder) {
        holder.layout_address_part.setVisibility(View.VISIBLE);
        holder.address.setText(dealerEntity.getAddress());
        // New-power CPL dealers show no distance and get a 10 dp top margin on the address
        // section; the margin is changed only when the section's layout params support margins.
        if (dealerEntity.isNewPowerCPL()) {
            holder.distance.setVisibility(View.GONE);
            if (holder.layout_address_part.getLayoutParams() != null
                    && holder.layout_address_part.getLayoutParams()
                    instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) holder.layout_address_part.getLayoutParams()).topMargin =
                        ScreenUtils.dpToPxInt(holder.address.getContext(), 10f);
            }
        } else {
            // Resets the margin to 0 so a row reused from a CPL dealer does not keep the 10 dp
            // offset.
            if (holder.layout_address_part.getLayoutParams() != null
                    && holder.layout_address_part.getLayoutParams()
                    instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) holder.layout_address_part.getLayoutParams()).topMargin = 0;
            }
            String distanceStr = dealerEntity.getDistance();
            // Distance shows only for non-empty text with onlinedealer equal to 0. Example:
            // onlinedealer 1 with an empty address hides the distance and then the whole section;
            // with a non-empty address the section stays and shows only the address.
            if (!TextUtils.isEmpty(distanceStr) && dealerEntity.onlinedealer == 0) {
                holder.distance.setVisibility(View.VISIBLE);
                holder.distance.setText(distanceStr);
            } else {
                holder.distance.setVisibility(View.GONE);
                if (TextUtils.isEmpty(dealerEntity.getAddress())) {
                    holder.layout_address_part.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onClick(View v, SaleDealerEntity dealerEntity) {
        int id = v.getId();
        if (id == R.id.layout_address_part) {

        }
    }

    /**
     * Requires a non-null vrlinkurl, since contains is called on it directly. An rninsidebrowser
     * link is opened unchanged, an insidebrowser link is rebuilt, and any other link does nothing.
     */
    private void invokeHandler(Context context, SaleDealerEntity entity) {
        String scheme = entity.getVrlinkurl();
        if (scheme.contains("autospeedinside://rninsidebrowser") || scheme.contains("autospeed://rninsidebrowser")) {
            SchemaInvokeUtil.invokeNativeScheme(context, scheme);
        } else if (scheme.contains("autospeedinside://insidebrowser") || scheme.contains("autospeed://insidebrowser")) {
            Uri uri = Uri.parse(scheme).buildUpon().build();
            // getQueryParameter returns the decoded url value; when there is none the link is
            // dropped.
            String urlStr = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(urlStr)) {
                return;
            }
            String mTime = System.currentTimeMillis() + "";
            String appendStr = "&random=" + mTime;
            String targetUrl = null;
            try {
                targetUrl = URLEncoder.encode(urlStr + appendStr, "UTF-8");
                String scheme_macro = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                // Rebuilds the link from its scheme, host and path plus the encoded url, so any
                // query parameters other than url are left out.
                SchemaInvokeUtil.invokeNativeScheme(context, scheme_macro + "://" + host + path + "?url=" + targetUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
