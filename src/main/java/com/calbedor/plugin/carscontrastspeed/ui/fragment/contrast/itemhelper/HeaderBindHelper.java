/*
 * Fills one column header of the car comparison with its car: a bold black name, a price or a
 * no-quote placeholder, and the pin, close, replace and add-to-compare controls. One click
 * listener is set on every control, and each control carries its data in a view tag so the
 * listener can tell the controls apart. The pinned look depends on whether this column's index
 * equals pinIndex. The fromType value "-1", or landscape mode, decides which controls show.
 * Whether add-to-compare shows as already added is asked of the IOnPKOptionHandler.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemhelper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.itemview.HeaderItemViewHolder;

/**
 * 比车viewholder的数据绑定逻辑
 */

public class HeaderBindHelper {


    /**
     * Supplied by the caller. It answers whether a car is already in the comparison list, which
     * picks the add button's text, icon and colour.
     */
    public interface IOnPKOptionHandler {
        boolean isAddContrast(SpecEntity specEntity);
    }

    /**
     * The color and bold spans are built once in the constructor and reused for every header that
     * is bound.
     */
    private Context mContext;
    private View.OnClickListener onClickListener;
    private StyleSpan boldSpan;
    private ForegroundColorSpan colorSpan;
    private IOnPKOptionHandler mOptionHandler;
    private String mFromType;

    public HeaderBindHelper(Context context, String fromType, View.OnClickListener onClick, IOnPKOptionHandler optionHandler) {
        mContext = context;
        onClickListener = onClick;
        mFromType = fromType;
        mOptionHandler = optionHandler;
        // The black foreground and bold style cover the whole "series name + space + model name"
        // text of every header.
        colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(com.calbedor.plugin.carscontrastspeed.R.color.color_black));
        boldSpan = new StyleSpan(Typeface.BOLD);
    }


    public void bindHeaderItem(int index, int pinIndex, SpecEntity specEntitiy, HeaderItemViewHolder holder) {

        SpannableString content = new SpannableString(specEntitiy.getSeriesName() + " " + specEntitiy.getName());
        content.setSpan(colorSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        content.setSpan(boldSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.name.setText(content);
        // An empty minimum price or the string "0" both show the placeholder text instead of a
        // price.
        if (TextUtils.isEmpty(specEntitiy.getMinprice()) || "0".equals(specEntitiy.getMinprice())) {
            holder.price.setText("暂无报价");
        } else {
            holder.price.setText(specEntitiy.getMinprice());
        }

        // The listener reads the SpecEntity back from the tag to know which car was tapped.
        holder.name.setTag(specEntitiy);
        holder.name.setOnClickListener(onClickListener);

        /**
         * pin item
         */
        specEntitiy.setIndexClick(index);
        holder.pinned.setTag(specEntitiy);
        holder.pinned.setOnClickListener(onClickListener);

        // A pinIndex of -1 means nothing is pinned, so no column gets the highlighted, bold
        // "pinned" look. Example: with pinIndex 2, only the column bound with index 2 shows it.
        if (index == pinIndex && pinIndex != -1) {

            holder.pinned.setBackgroundResource(R.drawable.bg_label_00bebe_alpha);
            holder.pinned.setTextColor(mContext.getResources().getColor(R.color.color_00BEBE));
            holder.pinned.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_ding_check),
                    null, null, null);
            holder.pinned.setText("已钉住");
            holder.pinned.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.pinned.setBackgroundResource(R.drawable.bg_label_gray_alpha);
            holder.pinned.setTextColor(mContext.getResources().getColor(R.color.color_black));
            holder.pinned.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_ding_normal),
                    null, null, null);
            holder.pinned.setText("钉在左侧");
            holder.pinned.setTypeface(Typeface.DEFAULT);
        }

        /**
         * close item
         */
        holder.close.setOnClickListener(onClickListener);
        // The close button is tagged with the car id, under the name view's id used as the tag
        // key, rather than with the whole SpecEntity.
        holder.close.setTag(R.id.tv_item_header_name, specEntitiy.getId());


        // Replace is hidden when fromType is "-1" or the screen is in landscape.
        if ("-1".equals(mFromType) || ScreenUtils.isLandscape(mContext)) {
            holder.replace.setVisibility(View.GONE);
        } else {
            holder.replace.setVisibility(View.VISIBLE);
        }

        // Only with fromType "-1" do the add button and the bottom divider show. Otherwise the add
        // button's height is set to 0 and the container's to 95dp, so the header takes no space
        // for it.
        if ("-1".equals(mFromType)) {
            holder.addPK.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.addPK.setVisibility(View.INVISIBLE);
            holder.bottomDivider.setVisibility(View.INVISIBLE);
            holder.addPK.getLayoutParams().height = 0;
            holder.container.getLayoutParams().height = ScreenUtils.dpToPxInt(mContext, 95f);
        }

        // change item
        holder.replace.setTag(specEntitiy);
        holder.replace.setOnClickListener(onClickListener);
        // Resets any vertical offset left on the root view, so a reused holder starts at its
        // resting position.
        holder.root.setTranslationY(0);
        /**
         * add pk
         */
        holder.addPK.setTag(specEntitiy);
        holder.addPK.setOnClickListener(onClickListener);
        // A car already added shows gray text with no icon. Any other car shows the add icon in
        // teal, so a tap adds it.
        if (mOptionHandler.isAddContrast(specEntitiy)) {
            holder.addPK.setText("已添加");
            holder.addPK.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.addPK.setTextColor(mContext.getResources().getColor(R.color.color_gray));
        } else {
            holder.addPK.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_add_small), null, null, null);
            holder.addPK.setText("对比");
            holder.addPK.setTextColor(mContext.getResources().getColor(R.color.color_00BEBE));
        }


    }
}
