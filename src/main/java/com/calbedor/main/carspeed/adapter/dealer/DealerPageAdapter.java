/*
 * Binds a list of SaleDealerEntity records into reusable dealer rows and handles taps inside those
 * rows. getView inflates a row only when no recycled view is given, caches its child views in a
 * ViewHolder stored as the row's tag, and re-tags the clickable children with the current entity.
 * It then fills the header, title, price, sale, label, activity, address and bottom-button parts
 * in turn. The adapter is the single click listener for these views. onClick reads the entity back
 * from the tag, drops rapid repeat taps, lets the holder react, and then acts by view id: it dials
 * a number, opens a scheme, logs statistics, calls IReturnDealerId, or toggles the sale detail.
 * The expand state of the sale detail is stored on the entity, so it survives row recycling.
 */
package com.calbedor.main.carspeed.adapter.dealer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.StringUtils;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.CommonBean;
import com.calbedor.main.carspeed.bean.SaleDealerEntity;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVCommonUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.CombiTextView;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

import java.util.List;

public class DealerPageAdapter extends ArrayListAdapter<SaleDealerEntity> implements View.OnClickListener {

    /**
     * Tab code sent with the call and calculator statistics. It changes only through setOrderType
     * and starts as "1", the same value that order type 0 produces.
     */
    private String mFromTab = "1";
    private IReturnDealerId iReturnDealerId;
    private String cityName = "";
    private int orderType = 0;//默认
    private String seriesId;

    private String specId;

    private String seriesName = "";
    private String specName = "";
    /**
     * Holder most recently created or fetched in getView. onClick also uses this field, so at
     * click time it refers to the row bound last.
     */
    private ViewHolder mViewHolder;

    private boolean isRecordShowPv;

    private String mIMLinkurl;

    public String getFromTab() {
        return mFromTab;
    }

    private String brandId;
    private String cityId;

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSpecId(String specId) {
        this.specId=specId;
    }

    /**
     * Keeps the callback and the ids. seriesId and specId are passed to each new ViewHolder, and
     * brand, series and spec ids go into the click statistics.
     */
    public DealerPageAdapter(Activity context, IReturnDealerId iReturnDealerId, String seriesName, String seriesid, String specName, String specId, String brandId, String cityid) {
        super(context);
        this.iReturnDealerId = iReturnDealerId;
        this.seriesName = seriesName;
        this.seriesId = seriesid;
        this.specName = specName;
        this.specId = specId;
        this.brandId=brandId;
        this.cityId=cityid;
    }


    /**
     * Maps the sort type to a tab code: 0 gives "1", 1 gives "3", 14 gives "2", and any other
     * value gives "". For example, setOrderType(14) makes later call and calculator clicks report
     * tab "2".
     */
    public void setOrderType(int orderType) {
        switch (orderType) {
            case 0:
                mFromTab = "1";
                break;
            case 1:
                mFromTab = "3";
                break;
            case 14:
                mFromTab = "2";
                break;
            default:
                mFromTab = "";
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SaleDealerEntity itemData = mList.get(position);
        // Writes the list index onto the entity so the call click can report it through
        // getPosition without needing the adapter position.
        itemData.setPosition(position);
        // A new row is built only when nothing is recycled. Listeners and the display options are
        // set up once here, and every later bind only updates tags and content.
        if (null == convertView) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.layout_series_dealer_page_item, null);
            mViewHolder = new ViewHolder(seriesId, specId);
            mViewHolder.layout_header = (LinearLayout) convertView.findViewById(R.id.header_ll);
            mViewHolder.header_title = (TextView) convertView.findViewById(R.id.header_title);
            mViewHolder.mLayoutTitlePart = (RelativeLayout) convertView.findViewById(R.id.layout_dealer_title_part);
            mViewHolder.labelScope = (TextView) convertView.findViewById(R.id.series_dealer_item_scope);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.series_dealer_item_title);
            mViewHolder.ivTips = (AHPictureView) convertView.findViewById(R.id.series_dealer_item_tip);
            AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            mViewHolder.ivTips.setDisplayOptions(displayOptions);
            mViewHolder.initItemView(convertView);
            mViewHolder.layout_btn_part = (LinearLayout) convertView.findViewById(R.id.layout_btn_part);
            mViewHolder.phoneLayout = convertView.findViewById(R.id.ll_left2_layout);
            mViewHolder.phone = (TextView) convertView.findViewById(R.id.iv_left2_main);
            mViewHolder.phoneSub = (TextView) convertView.findViewById(R.id.iv_left2_sub);
            mViewHolder.inquiry = (TextView) convertView.findViewById(R.id.tv_inquiry_price);
            mViewHolder.iv_left1_function_one = (TextView) convertView.findViewById(R.id.iv_left1_function_one);
            mViewHolder.iv_left1_function_one.setOnClickListener(this);
            mViewHolder.phoneLayout.setOnClickListener(this);
            mViewHolder.phoneSub.setTypeface(FontsUtil.getAlternateBoldFont());
            mViewHolder.inquiry.setOnClickListener(this);
            mViewHolder.mLayoutTitlePart.setOnClickListener(this);
            mViewHolder.setOnClickListener(this);
            mViewHolder.spec_dealer_item_title_part = (LinearLayout) convertView.findViewById(R.id.spec_dealer_item_title_part);
            mViewHolder.price = (CombiTextView) convertView.findViewById(R.id.spec_dealer_item_price);
            mViewHolder.change_price = (TextView) convertView.findViewById(R.id.spec_dealer_item_change_price);
            mViewHolder.layout_sale_part = convertView.findViewById(R.id.layout_sale_part);
            mViewHolder.layout_sale_label = convertView.findViewById(R.id.layout_sale_label);
            mViewHolder.sale_label_name = (TextView) convertView.findViewById(R.id.sale_label_name);
            mViewHolder.sale_label_icon = (ImageView) convertView.findViewById(R.id.sale_label_icon);
            mViewHolder.sale_price_name = (TextView) convertView.findViewById(R.id.sale_price_name);
            mViewHolder.layout_sale_more_part = convertView.findViewById(R.id.layout_sale_more_part);
            mViewHolder.sale_more_icon = (ImageView) convertView.findViewById(R.id.image_sale_more_triangle);
            mViewHolder.sale_more_detail = (TextView) convertView.findViewById(R.id.textView_sale_more_detail);
            mViewHolder.spec_name = (TextView) convertView.findViewById(R.id.dealer_page_dealer_item_part_spec_name);
            // Stores the holder on the row so a recycled view skips the findViewById lookups.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are reset on every bind because a recycled view still carries the previous row's
        // entity. onClick depends on getTag returning the current entity and does nothing when it
        // is null.
        mViewHolder.mLayoutTitlePart.setTag(itemData);
        mViewHolder.ivTips.setTag(itemData);
        mViewHolder.inquiry.setTag(itemData);
        mViewHolder.phoneLayout.setTag(itemData);
        mViewHolder.iv_left1_function_one.setTag(itemData);

        // Keyed tags keep the row position apart from the entity tag. The inquiry click reads its
        // key back as an Integer.
        mViewHolder.inquiry.setTag(R.id.tv_inquiry_price, position);
        mViewHolder.phoneLayout.setTag(R.id.ll_left2_layout, position);
        mViewHolder.setItemViewTag(itemData);

        initHeaderView(itemData, mViewHolder);
        initTitleView(itemData, mViewHolder);

        // Uses the adapter-wide specName, so every row shows the same text. A setSpecName call
        // shows up only as rows are bound again.
        mViewHolder.spec_name.setText(this.specName);
        initSaleView(itemData, mViewHolder);
        mViewHolder.initLabelView(itemData, mViewHolder);
        mViewHolder.initActivityView(itemData, mViewHolder);
        mViewHolder.initAddressView(itemData, mViewHolder);
        initBottomBtnView(itemData, mViewHolder);

        return convertView;
    }

    private void initHeaderView(SaleDealerEntity dealerEntity, ViewHolder mViewHolder) {
        // The header strip is shown only when the entity has a non-empty dealer tip.
        if (!TextUtils.isEmpty(dealerEntity.getDealertip())) {
            mViewHolder.layout_header.setVisibility(View.VISIBLE);
            mViewHolder.header_title.setText(dealerEntity.getDealertip());
        } else {
            mViewHolder.layout_header.setVisibility(View.GONE);
        }
    }

    private void initTitleView(SaleDealerEntity dealerEntity, ViewHolder holder) {
        // The scope badge is hidden when there is no scope name. Otherwise it gets a rounded
        // background and 4dp of side padding.
        if (TextUtils.isEmpty(dealerEntity.getScopename())) {
            holder.labelScope.setVisibility(View.GONE);
        } else {
            holder.labelScope.setBackgroundResource(R.drawable.bg_label_00bebe_radius4);
            int paddingLeft = ScreenUtils.dpToPxInt(holder.labelScope.getContext(), 4);
            int paddingRight = ScreenUtils.dpToPxInt(holder.labelScope.getContext(), 4);
            holder.labelScope.setPadding(paddingLeft, 0, paddingRight, 0);
            holder.labelScope.setText(dealerEntity.getScopename());
            holder.labelScope.setVisibility(View.VISIBLE);
        }
        holder.title.setText(dealerEntity.getShortName());
        // The online-dealer tip image needs the flag equal to 1 plus both an image and a text. Its
        // click listener is attached only in that case.
        if (dealerEntity.onlinedealer == 1 && !TextUtils.isEmpty(dealerEntity.onlinedealertipimg) && !TextUtils.isEmpty(dealerEntity.onlinedealertiptext)) {
            holder.ivTips.setVisibility(View.VISIBLE);
            holder.ivTips.setPictureUrl(dealerEntity.onlinedealertipimg);
            holder.ivTips.setOnClickListener(this);
        } else {
            holder.ivTips.setVisibility(View.GONE);
        }

        // The right margin of the title block leaves room for the right-hand column: 120dp when
        // the change-price text replaces the price, 60dp for isNewPowerCPL entities, and 83dp
        // otherwise. The existing params object is changed in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.spec_dealer_item_title_part.getLayoutParams();
        if (dealerEntity.getCarchangedealer() == 1) {
            holder.change_price.setVisibility(View.VISIBLE);
            holder.change_price.setText(dealerEntity.getCarchangetext());
            holder.price.setVisibility(View.GONE);

            params.rightMargin = ScreenUtils.dpToPxInt(mContext, 120);
        } else {
            if (dealerEntity.isNewPowerCPL()) {
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 60);
            } else {
                params.rightMargin = ScreenUtils.dpToPxInt(mContext, 83);
            }

            holder.change_price.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dealerEntity.getDealerPrice())) {
                holder.price.setVisibility(View.VISIBLE);
                // The price has 万 appended, so "12.5" is shown as "12.5万". The price view stays
                // hidden when there is no price.
                holder.price.setCombiText(dealerEntity.getDealerPrice() + "万");
                holder.price.setSubtitleTopPadding(5);
            } else {
                holder.price.setVisibility(View.GONE);
            }
        }
    }

    private void initSaleView(SaleDealerEntity dealerEntity, ViewHolder holder) {
        // The sale row needs both a label and a price. If either is empty, both views are hidden.
        if (TextUtils.isEmpty(dealerEntity.getSalelabel()) || TextUtils.isEmpty(dealerEntity.getSaleprice())) {
            holder.layout_sale_label.setVisibility(View.GONE);
            holder.sale_price_name.setVisibility(View.GONE);
        } else {
            holder.layout_sale_label.setVisibility(View.VISIBLE);
            holder.sale_price_name.setVisibility(View.VISIBLE);
            // The arrow icon appears only for entities that have more sale detail to expand.
            if (dealerEntity.canShowMore()) {
                holder.sale_label_icon.setVisibility(View.VISIBLE);
            } else {
                holder.sale_label_icon.setVisibility(View.GONE);
            }

            holder.sale_label_name.setText(dealerEntity.getSalelabel());
            holder.sale_price_name.setText(dealerEntity.getSaleprice());
        }
        // Each sale view carries the entity as its default tag and the holder under the
        // layout_sale_label key. This lets onClick reach the exact row's views when toggling.
        holder.sale_price_name.setTag(dealerEntity);
        holder.sale_price_name.setTag(R.id.layout_sale_label, holder);
        holder.layout_sale_label.setTag(dealerEntity);
        holder.layout_sale_label.setTag(R.id.layout_sale_label, holder);
        handleSaleMore(dealerEntity, holder);
        // These calls go through the mViewHolder field, which here is the same holder getView
        // passed in.
        mViewHolder.sale_price_name.setOnClickListener(this);
        mViewHolder.layout_sale_label.setOnClickListener(this);
    }

    /**
     * Syncs the expandable part with the entity. It is hidden if nothing can be shown; otherwise
     * an up arrow and visible detail follow an expanded entity and a down arrow with hidden detail
     * follows a collapsed one. It runs on every bind and after each toggle.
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

    private void initBottomBtnView(SaleDealerEntity dealerEntity, ViewHolder mViewHolder) {
        mViewHolder.phone.setText(mContext.getResources().getString(R.string.immediately_call));
        if (dealerEntity.isIs24hr()) {
            mViewHolder.phoneSub.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.phoneSub.setVisibility(View.GONE);
        }
        // Any value other than 0 enables the inquiry button.
        if (dealerEntity.getCanAskPrice() == 0) {// 0不可询价，1是可询价
            mViewHolder.inquiry.setEnabled(false);
        } else {
            mViewHolder.inquiry.setEnabled(true);
        }
        // Without a phone number the whole call area and its texts are disabled. A disabled view
        // does not deliver clicks, so the dial branch is not reached for such rows.
        if (TextUtils.isEmpty(dealerEntity.getPhone())) {
            mViewHolder.phoneLayout.setClickable(false);
            mViewHolder.phoneLayout.setEnabled(false);
            mViewHolder.phone.setEnabled(false);
            mViewHolder.phoneSub.setEnabled(false);
        } else {
            mViewHolder.phoneLayout.setClickable(true);
            mViewHolder.phoneLayout.setEnabled(true);
            mViewHolder.phone.setEnabled(true);
            mViewHolder.phoneSub.setEnabled(true);
        }

        // The call area is shown for every row, even when disabled.
        mViewHolder.phoneLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View onClickView) {
        // Views without an entity tag are ignored.
        SaleDealerEntity itemData = (SaleDealerEntity) onClickView.getTag();
        if (itemData == null) {
            return;
        }
        // Repeat taps that ClickUtil treats as too fast are dropped before any action or
        // statistics call.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // The holder's own click handling runs first for every click, before the id dispatch
        // below.
        if (null != mViewHolder) {
            mViewHolder.onClick(onClickView, itemData);
        }

        int id = onClickView.getId();
        if (id == R.id.ll_left2_layout) { // 立即拨打
            itemData.getPhone();
            // The fixed statistics prefix is passed on unchanged together with the dealer id, tab
            // code and row position.
            String qianzhui = "2|1211168|1946|23821|204718|303064";
            CarStatisticUtils.auto_dlr_ics_common_xj_click(brandId, seriesId, specId, qianzhui, itemData.getDealerId(), mFromTab, itemData.getPosition());
            try {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. Failures such as no activity handling the intent are caught and printed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_left1_function_one) {
            CarStatisticUtils.dealerPricePageCalculate(brandId, seriesId, specId, itemData.getDealerId(), mFromTab);
            // The calculator click logs statistics and then opens the entity's calculator scheme.
            SchemaInvokeUtil.invokeNativeScheme(mContext, itemData.getCalcschema());

        } else if (id == R.id.iv_left1_function_two) {//直接购车
            SchemaInvokeUtil.invokeNativeScheme(mContext, itemData.getPkurl());

        } else if (id == R.id.tv_inquiry_price) {//询问底价
            // Builds the inquiry statistics from the fixed string, seriesId (passed twice), specId
            // and the row position from the keyed tag. The "" + conversions turn a null id into
            // "null". Dealer and chosen city are filled in before pvClick, and then the entity is
            // handed to the callback.
            String pvV2Param = "3|1457002|572|20092|204352|302624";
            PVClueAskPriceUtils.DlrPvParam dlrPvParam = PVClueAskPriceUtils.getDlrPvParams(pvV2Param, "" + seriesId, "" + specId, "" + seriesId, "" + (Integer) onClickView.getTag(R.id.tv_inquiry_price));
            dlrPvParam.dealer_id = itemData.getDealerId();
            dlrPvParam.city_id = LocationHelperWrapper.getChoseCityId() + "";
            dlrPvParam.pvClick();
            iReturnDealerId.returnDealerId(itemData);
        } else if (id == R.id.layout_dealer_title_part) {//经销商信息
            // Title taps on rows whose Iscpl is 1 do nothing. Other title taps go to OnClickItem.
            if (itemData.getIscpl() == 1) {
                return;
            }
            if (itemData != null) {
                iReturnDealerId.OnClickItem(itemData);
                return;
            }
        } else if (id == R.id.series_dealer_item_tip) {
            // The tapped view is passed along so the callback can act relative to it.
            if (itemData != null && this.iReturnDealerId != null) {
                this.iReturnDealerId.OnClickView(itemData, onClickView);
            }

            // Toggling here happens only when the view carries a holder under the
            // layout_sale_label key.
            if (onClickView.getTag(R.id.layout_sale_label) != null) {
                ViewHolder holder = (ViewHolder) onClickView.getTag(R.id.layout_sale_label);
                if (!itemData.canShowMore()) {
                    return;
                }
                // Flips the expand flag and records the arrow icon's x position in the window as
                // the entity's left padding. The row is then redrawn: a collapsed entity becomes
                // expanded with an up arrow and visible coupon text.
                itemData.setShowSaleMore(!itemData.isShowSaleMore());
                int[] lc = new int[2];
                holder.sale_label_icon.getLocationInWindow(lc);
                itemData.setLeftPadding(lc[0]);
                handleSaleMore(itemData, holder);
            }
        } else if (id == R.id.layout_sale_label || id == R.id.sale_price_name) {
            // Tapping the sale label or the sale price toggles the detail the same way, using the
            // holder tagged in initSaleView.
            if (onClickView.getTag(R.id.layout_sale_label) != null) {
                ViewHolder holder = (ViewHolder) onClickView.getTag(R.id.layout_sale_label);
                if (!itemData.canShowMore()) {
                    return;
                }
                itemData.setShowSaleMore(!itemData.isShowSaleMore());
                int[] lc = new int[2];
                holder.sale_label_icon.getLocationInWindow(lc);
                itemData.setLeftPadding(lc[0]);
                handleSaleMore(itemData, holder);
            }
        }

    }

    /**
     * 打开车系地图
     *
     * @param dealerId
     */
    private void invokeMapModule(String dealerId) {
        // Dealer and series ids are parsed to int with 0 as the fallback. The page title is the
        // series name followed by 经销商.
        SchemaInvokeUtil.invokeDetailMapDealerPage(mContext, 4, seriesName + "经销商", StringUtils.getInt(dealerId, 0), StringUtils.getInt(seriesId, 0));
    }

    //当前没有调用
    private CarUmsParam generatePVEventForCall(String phone400, String dealerid,
                                               String brandid, String seriesid, String specid,
                                               String rowid, String modules, String hclassid) {

        // Keys are stored with order numbers 1 to 8. City and province come from the location
        // helper rather than the cityId field, and the common dealer parameters are added last
        // into the same object.
        CarUmsParam pvPs = new CarUmsParam();
        pvPs.put("phone400", phone400, 1);
        pvPs.put("dealerid", dealerid, 2);
        pvPs.put("brandid", brandid, 3);
        pvPs.put("seriesid", seriesid, 4);
        pvPs.put("specid", specid, 5);
        pvPs.put("rowid", rowid, 6);

        pvPs.put("cityid", LocationHelperWrapper.getChoseCityId() + "", 7);
        pvPs.put("provinceId", LocationHelperWrapper.getChoseProvinceId() + "", 8);

        PVCommonUtil.buildCommonDealerParams(seriesid, specid, LocationHelperWrapper.getChoseCityId() + "", modules, hclassid, pvPs);

        return pvPs;
    }


    /**
     * Callbacks the hosting screen implements: the inquiry result, taps on the dealer title and on
     * the tip image, and a gift drawer request.
     */
    public interface IReturnDealerId {
        void returnDealerId(SaleDealerEntity dealerEntity);

        void OnClickItem(SaleDealerEntity dealerEntity);

        void OnClickView(SaleDealerEntity dealerEntity,View view);

        void openGiftDrawer(String dealerId, List<CommonBean> giftList);
    }

    /**
     * Row view cache on top of DealerPageBaseViewHolder. The base class sets up the item, label,
     * activity and address views that getView fills through initItemView and the init calls.
     */
    class ViewHolder extends DealerPageBaseViewHolder {
        TextView iv_left1_function_one;
        TextView change_price;
        View phoneLayout;
        View layout_sale_part;
        View layout_sale_label;
        TextView sale_label_name;
        ImageView sale_label_icon;
        TextView sale_price_name;
        View layout_sale_more_part;
        ImageView sale_more_icon;
        TextView sale_more_detail;
        LinearLayout layout_btn_part;
        LinearLayout layout_header;
        TextView header_title;
        TextView phone;
        TextView phoneSub;
        AHPictureView ivTips;
        TextView labelScope;
        TextView inquiry;
        CombiTextView price;
        TextView spec_name;
        RelativeLayout mLayoutTitlePart;
        LinearLayout spec_dealer_item_title_part;
        TextView title;


        public ViewHolder(String seriesid, String specid) {

            // Passes 0 together with the series and spec ids to the base holder.
            super(0, seriesid, specid);

        }
    }
}
