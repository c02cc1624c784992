/*
 * Builds the rows of a sectioned spec list for one car series. Section headers come from
 * "@"-joined group keys, and each item row shows a spec's name, prices, attention share and three
 * action buttons. getItemView reads the spec's sale state to decide which price lines appear, then
 * measures the guide-price text to choose a one-line or two-line slot. The compare list is shared
 * with the caller and grows when the compare button is tapped, while the ask-price and badge
 * callbacks come from outside. A flag that setData clears limits the list-show page view to the
 * first row drawn for each data set.
 */
package com.calbedor.main.carspeed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.headerlistview.SimpleSectionAdapter;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.ErShouChePicItem;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.storage.utils.ContrastCarDataSourceUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVClueAskPriceUtils;
import com.calbedor.main.carspeed.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SellingSpecsListAdapter extends SimpleSectionAdapter<SpecEntity> implements SpecErShouChePicAdapter.OnItemClickListener {
    /**
     * Sale-state codes matched against SpecEntity.getState() in getItemView. The codes 20 and 30
     * share one branch, and values outside these four take no switch branch.
     */
    private static final int SALE_STATE_INSALE = 20;
    private static final int SALE_STATE_INMARKETSOON = 10;
    private static final int SALE_STATE_NOTINSALE = 40;
    private static final int SALE_STATE_INSALE_NOMAKE = 30;
    public static final String TAG = "SpecsListAdapter";

    private IClickAskPriceBtnListener iClickAskPriceBtnListener;
    private BadgeViewListener badgeListener;


    /**
     * Year filter and tab label, passed unchanged to the spec-card show statistic; mYear also goes
     * to the used-car picture click page view. Both stay empty until setYear and setYearName are
     * called.
     */
    private String mYear = "";
    private String mYearTabName = "";

    /**
     * Set after the first row is drawn so the list-show page view is recorded only once; setData
     * clears it for each new data set.
     */
    private boolean pvItemShow;
    /**
     * Specs already picked for comparison. setCompareList replaces this with the caller's own
     * list, so additions made by the compare button are seen by the caller too. Enabling the
     * button checks membership with contains, while the click handler compares ids.
     */
    private List<SpecEntity> mCompareList = new ArrayList<>();
    private final Context mContext;
    //卡片宽度
    private int mFreeWidth;
    private String seriesId;

    public SellingSpecsListAdapter(Context context, BadgeViewListener badgeListener, String seriesId) {
        super(context);
        mContext = context;
        this.badgeListener = badgeListener;
        this.seriesId = seriesId;
        // Width available to a card is the screen width less 12dp; getItemView compares the
        // guide-price line against it. For example, a 1080 px screen at density 3 gives 1080 − 36
        // = 1044.
        mFreeWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 12);
    }

    public void setYear(String year) {
        this.mYear = year;
    }

    public void setYearName(String yearName) {
        this.mYearTabName = yearName;
    }

    public void setCompareList(List<SpecEntity> mCompareList) {
        this.mCompareList = mCompareList;
    }

    /**
     * Views of one item row, looked up once at inflation and kept in the row's tag so reused rows
     * skip findViewById; hadCompare records whether the bound spec is in the compare list.
     */
    private static class ViewHolder {
        public TextView carTitleTextView;
        public TextView carLowestPriceTextView;
        public TextView carLowestPriceTitleTextView;
        public LinearLayout layoutPricePart;
        public TextView mCarGuidePriceTitleTextView1;
        public TextView mCarGuidePriceTitleTextView2;
        public TextView mAttention;
        public TextView askPriceLayout;
        public TextView buycarLayout;
        public TextView compareLayout;
        public boolean hadCompare;
        public TextView carSaleDownPriceTitle;
        public TextView ownePrice;
        public TextView electricPrice;
        public View priceViewLine1;
        public View priceViewLine2;
        public View carGuidePriceRl;
        public View rlRooter;
    }

    public void setClickAskPriceBtnListener(IClickAskPriceBtnListener iClickAskPriceBtnListener) {
        this.iClickAskPriceBtnListener = iClickAskPriceBtnListener;
    }

    @Override
    public View getSectionView(int section, View view, ViewGroup parent) {
        String section1 = getSection(section);
        ViewSectionHolder holder = null;
        if (view == null) {
            holder = new ViewSectionHolder();
            // Inflated without a parent, so the row height comes from the AbsListView.LayoutParams
            // set below rather than from the layout's root.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_speclist_group_item, null);
            holder.tv_title = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ViewSectionHolder) view.getTag();
        }
        // A blank key gives a 1dp row that serves as a divider. Otherwise the key is split on "@"
        // and shown as "first-second", or only the first part when the second is blank: "A@B"
        // shows "A-B" and "A@ " shows "A". Params are set on every call because a reused header
        // may have had the other height.
        AbsListView.LayoutParams layoutParams;
        if (TextUtils.isEmpty(section1)) {
            layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 1));
        } else {
            // split drops trailing empty pieces, so a key such as "A@" has one part and goes to
            // the single-part branch, which shows it as given.
            String[] strings = section1.split("@");
            if (strings.length > 1) {
                if (TextUtils.isEmpty(strings[0].trim()) && TextUtils.isEmpty(strings[1].trim())) {
                    layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 1));
                } else {
                    holder.tv_title.setVisibility(View.VISIBLE);
                    layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);
                    if (TextUtils.isEmpty(strings[1].trim().trim())) {
                        holder.tv_title.setText(strings[0]);
                    } else {
                        holder.tv_title.setText(strings[0] + "-" + strings[1]);
                    }
                }
            } else {
                if (TextUtils.isEmpty(section1)) {
                    layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 1));
                } else {
                    holder.tv_title.setVisibility(View.VISIBLE);
                    holder.tv_title.setText(section1);
                    layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);
                }
            }
        }
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        final SpecEntity spec = getItem(section, position);

        String section1 = getSection(section);

        // Sale-state code (one of the SALE_STATE_* values) that selects the price layout in the
        // switch below.
        int is20Series = spec.getState();


        if (convertView == null) {
            // Casts the context to Activity to use its inflater, so the adapter must be built with
            // an Activity context.
            view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.selling_car_series_overview_item, null);
            holder = new ViewHolder();

            holder.carTitleTextView = view.findViewById(R.id.car_title_TextView);
            holder.carLowestPriceTextView = view.findViewById(R.id.whole_country_lowest_price_TextView);
            holder.askPriceLayout = view.findViewById(R.id.tv_inquiry_price);
            holder.compareLayout = view.findViewById(R.id.iv_left2_spec_function);
            holder.buycarLayout = view.findViewById(R.id.iv_left1_spec_function);
            holder.carLowestPriceTitleTextView = view.findViewById(R.id.whole_country_lowest_price_title_TextView);
            holder.layoutPricePart = view.findViewById(R.id.layout_price_part);
            holder.mCarGuidePriceTitleTextView1 = view.findViewById(R.id.car_guide_price_title_TextView1);
            holder.mCarGuidePriceTitleTextView2 = view.findViewById(R.id.car_guide_price_title_TextView2);
            holder.mAttention = view.findViewById(R.id.attention_TextView);
            holder.carSaleDownPriceTitle = view.findViewById(R.id.tv_car_sale_down_price);
            holder.ownePrice = view.findViewById(R.id.owner_price);
            holder.priceViewLine2 = view.findViewById(R.id.price_line2);
            holder.priceViewLine1 = view.findViewById(R.id.price_line1);
            holder.electricPrice = view.findViewById(R.id.electric_price);
            holder.carGuidePriceRl = view.findViewById(R.id.car_guide_price_rl);
            holder.rlRooter = view.findViewById(R.id.rl_rooter);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.carTitleTextView.setText(spec.getName());

        // The compare button is disabled when the spec has no parameters to show or is already in
        // the compare list. Listeners are reattached on every bind so a reused row acts on its
        // current spec.
        if (!spec.isParamIsShow() || mCompareList.contains(spec)) {
            holder.compareLayout.setEnabled(false);
        } else {
            holder.compareLayout.setEnabled(true);
        }
        if (mCompareList.contains(spec)) {
            holder.hadCompare = true;
        } else {
            holder.hadCompare = false;
        }
        holder.compareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for a duplicate by id, then caps the list at 30 entries. A new spec is
                // added as a copy holding only id, name, series name, series id and price. It is
                // stored through ContrastCarDataSourceUtil as well as in the shared list, and the
                // button is disabled at once.
                boolean hadAdd = false;
                for (int i = 0; i < mCompareList.size(); i++) {
                    if (mCompareList.get(i).getId() == spec.getId()) {
                        hadAdd = true;
                    }
                }
                if (!hadAdd) {
                    if (mCompareList.size() >= 30) {
                        AHCustomDialog.showOKDialog(mContext, "",
                                "抱歉，最多支持添加30款车型", "知道了", null);
                    } else {
                        SpecEntity bean = new SpecEntity();
                        bean.setId(spec.getId());
                        bean.setName(spec.getName());
                        bean.setSeriesName(spec.getSeriesName());
                        bean.setSeriesId(spec.getSeriesId());
                        bean.setPrice(spec.getPrice());

                        mCompareList.add(bean);
                        ContrastCarDataSourceUtil.insertContrastCar(bean);
                        AHUIToast.makeNormalText(mContext, "添加成功", 0);
                        holder.compareLayout.setEnabled(false);
                        if (null != badgeListener)
                            badgeListener.onBadge(v);
                        CarStatisticUtils.seriesDetailPKClick("", String.valueOf(seriesId));
                    }
                } else {
                    AHUIToast.makeNormalText(mContext, "该车型已添加过", 0);
                }
            }
        });

        // The ask-price button is hidden here and not shown again in this method, yet its label
        // and enabled state are still set. Sale type "1" uses the immediate-buy string, and other
        // types use the spec's bottom title. A canaskprice of 2 with a non-empty seriesId records
        // a show page view, so seriesId must then parse as an integer.
        holder.askPriceLayout.setVisibility(View.GONE);
        if ("1".equals(spec.getSaletype())) {
            holder.askPriceLayout.setText(mContext.getResources().getText(R.string.immediately_buy));
        } else {
            holder.askPriceLayout.setText(spec.getSpecbottomtitle());
            if (2 == spec.getCanaskprice() && !TextUtils.isEmpty(seriesId)) {
                PVSeriesOverViewUtils.recordSeriesAutohomeKeeperShowPV(Integer.valueOf(seriesId));
            }
        }
        // Enabled for every canaskprice value except 0.
        holder.askPriceLayout.setEnabled(spec.getCanaskprice() != 0);

        holder.askPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClickAskPriceBtnListener != null) {
                    // Records the click statistic with the series id, spec id and 1-based row
                    // position, with is_usedcar set to "1" when canaskprice is 4. It then hands
                    // the spec to the listener with position 0; with no listener nothing happens.
                    PVClueAskPriceUtils.DlrPvParam dlrPvParams = PVClueAskPriceUtils.getDlrPvParams("3|1457001|48|33|204404|302629", "" + spec.getSeriesId(), "" + spec.getId(), "" + spec.getSeriesId(), "" + (position + 1));
                    dlrPvParams.abtest_clue = "" + 0 + "";
                    dlrPvParams.is_usedcar = spec.getCanaskprice() == 4 ? "1" : "0";
                    dlrPvParams.pvClick();
                    iClickAskPriceBtnListener.onClickAskPriceBtn(spec.getId(), spec.getName(), spec.getCanaskprice(), spec, 0);
                }
            }
        });
        holder.carSaleDownPriceTitle.setTypeface(FontsUtil.getAlternateBoldFont());
        // Coming-soon hides every price field. Not-on-sale shows the second-hand price (with a
        // default title when no name is given) only when canaskprice is 4 and that price is
        // non-empty. On-sale shows the minimum price without its title and resets the price part's
        // margin.
        switch (is20Series) {
            case SALE_STATE_INMARKETSOON:
                holder.carLowestPriceTitleTextView.setVisibility(View.GONE);
                holder.carLowestPriceTextView.setVisibility(View.GONE);
                holder.carSaleDownPriceTitle.setVisibility(View.GONE);
                holder.mAttention.setVisibility(View.VISIBLE);
                setSellingSpecPriceLayout(holder.layoutPricePart, View.GONE);
                break;

            case SALE_STATE_NOTINSALE:
                holder.mAttention.setVisibility(View.GONE);
                if (spec.getCanaskprice() == 4 && !TextUtils.isEmpty(spec.getPrice2hand())) {
                    holder.carLowestPriceTextView.setText(spec.getPrice2hand());
                    holder.carLowestPriceTitleTextView.setText(
                            TextUtils.isEmpty(spec.getPrice2handName())
                                    ? "二手车:" : spec.getPrice2handName());
                    holder.carLowestPriceTextView.setVisibility(View.VISIBLE);
                    holder.carLowestPriceTitleTextView.setVisibility(View.VISIBLE);
                    setSellingSpecPriceLayout(holder.layoutPricePart, View.VISIBLE);

                } else {
                    holder.carLowestPriceTitleTextView.setVisibility(View.GONE);
                    holder.carLowestPriceTextView.setVisibility(View.GONE);
                    setSellingSpecPriceLayout(holder.layoutPricePart, View.GONE);
                }
                holder.carSaleDownPriceTitle.setVisibility(View.GONE);
                break;
            case SALE_STATE_INSALE:
            case SALE_STATE_INSALE_NOMAKE:
                holder.carLowestPriceTextView.setText(spec.getMinprice());
                holder.carLowestPriceTextView.setVisibility(View.VISIBLE);
                holder.mAttention.setVisibility(View.VISIBLE);
                holder.carLowestPriceTitleTextView.setVisibility(View.GONE);
                setSellingSpecPriceLayout(holder.layoutPricePart, View.VISIBLE);
                holder.carSaleDownPriceTitle.setVisibility(View.GONE);
                break;
        }

        // Runs after the switch and decides the attention label's final visibility, whatever the
        // branch set: a positive value shows text such as "35%的人关注", and zero or less hides it.
        int attentionValue = spec.getAttention();
        if (attentionValue > 0) {
            holder.mAttention.setText(attentionValue + "%的人关注");
            holder.mAttention.setVisibility(View.VISIBLE);
        } else {
            holder.mAttention.setVisibility(View.GONE);
        }

        holder.buycarLayout.setOnClickListener(v -> {
            // Drops taps that ClickUtil treats as a fast double click.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (!TextUtils.isEmpty(spec.getPrice())) {
                String calcPriceRangeTip = spec.getPrice();
                long minPrice;
                // Parses the minimum price, or the guide price when minprice is empty, after
                // removing the "万起" or "万" suffix, then scales by 10000. For example, "12.58万起"
                // gives 12.58 × 10000 = 125800. A parse failure yields 0, and a zero result opens
                // nothing.
                try {
                    minPrice = (long) ((TextUtils.isEmpty(spec.getMinprice()) ? calcPriceRangeTip.contains("万起") ?
                            Double.parseDouble(calcPriceRangeTip.replaceAll("万起", "").trim()) : Double.parseDouble(calcPriceRangeTip.replaceAll("万", "").trim()) :
                            spec.getMinprice().contains("万起") ? Double.parseDouble(spec.getMinprice().replaceAll("万起", "").trim()) : Double.parseDouble(spec.getMinprice().replaceAll("万", "").trim())) * 10000.0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    minPrice = 0;
                }

                if (minPrice != 0) {
                    SchemaInvokeUtil.invokeNativeScheme(mContext, spec.getCalcschema());
                    CarStatisticUtils.seriesDetailCalculatorClick(seriesId, spec.getId() + "");

                }
            }
        });

        // The calculator button is enabled only for a single price in 万 (no "-" range) whose price
        // name does not contain the deposit string. priceName is trimmed without a null check, so
        // it must be non-null whenever a price passes the first test.
        if (TextUtils.isEmpty(spec.getPrice()) || !spec.getPrice().contains("万") || spec.getPrice().contains("-")) {
            holder.buycarLayout.setEnabled(false);
        } else {
            if (spec.getPriceName().trim().contains(mContext.getResources().getString(R.string.series_speclist_deposit))) {
                holder.buycarLayout.setEnabled(false);
            } else {
                holder.buycarLayout.setEnabled(true);
            }
        }

        if (TextUtils.isEmpty(spec.getElectriccarval())) {
            holder.electricPrice.setVisibility(View.GONE);
        } else {
            String elecPrice = spec.getElectriccarname() + spec.getElectriccarval();
            holder.electricPrice.setVisibility(View.VISIBLE);
            holder.electricPrice.setText(elecPrice);
        }
        if (TextUtils.isEmpty(spec.getOwnerPrice())) {
            holder.ownePrice.setVisibility(View.GONE);
            holder.priceViewLine1.setVisibility(View.GONE);
        } else {
            String ownePrice = spec.getOwnerPricename() + spec.getOwnerPrice();
            holder.ownePrice.setVisibility(View.VISIBLE);
            holder.ownePrice.setText(ownePrice);
            // The first separator shows only when both the owner price and the electric price are
            // shown.
            holder.priceViewLine1.setVisibility(TextUtils.isEmpty(spec.getElectriccarval()) ? View.GONE : View.VISIBLE);
        }

        // Joins price name and price with a space, treating null parts as empty. A spec with
        // neither gives " ", which trims to empty and hides both guide-price views and the second
        // separator.
        String guidePrice = (spec.getPriceName() == null ? "" : spec.getPriceName()) + " " + (spec.getPrice() == null ? "" : spec.getPrice());
        if (!TextUtils.isEmpty(guidePrice.trim())) {
            if (TextUtils.isEmpty(spec.getOwnerPrice()) && TextUtils.isEmpty(spec.getElectriccarval())) {
                holder.priceViewLine2.setVisibility(View.GONE);
            } else {
                holder.priceViewLine2.setVisibility(View.VISIBLE);
            }
            // Adds the guide-price container's unconstrained natural width to the text width. If
            // the sum exceeds mFreeWidth, the text goes into the second view on its own line; for
            // example, 600 + 500 = 1100 > 1044 uses two lines.
            float ownerPriceWidth = getViewWidth(holder.carGuidePriceRl) ;
            float guidePriceWidth = holder.mCarGuidePriceTitleTextView1.getPaint().measureText(guidePrice);
            boolean guideTwoLine =  (guidePriceWidth + ownerPriceWidth) > mFreeWidth;
            if (guideTwoLine) {
                holder.mCarGuidePriceTitleTextView2.setText(guidePrice);
                holder.mCarGuidePriceTitleTextView2.setVisibility(View.VISIBLE);
                holder.mCarGuidePriceTitleTextView1.setVisibility(View.GONE);
            } else {
                holder.mCarGuidePriceTitleTextView1.setText(guidePrice);
                holder.mCarGuidePriceTitleTextView1.setVisibility(View.VISIBLE);
                holder.mCarGuidePriceTitleTextView2.setVisibility(View.GONE);
            }

        } else {
            holder.mCarGuidePriceTitleTextView1.setVisibility(View.GONE);
            holder.mCarGuidePriceTitleTextView2.setVisibility(View.GONE);
            holder.priceViewLine2.setVisibility(View.GONE);
        }
        recordShowPV(spec, holder);
        // Sent on every bind, with the 1-based position and the group label built by getGroupName.
        CarStatisticUtils.seriesDetailPageSpecCardShow(seriesId, spec.getId() + "", mYear, mYearTabName, "" + (position + 1), getGroupName(section1));
        return view;
    }

    /**
     * Records the list-show page view using the series of the first row drawn after setData, then
     * latches pvItemShow.
     */
    private void recordShowPV(SpecEntity spec, ViewHolder holder) {
        if (!pvItemShow) {
            PVSeriesOverViewUtils.pvSeriesSpecListShow(spec.getSeriesId(), 0);
            pvItemShow = true;
        }
    }

    @Override
    public void onClick(ErShouChePicItem item) {
        PVSeriesOverViewUtils.recordSpecItemErShouChePicClickPV(seriesId, item.getSpecid(), mYear);
        SchemaInvokeUtil.invokeNativeScheme(mContext, item.getLinkurl());
    }


    public interface IClickAskPriceBtnListener {
        void onClickAskPriceBtn(int specId, String specName, int specCanAskPrice, SpecEntity spec, int position);
    }

    static class ViewSectionHolder {
        TextView tv_title;
        TextView tv_title_label;

    }

    @Override
    public void setData(Map<String, List<SpecEntity>> data) {
        pvItemShow = false;
        super.setData(data);
    }

    public interface BadgeViewListener {
        void onBadge(View view);
    }

    /**
     * Applies the same "@" rule as the section header, but a blank pair returns "". A single-part
     * key, including one whose trailing piece split dropped, comes back unchanged; for example,
     * "A@B" gives "A-B" and "A@ " gives "A".
     */
    public String getGroupName(String groupName) {
        String[] split = groupName.split("@");
        if (split.length > 1) {

            if (TextUtils.isEmpty(split[0].trim()) && TextUtils.isEmpty(split[1].trim())) {
                return "";
            } else {
                if (TextUtils.isEmpty(split[1].trim().trim())) {
                    return split[0];
                } else {
                    groupName = split[0] + "-" + split[1];
                }

            }
        }
        return groupName;
    }

    /**
     * The second argument is a visibility value. When it is VISIBLE, the price part's left margin
     * is also reset to 24dp, provided its layout params carry margins.
     */
    public void setSellingSpecPriceLayout(LinearLayout layoutPricePart, int gone) {
        layoutPricePart.setVisibility(gone);
        if (gone == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = layoutPricePart.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.leftMargin = ScreenUtils.dpToPxInt(getContext(), 24f);
                layoutPricePart.setLayoutParams(marginLayoutParams);
            }
        }

    }

    /**
     * 计算view的 宽度
     */
    public int getViewWidth(View view) {
        // Measures with UNSPECIFIED on both axes, so the result is the view's content width
        // regardless of its parent's size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return view.getMeasuredWidth();
    }


}
