/*
 * Builds a one-line label in code from a large title, a smaller subtitle placed to its right with
 * the bottoms aligned, and a hidden arrow after the subtitle. setCombiText splits a value at the
 * character 万, putting the number in the title and the unit in the subtitle. The other setters
 * change each part's text, size, colour or margin directly.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.carscontrastspeed.R;

public class CombiTextView extends RelativeLayout
{
    private TextView mTitle;
    private TextView mSubTitle;
    private int mTextSize = 18;
    private int mSubTextSize = 12;
    private ImageView mArraw;

    public CombiTextView(Context context) {
        super(context);
        init();
    }

    public CombiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        mTitle = new TextView(getContext());
        // Ids are assigned so the RelativeLayout rules on the subtitle and the arrow can refer to
        // these views.
        mTitle.setId(R.id.combi_title);
        mTitle.setTypeface(FontsUtil.getAlternateBoldFont());
        initItemView(mTitle, mTextSize);

        mSubTitle = new TextView(getContext());
        mSubTitle.setId(R.id.combi_subtitle);
        mSubTitle.setTypeface(Typeface.DEFAULT_BOLD);
        initItemView(mSubTitle, mSubTextSize);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.combi_title);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.combi_title);
        // The 2dp bottom margin raises the subtitle slightly above the title's bottom edge.
        // setSubTitleSize resets it to 0.
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 2);
        params.leftMargin = ScreenUtils.dpToPxInt(getContext(), 2);
        mSubTitle.setLayoutParams(params);

        addView(mTitle);
        addView(mSubTitle);

        // 添加箭头
        addIconView();
    }
    private void addIconView(){
        // 添加箭头小图标
        mArraw = new ImageView(getContext());
        mArraw.setId(R.id.combi_arrow);
        mArraw.setImageResource(R.drawable.icon_arrow_gray_right);
        mArraw.setVisibility(View.GONE);

        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.leftMargin = ScreenUtils.dpToPxInt(getContext(), 3);
        params1.addRule(RelativeLayout.RIGHT_OF, R.id.combi_subtitle);
        params1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.combi_subtitle);
        params1.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 2);
        mArraw.setLayoutParams(params1);

        addView(mArraw);
    }

    /**
     * Shared text setup: no extra font padding, size in sp, a single line ending in an ellipsis,
     * and the orange colour resource.
     */
    private void initItemView(TextView tv, float textSize) {
        tv.setIncludeFontPadding(false);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(getResources().getColor(R.color.color_orange));
    }

    /**
     * Empty or null text clears both parts but leaves the subtitle's visibility as it was.
     */
    public void setCombiText(String text) {
        if (TextUtils.isEmpty(text)) {
            mTitle.setText("");
            mSubTitle.setText("");
            return;
        }

        try {
            int splitIndex = text.indexOf("万");
            // Splits only when 万 appears after the first character, so "12.5万" gives the title
            // "12.5" and the subtitle "万". With no 万, or 万 first, the whole text goes in the title
            // and the subtitle is hidden.
            if (splitIndex > 0) {
                mTitle.setText(text.substring(0, splitIndex));
                mSubTitle.setText(text.substring(splitIndex, text.length()));
                mSubTitle.setVisibility(View.VISIBLE);
            } else {
                mTitle.setText(text);
                mSubTitle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    public void setSubTitle(String subTitle){
        mSubTitle.setText(subTitle);
    }


    public void setTitleSize(int textSize){
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setSubTitleSize(int textSize){
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        setSubtitlePadding(0);
    }

    /**
     * Changes only the subtitle's bottom margin, converting padding from dp to pixels.
     */
    public void setSubtitlePadding(int padding) {
        RelativeLayout.LayoutParams params = (LayoutParams) mSubTitle.getLayoutParams();
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), padding);
    }

    /**
     * The argument goes straight to setTextColor, so it must be a colour value, not a resource id.
     * The same holds for setSubTitleColor.
     */
    public void setTitleColor(int colorId){
        mTitle.setTextColor(colorId);
    }
    public void setSubTitleColor(int colorId){
        mSubTitle.setTextColor(colorId);
    }
    public void showArrowIcon(boolean isShow){
        mArraw.setVisibility(isShow ? VISIBLE : GONE);
    }
}
