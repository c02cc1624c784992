/*
 * Adapts a sectioned list of ConfigEntity rows into a two-column parameter table, with a
 * fixed-width name column on the left and a value column filling the rest of the screen.
 * getItemView reuses each row's holder. It then fills the value column through initItemView and
 * handleItemView, and the title through initParamTitle. Finally it tints the row when it matches
 * the current search result. setSpecConfigEntity and setOnClickListener should be called before
 * rows are built. The sale row reads the spec entity, and the click listener is attached only when
 * a row is first inflated.
 */
package com.calbedor.main.carspeed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.ConfigEntity;
import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.main.carspeed.bean.ParamInfo;
import com.calbedor.main.carspeed.bean.ParamSubItemInfo;
import com.calbedor.main.carspeed.bean.SpecConfigEntity;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.pv.PVCommonSaleUtil;
import com.calbedor.main.carspeed.util.search.SearchResultBean;
import com.calbedor.main.carspeed.view.SingleItemMultiLineView;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;

import java.util.List;

public class ConfigAdapter extends DefaultSectionSimpleSectionAdapter<ConfigEntity> {
    /**
     * Created lazily by showItemPop and reused on later calls, together with tvName, its text
     * view.
     */
    PopupWindow mPopupWindow;
    TextView tvName;
    private SearchResultBean mSearchResultBean;
    /**
     * Stays -1 until a sale row is bound. After that it holds that row's position within its
     * section.
     */
    private int mSaleIndex = -1;
    private Context mContext;

    /**
     * Name column is 135dp. The value container gets the screen width minus that and a 30dp
     * margin. For example, a 1080px screen at density 3 gives 405px and 1080 - 405 - 90 = 585px.
     */
    public ConfigAdapter(Activity context) {
        super(context);
        mContext = context;
        configItemNameWidth = ScreenUtils.dpToPxInt(context, 135);
        configItemContainerWidth = (int) (ScreenUtils.getScreenWidth(context) - configItemNameWidth - ScreenUtils.dpToPx(context, 30));
    }

    public int getSaleIndex() {
        return mSaleIndex;
    }

    public void setSaleIndex(int saleIndex) {
        this.mSaleIndex = saleIndex;
    }

    private int configItemNameWidth;
    private int configItemContainerWidth;
    private SpecConfigEntity mSpecConfigEntity;

    public void setSpecConfigEntity(SpecConfigEntity specConfigEntity) {
        this.mSpecConfigEntity = specConfigEntity;
    }

    /**
     * Recomputes both column widths from the current screen width and redraws every row, since
     * rows only pick up the widths when rebound.
     */
    public void resetSize() {
        configItemNameWidth = ScreenUtils.dpToPxInt(mContext, 135);
        configItemContainerWidth = (int) (ScreenUtils.getScreenWidth(mContext) - configItemNameWidth - ScreenUtils.dpToPx(mContext, 30));
        notifyDataSetChanged();

    }

    @Override
    public boolean isSectionPinned(int section) {
        return false;
    }

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Listeners are attached only when a row is inflated, so rows recycled through convertView
     * keep whichever listener was set at that time. Every other property is re-set on each bind,
     * so a recycled row never shows the previous row's state.
     */
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ConfigEntity compareItem = getItem(section, position);
        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.car_spec_config_item, null);
            itemViewHolder = new ItemViewHolder();

            itemViewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            itemViewHolder.titleVideo = (ImageView) convertView.findViewById(R.id.iv_config_title_video);
            itemViewHolder.layouTxtValue = (LinearLayout) convertView.findViewById(R.id.ll_txtValue);
            itemViewHolder.ivTriangle = (ImageView) convertView.findViewById(R.id.iv_item_triangle_bg);
            itemViewHolder.item_footer_sale_container = (LinearLayout) convertView.findViewById(R.id.item_footer_sale_container);
            itemViewHolder.tv_item_footer_title = (TextView) convertView.findViewById(R.id.tv_item_footer_title);
            itemViewHolder.tv_item_footer_subtitle = (TextView) convertView.findViewById(R.id.tv_item_footer_subtitle);
            itemViewHolder.root = convertView;
            itemViewHolder.layouTxtValue.setOnClickListener(onClickListener);
            itemViewHolder.tv_item_footer_subtitle.setOnClickListener(onClickListener);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // The background is set on every bind, including the transparent case, so a recycled
        // highlighted row does not stay orange.
        initItemView(compareItem, itemViewHolder, position);
        initParamTitle(compareItem, itemViewHolder);
        if (isSearchResultItem(compareItem)) {
            itemViewHolder.root.setBackgroundColor(mContext.getResources().getColor(R.color.color_orange_alpha_6));
        } else {
            itemViewHolder.root.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    /**
     * Matching needs the search section to equal the row's section name, ignoring case. In select
     * mode every optional row of that section matches. Otherwise only the row whose name equals
     * the search title matches. With no search result set, nothing is highlighted.
     */
    private boolean isSearchResultItem(ConfigEntity compare) {
        if (mSearchResultBean != null && mSearchResultBean.getSection() != null && mSearchResultBean.getSection().equalsIgnoreCase(compare.getSectionName())) {
            if (mSearchResultBean.isSelect()) {
                return compare.isOptional();
            } else {
                if (mSearchResultBean.getTitle() != null && mSearchResultBean.getTitle().equalsIgnoreCase(compare.getName())) {
                    return true;
                }
            }
        }
        return false;
    }


    private void initItemView(ConfigEntity compare, ItemViewHolder itemViewHolder, int position) {
        // A row with subid 100005 is drawn as the sale footer instead of a value cell.
        // mSpecConfigEntity must be non-null here or the call throws.
        if (compare.getSubid() == 100005) {
            MoreSendlInfo saleInfo = mSpecConfigEntity.getMoreSendlInfo();
            if (saleInfo != null) {
                itemViewHolder.item_footer_sale_container.setVisibility(View.VISIBLE);
                itemViewHolder.layouTxtValue.setVisibility(View.GONE);
                // An empty subbtnname hides the subtitle entirely, rather than leaving an empty
                // clickable strip.
                itemViewHolder.tv_item_footer_subtitle.setText(saleInfo.subbtnname);
                itemViewHolder.tv_item_footer_subtitle.setVisibility(TextUtils.isEmpty(saleInfo.subbtnname) ? View.GONE : View.VISIBLE);
                itemViewHolder.tv_item_footer_title.setText(saleInfo.btnname);
                // The sale info is stored on the subtitle view under its own key, so the shared
                // click listener can tell this click apart from the value container's click.
                itemViewHolder.tv_item_footer_subtitle.setTag(R.id.compare_item_btn_sale_key, saleInfo);
                // Recorded on every bind, so scrolling the footer back into view records it again.
                PVCommonSaleUtil.recordSaleShow(saleInfo);
                mSaleIndex = position;
            } else {
                itemViewHolder.item_footer_sale_container.setVisibility(View.GONE);
                itemViewHolder.layouTxtValue.setVisibility(View.GONE);
            }
        } else {
            itemViewHolder.item_footer_sale_container.setVisibility(View.GONE);
            itemViewHolder.layouTxtValue.setVisibility(View.VISIBLE);
            handleItemView(compare, itemViewHolder.layouTxtValue);
        }
        initItemOnClick(compare, itemViewHolder);
    }

    /**
     * The value container's tag carries the video scheme, or null. It is cleared explicitly so a
     * recycled row cannot keep the previous row's scheme. The triangle marker is shown only when a
     * scheme exists.
     */
    private void initItemOnClick(ConfigEntity compare, ItemViewHolder itemViewHolder) {
        if ((compare.getParams() == null || TextUtils.isEmpty(compare.getParams().videoscheme))) {
            itemViewHolder.layouTxtValue.setTag(null);
            itemViewHolder.ivTriangle.setVisibility(View.GONE);
        } else {
            itemViewHolder.layouTxtValue.setTag(compare.getParams().videoscheme);
            itemViewHolder.ivTriangle.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requires a non-null params object with a non-null subItemList.
     */
    private void handleItemView(ConfigEntity compare, LinearLayout container) {
        // 移除container以前的view
        container.removeAllViews();
        // After removeAllViews the count is zero, so one fresh line view is always added and
        // becomes child 0. Both branches below rely on that child.
        if (container.getChildCount() == 0) {
            container.addView(new SingleItemMultiLineView(getContext(), configItemContainerWidth));
        }
        ParamInfo param = compare.getParams();
        if (param.subItemList.size() == 0) {
            SingleItemMultiLineView singleItemMultiLineView = (SingleItemMultiLineView) container.getChildAt(0);
            // 一项的情况，左侧icon不用padding
            singleItemMultiLineView.keepLeftIconPadding(false);
            if (compare.isOptional()) {
                singleItemMultiLineView.setText(param.tip);
            } else {
                // A priceinfo of "-1" means no price line is shown. Any other value, including
                // null, is passed as the second text.
                boolean isPriceInfoRef = "-1".equals(param.priceinfo);
                if (isPriceInfoRef) {
                    singleItemMultiLineView.setText(param.name);
                } else {
                    singleItemMultiLineView.setText(param.name, param.priceinfo);
                }
            }
            // Runs after setText, so for reference-price rows it replaces whatever was just set.
            initReferencePrice(compare, singleItemMultiLineView.getMainTextView());
        } else {
            initMultiItem(container, param.subItemList);
        }
    }

    private void tryAddAh100Button(ConfigEntity configEntity, LinearLayout container) {
        SingleItemMultiLineView mainSingleItemMultiLineView = (SingleItemMultiLineView) container.getChildAt(0);
        if (("AH-100评分".equals(configEntity.getName().toUpperCase()))
                && !TextUtils.isEmpty(configEntity.getParams().ah100linkurl)) {
            mainSingleItemMultiLineView.showBtnWithCallback(true, "查看实测", onClickListener, configEntity.getParams().ah100linkurl);
        } else {
            mainSingleItemMultiLineView.showBtnWithCallback(false, "", null, null);
        }
    }

    /**
     * The first sub item reuses child 0, and each further item appends a new line view of the same
     * width. For example, three sub items produce three stacked lines.
     */
    private void initMultiItem(LinearLayout container, List<ParamSubItemInfo> list) {
        SingleItemMultiLineView mainSingleItemMultiLineView = (SingleItemMultiLineView) container.getChildAt(0);
        if (list.size() == 0) {
            mainSingleItemMultiLineView.setText("", "");
            return;
        }
        // If any value is "●" or "○", every line keeps its left icon padding, so all lines stay
        // aligned in a column.
        boolean keepLeftIconPadding = false;
        for (int i = 0; i < list.size(); ++i) {
            if ("●".equals(list.get(i).value) || "○".equals(list.get(i).value)) {
                keepLeftIconPadding = true;
                break;
            }
        }
        mainSingleItemMultiLineView.keepLeftIconPadding(keepLeftIconPadding);
        mainSingleItemMultiLineView.setSingleItemData(list.get(0));
        for (int i = 1; i < list.size(); ++i) {
            SingleItemMultiLineView singleItemMultiLineView = new SingleItemMultiLineView(getContext(), configItemContainerWidth);
            container.addView(singleItemMultiLineView);
            singleItemMultiLineView.keepLeftIconPadding(keepLeftIconPadding);
            singleItemMultiLineView.setSingleItemData(list.get(i));
        }
    }

    /**
     * Only names containing "参考价" or "全国最低价" are affected. Their text becomes the trimmed param
     * name alone, coloured orange across its full length, which drops any priceinfo set earlier.
     */
    private void initReferencePrice(ConfigEntity compare, TextView value) {
        if (compare.getName().trim().contains("参考价") || compare.getName().trim().contains("全国最低价")) {
            SpannableString spannableString = new SpannableString(compare.getParams().name.trim());
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_orange)), 0, compare.getParams().name.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            value.setText(spannableString);
        }
    }


    /**
     * Optional rows get a two-line styled title. Other rows use the entity name as it stands.
     */
    private void initParamTitle(ConfigEntity compare, final ItemViewHolder itemViewHolder) {
        if (compare.isOptional()) {
            SpannableString title = buildOptionalTitle(compare.getParams());
            itemViewHolder.txtName.setText(title);
        } else {
            //非选装，取name给标题赋值
            String paramName = compare.getName();
            itemViewHolder.txtName.setText(paramName);
            itemViewHolder.txtName.setText(paramName);
        }
        // Must run after the text is set, because it reads the TextView's line count.
        reSize(itemViewHolder.txtName);
        // linkstate 2: the title has a video
        if (2 == compare.getLinkstate()) {
            itemViewHolder.titleVideo.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.titleVideo.setVisibility(View.INVISIBLE);
        }
        // The plain tag carries linkstate as a string, and the keyed tag carries the link URL, for
        // the shared click listener to read.
        itemViewHolder.txtName.setTag("" + compare.getLinkstate());
        itemViewHolder.txtName.setTag(R.id.config_title_video_key, compare.getLinkurl());
        itemViewHolder.txtName.setOnClickListener(onClickListener);

    }

    /**
     * Width is always the name column width. A title of exactly three lines wraps its height,
     * while any other line count fills the row's height.
     */
    private void reSize(TextView tv_name) {
        if (tv_name.getLineCount() == 3) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(configItemNameWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv_name.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(configItemNameWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            tv_name.setLayoutParams(params);
        }
    }

    private SpannableString buildUnderLineTitle(String title) {
        SpannableString underLineTitle = new SpannableString(title);
        underLineTitle.setSpan(new UnderlineSpan(), 0, underLineTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return underLineTitle;
    }

    /**
     * A priceinfo that is "-1" or empty gives the name alone. Otherwise the price goes on a second
     * line, in a smaller 10sp size and a fixed colour. For example, name "Sunroof" and priceinfo
     * "5000" give "Sunroof\n5000", with start = 8 and the spans covering 8 to 12. lastIndexOf
     * ensures the styled part is the appended price, even if the name contains the same text.
     */
    private SpannableString buildOptionalTitle(ParamInfo param) {
        boolean isPriceInfoRef = "-1".equals(param.priceinfo) || TextUtils.isEmpty(param.priceinfo);
        if (isPriceInfoRef) {
            return new SpannableString(param.name);
        } else {
            String wholeTitle = param.name + "\n" + param.priceinfo;
            int start = wholeTitle.lastIndexOf(param.priceinfo);
            SpannableString spaceSpan = new SpannableString(wholeTitle);
            ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(Color.parseColor("#7E8DA6"));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.sp2px(getContext(), 10));
            spaceSpan.setSpan(titleColorSpan, start, wholeTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spaceSpan.setSpan(sizeSpan, start, wholeTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spaceSpan;
        }
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        String sectionName = getSection(section);
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.car_compare_header, null);
            holder = new SectionViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.list_header_title);
            holder.tvStandard = (TextView) convertView.findViewById(R.id.tv_standard_tips);
            holder.tvHollow = (TextView) convertView.findViewById(R.id.tv_hollow_tips);
            holder.divider = (ImageView) convertView.findViewById(R.id.head_tips_divider);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        holder.name.setText(sectionName);
        // A name with exactly one comma, such as "A,B", shows only "A". Names that split into any
        // other count keep the full text set above.
        if (sectionName.contains(",")) {
            String[] names = sectionName.split(",");
            if (names.length == 2) {
                holder.name.setText(names[0]);
            }
        }
        return convertView;
    }

    /**
     * Maps a flat list position that counts a header row for each section to its section index.
     * For example, with item counts [3, 2], section 0 spans positions 0 to 3 (header plus 3
     * items). Section 1 spans 4 to 6, because the "+ i" adds one for each earlier header. Position
     * 7 or beyond returns -1.
     */
    public int getSectionForFuzzyPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int itemCounts = getItemCount(i);
            start += itemCounts;
            if (position <= start + i) {
                return i;
            }
        }
        return -1;
    }

    class SectionViewHolder {
        TextView name;
        TextView tvStandard;
        TextView tvHollow;
        ImageView divider;
    }

    class ItemViewHolder {
        TextView txtName;
        ImageView titleVideo;
        LinearLayout layouTxtValue;
        ImageView ivTriangle;
        View root;
        LinearLayout item_footer_sale_container;
        TextView tv_item_footer_title, tv_item_footer_subtitle;
    }


    /**
     * Rows are never selectable through the list itself, so interaction goes only through the
     * click listeners attached to child views.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public void setSearchResult(SearchResultBean searchResult) {
        mSearchResultBean = searchResult;
    }


    public SearchResultBean getSearchResult() {
        return mSearchResultBean;
    }

    /**
     * Measuring with (0, 0), which is UNSPECIFIED in both directions, gives the content's natural
     * size before it is shown. That size is needed to place the popup 10dp left of the anchor,
     * with its vertical centre at the anchor's vertical centre.
     */
    private void showItemPop(View view, String priceInfo) {
        if (mPopupWindow == null) {
            mPopupWindow = new AHCompatPopupWindow();
            View popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_item_view, null);
            tvName = (TextView) popView.findViewById(R.id.item_tv_name);
            mPopupWindow.setContentView(popView);
            mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.CarPopupAnimation);
        }
        tvName.setText(priceInfo);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        LogUtil.d("hyp", "location:" + location[0] + "   location[1]" + location[1]);
        mPopupWindow.getContentView().measure(0, 0);
        int popWidth = mPopupWindow.getContentView().getMeasuredWidth();
        int popHeight = mPopupWindow.getContentView().getMeasuredHeight();
        // place the popup to the left of the view, vertically centred on it
        int x = location[0] - popWidth - ScreenUtils.dpToPxInt(getContext(), 10);
        int y = (location[1] + (int) (view.getHeight() * 0.5)) - (int) (popHeight * 0.5);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }
}
