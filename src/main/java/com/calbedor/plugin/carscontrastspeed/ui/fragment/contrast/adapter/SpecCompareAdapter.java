/*
 * Binds one row of the car comparison table, made of a left title cell, a horizontal RecyclerView
 * of values per car, and an optional pinned cell for one chosen car. getView sets the row height
 * first, then binds the title, the scrolling values and the pinned cell, all using that height.
 * Row heights, the shared horizontal scroll position and the set of horizontal lists come from the
 * owning fragment, while the pinned index, page mode and attention list come from mParamListener.
 * onClick reads tags written during binding, so binding must run before clicks arrive. In select
 * mode a title click toggles the attention list; in normal mode the click is routed by view id to
 * schemes, dialogs or callbacks.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commontools.android.ViewUtils;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ConfigIndexBean;
import com.calbedor.plugin.carscontrastspeed.bean.MoreSendlInfo;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrastspeed.ui.activity.CarGuideManager;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.ContrastParamListener;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.OwnerContrastPageFragment;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.attention.AttentionConfigHelper;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.ItemBindHelper;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper.ItemLayoutHelper;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview.CompareItemViewHolder;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview.CompareViewInflateUtils;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search.SearchResultBean;
import com.calbedor.plugin.carscontrastspeed.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVCommonSaleUtil;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrastspeed.view.AHRecyclerView;
import com.calbedor.plugin.carscontrastspeed.view.ContrastItemPopWindows;
import com.calbedor.plugin.carscontrastspeed.view.SimpleTextView;

import java.util.List;

/**
 * 参数信息list，用于 {@link SpecCompareMainAdapter}。
 */
public class SpecCompareAdapter extends ArrayListAdapter<CompareEntity> implements View.OnClickListener {

    /**
     * Log tag, used when a footer button carries an unknown type.
     */
    static final String TAG = "SpecCompareAdapter";

    /**
     * Stays null until initGuideManager creates it, and that only happens when the first-show flag
     * is set, so the getter may return null.
     */
    private CarGuideManager mCarGuideManager;

    /**
     * Receives "ask_price" button clicks; while it is null those clicks do nothing.
     */
    private IOnClickInquiryPrice mIOnClickInquiryPrice;

    /**
     * Closed by dismissItemPop only when it is non-null and showing.
     */
    ContrastItemPopWindows mItemPopWindows;

    /**
     * Supplies the pinned car index, the page mode (normal or select), the attention config list
     * and the page source flags.
     */
    private ContrastParamListener mParamListener;
    /**
     * When non-null, rows matching it are given the orange highlight on the next bind.
     */
    private SearchResultBean mSearchResultBean;
    /**
     * Supplies mItemHeightHelper for row heights, plus mFirstPosition and mFirstOffset, which
     * every row's horizontal list is scrolled to match.
     */
    private OwnerContrastPageFragment mFragment;

    /**
     * Binds the pinned cell, the same kind of cell the horizontal lists show.
     */
    private ItemBindHelper mItemBindHelper;

    public CarGuideManager getmCarGuideManager() {
        return mCarGuideManager;
    }

    /**
     * The two title widths are static, so every instance shares them and each construction
     * recomputes them: 102dp is used in normal mode and 121dp in select mode.
     */
    public SpecCompareAdapter(OwnerContrastPageFragment fragment, ContrastParamListener listener) {
        super(fragment.getActivity());
        mContext = fragment.getActivity();
        this.mFragment = fragment;
        this.mParamListener = listener;
        this.underlineSpan = new UnderlineSpan();
        mItemBindHelper = new ItemBindHelper(mContext, this);
        sTitleWidth = ScreenUtils.dpToPxInt(mContext, 102);
        sTitleWidth2 = ScreenUtils.dpToPxInt(mContext, 121);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mList == null || mList.size() == 0) {
            return convertView;
        }
        CompareEntity item = mList.get(position);
        ViewHolder holder;
        View rootView;
        if (convertView == null) {
            holder = CompareViewInflateUtils.inflateCompareLineView(mContext);
            holder.flTitle.setOnClickListener(this);
            rootView = holder.root;
        } else {
            holder = (ViewHolder) convertView.getTag();
            rootView = convertView;
        }

        // set height first
        int height = initHeight(item, holder);
        // Worked out once so the title, the values and the pinned cell agree on the highlight.
        boolean isSearchResult = isSearchResultItem(item);

        //1. init param title
        initParamTitle(item, holder, height, isSearchResult);

        //2. init compare item data
        initCompareItem(item, holder.mRecyclerView, height, isSearchResult);

        //3. init pinned item view
        intiPinnedItemView(holder.mPinnedContainer, item, height, isSearchResult);

        return rootView;
    }

    /**
     * The section must match first, ignoring case. A selection-type search then matches every
     * optional item in that section; otherwise the item name must equal the search title, ignoring
     * case. For example, with section "Safety", select=false and title "ABS", only the row named
     * "ABS" in section "Safety" matches.
     */
    private boolean isSearchResultItem(CompareEntity item) {
        if (mSearchResultBean == null || mSearchResultBean.getSection() == null || !mSearchResultBean.getSection().equalsIgnoreCase(item.getSectionName())) {
            return false;
        }

        if (mSearchResultBean.isSelect()) {
            return item.isOptional();
        } else {
            if (mSearchResultBean.getTitle() != null && mSearchResultBean.getTitle().equalsIgnoreCase(item.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Optional items are keyed by their optional tag and other items by name, so rows with the
     * same key share one height from the fragment's helper. The height is written into the root's
     * layout params, which are created first if the view has none.
     */
    private int initHeight(CompareEntity item, ViewHolder holder) {
        if (holder.root.getLayoutParams() == null) {
            holder.root.setLayoutParams(generateDefaultLayoutParams());
        }

        int height;
        if (item.isOptional()) {
            height = mFragment.mItemHeightHelper.getCompareItemHeight(item.getTagOptional());
        } else {
            height = mFragment.mItemHeightHelper.getCompareItemHeight(item.getName());
        }

        holder.root.getLayoutParams().height = height;
        return height;
    }

    private AbsListView.LayoutParams generateDefaultLayoutParams() {
        // The third argument is the AbsListView view type; the height here is overwritten at once
        // by initHeight.
        return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, 0);
    }

    /**
     * compareItem - 车型列表数据
     */
    private void initCompareItem(CompareEntity item, AHRecyclerView recyclerView, int height, boolean isSearchResult) {
        // The tag is reset to "common" on every bind because a recycled list may still carry
        // "sale" from an earlier row with subid 100005.
        recyclerView.setTag("common");
        LinearLayoutManager layoutManager;
        // The manager and adapter are created only on this list's first bind, and the list is
        // registered once with the fragment; later binds reuse them.
        if (recyclerView.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new CompareItemRVAdapter(mContext, this));
            mFragment.addHViews(recyclerView);
        } else {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        if (item.getSubid() == 100005) {
            recyclerView.setTag("sale");
        }
        ((CompareItemRVAdapter) recyclerView.getAdapter()).update(item, mParamListener.getPinnedIndex(), height, isSearchResult);
        // Runs after the update so a recycled row lines up with the other rows' horizontal scroll.
        updateRecyclerViewOffset(layoutManager);
    }

    /**
     * Keeps the horizontal scroll position in sync with the position and offset recorded by the fragment.
     */
    private void updateRecyclerViewOffset(final LinearLayoutManager manager) {

        // The value is -1 while nothing is laid out. Short-circuiting means findViewByPosition is
        // only reached once firstPos equals the recorded position. For example, if the recorded
        // position is 3 at -40 and this row shows item 3 at left -10, it is scrolled to (3, -40).
        int firstPos = manager.findFirstVisibleItemPosition();

        if (firstPos == -1 || firstPos != mFragment.mFirstPosition
                || manager.findViewByPosition(firstPos).getLeft() != mFragment.mFirstOffset) {
            manager.scrollToPositionWithOffset(mFragment.mFirstPosition, mFragment.mFirstOffset);
        }

    }

    /**
     * One span object is attached to every new title string.
     */
    private UnderlineSpan underlineSpan;

    /**
     * Set in the constructor and read by initParamTitle for the normal and select mode widths.
     */
    private static int sTitleWidth = 0;
    private static int sTitleWidth2 = 0;

    /**
     * 1. init param title text.
     * 2. init param title width.
     * 3. init tag and params.
     * 4. control visible of video container
     * 5. control visible of configure & config select
     *
     * @param item         one of CompareEntity data.
     * @param holder       avoid using findViewById
     * @param isSearchItem is search result or not.
     */
    private void initParamTitle(CompareEntity item, final ViewHolder holder, int height, boolean isSearchItem) {
        // These three subids get a fixed 45dp title height instead of the row height.
        if (100005 == item.getSubid() || 100003 == item.getSubid()
                || 100004 == item.getSubid()) {  // 特殊处理
            holder.txtName.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext, 45);
        } else {
            holder.txtName.getLayoutParams().height = height;
        }

        // The whole name is underlined, and the text layout is built for an 88dp width.
        SpannableString sp = new SpannableString(item.getName());
        sp.setSpan(underlineSpan, 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        int linkState = item.getLinkstate();
        holder.txtName.setLayout(ItemLayoutHelper.getLeftLayout(sp, holder.txtName.getPaint(), ScreenUtils.dpToPxInt(mContext, 88)));
        // The link state is stored as a string for onClick, where "1" and "2" open the stored link
        // URL; only state 2 also shows the video icon.
        holder.flTitle.setTag(linkState + "");
        holder.flTitle.setTag(R.id.compare_title_video_scheme_key, item.getLinkurl());
        if (2 == linkState) {
            holder.ivVideo.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideo.setVisibility(View.GONE);
        }
        if (isSearchItem) {
            // Search hits get the orange tint, and the background is cleared otherwise because
            // recycled views keep it.
            holder.flTitle.setBackgroundColor(mContext.getResources().getColor(R.color.color_orange_alpha_6));
        } else {
            holder.flTitle.setBackground(null);
        }
        // A config is identified by name plus section, both for the attention check and for
        // toggling in onClick.
        ConfigIndexBean configIndexBean = new ConfigIndexBean();
        configIndexBean.configname = item.getName();
        configIndexBean.sectionname = item.getSectionName();

        LinearLayout.LayoutParams titleWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Normal mode shows the attention icon only for configs in the attention list, and hides
        // the select icon.
        if (mParamListener.isPageModeNormal()) {
            titleWrapParams.width = sTitleWidth;
            if (AttentionConfigHelper.isSelect(mParamListener.getAttentionConfigList(), configIndexBean)) {
                holder.iconAttention.setVisibility(View.VISIBLE);
            } else {
                holder.iconAttention.setVisibility(View.GONE);
            }
            holder.iconSelect.setVisibility(View.GONE);
        } else {
            // In select mode, filtered section or item names disable the select icon and clear the
            // config tag. The instanceof check in onClick then fails, so the click is ignored.
            titleWrapParams.width = sTitleWidth2;
            holder.iconAttention.setVisibility(View.GONE);
            holder.iconSelect.setVisibility(View.VISIBLE);
            if (AttentionConfigHelper.isFilterItem(item.getSectionName()) || AttentionConfigHelper.isFilterItem(item.getName())) {
                holder.iconSelect.setEnabled(false);
                holder.flTitle.setTag(R.id.compare_title_config_index_key, (Object) null);
            } else {
                holder.iconSelect.setEnabled(true);
                if (AttentionConfigHelper.isSelect(mParamListener.getAttentionConfigList(), configIndexBean)) {
                    holder.flTitle.setSelected(true);
                } else {
                    holder.flTitle.setSelected(false);
                }
                holder.flTitle.setTag(R.id.compare_title_config_index_key, configIndexBean);

            }
        }
        // New params are set on every bind, so the width follows the current page mode.
        holder.flTitle.setLayoutParams(titleWrapParams);
    }

    /**
     * @param container    second pinned view container.
     * @param compareBasic one of compareBasic data bean.
     * @param isSearchItem is search result or not.
     */
    private void intiPinnedItemView(FrameLayout container, CompareEntity compareBasic, int height, boolean isSearchItem) {
        // The pinned cell is hidden when nothing is pinned (-1), the row has no params, or the
        // pinned index is past the params. For example, a pinned index of 4 with 3 params hides
        // it.
        List<ParamInfo> paramInfos = compareBasic.getParams();
        if (mParamListener.getPinnedIndex() == -1 || paramInfos == null || mParamListener.getPinnedIndex() >= paramInfos.size()) {
            if (container.getVisibility() != View.GONE) {
                container.setVisibility(View.GONE);
            }
            return;
        }

        View pinnedItemView;
        // The cell is inflated once and kept as child 0. Its holder is read back from the tag set
        // by the inflate helper.
        if (container.getChildCount() == 0) {
            pinnedItemView = CompareViewInflateUtils.inflateCompareItemView(mContext).root;
            container.addView(pinnedItemView);
        } else {
            pinnedItemView = container.getChildAt(0);
        }

        CompareItemViewHolder holder = (CompareItemViewHolder) pinnedItemView.getTag(R.id.compare_item_holder_key);
        mItemBindHelper.bindItemData(compareBasic, paramInfos, holder, mParamListener.getPinnedIndex(), height, isSearchItem);

        // Visibility is changed only when it differs, matching the hide branch above.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The manager is created only when the stored first-show flag is set.
     */
    private void initGuideManager() {
        if (CarsContrastSpHelper.getIsFirstShowForHomeGuest()) {
            mCarGuideManager = new CarGuideManager(mContext, mParamListener.isFromSpecPK());
        }
    }

    public void setIOnClickInquiryPrice(IOnClickInquiryPrice listener) {
        this.mIOnClickInquiryPrice = listener;
    }

    @Override
    public void onClick(View v) {
        if (mParamListener.isPageModeSelect()) {
            if (v.getId() == R.id.fl_item_title) {
                if (v.getTag(R.id.compare_title_config_index_key) instanceof ConfigIndexBean) {
                    ConfigIndexBean index = (ConfigIndexBean) v.getTag(R.id.compare_title_config_index_key);
                    if (AttentionConfigHelper.isSelect(mParamListener.getAttentionConfigList(), index)) {
                        mParamListener.getAttentionConfigList().remove(index);
                        v.setSelected(false);
                    } else {
                        mParamListener.getAttentionConfigList().add(index);
                        v.setSelected(true);
                    }
                    mParamListener.onAttentionConfigChanged();
                }
            }
        } else {
            if (v.getId() == R.id.fl_item_title) { // title
                // The tag holds the link state written by initParamTitle. States "1" and "2" both
                // open the stored scheme and record the click with their type.
                if (v.getTag() instanceof String) {
                    String type = (String) v.getTag();
                    String scheme = (String) v.getTag(R.id.compare_title_video_scheme_key);
                    if ("1".equals(type)) {
                        SchemaInvokeUtil.invokeNativeScheme(mContext, scheme);
                        PVContrastGoUtil.recordPvBaikeClick(type);
                    } else if ("2".equals(type)) {
                        SchemaInvokeUtil.invokeNativeScheme(mContext, scheme);
                        PVContrastGoUtil.recordPvBaikeClick(type);
                    }
                }
            } else if (v.getId() == R.id.contrast_item_title_footer) { // for title dialog or Video
                // A footer with all three video tags opens the video and records it with source 0
                // from the series page or 2 otherwise. Series and spec are unboxed from Integer. A
                // footer with only main data instead shows a dialog built from the main and sub
                // data tags.
                if (v.getTag(R.id.compare_item_video_key) != null && v.getTag(R.id.compare_item_video_series_key) != null && v.getTag(R.id.compare_item_video_spec_key) != null) {
                    String videoUrl = (String) v.getTag(R.id.compare_item_video_key);
                    int seriesId = (Integer) v.getTag(R.id.compare_item_video_series_key);
                    int specId = (Integer) v.getTag(R.id.compare_item_video_spec_key);
                    SchemaInvokeUtil.invokeNativeScheme(mContext, videoUrl);
                    if (mParamListener.isFromSeries()) { //来自车系pk页
                        PVContrastGoUtil.recordPvParamsVideoClick(seriesId, specId, 0);
                    } else {
                        PVContrastGoUtil.recordPvParamsVideoClick(seriesId, specId, 2);
                    }
                } else if (v.getTag(R.id.compare_item_main_data_key) != null) {
                    AHCustomDialog dialog = new AHCustomDialog(mContext);
                    dialog.setTitle(String.valueOf(v.getTag(R.id.compare_item_main_data_key)));
                    dialog.setMessage(String.valueOf(v.getTag(R.id.compare_item_sub_data_key)));
                    dialog.setOkBtnOnClickListener("知道了", null);
                    dialog.show();
                    String parentid = mParamListener.isFromSeries() ? "1" : "2";
                    PVContrastGoUtil.recordPvParamsForConfigClick(parentid);
                }
            } else if (v.getId() == R.id.tv_item_footer_btn) { // for btn of inquiry price or more config
                // "ask_price" passes the stored index to the inquiry callback, "ah100" opens the
                // stored scheme, and any other type is only logged.
                if (v.getTag(R.id.compare_item_btn_type_key) instanceof String) {
                    String type = (String) v.getTag(R.id.compare_item_btn_type_key);
                    switch (type) {
                        case "ask_price": { // inquiry price
                            if (v.getTag(R.id.compare_item_btn_index_key) != null) {
                                int index = (int) v.getTag(R.id.compare_item_btn_index_key);
                                if (mIOnClickInquiryPrice != null) {
                                    mIOnClickInquiryPrice.onClickAskPrice(index);
                                }
                            }
                            break;
                        }
                        case "ah100": { // more config
                            if (v.getTag(R.id.compare_item_btn_ah100_key) != null) {
                                String scheme = (String) v.getTag(R.id.compare_item_btn_ah100_key);
                                SchemaInvokeUtil.invokeNativeScheme(mContext, scheme);
                            }
                            break;
                        }
                        default: {
                            LogUtil.d(TAG, "compare btn type: " + (String) v.getTag(R.id.compare_item_btn_type_key));
                            break;
                        }
                    }
                }
            } else if (v.getId() == R.id.tv_item_footer_subtitle) {
                // 比较优惠
                if (ViewUtils.isFastClick()) {
                    return;
                }
                MoreSendlInfo sale = (MoreSendlInfo) v.getTag(R.id.compare_item_btn_sale_key);
                if (sale == null) {
                    return;
                }
                if (TextUtils.isEmpty(sale.moresendlinkurl)) {
                    return;
                }
                // Coupon page links have the spec id appended before opening; other links open
                // unchanged.
                if (sale.getMoresendlinkurl().contains("autosvideo://couponpage")) {
                    SchemaInvokeUtil.invokeNativeScheme(mContext, sale.getMoresendlinkurl() + sale.specid);
                } else {
                    SchemaInvokeUtil.invokeNativeScheme(mContext, sale.getMoresendlinkurl());
                }
                PVCommonSaleUtil.recordSaleClick(sale);
            }
        }
    }

    /**
     * Takes effect for rows bound afterwards, so the list needs a refresh to show the change.
     */
    public void setSearchResult(SearchResultBean result) {
        this.mSearchResultBean = result;
    }

    public SearchResultBean getSearchResultBean() {
        return this.mSearchResultBean;
    }

    public void dismissItemPop() {
        if (mItemPopWindows != null && mItemPopWindows.isShowing()) {
            mItemPopWindows.dismiss();
        }
    }

    /**
     * Filled by CompareViewInflateUtils and stored as the root view's tag for reuse in getView.
     */
    public static class ViewHolder {
        public View iconSelect;    // select icon
        public View iconAttention; // attention icon
        public ImageView ivVideo;  // for video info, conjunctional with flTitle.setTag(scheme)
        public SimpleTextView txtName; //configure name
        public View flTitle;   //wrapper of txtName
        public LinearLayout root;
        public AHRecyclerView mRecyclerView;
        public FrameLayout mPinnedContainer; //for pinned map view
    }

    /**
     * Implemented by the page to handle the inquiry button of the car at the given index.
     */
    public interface IOnClickInquiryPrice {
        void onClickAskPrice(int index);
    }

}
