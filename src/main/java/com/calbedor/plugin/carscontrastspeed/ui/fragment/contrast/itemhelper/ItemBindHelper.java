/*
 * Binds one cell of the comparison table, meaning one parameter value for one car, to its view
 * holder. bindItemData runs in a fixed order: it sets the height, lays out the text (orange for
 * subsidy rows), shows an ask-price button or promotion block for special rows, sets the tip
 * marker and the click tags, and ends with the background. The promotion step hides the text that
 * was laid out just before it, so the order matters. All clickable views share one listener, which
 * reads view tags to tell apart the row tip, video, ask-price and promotion actions.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.AskPriceInfoEntity;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.MoreSendlInfo;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview.CompareItemViewHolder;
import com.calbedor.plugin.carscontrastspeed.view.SimpleTextView;

import java.util.List;

/**
 * item数据绑定，点击逻辑处理
 */

public class ItemBindHelper {
    /**
     * Values stored under the compare_item_btn_type_key tag, so the shared click listener can tell
     * which kind of button was tapped.
     */
    public static final String BTN_ASK_PRICE = "ask_price";
    public static final String BTN_SALE = "sale";
    public static final String BTN_AH100 = "ah100";

    private Context mContext;
    private View.OnClickListener onItemClickListener;
    private ForegroundColorSpan orangeColorSpan;
    private int colorBlue;

    public ItemBindHelper(Context context, View.OnClickListener onClick) {
        mContext = context;
        onItemClickListener = onClick;
        // A 10%-alpha teal used as the background of rows whose values differ between cars.
        colorBlue = mContext.getResources().getColor(R.color.color_00BEBE_alpha_10);
        orangeColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_orange));
    }


    public void bindItemData(CompareEntity compare, List<ParamInfo> paramInfos, CompareItemViewHolder holder, int index, int height, boolean isSelectItem) {
        // An out-of-range index or a null list binds nothing and leaves the holder showing
        // whatever it had before.
        if (paramInfos == null || index < 0 || index >= paramInfos.size()) {
            return;
        }
        setItemHeight(compare, holder, height);

        //data
        ParamInfo paramInfo = paramInfos.get(index);
        /**
         * item
         */
        handleItemView(compare, paramInfo, holder.simpleTextView);    //从subitemlist中提取span进行组装

        /**
         * inquiry
         */
        initInquriyView(compare, paramInfo, paramInfos, index, holder);

        /**
         * item title
         */
        initTitleBg(compare, paramInfo, holder.ivTriangle, holder.ivVideo);
        /**
         * item click
         */
        initOnItemClick(compare, holder, paramInfo, index);

        // Runs last, after the text and buttons are in place. It needs the full list size to spot
        // the final row.
        setItemBg(compare, paramInfos, holder, index, isSelectItem);
    }

    private void setItemBg(CompareEntity compare, List<ParamInfo> paramInfos, CompareItemViewHolder holder, int index, boolean isSelectItem) {
        // The last row never gets a tint. A selected row is orange. Other rows are plain when
        // optional or all the same, and blue when the values differ.
        if (index == paramInfos.size() - 1) {//最后一行
            holder.root.setBackground(null);
        } else if (isSelectItem) {
            holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.color_orange_alpha_6));
        } else {
            if (compare.isOptional() || compare.isParamsSame()) {
                holder.root.setBackground(null);
            } else if (!compare.isParamsSame()) {
                holder.root.setBackgroundColor(colorBlue);
            }
        }
    }

    private void setItemHeight(CompareEntity compare, CompareItemViewHolder holder, int height) {
        holder.root.setFocusableInTouchMode(false);
        // Subids 100003 and 100004 keep the text at the fixed 45dp minimum and ignore the row
        // height that was passed in.
        if (100003 == compare.getSubid() || 100004 == compare.getSubid()) {
            holder.simpleTextView.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_LINE_MIN_HEIGHT);
        } else {
            holder.simpleTextView.getLayoutParams().height = height;
        }

    }

    private void handleItemView(CompareEntity compare, ParamInfo paramInfo, SimpleTextView simpleTextView) {

        boolean isPresell = checkPreSell(compare, paramInfo);
        boolean isFontOrange = highLightItemColor(compare);
        SpannableString spannableString;
        // An entry with no sub-items is built from its name and price info, with the presale flag.
        // Otherwise the sub-items are joined into one span.
        if (paramInfo.subItemList.size() == 0) {
            spannableString = ItemSpanHelper.getSingleItemSpannableString(mContext, paramInfo.name, paramInfo.priceinfo, simpleTextView.getPaint(), isPresell);
        } else {
            spannableString = ItemSpanHelper.getMultiItemSpannableString(mContext, paramInfo.subItemList, simpleTextView.getPaint());
        }

        if (isFontOrange) {
            // The orange colour is applied to a copy that spans the full length, so the span
            // returned by ItemSpanHelper is not changed.
            SpannableString clone = new SpannableString(spannableString);
            clone.setSpan(orangeColorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The layout width is COMPARE_ITEM_CONTENT_WIDTH (117dp), the same width
            // ItemHeightHelper measures with, so the measured row height fits this text.
            simpleTextView.setLayout(ItemLayoutHelper.getCompareItemLayout(clone, simpleTextView.getPaint(), ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_ITEM_CONTENT_WIDTH), true));
        } else {
            simpleTextView.setLayout(ItemLayoutHelper.getCompareItemLayout(spannableString, simpleTextView.getPaint(), ScreenUtils.dpToPxInt(mContext, ItemConstant.COMPARE_ITEM_CONTENT_WIDTH), true));
        }

        // Made visible again on every bind, because the promotion branch of initInquriyView hides
        // it on rows that show the sale block.
        simpleTextView.setVisibility(View.VISIBLE);

    }

    private boolean checkPreSell(CompareEntity compare, ParamInfo paramInfo) {
        // Presale marking applies only on rows whose name contains the guide-price label and whose
        // entry has presell equal to 1.
        return compare.getName().contains("指导价") && paramInfo.presell == 1;
    }

    /**
     * Orange applies to subid 100003, or to row names containing either subsidy label, after
     * trimming.
     */
    private boolean highLightItemColor(CompareEntity compare) {
        //补贴后售价、国家/地区补助，标橙色
        return 100003 == compare.getSubid()
                || compare.getName().trim().contains("补贴后售价")
                || compare.getName().trim().contains("国家/地区补助");
    }

    /**
     * Only subid 100003 (ask price) and subid 100005 (promotion) can show an extra block. Every
     * other row, and a row with a null name, hides both containers.
     */
    private void initInquriyView(CompareEntity compare, ParamInfo paramInfo, List<ParamInfo> paramInfos, int index, CompareItemViewHolder holder) {
        String name = compare.getName();
        if (name == null) {
            holder.btContainer.setVisibility(View.GONE);
            holder.saleContainer.setVisibility(View.GONE);
            return;
        }
        boolean isInquiry = 100003 == compare.getSubid();
        boolean isPromotion = 100005 == compare.getSubid();

        if (!isInquiry && !isPromotion) {
            holder.btContainer.setVisibility(View.GONE);
            holder.saleContainer.setVisibility(View.GONE);
            return;
        }
        if (isInquiry || isPromotion) {
            List<SpecEntity> specs = compare.getSpecEntitys();
            SpecEntity specEntity = null;
            try {
                // The car is picked by the same index as the parameter entry. A missing car hides
                // both containers.
                specEntity = specs.get(index);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            if (specEntity == null) {
                holder.btContainer.setVisibility(View.GONE);
                holder.saleContainer.setVisibility(View.GONE);
                return;
            }
            // Without price info the ask-price path is dropped. Without promotion info the
            // promotion path is dropped. Because the two subids exclude each other, at most one
            // path is left.
            if (specEntity.getPriceInfoEntity() == null) {
                holder.btContainer.setVisibility(View.GONE);
                holder.saleContainer.setVisibility(View.GONE);
                isInquiry = false;
            } else if (specEntity.getMoreSendlInfo() == null) {
                holder.saleContainer.setVisibility(View.GONE);
                holder.btContainer.setVisibility(View.GONE);
                isPromotion = false;
            }
            if (isInquiry) {
                holder.button.setTag(R.id.compare_item_btn_type_key, BTN_ASK_PRICE);
                holder.button.setVisibility(View.GONE);
                holder.btContainer.setVisibility(View.VISIBLE);
                holder.saleContainer.setVisibility(View.GONE);
                AskPriceInfoEntity priceInfoEntity = specEntity.getPriceInfoEntity();
                // Only canaskprice values 1 and 3 enable the button and tag it with the column
                // index. With no custom title, the default text is set but the button stays
                // hidden.
                if (priceInfoEntity.getCanaskprice() == 1 || priceInfoEntity.getCanaskprice() == 3) {
                    if (!TextUtils.isEmpty(priceInfoEntity.getAskpricetitle())) {
                        holder.button.setText(priceInfoEntity.getAskpricetitle());
                        holder.button.setVisibility(View.VISIBLE);
                    } else {
                        holder.button.setText("询底价");
                        holder.button.setVisibility(View.GONE);
                    }
                    holder.button.setEnabled(true);
                    holder.button.setTag(R.id.compare_item_btn_index_key, index);
                } else {
                    // Otherwise a car with a non-zero id keeps a disabled, hidden button inside a
                    // visible container, while id 0 hides the whole container.
                    if (specEntity.getId() != 0) {
                        holder.button.setEnabled(false);
                    } else {
                        holder.btContainer.setVisibility(View.GONE);
                    }
                }
            } else if (isPromotion) {
                holder.saleSubTitle.setTag(R.id.compare_item_btn_type_key, BTN_SALE);
                holder.btContainer.setVisibility(View.GONE);
                holder.saleContainer.setVisibility(View.VISIBLE);
                // The promotion block replaces the normal cell text, which handleItemView had just
                // made visible.
                holder.simpleTextView.setVisibility(View.GONE);
                MoreSendlInfo sendlInfo = specEntity.getMoreSendlInfo();
                if (sendlInfo == null) {
                    holder.saleContainer.setVisibility(View.GONE);
                } else {
                    holder.saleSubTitle.setText(sendlInfo.moresendsubbtnname);
                    // The subtitle is shown only when its text is non-empty.
                    holder.saleSubTitle.setVisibility(TextUtils.isEmpty(sendlInfo.moresendsubbtnname) ? View.GONE : View.VISIBLE);
                    if (TextUtils.isEmpty(sendlInfo.moresendbtnname)) {
                        // Writes the entry name back into the shared MoreSendlInfo, so later reads
                        // of moresendbtnname, such as in CompareUtils.checkCompareCompareEntry,
                        // see the filled-in text.
                        sendlInfo.moresendbtnname = paramInfo.name;
                    }
                    holder.saleTitle.setText(sendlInfo.moresendbtnname);
                    // The listener gets the whole MoreSendlInfo from this tag when the subtitle is
                    // tapped.
                    holder.saleSubTitle.setTag(R.id.compare_item_btn_sale_key, sendlInfo);
                }
            }
        }
    }

    private void initTitleBg(CompareEntity compare, ParamInfo paramInfo, ImageView ivTriangle, ImageView ivVideo) {
        // The triangle marks optional-equipment rows whose entry has a tip to show.
        if (compare.isOptional() && !TextUtils.isEmpty(paramInfo.tip)) {
            ivTriangle.setVisibility(View.VISIBLE);
        } else {
            ivTriangle.setVisibility(View.GONE);
        }
    }

    private void initTitleEdit(CompareEntity compare, ParamInfo paramInfo, ImageView ivEdit, int position, boolean isEditParam) {

        // Starts hidden, and stays hidden unless every check passes: edit mode on, a non-empty row
        // name without the reference, guide or subsidy price labels, and an entry id other than
        // -100.
        ivEdit.setVisibility(View.GONE);
        if (isEditParam == false) {
            return;
        }

        if (compare == null) {
            return;
        }
        String name = compare.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (name.contains("参考价")
                || name.contains("指导价") || name.contains("补贴后售价")
                ) {
            return;
        }
        if (paramInfo.id == -100) {
            return;
        }
        // Attaches the car at this position, when it exists, and the row name to the entry, so the
        // tagged ParamInfo carries everything the edit action needs.
        if (position < compare.getSpecEntitys().size()) {
            paramInfo.specentity = compare.getSpecEntitys().get(position);
        }
        paramInfo.labelname = name;
        ivEdit.setTag(paramInfo);
        ivEdit.setVisibility(View.VISIBLE);

    }

    private void initOnItemClick(CompareEntity compare, CompareItemViewHolder holder, ParamInfo paramInfo, int index) {
        // Tip tags are set only for optional rows with a non-placeholder entry and a tip.
        // Otherwise they are cleared, so a reused holder does not keep an earlier row's tip.
        if (compare.isOptional() && paramInfo.id != -100 && !TextUtils.isEmpty(paramInfo.tip)) {
            holder.root.setTag(R.id.compare_item_main_data_key, paramInfo.name);
            holder.root.setTag(R.id.compare_item_sub_data_key, paramInfo.tip);
        } else {
            holder.root.setTag(R.id.compare_item_main_data_key, null);
            holder.root.setTag(R.id.compare_item_sub_data_key, null);
        }

        // video view click logic
        if (TextUtils.isEmpty(paramInfo.videoscheme) || compare.getSpecEntitys().size() <= index) {
            holder.root.setTag(R.id.compare_item_video_key, null);
            holder.root.setTag(R.id.compare_item_video_series_key, null);
            holder.root.setTag(R.id.compare_item_video_spec_key, null);
        } else {
            holder.root.setTag(R.id.compare_item_video_key, paramInfo.videoscheme);
            holder.root.setTag(R.id.compare_item_video_series_key, compare.getSpecEntitys().get(index).getSeriesId());
            holder.root.setTag(R.id.compare_item_video_spec_key, compare.getSpecEntitys().get(index).getId());
        }

        // The same listener is set on all three views, and it tells them apart through the tags
        // set above.
        holder.root.setOnClickListener(onItemClickListener);
        holder.button.setOnClickListener(onItemClickListener);
        holder.saleSubTitle.setOnClickListener(onItemClickListener);
    }


}
