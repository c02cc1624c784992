/*
 * Binds a list of dealer entries for one car spec into list rows and sends every tap on a row
 * through one click handler on the adapter. getView reuses row views through a holder stored as
 * the view's tag. It stamps the row's entity, and sometimes its 1-based position or the holder,
 * onto the clickable views, then runs the header, title, sale, label, address and bottom-button
 * setup steps in that order. onClick reads the entity back from the tapped view's tag, lets the
 * holder react, then branches on the view id to dial, open a scheme, record tracking, toggle the
 * sale detail or call back the host. The expanded or collapsed state of the sale detail is kept on
 * the entity rather than the view, so it survives view recycling.
 */
package com.calbedor.main.carspeed.adapter.dealer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.SaleDealerEntity;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.ViewUtils;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVCommonUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.CombiTextView;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

public class SpecDealerAdapter extends ArrayListAdapter<SaleDealerEntity> implements View.OnClickListener {

    /**
     * Receives dealer selections. The ask-price tap calls returnDealerId, a title tap calls
     * OnClickItem and a tip-icon tap calls OnClickView.
     */
    private SeriesDealerAdapter.IReturnDealerId iReturnDealerId;
    private String brandId;
    private String specName;
    private String specId;
    private String seriesId;
    /**
     * Holds the holder from the most recent getView call. onClick forwards each tap to this holder
     * before branching on the view id.
     */
    private ViewHolder mViewHolder;
    /**
     * Sent as a string in the call and calculator tracking events. It starts at 1 and changes only
     * through setFromTab.
     */
    private int fromtab = 1;

    /**
     * seriesId and specId have no setters, so every holder created later receives the values given
     * here. brandId and specName can be replaced afterwards.
     */
    public SpecDealerAdapter(Activity context, SeriesDealerAdapter.IReturnDealerId iReturnDealerId, String specName, String specId, String seriesId, String brandId) {
        super(context);
        this.iReturnDealerId = iReturnDealerId;
        this.specName = specName;
        this.specId = specId;
        this.seriesId = seriesId;
        this.brandId = brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list index is stored on the entity so that onClick can report it later. The
        // calculator event sends it plus one, and the call event sends it unchanged.
        SaleDealerEntity dealerEntity = mList.get(position);
        dealerEntity.setPosition(position);
        // Only a freshly inflated row gets a new holder and its view lookups. A recycled row
        // reuses the holder saved in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_spec_dealer_item_new, null);
            mViewHolder = new ViewHolder(seriesId, specId);
            mViewHolder.layout_header = convertView.findViewById(R.id.header_ll);
            mViewHolder.header_title = convertView.findViewById(R.id.header_title);


            mViewHolder.mLayoutTitlePart = convertView.findViewById(R.id.layout_dealer_title_part);
            mViewHolder.labelScope = (TextView) convertView.findViewById(R.id.spec_dealer_item_scope);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.spec_dealer_item_title);
            mViewHolder.ivTips = convertView.findViewById(R.id.series_dealer_item_tip);
            AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            mViewHolder.ivTips.setDisplayOptions(options);
            mViewHolder.ivLevel = convertView.findViewById(R.id.series_dealer_item_level);
            mViewHolder.price = (CombiTextView) convertView.findViewById(R.id.spec_dealer_item_price);
            mViewHolder.change_price = (TextView) convertView.findViewById(R.id.spec_dealer_item_change_price);
            // The inherited holder setup runs on the inflated view before the remaining views are
            // looked up.
            mViewHolder.initItemView(convertView);
            mViewHolder.spec_dealer_item_title_part = (LinearLayout) convertView.findViewById(R.id.spec_dealer_item_title_part);
            mViewHolder.iv_left1_function_one = convertView.findViewById(R.id.iv_left1_function_one);
            mViewHolder.phoneLayout = convertView.findViewById(R.id.ll_left2_layout);
            mViewHolder.phone = (TextView) convertView.findViewById(R.id.iv_left2_main);
            mViewHolder.phoneSub = convertView.findViewById(R.id.iv_left2_sub);
            mViewHolder.tv_inquiry_price = (TextView) convertView.findViewById(R.id.tv_inquiry_price);
            mViewHolder.button_ad = convertView.findViewById(R.id.icon_ad_label);
            mViewHolder.item_ad = convertView.findViewById(R.id.item_ad_label);

            mViewHolder.layout_sale_part = convertView.findViewById(R.id.layout_sale_part);
            mViewHolder.layout_sale_label = convertView.findViewById(R.id.layout_sale_label);
            mViewHolder.sale_label_name = convertView.findViewById(R.id.sale_label_name);
            mViewHolder.sale_label_icon = convertView.findViewById(R.id.sale_label_icon);
            mViewHolder.sale_price_name = convertView.findViewById(R.id.sale_price_name);

            mViewHolder.layout_sale_more_part = convertView.findViewById(R.id.layout_sale_more_part);
            mViewHolder.sale_more_icon = convertView.findViewById(R.id.image_sale_more_triangle);
            mViewHolder.sale_more_detail = convertView.findViewById(R.id.textView_sale_more_detail);
            mViewHolder.layout_dynamic_parent_content = convertView.findViewById(R.id.layout_dynamic_parent_content);
            mViewHolder.layout_dynamic_content = convertView.findViewById(R.id.layout_dynamic_content);

            // Listeners are attached once per inflated view because the adapter itself is the
            // listener. Anything that differs per row is passed through the tags set below.
            mViewHolder.phoneSub.setTypeface(FontsUtil.getAlternateBoldFont());
            mViewHolder.tv_inquiry_price.setOnClickListener(this);
            mViewHolder.layout_sale_label.setOnClickListener(this);
            mViewHolder.sale_price_name.setOnClickListener(this);
            mViewHolder.mLayoutTitlePart.setOnClickListener(this);

            mViewHolder.iv_left1_function_one.setOnClickListener(this);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are refreshed on every bind. Without this, a recycled view would carry an earlier
        // row's entity into onClick.
        mViewHolder.mLayoutTitlePart.setTag(dealerEntity);
        mViewHolder.iv_left1_function_one.setTag(dealerEntity);
        mViewHolder.phoneLayout.setTag(dealerEntity);
        mViewHolder.tv_inquiry_price.setTag(dealerEntity);
        // The secondary tags, keyed by view id, hold the 1-based row position. For example, the
        // row at position 2 stores 3, which the ask-price tracking reads back.
        mViewHolder.phoneLayout.setTag(R.id.ll_left2_layout, position + 1);
        mViewHolder.tv_inquiry_price.setTag(R.id.tv_inquiry_price, position + 1);
        mViewHolder.setItemViewTag(dealerEntity);
        mViewHolder.ivTips.setTag(dealerEntity);
        initHeaderView(dealerEntity,mViewHolder);
        initTitleView(dealerEntity, mViewHolder);
        initSaleView(dealerEntity, mViewHolder);
        mViewHolder.initLabelView(dealerEntity, mViewHolder);
        mViewHolder.initAddressView(dealerEntity, mViewHolder);
        initBottomBtnView(dealerEntity, mViewHolder);
        return convertView;
    }

    /**
     * The header appears only when the dealer tip is non-empty. Otherwise it is set to GONE so a
     * recycled row does not keep an old header.
     */
    private void initHeaderView(SaleDealerEntity dealerEntity, ViewHolder holder) {
        if (!TextUtils.isEmpty(dealerEntity.getDealertip())) {
            holder.layout_header.setVisibility(View.VISIBLE);
            holder.header_title.setText(dealerEntity.getDealertip());
        } else {
            holder.layout_header.setVisibility(View.GONE);
        }
    }

    private void initTitleView(SaleDealerEntity dealerEntity, final ViewHolder holder) {
        if (TextUtils.isEmpty(dealerEntity.getScopename())) {
            holder.labelScope.setVisibility(View.GONE);
        } else {
            holder.labelScope.setBackgroundResource(R.drawable.bg_label_00bebe_radius4);
            // The 3dp padding is converted to pixels for the current screen density before it is
            // applied on all four sides.
            int paddingSpace = ScreenUtils.dpToPxInt(holder.labelScope.getContext(), 3F);
            holder.labelScope.setPadding(paddingSpace, paddingSpace, paddingSpace, paddingSpace);
            holder.labelScope.setText(dealerEntity.getScopename());
            holder.labelScope.setVisibility(View.VISIBLE);
        }
        holder.title.setText(dealerEntity.getShortName());
        // The online-dealer tip icon is shown only when the flag equals 1 and both the image and
        // the text are non-empty. The click listener is attached only in that case.
        if (dealerEntity.onlinedealer == 1 && !TextUtils.isEmpty(dealerEntity.onlinedealertipimg) && !TextUtils.isEmpty(dealerEntity.onlinedealertiptext)) {
            holder.ivTips.setVisibility(View.VISIBLE);
            holder.ivTips.setPictureUrl(dealerEntity.onlinedealertipimg);
            holder.ivTips.setOnClickListener(this);
        } else {
            holder.ivTips.setVisibility(View.GONE);
        }
        // An empty price clears the text. Otherwise a price such as "12.5" appears as "12.5万" with
        // a 5 top padding on the subtitle, while new-power CPL entries show the price unchanged.
        if (!"".equals(dealerEntity.getDealerPrice())) {
            if (dealerEntity.isNewPowerCPL()) {
                holder.price.setCombiText(dealerEntity.getDealerPrice());
            } else {
                holder.price.setCombiText(dealerEntity.getDealerPrice() + "万");
                holder.price.setSubtitleTopPadding(5);
            }
        } else {
            holder.price.setCombiText("");
        }
        // The right margin of the title part is edited in place to reserve space on its right. It
        // is 120dp for trade-in dealers, 60dp for new-power CPL dealers and 83dp for the rest.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.spec_dealer_item_title_part.getLayoutParams();
        // A value of 1 means trade-in mode: the trade-in text replaces the price, and the
        // calculator button and the sale part are hidden.
        if (dealerEntity.getCarchangedealer() == 1) {
            // 置换价格
            holder.iv_left1_function_one.setVisibility(View.GONE);
            holder.change_price.setVisibility(View.VISIBLE);
            holder.change_price.setText(dealerEntity.getCarchangetext());
            // 销售价格
            holder.price.setVisibility(View.GONE);
            holder.layout_sale_part.setVisibility(View.GONE);
            lp.rightMargin = ScreenUtils.dpToPxInt(mContext, 120);
        } else {
            // 销售价格
            if (dealerEntity.isNewPowerCPL()) {
                holder.layout_sale_part.setVisibility(View.GONE);
                lp.rightMargin = ScreenUtils.dpToPxInt(mContext, 60);
            } else {
                holder.layout_sale_part.setVisibility(View.VISIBLE);
                lp.rightMargin = ScreenUtils.dpToPxInt(mContext, 83);
            }
            holder.iv_left1_function_one.setVisibility(View.VISIBLE);
            // 置换价格
            holder.change_price.setVisibility(View.GONE);
            holder.price.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The sale label and the sale price are shown together only when both are non-empty. The arrow
     * icon appears only if the entity can show more detail.
     */
    private void initSaleView(SaleDealerEntity dealerEntity, ViewHolder holder) {
        if (!TextUtils.isEmpty(dealerEntity.getSalelabel()) && !TextUtils.isEmpty(dealerEntity.getSaleprice())) {
            holder.layout_sale_label.setVisibility(View.VISIBLE);
            holder.sale_price_name.setVisibility(View.VISIBLE);
            if (dealerEntity.canShowMore()) {
                holder.sale_label_icon.setVisibility(View.VISIBLE);
            } else {
                holder.sale_label_icon.setVisibility(View.GONE);
            }
            holder.sale_label_name.setText(dealerEntity.getSalelabel());
            holder.sale_price_name.setText(dealerEntity.getSaleprice());
        } else {
            holder.layout_sale_label.setVisibility(View.GONE);
            holder.sale_price_name.setVisibility(View.GONE);
        }
        // These tags are set whatever the visibility. The holder stored under the
        // layout_sale_label key lets onClick redraw this row's own views rather than another
        // row's.
        holder.sale_price_name.setTag(dealerEntity);
        holder.sale_price_name.setTag(R.id.layout_sale_label, holder);
        holder.layout_sale_label.setTag(dealerEntity);
        holder.layout_sale_label.setTag(R.id.layout_sale_label, holder);
        handleSaleMore(dealerEntity, holder);
    }

    /**
     * The state is read from the entity. When expanded, the view shows the up triangle and the
     * coupon text; when collapsed, the down triangle and a hidden detail part. Entities that
     * cannot show more always keep the part hidden.
     */
    private void handleSaleMore(SaleDealerEntity dealerEntity, ViewHolder holder) {
        if (!dealerEntity.canShowMore()) {
            holder.layout_sale_more_part.setVisibility(View.GONE);
            return;
        }
        if (dealerEntity.isShowSaleMore()) {
            holder.sale_label_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_orange_triangle_up));
            holder.sale_more_detail.setText(dealerEntity.getCouponContent());
            holder.layout_sale_more_part.setVisibility(View.VISIBLE);
        } else {
            holder.sale_label_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_orange_triangle_down));
            holder.layout_sale_more_part.setVisibility(View.GONE);
        }

    }


    /**
     * The phone button stays visible at all times. With no phone number, its listener is removed
     * and it and both of its labels are disabled, so taps never reach the dial branch.
     */
    private void initBottomBtnView(SaleDealerEntity dealerEntity, ViewHolder holder) {
        holder.tv_inquiry_price.setText(dealerEntity.getAskpricetext());
        if (TextUtils.isEmpty(dealerEntity.getPhone())) {
            holder.phoneLayout.setOnClickListener(null);
            holder.phoneLayout.setEnabled(false);
            holder.phone.setEnabled(false);
            holder.phoneSub.setEnabled(false);
        } else {
            holder.phoneLayout.setOnClickListener(this);
            holder.phoneLayout.setEnabled(true);
            holder.phone.setEnabled(true);
            holder.phoneSub.setEnabled(true);

        }
        holder.phoneLayout.setVisibility(View.VISIBLE);
        // Asking for a price is disabled only when getCanAskPrice returns 0. Any other value
        // enables it.
        if (dealerEntity.getCanAskPrice() == 0) {
            holder.tv_inquiry_price.setEnabled(false);
        } else {
            holder.tv_inquiry_price.setEnabled(true);
        }
        holder.phone.setText(mContext.getResources().getString(R.string.immediately_call));

        // The sub-label under the call button appears only for dealers flagged as open around the
        // clock.
        if (dealerEntity.isIs24hr()) {
            holder.phoneSub.setVisibility(View.VISIBLE);
        } else {
            holder.phoneSub.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the tab value that later call and calculator tracking events report.
     */
    public void setFromTab(int tab) {
        this.fromtab = tab;
    }

    @Override
    public void onClick(View view) {
        // Taps on views whose tag is null end here, so a view with no entity tag has no effect.
        final SaleDealerEntity dealerEntity = (SaleDealerEntity) view.getTag();
        if (dealerEntity == null) {
            return;
        }
        if (mViewHolder != null) {
            mViewHolder.onClick(view, dealerEntity);
        }
        int viewId = view.getId();
        if (viewId == R.id.ll_left2_layout) {
            // Repeated taps in quick succession are dropped, so only one prompt opens.
            if (ClickUtil.isFastDoubleClick())
                return;
            String phone400 = dealerEntity.getPhone();
            CarStatisticUtils.auto_dlr_ics_common_xj_click(brandId, seriesId, specId,
                    "2|1211168|1946|23817|204716|303063", dealerEntity.getDealerId(), String.valueOf(fromtab), dealerEntity.getPosition());
            // The prompt shows the phone number. Only the RITHT click type opens the dialer
            // through a tel: URI with the new-task flag. A failure to start the dialer is printed
            // and otherwise ignored.
            ViewUtils.showDialogPrompt(mContext, "", dealerEntity.getPhone(), "取消", "呼叫", new ViewUtils.PromptListener() {
                @Override
                public void onClick(ViewUtils.CLICK_LISTENER clickType) {
                    switch (clickType) {
                        case RITHT:
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + dealerEntity.getPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        } else if (viewId == R.id.iv_left1_function_one) {
            // Opens the calculator scheme carried by the entity, then records the click with a
            // 1-based position.
            SchemaInvokeUtil.invokeNativeScheme(mContext, dealerEntity.getCalcschema());
            CarStatisticUtils.specDetailPageCalculateClick(brandId, seriesId, specId, dealerEntity.getDealerId(), String.valueOf(fromtab), String.valueOf(dealerEntity.getPosition() + 1));
        } else if (viewId == R.id.tv_inquiry_price) {
            // The tracking parameters take the 1-based position stored in the tag, then the chosen
            // city and the dealer id are added before the click event is sent. Only after that is
            // the entity passed to the callback.
            PVClueAskPriceUtils.DlrPvParam dlrPvParam = PVClueAskPriceUtils.getDlrPvParams("xs_iOS_9999999999_JSBCXYJXSLBXJ_0000_AO2PEANE",seriesId+"",specId+"",specId+"",view.getTag(R.id.tv_inquiry_price)+"");
            dlrPvParam.city_id = LocationHelperWrapper.getChoseCityId() + "";
            dlrPvParam.dealer_id = dealerEntity.getDealerId();
            dlrPvParam.pvClick();
            iReturnDealerId.returnDealerId(dealerEntity);
        } else if(viewId==R.id.layout_sale_label||viewId==R.id.sale_price_name){
            if(view.getTag(R.id.layout_sale_label)!=null) {
                ViewHolder holder= (ViewHolder) view.getTag(R.id.layout_sale_label);
                if(!dealerEntity.canShowMore()){
                    return;
                }
                dealerEntity.setShowSaleMore(!dealerEntity.isShowSaleMore());
                int sale_more_locations[] =new int[2];
                holder.sale_label_icon.getLocationInWindow(sale_more_locations);
                dealerEntity.setLeftPadding(sale_more_locations[0]);
                handleSaleMore(dealerEntity,holder);
            }
        } else if (viewId == R.id.layout_dealer_title_part) {
            // Title taps do nothing for CPL dealers, whether flagged by iscpl equal to 1 or by the
            // new-power check. Any other dealer is passed to OnClickItem.
            if (dealerEntity.getIscpl() == 1) {
                return;
            }
            if(dealerEntity.isNewPowerCPL()){
                return;
            }
            if (dealerEntity != null) {
                iReturnDealerId.OnClickItem(dealerEntity);
            }
        } else if (viewId == R.id.series_dealer_item_tip) {
            // The tip icon tap reaches the host only when a callback exists. The tapped view
            // itself is passed along with the entity.
            if (dealerEntity != null && iReturnDealerId != null) {
                iReturnDealerId.OnClickView(dealerEntity, view);
            }
        }
    }

    /**
     * Builds a call-tracking parameter set. Each field is added with a fixed index from 1 to 8,
     * city and province come from the current location choice, and the common dealer parameters
     * are appended last.
     */
    private CarUmsParam generatePVEventForCall(String phone400, String dealerid, String brandid, String seriesid, String specid, String rowid, String modules, String hclassid) {
        CarUmsParam umsParams = new CarUmsParam();
        umsParams.put("phone400", phone400, 1);
        umsParams.put("dealerid", dealerid, 2);
        umsParams.put("brandid", brandid, 3);
        umsParams.put("seriesid", seriesid, 4);
        umsParams.put("specid", specid, 5);
        umsParams.put("rowid", rowid, 6);
        umsParams.put("cityid", LocationHelperWrapper.getChoseCityId() + "", 7);
        umsParams.put("provinceId", LocationHelperWrapper.getChoseProvinceId()+"", 8);
        PVCommonUtil.buildCommonDealerParams(seriesid, specid, LocationHelperWrapper.getChoseCityId()+"", modules, hclassid, umsParams);
        return umsParams;
    }

    /**
     * Caches a row's views so that recycled rows skip the view lookups. The adapter keeps one
     * instance in each inflated view's tag.
     */
    static class ViewHolder extends BaseViewHolder {
        // 标题
        RelativeLayout mLayoutTitlePart;
        LinearLayout layout_header;
        TextView header_title;

        TextView labelScope;
        TextView title;
        CombiTextView price;
        TextView change_price;
        LinearLayout spec_dealer_item_title_part;

        TextView iv_left1_function_one;
        View phoneLayout;
        TextView phone;
        TextView phoneSub;
        TextView tv_inquiry_price;

        TextView button_ad;
        TextView item_ad;

        FrameLayout layout_dynamic_parent_content;
        LinearLayout layout_dynamic_content;

        View layout_sale_part;
        View layout_sale_label;
        TextView sale_label_name;
        ImageView sale_label_icon;
        TextView sale_price_name;

        View layout_sale_more_part;
        ImageView sale_more_icon;
        TextView sale_more_detail;
        AHPictureView ivTips;
        AHPictureView ivLevel;

        /**
         * The constant 1 and the ids from the adapter go straight to the base holder.
         */
        public ViewHolder(String seriesId, String specId) {
            super(1, seriesId, specId);
        }

    }
}
