/*
 * Fills a sectioned list of car series rows and their section headers. Each row shows an image, a
 * name, a price (gray when the price text says sales stopped or no quote, orange otherwise), one
 * subtitle, and up to five label chips taken from dynamic data. setSeriesDynamicInfo stores label
 * lists keyed by series id and header button data keyed by the section's FctId, then redraws
 * everything. getItemView binds the static fields first and the labels second, and only then
 * measures the title against the visible labels to place the labels to the right of the title or
 * below it. The adapter is also the click listener for the row subtitle.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.base.CarBaseSectionAdapter;
import com.calbedor.main.carspeed.bean.SeriesDynamicEntity;
import com.calbedor.main.carspeed.bean.SeriesEntity;
import com.calbedor.main.carspeed.bean.SeriesSectionEntity;
import com.calbedor.main.carspeed.bean.SmallProgram;
import com.calbedor.main.carspeed.util.DeviceUtil;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.CarUmsParam;
import com.calbedor.main.carspeed.util.pv.PVFindCarHomeUtils;
import com.calbedor.main.carspeed.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.carspeed.view.CombiTextView;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.List;
import java.util.Map;

public class FindCarSeriesAdapter extends CarBaseSectionAdapter<QuickIndexBaseEntity, SeriesSectionEntity> implements View.OnClickListener {

    private Context mContext;
    private ColorDrawable imageColorDrawable;
    /**
     * DISPLAYREGION is the row width left after removing 62dp and 100dp, fixed at construction;
     * for example, if dpToPxInt returns 186 and 300 on a 1080px screen, it is 594px.
     */
    private int DISPLAYREGION, labelPadding;

    /**
     * Both maps are null until setSeriesDynamicInfo supplies them; while null, no row labels and
     * no header buttons are shown.
     */
    private Map<Integer, List<SeriesDynamicEntity.LabelItem>> seriesLabelMap; //标签
    private Map<Integer, SmallProgram> smallProgramMap; //小程序

    public FindCarSeriesAdapter(Context context) {
        super(context);
        mContext = context;
        imageColorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.color_background));
        DISPLAYREGION = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 62f) -
                ScreenUtils.dpToPxInt(mContext, 100f);
        labelPadding = ScreenUtils.dpToPxInt(mContext, 4f);
    }

    /**
     * A null entity clears both maps, so labels and header buttons disappear; notifyDataSetChanged
     * rebinds every visible row and header against the new maps.
     */
    public void setSeriesDynamicInfo(SeriesDynamicEntity seriesDynamicInfo) {
        if (seriesDynamicInfo != null) {
            smallProgramMap = seriesDynamicInfo.getSmallProgramMap();
            seriesLabelMap = seriesDynamicInfo.getLabelItemMap();
        } else {
            smallProgramMap = null;
            seriesLabelMap = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Negative indices return the recycled view unchanged, which may be null.
        if (section < 0 || position < 0) {
            return convertView;
        }

        // The cast requires every item in a section to be a SeriesEntity; any other type throws
        // ClassCastException.
        SeriesEntity item = (SeriesEntity) getItem(section, position);

        ViewHolder holder;
        // The holder, the subtitle click listener and the image display options (4dp rounded
        // corners, background-colour placeholder) are set up once per inflated row and then reused
        // through the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_find_car_series_list_item, null);
            holder = new ViewHolder();
            holder.carRowLayout = convertView.findViewById(R.id.car_findcar_drawer_row_ll);
            holder.labelLayout = convertView.findViewById(R.id.label_layout);
            holder.img = convertView.findViewById(R.id.car_findcar_drawer_row_image);
            holder.name = convertView.findViewById(R.id.car_findcar_drawer_row_title);
            holder.price = convertView.findViewById(R.id.car_findcar_drawer_row_price);
            holder.subTitle = convertView.findViewById(R.id.car_findcar_drawer_row_sub_label);
            holder.subTitle.setOnClickListener(this);
            holder.videotip = convertView.findViewById(R.id.car_findcar_drawer_row_video);
            holder.newcar = convertView.findViewById(R.id.car_findcar_drawer_row_newcar);
            holder.tipinfo = convertView.findViewById(R.id.car_findcar_drawer_row_tipinfo);
            holder.teambuy = convertView.findViewById(R.id.car_findcar_drawer_row_teambuy);
            holder.state = convertView.findViewById(R.id.car_findcar_drawer_row_state);
            holder.price.setTitleSize(15);
            holder.price.setSubtitleTopPadding(2);
            AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(mContext.getResources(), ImageView.ScaleType.CENTER_CROP);
            int imgCorner = ScreenUtils.dpToPxInt(getContext(), 4f);
            displayOptions.setRoundingParams(new AHRoundingParams().setCornersRadius(imgCorner));
            displayOptions.setPlaceholderImage(imageColorDrawable);
            holder.img.setDisplayOptions(displayOptions);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Order matters: bindDynamicInfo decides which labels are visible, and its final layout
        // step measures those labels, so it must run after the name text has been set.
        bindBaseInfo(holder, item);
        bindDynamicInfo(holder, item);

        return convertView;
    }

    /**
     * 基本信息
     *
     * @param brandsEntity
     * @param holder
     */
    private void bindBaseInfo(ViewHolder holder, SeriesEntity brandsEntity) {
        holder.img.setPictureUrl(brandsEntity.getImgUrl());
        holder.name.setText(brandsEntity.getName());
        // getPricebetween must not be null. Text containing either marker gets the gray title; all
        // other text gets an orange title and subtitle.
        if (brandsEntity.getPricebetween().contains("停售") || brandsEntity.getPricebetween().contains("暂无报价")) {
            holder.price.setTitleColor(mContext.getResources().getColor(R.color.color_gray));
        } else {
            holder.price.setTitleColor(mContext.getResources().getColor(R.color.color_F85415));
            holder.price.setSubTitleColor(mContext.getResources().getColor(R.color.color_F85415));
        }
        holder.price.setCombiText(brandsEntity.getPricebetween());

        initNewennergyLabel(brandsEntity, holder);
    }

    /**
     * 动态信息,包括标签
     *
     * @param brandsEntity
     * @param holder
     */
    private void bindDynamicInfo(ViewHolder holder, SeriesEntity brandsEntity) {
        // Rows are recycled, so all five labels are hidden first; otherwise a label left over from
        // the previous series would still show.
        holder.tipinfo.setVisibility(View.GONE);
        holder.teambuy.setVisibility(View.GONE);
        holder.newcar.setVisibility(View.GONE);
        holder.videotip.setVisibility(View.GONE);
        holder.state.setVisibility(View.GONE);
        // Labels are applied in list order. Two labels of the same type write to the same view, so
        // the last one wins; types 101 and 102 share the state view in the same way.
        if (seriesLabelMap != null && (seriesLabelMap.get(brandsEntity.getSeriesId()) != null)) {
            List<SeriesDynamicEntity.LabelItem> labels = seriesLabelMap.get(brandsEntity.getSeriesId());
            if (labels != null) {
                for (int i = 0; i < labels.size(); i++) {
                    SeriesDynamicEntity.LabelItem labelItem = labels.get(i);
                    initLabelViewUI(holder, labelItem);
                }
            }
        }
        //分期标记上报
        if (holder.tipinfo.getVisibility() == View.VISIBLE) {
            showSeriesIconFenqiPv(brandsEntity.getSeriesId() + "");
        }
        handlerLabelDisplay(brandsEntity, holder);
    }

    /**
     * The new-energy text joins the tip and the price and skips empty parts, so tip "A" with price
     * "B" gives "AB". The smart-choose subtitle wins only if its text and link are both non-empty
     * and DeviceUtil allows it. It is tagged with the entity so onClick can open the link; the
     * new-energy text gets a null tag, so clicks on it do nothing.
     */
    private void initNewennergyLabel(SeriesEntity brandsEntity, ViewHolder mViewHolder) {
        String newenergyprice = "";
        if (!TextUtils.isEmpty(brandsEntity.getNewenergypricetip())) {
            newenergyprice = newenergyprice + brandsEntity.getNewenergypricetip();
        }
        if (!TextUtils.isEmpty(brandsEntity.getNewenergyprice())) {
            newenergyprice = newenergyprice + brandsEntity.getNewenergyprice();
        }

        //智能选车的标签优先级最高
        String smartChooseLabel = brandsEntity.getSubtitle();
        String smartChooseSchema = brandsEntity.getSubtitlelink();
        if (!TextUtils.isEmpty(smartChooseLabel) && !TextUtils.isEmpty(smartChooseSchema) && DeviceUtil.isShowIntelligenLabel()) {
            mViewHolder.subTitle.setVisibility(View.VISIBLE);
            mViewHolder.subTitle.setText(smartChooseLabel);
            mViewHolder.subTitle.setTag(brandsEntity);
            Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.icon_arrow_gray);
            mViewHolder.subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        } else if (!TextUtils.isEmpty(newenergyprice)) {
            mViewHolder.subTitle.setText(newenergyprice);
            mViewHolder.subTitle.setTag(null);
            mViewHolder.subTitle.setVisibility(View.VISIBLE);
            mViewHolder.subTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            mViewHolder.subTitle.setVisibility(View.GONE);
        }
        fixPriceMarginWithSubPrice(mViewHolder, newenergyprice);
    }

    /**
     * 根据标题与标签宽度决定标签放在标题右侧还是下方
     */
    private void handlerLabelDisplay(SeriesEntity brandsEntity, ViewHolder holder) {
        // A null entity or an empty name measures as the empty string, width 0, so the labels stay
        // to the right of the title.
        String carTitle = "";
        if (brandsEntity != null && !TextUtils.isEmpty(brandsEntity.getName())) {
            carTitle = brandsEntity.getName();
        }
        int mDisplayRegion;
        mDisplayRegion = DISPLAYREGION;
        int titleLength = (int) holder.name.getPaint().measureText(carTitle);
        TextView tipinfo = holder.tipinfo;
        TextView teambuy = holder.teambuy;
        TextView videotip = holder.videotip;
        TextView newcar = holder.newcar;
        TextView state = holder.state;
        // Each visible label adds its own width, and 10dp is added on top. Example: region 594,
        // labels 120 and 90, plus 30 leaves 354; a title measuring 400 exceeds that, so the labels
        // move below the title.
        int lablesTotal = (int) getTextViewWidth(tipinfo) + (int) getTextViewWidth(teambuy) + (int) getTextViewWidth(newcar) + (int) getTextViewWidth(videotip) + (int) getTextViewWidth(state)
                + ScreenUtils.dpToPxInt(mContext, 10f);
        mDisplayRegion = mDisplayRegion - lablesTotal;
        RelativeLayout.LayoutParams tv_car_titleParams = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
        RelativeLayout.LayoutParams tvPriceParams = (RelativeLayout.LayoutParams) holder.price.getLayoutParams();
        if (titleLength > mDisplayRegion) {
            // A fresh LayoutParams is built on every bind so the label layout never keeps a
            // RIGHT_OF or BELOW rule from a previous row. The price params are edited in place,
            // and addRule(BELOW) replaces that rule's earlier anchor.
            RelativeLayout.LayoutParams rengLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rengLayoutParams.addRule(RelativeLayout.BELOW, R.id.car_findcar_drawer_row_title);
            rengLayoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 5f);
            holder.labelLayout.setLayoutParams(rengLayoutParams);
            tvPriceParams.topMargin = ScreenUtils.dpToPxInt(mContext, 5f);
            tvPriceParams.addRule(RelativeLayout.BELOW, R.id.label_layout);
            tv_car_titleParams.topMargin = ScreenUtils.dpToPxInt(mContext, 5f);
        } else {
            RelativeLayout.LayoutParams rengLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rengLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.car_findcar_drawer_row_title);
            rengLayoutParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 10f);
            rengLayoutParams.topMargin = ScreenUtils.dpToPxInt(mContext, 10f);
            holder.labelLayout.setLayoutParams(rengLayoutParams);
            tvPriceParams.topMargin = ScreenUtils.dpToPxInt(mContext, 6f);
            tvPriceParams.addRule(RelativeLayout.BELOW, R.id.car_findcar_drawer_row_title);
            tv_car_titleParams.topMargin = ScreenUtils.dpToPxInt(mContext, 10f);
        }
    }

    private void fixPriceMarginWithSubPrice(ViewHolder mViewHolder, String newenergypricetip) {
        if (!TextUtils.isEmpty(newenergypricetip)) {
            RelativeLayout.LayoutParams mLayoutParams1 = (RelativeLayout.LayoutParams) mViewHolder.price.getLayoutParams();
            mLayoutParams1.topMargin = ScreenUtils.dpToPxInt(mContext, 5f);
        }
    }

    /**
     * 设置标签UI
     */
    private void initLabelViewUI(ViewHolder holder, final SeriesDynamicEntity.LabelItem labelItem) {
        // Type codes select the target view and style. Types 4 and 5 share the video view and also
        // get a click handler; 101 and 102 share the state view in blue or gray; any other type is
        // ignored.
        switch (labelItem.type) {
            case 1: //分期标记
                initSingleLabelView(holder.tipinfo, labelItem.name, "#ffffff", R.drawable.series_label_orange);
                break;
            case 2: //拼团
                initSingleLabelView(holder.teambuy, labelItem.name, "#FF6600", R.drawable.series_label_orange_alpha);
                break;
            case 3: //新车
                initSingleLabelView(holder.newcar, labelItem.name, "#0055FF", R.drawable.series_label_blue);
                break;
            case 4: //视频
            case 5:
                initSingleLabelView(holder.videotip, labelItem.name, "#0055FF", R.drawable.series_label_blue);
                // The listener is replaced on every bind and captures this row's labelItem, so a
                // recycled view opens the scheme of the current series.
                holder.videotip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeNativeScheme(getContext(), labelItem.scheme);
                        PVFindCarHomeUtils.clickAskBobPv("0");
                    }
                });
                break;
            case 101: //状态标签
                initSingleLabelView(holder.state, labelItem.name, "#0055FF", R.drawable.series_label_blue);
                break;
            case 102: //状态标签
                initSingleLabelView(holder.state, labelItem.name, "#666D7F", R.drawable.series_label_gray);
                break;
        }
    }

    //设置单个标签展示
    private void initSingleLabelView(TextView labelView, String labelName, String labelTextColor, int drawableId) {
        // An empty name returns early, so the view stays hidden from bindDynamicInfo's reset and
        // adds no width in handlerLabelDisplay.
        if (TextUtils.isEmpty(labelName)) {
            return;
        }
        labelView.setText(labelName);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Color.parseColor throws IllegalArgumentException on a malformed string. Here it is
        // caught and logged, and the label is still shown with its previous text colour.
        try {
            labelView.setTextColor(Color.parseColor(labelTextColor));
        } catch (Exception e) {
            LogUtil.e("设置标签颜色出错");
            e.printStackTrace();
        }
        try {
            labelView.setBackgroundResource(drawableId);
        } catch (Exception e) {
            LogUtil.e("设置标签背景出错");
            e.printStackTrace();
        }
        labelView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取view上的文字动态宽度.
     */
    private float getTextViewWidth(TextView textView) {
        // A null view, a GONE view or blank text counts as 0. Otherwise the width is text width
        // plus twice the left padding plus a 5dp gap; for example 60 + 2×12 + 15 = 99.
        if (textView == null || textView.getVisibility() == View.GONE) {
            return 0f;
        } else if (TextUtils.isEmpty(textView.getText().toString().trim())) {
            return 0f;
        }
        //5为标签间距
        return textView.getPaint().measureText(textView.getText().toString()) + textView.getPaddingLeft() * 2 + ScreenUtils.dpToPxInt(mContext, 5f);
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // A negative section returns the recycled view unchanged.
        if (section < 0) {
            return convertView;
        }
        SectionViewHolder holder = null;
        if (convertView == null) {
            holder = new SectionViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.quickindex_main_base_item, null);
            holder.txtViewLeft = convertView.findViewById(R.id.tv_title_label);
            holder.small_app_ll = convertView.findViewById(R.id.small_app_ll);
            holder.small_app = convertView.findViewById(R.id.small_app);
            holder.small_app_title = convertView.findViewById(R.id.small_app_title);
            holder.txtViewLeft.getPaint().setAntiAlias(true);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        // A null section leaves an empty title and id 0, and 0 is still used as the lookup key.
        SeriesSectionEntity section1 = getSection(section);
        String name = "";
        int id = 0;
        if (section1 != null) {
            name = section1.getName();
            id = section1.getFctId();
        }
        holder.txtViewLeft.setText(name);
        // When the map is null, the button is hidden.
        if (smallProgramMap != null) {
            // A key that is present must map to a non-null SmallProgram, or getBtnimage throws.
            // The click listener is recreated on each bind so that it captures the current entry.
            if (smallProgramMap.containsKey(id)) { //有数据
                holder.small_app_ll.setVisibility(View.VISIBLE);
                SmallProgram smallProgram = smallProgramMap.get(id);
                holder.small_app.setPictureUrl(smallProgram.getBtnimage());
                holder.small_app_title.setText(smallProgram.getBtntext());
                holder.small_app_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SchemaInvokeUtil.invokeNativeScheme(mContext, smallProgram.getUrl());
                        clickSmallProgramPv(1);
                    }
                });
            } else { //没有数据
                holder.small_app_ll.setVisibility(View.GONE);
            }
        } else {
            holder.small_app_ll.setVisibility(View.GONE);
        }

        return convertView;
    }

    //车系卡片标签
    @Override
    public void onClick(View v) {
        // Only the subtitle uses this listener. Its tag is a SeriesEntity only when the
        // smart-choose label is shown; a null tag means new-energy text and is ignored.
        if (v.getTag() == null) {
            return;
        }
        if (v.getTag() instanceof SeriesEntity) {
            SeriesEntity entity = (SeriesEntity) v.getTag();
            SchemaInvokeUtil.invokeNativeScheme(mContext, entity.getSubtitlelink());
            //车系卡片标签点击上报
            PVSeriesSummaryUtils.recordIntelligenChoosePvClick(entity.getSeriesId(), 1);
        }
    }

    /**
     * Cached in the header view's tag by getSectionView.
     */
    static class SectionViewHolder {
        TextView txtViewLeft;
        LinearLayout small_app_ll; //小程序
        AHPictureView small_app; //小程序
        TextView small_app_title; //小程序
    }

    /**
     * Cached in the row view's tag by getItemView; it holds the five label views that
     * bindDynamicInfo resets and handlerLabelDisplay measures.
     */
    static class ViewHolder {
        RelativeLayout carRowLayout;
        LinearLayout labelLayout;
        AHPictureView img;
        TextView name;
        CombiTextView price;
        TextView subTitle;
        TextView videotip;
        TextView newcar;
        TextView tipinfo;
        TextView teambuy;
        TextView state;
    }

    //车系主图上分期列表标记
    private void showSeriesIconFenqiPv(String seriesId) {
        CarUmsParam param = new CarUmsParam();
        param.put("seriesid", seriesId, 1);
        UmsAnalytics.postEventWithShowParams("car_series_icon_fenqi", param);
    }

    /**
     * 小程序点击
     */
    public void clickSmallProgramPv(int pageCode) {
        PVFindCarHomeUtils.pvMiniProgramClick(pageCode);
    }
}
