/*
 * Fills the header of a car-series summary screen with the series name, an optional status badge,
 * a 3D-view button, reference prices, a dealer price row and a horizontal strip of help labels.
 * The constructor binds every view from the parent view and creates the bold name TextView, and
 * the update methods only write into those fields. updateBaseInfo reads the SeriesSummaryEntity
 * from the params listener. updateBaseOperationInfo reads the SeriesOperateEntity, rebuilds the
 * label strip through onRefreshUI and then fills the dealer price. The name's maximum width is
 * recomputed from whichever side items updateBaseInfo has just made visible.
 */
package com.calbedor.main.carspeed.fragment.seriessummary.SellingSeriesSummary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.microvideo.common.view.labelview.AHFlowLayout;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.VRLandScapeActivity;
import com.calbedor.main.carspeed.bean.VRInfo;
import com.calbedor.main.carspeed.bean.seriessummary.CarPriceArea;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesBaseInfo;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryEntity;
import com.calbedor.main.carspeed.fragment.CarSeriesSpecPicVRFull;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.seriessummary.base.AbsSeriesFunctionModule;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.ObservableHScrollView;
import com.calbedor.mainlib.common.util.IntentHelper;

import java.util.List;

public class SellingSeriesInfoViewModule extends AbsSeriesFunctionModule {

    /**
     * Horizontal scroller for the help-label strip; onRefreshUI hides it when there are no labels.
     */
    private ObservableHScrollView mScrollView_car;
    /**
     * Row inside the scroller; onRefreshUI clears and refills it on each call with data.
     */
    private LinearLayout mLinearLayout_car;
    /**
     * Holds the name TextView at index 0; updateBaseInfo hides it first and shows it again only
     * after the name text is set.
     */
    private AHFlowLayout vName_Tag_FlowLayout;

    /**
     * Dealer price row, which updateBaseOperationInfo makes clickable so it opens the entry's link
     * through onItemClick.
     */
    private View vCar_DealerPriceLL;
    private TextView vCar_DealerPrice;
    private TextView vCar_DealerPriceSuffix;
    private View vDividerLine1;

    private LinearLayout vCar_ll;
    private TextView vCarName;
    private TextView vCarPrice;

    private LinearLayout vNewEnergyCar_One_ll;
    private TextView vNewEnergyCarOneName;
    private TextView vNewEnergyCarOnePrice;

    private LinearLayout vNewEnergyCar_Two_ll;
    private TextView vNewEnergyCarTwoName;
    private TextView vNewEnergyCarTwoPrice;

    private TextView vStateDesc;
    private LinearLayout vllStateDesc;
    private View car3dViewContainer;
    private TextView vConfigName;

    /**
     * Built in code rather than taken from the layout; its font spacing also sets the status badge
     * height.
     */
    private final TextView name;

    public SellingSeriesInfoViewModule(Context context, View parentView, IOnGetParamsListener paramsListener) {
        super(context, paramsListener);

        mScrollView_car = parentView.findViewById(R.id.layout_series_label_content);
        mScrollView_car.setHorizontalScrollBarEnabled(false);
        mLinearLayout_car = parentView.findViewById(R.id.layout_series_label_content_ll);
        vName_Tag_FlowLayout = parentView.findViewById(R.id.layout_series_info_flow);

        vCar_DealerPriceLL = parentView.findViewById(R.id.series_summary_head_price_ll);
        vCar_DealerPrice = parentView.findViewById(R.id.series_summary_head_price);
        vCar_DealerPriceSuffix = parentView.findViewById(R.id.series_summary_head_suffix);
        vDividerLine1 = parentView.findViewById(R.id.series_summary_head_divider_line);

        // 品牌车粗略综合报价（参考价）
        vCar_ll = parentView.findViewById(R.id.car_price_ll);
        vCarName = parentView.findViewById(R.id.tv_price_label);
        vCarPrice = parentView.findViewById(R.id.tv_price);

        //新能源车第一类报价（参考价）
        vNewEnergyCar_One_ll = parentView.findViewById(R.id.newenergy_one_car_price_ll);
        vNewEnergyCarOneName = parentView.findViewById(R.id.newenergy_one_tv_price_label);
        vNewEnergyCarOnePrice = parentView.findViewById(R.id.newenergy_one_tv_price);

        //新能源车第二类报价（参考价）
        vNewEnergyCar_Two_ll = parentView.findViewById(R.id.newenergy_two_price_ll);
        vNewEnergyCarTwoName = parentView.findViewById(R.id.newenergy_two_tv_price_label);
        vNewEnergyCarTwoPrice = parentView.findViewById(R.id.newenergy_two_tv_price);

        vStateDesc = parentView.findViewById(R.id.tv_state_desc);
        vllStateDesc = parentView.findViewById(R.id.ll_state_desc);

        // Full-width, wrap-content params with a 5dp right margin, which leaves a gap before
        // whatever follows the name in the flow layout.
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLp.rightMargin = ScreenUtils.dpToPxInt(mContext, 5);
        name = new TextView(mContext);
        name.setLayoutParams(nameLp);
        name.setIncludeFontPadding(false);
        name.setTextColor(mContext.getResources().getColor(R.color.color_black));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setIncludeFontPadding(false);

        // Index 0 places the name ahead of any children the flow layout already holds.
        vName_Tag_FlowLayout.addView(name, 0);
        car3dViewContainer = parentView.findViewById(R.id.car_3d_container);

    }

    @Override
    public void updateBaseInfo() {
        // Hiding first means that if either entity is null, the early returns leave the name block
        // hidden instead of showing stale text.
        vName_Tag_FlowLayout.setVisibility(View.GONE);
        SeriesSummaryEntity seriesSummaryEntity = mParamsListener.getSeriesSummaryEntity();
        if (seriesSummaryEntity == null) {
            return;
        }
        final SeriesBaseInfo seriesBaseInfo = seriesSummaryEntity.getSeriesBaseInfo();
        if (seriesBaseInfo == null) {
            return;
        }
        // Both flags feed setNameMaxWidth. They start as "no 3D" and "has status" and are
        // corrected by the checks below.
        boolean is3dShow = false;
        boolean isStopSale = true;

        // 3D按钮的显示
        VRInfo vrinfo = seriesBaseInfo.getVrinfo();
        // The button appears only when both the label text and the URL are non-empty; otherwise
        // the container is hidden and keeps any earlier click listener.
        if (vrinfo != null
                && !TextUtils.isEmpty(vrinfo.threedviewcartext) && !TextUtils.isEmpty(vrinfo.threedviewcarurl)) {
            car3dViewContainer.setVisibility(View.VISIBLE);
            is3dShow = true;
            // The click logs type 3 and takes the "url" query parameter from the 3D link. It
            // passes that through RouterUtil.strDecode, appends "&noshare=1", primes the VR
            // singleton as not loaded and opens the landscape activity with request code 1001. The
            // cast requires mContext to be an Activity.
            car3dViewContainer.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(vrinfo.threedviewcarurl)) {
                    CarStatisticUtils.seriesDetailTopClick(mParamsListener.getBrandId() + "", mParamsListener.getSeriesId() + "", 3);
                    Uri uri = Uri.parse(vrinfo.threedviewcarurl);
                    String pageUrl = uri.buildUpon().build().getQueryParameter("url");
                    pageUrl = RouterUtil.strDecode(pageUrl);
                    CarSeriesSpecPicVRFull.getInstance().init(mContext, false, pageUrl + "&noshare=1", "#ff0000", "#ff0000");
                    CarSeriesSpecPicVRFull.getInstance().setLoaded(false);

                    Intent liveIntent = new Intent(mContext, VRLandScapeActivity.class);
                    liveIntent.putExtra("seriesid", mParamsListener.getSeriesId() + "");
                    liveIntent.putExtra("pvareaid", "6853367");
                    IntentHelper.invokeActivityForResult(((Activity) mContext), liveIntent, 1001);
                }
            });
        } else {
            car3dViewContainer.setVisibility(View.GONE);
        }

        // 在售停售
        if (TextUtils.isEmpty(seriesBaseInfo.getStatusdesc())) {
            vStateDesc.setVisibility(View.GONE);
            vllStateDesc.setVisibility(View.GONE);
            isStopSale = false;
        } else {
            vStateDesc.setText(seriesBaseInfo.getStatusdesc());
            // Setting the badge container to the name's font spacing makes it one name line tall.
            vllStateDesc.getLayoutParams().height = (int) name.getPaint().getFontSpacing();
            vllStateDesc.setVisibility(View.VISIBLE);
            vStateDesc.setVisibility(View.VISIBLE);
        }
        // Must run after both flags are final, and after the 3D and status branches above.
        setNameMaxWidth(mContext, is3dShow, isStopSale);

        //最上方经销商参考报价（新能源车）
        if (!TextUtils.isEmpty(seriesBaseInfo.getNewenergyprice()) && !TextUtils.isEmpty(seriesBaseInfo.getNewenergypricetip())) {
            //新能源第一类精确综合报价
            if (!TextUtils.isEmpty(seriesBaseInfo.getFctprice()) && !TextUtils.isEmpty(seriesBaseInfo.getFctpricename())) {
                vNewEnergyCarOneName.setText(seriesBaseInfo.getFctpricename());
                vNewEnergyCarOnePrice.setText(seriesBaseInfo.getFctprice());
                vNewEnergyCar_One_ll.setVisibility(View.VISIBLE);
            } else {
                vNewEnergyCar_One_ll.setVisibility(View.GONE);
            }
        } else {
            vNewEnergyCar_One_ll.setVisibility(View.GONE);
            //品牌车精确的综合报价
            if (!TextUtils.isEmpty(seriesBaseInfo.getFctprice()) && !TextUtils.isEmpty(seriesBaseInfo.getFctpricename())) {
                vCarName.setText(seriesBaseInfo.getFctpricename());
                vCarPrice.setText(seriesBaseInfo.getFctprice());
                vCar_ll.setVisibility(View.VISIBLE);
            } else {
                vCar_ll.setVisibility(View.GONE);
            }
        }
        // Name text is set before the flow layout is shown, so a half-filled header is never
        // visible.
        name.setText(seriesBaseInfo.getSeriesname());
        vName_Tag_FlowLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onScrolling(int absListView_h, int scrollY) {
        super.onScrolling(absListView_h, scrollY);
    }

    @Override
    public boolean getBottomDialogShowOrHide() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The label strip is rebuilt first, and onRefreshUI returns quietly on a null entity.
     */
    @Override
    public void updateBaseOperationInfo() {
        onRefreshUI(mParamsListener.getSeriesOperateEntity());

        // pricedata is used without a null check, so it is expected to be non-null whenever the
        // entity exists.
        if (mParamsListener.getSeriesOperateEntity() != null) {
            List<CarPriceArea> pricedata = mParamsListener.getSeriesOperateEntity().getPricedata();
            for (int i = 0; i < pricedata.size(); i++) {
                final CarPriceArea carPriceArea = pricedata.get(i);
                // Only entries with this type id drive the dealer row. If several match, the last
                // one wins, and with no match the row keeps its previous state.
                if (carPriceArea.getTypeid() == 2020506) { //经销商报价
                    // The literal "暂无" placeholder and an empty price both hide the row. The
                    // suffix and divider are only ever switched on here.
                    if (!"暂无".equals(carPriceArea.getPrice()) && !TextUtils.isEmpty(carPriceArea.getPrice())) {
                        vCar_DealerPriceLL.setVisibility(View.VISIBLE);
                        vCar_DealerPrice.setText(carPriceArea.getPrice());
                        vCar_DealerPriceSuffix.setVisibility(View.VISIBLE);
                        vDividerLine1.setVisibility(View.VISIBLE);
                        vCar_DealerPriceSuffix.setText(carPriceArea.getPricesuffix());
                        vCar_DealerPriceLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onItemClick(carPriceArea);
                            }
                        });
                    } else {
                        vCar_DealerPriceLL.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shared by the dealer row's click. It ignores a null entry and rapid repeat taps, then hands
     * the raw link to the schema util.
     */
    private void onItemClick(CarPriceArea item) {
        if (item == null) {
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        SchemaInvokeUtil.invokeNativeScheme(mContext, item.getLinkurl());
    }

    /**
     * Each null level in the chain returns without touching the scroller, so it keeps its previous
     * visibility and items. Only an empty list hides it.
     */
    public void onRefreshUI(SeriesOperateEntity seriesOperateEntity) {
        if (seriesOperateEntity == null) {
            return;
        }
        SeriesOperateEntity.SummaryhyperlinkBean summaryhyperlink = seriesOperateEntity.getSummaryhyperlink();
        if (summaryhyperlink == null) {
            return;
        }
        SeriesOperateEntity.SummaryhyperlinkBean.TopHyperlinkBean tophyperlink = summaryhyperlink.getTophyperlink();
        if (tophyperlink == null) {
            return;
        }
        List<SeriesOperateEntity.SummaryhyperlinkBean.Carhelpinfo> carhelpinfolist = tophyperlink.getCarhelpinfolist();
        if (CollectionUtils.isEmpty(carhelpinfolist)) {
            mScrollView_car.setVisibility(View.GONE);
        } else {
            mScrollView_car.setVisibility(View.VISIBLE);
            // Clearing before adding makes repeated refreshes replace the labels instead of
            // appending duplicates.
            mLinearLayout_car.removeAllViews();
            for (int i = 0; i < carhelpinfolist.size(); i++) {
                SeriesOperateEntity.SummaryhyperlinkBean.Carhelpinfo carhelpinfo = carhelpinfolist.get(i);
                // Null entries and entries without a name produce no item and do not count toward
                // the first-item margin.
                if (carhelpinfo == null) {
                    continue;
                }
                if (TextUtils.isEmpty(carhelpinfo.getName())) {
                    continue;
                }
                LinearLayout inflate_item = (LinearLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.selling_series_info_label_item, mLinearLayout_car, false);
                TextView vTitle = inflate_item.findViewById(R.id.tv_title);
                TextView vLabel = inflate_item.findViewById(R.id.tv_label);

                // The trailing arrow is shown only when the entry has a link, which matches the
                // click handler ignoring entries without one.
                if (TextUtils.isEmpty(carhelpinfo.getLinkurl())) {
                    vLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    vLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources()
                            .getDrawable(R.drawable.new_icon_arrow_label), null);
                }


                // Splits at the first space, with the space kept in the label. For example, "Range
                // 500km" gives title "Range" and label " 500km". With no space, or a leading
                // space, the whole text goes to the title and the label keeps its layout text.
                try {
                    String label = carhelpinfo.getName();
                    int indexOf = label.indexOf(" ");
                    if (indexOf > 0) {
                        vTitle.setText(label.substring(0, indexOf));
                        vLabel.setText(label.substring(indexOf));
                    } else {
                        vTitle.setText(label);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) inflate_item.getLayoutParams();
                // The child count is still zero only before the first kept item is added, so only
                // that item gets the 20dp left inset.
                if (mLinearLayout_car.getChildCount() == 0) {
                    para.leftMargin = ScreenUtils.dpToPxInt(mContext, 20);
                }
                inflate_item.setLayoutParams(para);

                // The tag carries the entry into the shared click handler, which reads it back
                // instead of capturing the loop variable.
                inflate_item.setTag(carhelpinfolist.get(i));
                inflate_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        Object tag = view.getTag();
                        if(tag == null){
                            return;
                        }
                        SeriesOperateEntity.SummaryhyperlinkBean.Carhelpinfo carhelpinfo = (SeriesOperateEntity.SummaryhyperlinkBean.Carhelpinfo) tag;
                        if (TextUtils.isEmpty(carhelpinfo.getLinkurl())) {
                            return;
                        }
                        // Opens the entry link with "&newvideotype=newcar" appended, then logs the
                        // click with the entry's own type id.
                        SchemaInvokeUtil.invokeNativeScheme(mContext, carhelpinfo.getLinkurl() + "&newvideotype=newcar");
                        CarStatisticUtils.seriesDetailTopClick(mParamsListener.getBrandId() + "", mParamsListener.getSeriesId() + "", carhelpinfo.getTypeid());
                    }
                });
                mLinearLayout_car.addView(inflate_item);
            }
        }
    }

    /**
     * Caps the name width so it leaves room for the side items: the screen width minus a 60dp
     * margin, minus 66dp (26+20+20) when the 3D button shows, minus 40dp when the status badge
     * shows. For example, on a 360dp-wide screen with both shown, the cap is 360−60−66−40 = 194dp,
     * or 300dp with neither.
     */
    private void setNameMaxWidth(Context context, boolean is3dShow, boolean isStopSale) {
        if (name == null || context == null) {
            return;
        }
        int _3dWidth = 0;
        int stopSaleWidth = 0;
        if (is3dShow) {
            // 3d按钮的固定宽度，需要布局调整更改此处
            _3dWidth = ScreenUtils.dpToPxInt(context, 26 + 20 + 20);
        } else {
            _3dWidth = 0;
        }
        if (isStopSale) {
            //停售按钮固定宽度，需要布局调整更改此处
            stopSaleWidth = ScreenUtils.dpToPxInt(context, 40);
        } else {
            stopSaleWidth = 0;
        }
        // Uses mContext while the other conversions use the context argument; both are expected to
        // refer to the same screen density.
        int margin = ScreenUtils.dpToPxInt(mContext, 60);
        int maxWidth = ScreenUtils.getScreenWidth(context) - margin - _3dWidth - stopSaleWidth;
        name.setMaxWidth(maxWidth);
    }

}
