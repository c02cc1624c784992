/*
 * Lists dealers selling a car series: getView inflates or reuses a row, fills it from the
 * SaleDealerEntity at that position, and tags the clickable views with the entity and the row
 * position. The adapter itself is the click listener for the phone area, the price-inquiry button,
 * the title area and the online-dealer tip. onClick reads the tags back, records page-view events,
 * and either opens the dialer or hands the entity to the host through IReturnDealerId. mViewHolder
 * is shared state that every getView call overwrites, so it refers to the most recently bound row.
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
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.CommonBean;
import com.calbedor.main.carspeed.bean.SaleDealerEntity;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVCommonUtil;
import com.calbedor.main.carspeed.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;

import java.util.List;

public class SeriesDealerAdapter extends ArrayListAdapter<SaleDealerEntity> implements View.OnClickListener {

    /**
     * Inquiry and title clicks call this without a null check, so it must be set whenever those
     * views can be clicked.
     */
    private IReturnDealerId iReturnDealerId;
    private String seriesId;
    private String brandId;
    private String specName;
    private String specId;
    /**
     * Overwritten by each getView; onClick forwards clicks to it, so the forwarded call goes to
     * the last bound row's holder, which need not be the clicked row.
     */
    private ViewHolder mViewHolder;
    private boolean isRecordShowPv;
    private String mIMLinkurl;

    public SeriesDealerAdapter(Activity context, IReturnDealerId dealerId, String specName, String specId, String seriesId, String brandId) {
        super(context);
        this.iReturnDealerId = dealerId;
        this.specName = specName;
        this.specId = specId;
        this.seriesId = seriesId;
        this.brandId = brandId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SaleDealerEntity dealerEntity = mList.get(position);
        // The row index is written into the entity on each bind, so it holds the latest position
        // the entity was shown at.
        dealerEntity.setPosition(position);
        // Views and listeners are set up only when a new row is created; because the adapter is
        // the one listener, later binds only change tags and content.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.layout_series_dealer_item, null);
            mViewHolder = new ViewHolder(seriesId, specId);
            mViewHolder.layout_header = (LinearLayout) convertView.findViewById(R.id.header_ll);
            mViewHolder.header_title = (TextView) convertView.findViewById(R.id.header_title);
            mViewHolder.mLayoutTitlePart = (RelativeLayout) convertView.findViewById(R.id.layout_dealer_title_part);
            mViewHolder.labelScope = (TextView) convertView.findViewById(R.id.series_dealer_item_scope);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.series_dealer_item_title);
            mViewHolder.ivTips = (AHPictureView) convertView.findViewById(R.id.series_dealer_item_tip);
            AHDisplayOptions ahDisplayOptions = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            mViewHolder.ivTips.setDisplayOptions(ahDisplayOptions);
            mViewHolder.ivArrowRight = (ImageView) convertView.findViewById(R.id.ic_arrow_right);
            // Looks up the address, distance, sale label and activity views through the holder's
            // shared lookup.
            mViewHolder.initItemView(convertView);
            mViewHolder.layout_btn_part = (LinearLayout) convertView.findViewById(R.id.layout_btn_part);
            mViewHolder.phoneLayout = convertView.findViewById(R.id.ll_left2_layout);
            mViewHolder.phone = (TextView) convertView.findViewById(R.id.iv_left2_main);
            mViewHolder.phoneSub = (TextView) convertView.findViewById(R.id.iv_left2_sub);
            mViewHolder.inquiry = (TextView) convertView.findViewById(R.id.tv_inquiry_price);
            // The layout's first function button is hidden in this list.
            convertView.findViewById(R.id.iv_left1_function_one).setVisibility(View.GONE);
            mViewHolder.phoneLayout.setOnClickListener(this);
            mViewHolder.phoneSub.setTypeface(FontsUtil.getAlternateBoldFont());
            mViewHolder.inquiry.setOnClickListener(this);
            mViewHolder.mLayoutTitlePart.setOnClickListener(this);
            // Storing the holder on the row lets a recycled convertView skip every findViewById
            // call.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are reset on every bind because a recycled row now shows a different entity; a
        // stale tag would make a click act on the previous dealer.
        mViewHolder.mLayoutTitlePart.setTag(dealerEntity);
        mViewHolder.ivTips.setTag(dealerEntity);
        mViewHolder.inquiry.setTag(dealerEntity);
        mViewHolder.phoneLayout.setTag(dealerEntity);
        // The position goes under a resource-id key so it coexists with the entity in the plain
        // tag; onClick casts it back to Integer for the pv parameters.
        mViewHolder.inquiry.setTag(R.id.tv_inquiry_price, position);
        mViewHolder.phoneLayout.setTag(R.id.ll_left2_layout, position);
        mViewHolder.setItemViewTag(dealerEntity);
        initHeaderView(dealerEntity, mViewHolder);
        initTitleView(dealerEntity, mViewHolder);
        mViewHolder.initLabelView(dealerEntity, mViewHolder);
        mViewHolder.initAddressView(dealerEntity, mViewHolder);
        initBottomBtnView(dealerEntity, mViewHolder);
        return convertView;
    }

    /**
     * 头部提示
     */
    private void initHeaderView(SaleDealerEntity dealerEntity, ViewHolder mViewHolder) {
        if (!TextUtils.isEmpty(dealerEntity.getDealertip())) {
            mViewHolder.layout_header.setVisibility(View.VISIBLE);
            mViewHolder.header_title.setText(dealerEntity.getDealertip());
        } else {
            mViewHolder.layout_header.setVisibility(View.GONE);
        }
    }

    private void initTitleView(SaleDealerEntity dealerEntity, ViewHolder mViewHolder) {
        if (TextUtils.isEmpty(dealerEntity.getScopename())) {
            mViewHolder.labelScope.setVisibility(View.GONE);
        } else {
            // The scope label gets a tinted background with 4 dp of horizontal padding and no
            // vertical padding.
            mViewHolder.labelScope.setBackgroundColor(mContext.getResources().getColor(R.color.color_00BEBE_alpha_10));
            int horPadding = ScreenUtils.dpToPxInt(mViewHolder.labelScope.getContext(), 4f);
            mViewHolder.labelScope.setPadding(horPadding, 0, horPadding, 0);
            mViewHolder.labelScope.setText(dealerEntity.getScopename());
            mViewHolder.labelScope.setVisibility(View.VISIBLE);
        }
        mViewHolder.title.setText(dealerEntity.getShortName());
        // INVISIBLE keeps the arrow's space so the title does not shift; CPL dealers (iscpl 1) get
        // no arrow because onClick ignores their title.
        mViewHolder.ivArrowRight.setVisibility(dealerEntity.getIscpl() == 1 ? View.INVISIBLE : View.VISIBLE);
        // The tip appears only for online dealers that have both an image and a text; anything
        // else hides it, so its click branch cannot fire.
        if (dealerEntity.onlinedealer == 1 && !TextUtils.isEmpty(dealerEntity.onlinedealertipimg) && !TextUtils.isEmpty(dealerEntity.onlinedealertiptext)) {
            mViewHolder.ivTips.setVisibility(View.VISIBLE);
            mViewHolder.ivTips.setPictureUrl(dealerEntity.onlinedealertipimg);
            mViewHolder.ivTips.setOnClickListener(this);
        } else {
            mViewHolder.ivTips.setVisibility(View.GONE);
        }
    }


    private void initBottomBtnView(SaleDealerEntity dealerEntity, ViewHolder mViewHolder) {
        mViewHolder.phone.setText(mContext.getResources().getString(R.string.immediately_call));
        if (dealerEntity.isIs24hr()) {
            mViewHolder.phoneSub.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.phoneSub.setVisibility(View.GONE);
        }
        // A disabled view does not perform clicks, so onClick's inquiry branch is reached only
        // when canAskPrice is not 0.
        if (dealerEntity.getCanAskPrice() == 0) {
            mViewHolder.inquiry.setEnabled(false);
        } else {
            mViewHolder.inquiry.setEnabled(true);
        }
        // With no phone number the whole phone area and both texts are disabled, so the dial
        // branch cannot fire with an empty number.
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
        // The area stays visible even while disabled.
        mViewHolder.phoneLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every view handled here carries the entity as its plain tag; a click on a view without
        // one is ignored.
        SaleDealerEntity dealerEntity = (SaleDealerEntity) v.getTag();
        if (dealerEntity == null) {
            return;
        }
        if (mViewHolder != null) {
            mViewHolder.onClick(v, dealerEntity);
        }
        int id = v.getId();
        if (id == R.id.ll_left2_layout) {
            // pv
            String phoneStr = dealerEntity.getPhone();
            String pvId = "3|1457001|48|33|204408|302636";

            // The call event uses a fixed pv id, the series id, spec "0" and the row position read
            // from the keyed tag.
            PVClueAskPriceUtils.getDlrPvParams(pvId, seriesId, "0", seriesId, "" + (Integer) v.getTag(R.id.ll_left2_layout))
                    .pvClick();

            // pv
            PVSeriesOverViewUtils.pvSeriesDealerListClick(seriesId, dealerEntity.getDealerId(), 6);

            // 拨打电话
            try {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; the catch keeps a missing dialer app from crashing the list.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dealerEntity.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.iv_left1_function_two) {
            // parseInt requires seriesId to be a decimal number, otherwise a NumberFormatException
            // is thrown.
            PVSeriesOverViewUtils.recordSeriesListButtonClickPV(Integer.parseInt(seriesId), 9, 1);
            SchemaInvokeUtil.invokeNativeScheme(mContext, dealerEntity.getPkurl());

        } else if (id == R.id.tv_inquiry_price) {
            //询底价
            String pvId = "3|1457001|48|33|204410|302638";
            PVClueAskPriceUtils.DlrPvParam param = PVClueAskPriceUtils.getDlrPvParams(pvId, seriesId + "", specId + "", seriesId + "", (Integer) v.getTag(R.id.tv_inquiry_price) + "");
            // City and dealer ids are filled in after the param is built so the event carries the
            // chosen city and this dealer; the entity then goes to the host through
            // returnDealerId.
            param.city_id = LocationHelperWrapper.getChoseCityId() + "";
            param.dealer_id = "" + dealerEntity.getDealerId();
            param.pvClick();
            iReturnDealerId.returnDealerId(dealerEntity);
        } else if (id == R.id.layout_dealer_title_part) {
            // CPL dealers' titles do nothing, which matches the arrow hidden for them in
            // initTitleView.
            if (dealerEntity.getIscpl() == 1) {
                return;
            }
            //跳转经销商详情
            if (dealerEntity != null) {
                iReturnDealerId.OnClickItem(dealerEntity);
            }

        } else if (id == R.id.series_dealer_item_tip) {
            //在线经销商-提示
            if (dealerEntity != null && iReturnDealerId != null) {
                // The clicked view is passed along with the entity.
                iReturnDealerId.OnClickView(dealerEntity, v);
            }
        }
    }

    /**
     * Builds a UMS event for a call: each key gets a fixed order index from 1 to 8, city and
     * province come from the currently chosen location, and buildCommonDealerParams then adds the
     * shared dealer fields to the same object.
     */
    private CarUmsParam generatePVEventForCall(String phone, String dealerPriceId, String brandId, String series, String specId, String modulePos, String moduleId, String clickPos) {
        CarUmsParam carUmsParam = new CarUmsParam();
        carUmsParam.put("phone400", phone, 1);
        carUmsParam.put("dealerid", dealerPriceId, 2);
        carUmsParam.put("brandid", brandId, 3);
        carUmsParam.put("seriesid", series, 4);
        carUmsParam.put("specid", specId, 5);
        carUmsParam.put("rowid", modulePos, 6);
        carUmsParam.put("cityid", LocationHelperWrapper.getChoseCityId() + "", 7);
        carUmsParam.put("provinceId", LocationHelperWrapper.getChoseProvinceId() + "", 8);
        PVCommonUtil.buildCommonDealerParams(series, specId, LocationHelperWrapper.getChoseCityId() + "", moduleId, clickPos, carUmsParam);
        return carUmsParam;
    }

    /**
     * Adds this adapter's row views to the base holder and passes type id 0 up with the series and
     * spec ids.
     */
    class ViewHolder extends BaseViewHolder {
        LinearLayout layout_header;
        TextView header_title;
        RelativeLayout mLayoutTitlePart;
        TextView labelScope;
        AHPictureView ivTips;
        TextView title;
        ImageView ivArrowRight;
        LinearLayout layout_btn_part;
        View phoneLayout;
        TextView phone;
        TextView phoneSub;
        TextView inquiry;

        public ViewHolder(String series, String specId) {
            super(0, series, specId);
        }
    }

    /**
     * Host callbacks: returnDealerId on a price-inquiry click, OnClickItem on a non-CPL title
     * click and OnClickView on an online-dealer tip click; openGiftDrawer is part of the contract
     * but this adapter does not call it.
     */
    public interface IReturnDealerId {

        void returnDealerId(SaleDealerEntity dealerId);

        void OnClickItem(SaleDealerEntity dealerEntity);

        void OnClickView(SaleDealerEntity dealerEntity, View view);

        void openGiftDrawer(String titleStr, List<CommonBean> rights_msg_newItems);
    }

}
