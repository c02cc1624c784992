/*
 * Shows one parameter row: a left icon column, a main text, an optional grey sub text, and an
 * optional button. setSingleItemData and both setText overloads store the texts and call
 * fillTextView. buildFormatString estimates the width and decides whether the sub text goes into
 * textViewSub on the right or is appended to the main text on a new line, where it is styled grey
 * and smaller. Every ○ and ● in the main text is drawn as a circle drawable through ImageSpan.
 * showBtnWithCallback measures the row and places the button either beside or under the main text.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.ParamSubItemInfo;
import com.calbedor.main.carspeed.util.LogUtil;

/**
 * 单个参配条目,默认多行显示
 *
 * @see #setSingleItemData 参配单条目数据
 */
public class SingleItemMultiLineView extends RelativeLayout {

    private static final String TAG = "SingleItemMultiLineView";
    private static final String CONFIG_HOLLOW = "○";
    private static final String CONFIG_SOLID = "●";
    public static final String TEXT_COLOR_BLACK = "#111E36";
    public static final String TEXT_COLOR_GRAY = "#7E8DA6";

    public static final int TEXT_SIZE_NORMAL = 12;
    public static final int TEXT_SIZE_GRAY = 10;
    /**
     * Fixed row width in pixels: it sizes the inflated layout and is the limit used for the fit
     * test in buildFormatString.
     */
    private int widthInPixel;
    private boolean keepLeftIconPadding;

    private TextView textViewBtn;
    private TextView textViewConfig;
    private TextView textViewMain;
    private TextView textViewSub;
    private String iconText;
    private String mainText;
    private String subText;
    /**
     * Written by buildFormatString and read right after by getMainAndSubSpan, so it only means
     * something during a fill.
     */
    private boolean subTextRight;

    private void init() {
        // Inflated with a null parent, so the layout params are set by hand to give the row its
        // fixed width.
        View view = View.inflate(getContext(), R.layout.single_item_multi_line_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthInPixel, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        textViewConfig = (TextView) view.findViewById(R.id.textView_single_item_image);
        textViewMain = (TextView) view.findViewById(R.id.textView_main);
        textViewSub = (TextView) view.findViewById(R.id.textView_sub);
        textViewBtn = (TextView) view.findViewById(R.id.tv_ah100_btn);
        textViewConfig.setTextColor(Color.parseColor(TEXT_COLOR_BLACK));
        textViewMain.setTextColor(Color.parseColor(TEXT_COLOR_BLACK));
        textViewSub.setTextColor(Color.parseColor(TEXT_COLOR_GRAY));
        addView(view);
    }

    /**
     * 创建一个多行显示的参配条目
     *
     * @param context
     * @param widthInPixel 指定条目的宽度,像素值
     */
    public SingleItemMultiLineView(Context context, int widthInPixel) {
        super(context);
        // Must be assigned before init, which reads it for the layout width.
        this.widthInPixel = widthInPixel;
        init();
    }

    /**
     * 保持在左边图标位置的位移
     */
    public void keepLeftIconPadding(boolean keepPadding) {
        // The padding equals one icon width plus 2dp. The fit test uses the same value, but only
        // when text is next filled, so calling this after setting text moves the text without
        // redoing the wrap decision.
        keepLeftIconPadding = keepPadding;
        if (keepLeftIconPadding) {
            textViewMain.setPadding(getLeftIconPadding(), 0, 0, 0);
        } else {
            textViewMain.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 为单个条目填充数据
     *
     * @param itemInfo
     */
    public void setSingleItemData(ParamSubItemInfo itemInfo) {
        // value supplies the icon symbols, name the main text and priceinfo the sub text; the row
        // is refilled at once.
        iconText = itemInfo.value;
        mainText = itemInfo.name;
        subText = itemInfo.priceinfo;
        fillTextView();
    }

    public void setText(String mainText, String sub) {
        // Clearing iconText leaves the left icon column empty.
        iconText = null;
        this.mainText = mainText;
        this.subText = sub;
        fillTextView();
    }

    public void setText(String mainText) {
        iconText = null;
        this.mainText = mainText;
        this.subText = null;
        fillTextView();
    }

    /**
     * 显示AH100和回调
     *
     * @param show
     */
    public void showBtnWithCallback(boolean show, String ah100BtnCaption, OnClickListener onClickListener, String buttonTag) {
        // The button goes beside the main text only when main width + button width + 15dp fits the
        // measured row width. For example, row 300px, main 200px, button 90px and 15dp = 45px at
        // density 3 gives 335 > 300, so the button moves below.
        RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) textViewMain.getLayoutParams();
        RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) textViewBtn.getLayoutParams();
        if (show) {
            mainLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textViewBtn.setText(ah100BtnCaption);
            textViewBtn.setOnClickListener(onClickListener);
            textViewBtn.setVisibility(VISIBLE);
            measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LogUtil.d(TAG, "mainText: "+ mainText + ", parent width: " + getMeasuredWidth() + ", content width: " + (textViewMain.getMeasuredWidth() + textViewBtn.getMeasuredWidth() + ScreenUtils.dpToPxInt(getContext(), 15)));
            if (textViewMain.getMeasuredWidth() + textViewBtn.getMeasuredWidth() + ScreenUtils.dpToPxInt(getContext(), 15) > getMeasuredWidth()) {
                // addRule with 0 removes the RIGHT_OF rule, so only BELOW applies and the button
                // does not keep its old position.
                btnLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                btnLayoutParams.addRule(RelativeLayout.BELOW, textViewMain.getId());
                btnLayoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 3);
                btnLayoutParams.leftMargin = ScreenUtils.dpToPxInt(getContext(), 0);
                mainLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            }
            else {
                btnLayoutParams.addRule(RelativeLayout.BELOW, 0);
                btnLayoutParams.addRule(RelativeLayout.RIGHT_OF, textViewMain.getId());
                btnLayoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 0);
                btnLayoutParams.leftMargin = ScreenUtils.dpToPxInt(getContext(), 15);
                mainLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
            textViewMain.setLayoutParams(mainLayoutParams);
            textViewBtn.setLayoutParams(btnLayoutParams);
        } else {
            // When hidden, the main text takes the full width again and its listener is cleared.
            mainLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            textViewBtn.setOnClickListener(null);
            textViewBtn.setVisibility(GONE);
            textViewMain.setLayoutParams(mainLayoutParams);
        }
        // The tag is set even when the button is hidden.
        textViewBtn.setTag(buttonTag);
    }

    /**
     * 填装TextView
     */
    private void fillTextView() {
        // Clears the right-side sub text and any compound drawables first; getMainAndSubSpan only
        // sets the sub text again when it decides the text fits on the right.
        textViewSub.setText("");
        textViewMain.setCompoundDrawables(null, null, null, null);
        textViewConfig.setText(getLeftIconSpan());
        textViewMain.setText(getMainAndSubSpan());
    }

    /**
     * 通过符号获取左侧图标的Span
     *
     * @return
     */
    private SpannableString getLeftIconSpan() {
        // Only the first ○ and the first ● get a drawable; empty or null icon text gives an empty
        // span.
        if (TextUtils.isEmpty(iconText)) {
            return new SpannableString("");
        }
        SpannableString spanString = new SpannableString(iconText);
        int hollowIndex = iconText.indexOf(CONFIG_HOLLOW);
        if (hollowIndex != -1) {
            Drawable d = getResources().getDrawable(R.drawable.icon_hollow_circle);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            spanString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), hollowIndex, hollowIndex + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int solidIndex = iconText.indexOf(CONFIG_SOLID);
        if (solidIndex != -1) {
            Drawable d = getResources().getDrawable(R.drawable.icon_standard_circle);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            spanString.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), solidIndex, solidIndex + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * 获取车名和价格部分的Span
     */
    private SpannableString getMainAndSubSpan() {
        // buildFormatString must run before the checks below because it sets subTextRight.
        String fullContent = buildFormatString();
        SpannableString spanContent = new SpannableString(fullContent);
        onSpanHollow(fullContent, spanContent, 0);
        onSpanSolid(fullContent, spanContent, 0);
        if (!TextUtils.isEmpty(subText)) {
            if (subTextRight) {
                textViewSub.setText(subText);
            } else {
                // The sub text was appended last, after a newline, so lastIndexOf finds that copy
                // even if the main text contains the same characters earlier.
                int startPos = fullContent.lastIndexOf(subText);
                onSpanPrice(fullContent, spanContent, startPos);
            }
        }
        return spanContent;
    }

    /**
     * 设置实心配置的Span
     *
     * @param fullString
     * @param spanContent
     * @param startIndex
     */
    private void onSpanSolid(String fullString, SpannableString spanContent, int startIndex) {
        // Recurses from just past each match, so every ● from startIndex on becomes the solid
        // icon, one call per match. A string made of a single symbol is bottom-aligned; longer
        // strings use baseline alignment.
        int solidIndex = fullString.indexOf(CONFIG_SOLID, startIndex);
        if (solidIndex != -1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_standard_circle);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spanContent.setSpan(new ImageSpan(drawable, fullString.length()>1? ImageSpan.ALIGN_BASELINE: ImageSpan.ALIGN_BOTTOM), solidIndex, solidIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanSolid(fullString, spanContent, solidIndex + 1);
        }
    }

    /**
     * 设置空心配置的Span
     *
     * @param fullString
     * @param spanContent
     * @param startIndex
     */
    private void onSpanHollow(String fullString, SpannableString spanContent, int startIndex) {
        // Same walk as onSpanSolid, but for ○ with the hollow drawable.
        int hollowIndex = fullString.indexOf(CONFIG_HOLLOW, startIndex);
        if (hollowIndex != -1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_hollow_circle);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spanContent.setSpan(new ImageSpan(drawable, fullString.length()>1? ImageSpan.ALIGN_BASELINE: ImageSpan.ALIGN_BOTTOM), hollowIndex, hollowIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            onSpanHollow(fullString, spanContent, hollowIndex + 1);
        }
    }

    /**
     * 计算是否放得下主内容和副内容
     * 1. 放得下,只返回主内容,副内容在右侧显示
     * 2. 放不下,换行拼接副内容
     *
     * @return
     */
    private String buildFormatString() {
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append(mainText);
        // "-1" is treated the same as missing sub text, and nothing is shown on the right.
        if (TextUtils.isEmpty(subText) || "-1".equals(subText)) { // 副内容为空
            subTextRight = false;
            return contentBuilder.toString();
        }

        // Estimate = left padding + main and sub width + 10dp. For example, padding 0, text 250px
        // and 10dp = 30px gives 280; a 300px row keeps the sub text on the right, while 280px or
        // less wraps it.
        int freeTextWidth = getLeftIconPadding() + getTextWidth() + ScreenUtils.dpToPxInt(getContext(), 10);

        if (freeTextWidth >= widthInPixel) { // 换行显示
            contentBuilder.append("\n");
            contentBuilder.append(subText);
            subTextRight = false;
        } else { // 副内容在右侧显示
            subTextRight = true;
        }
        return contentBuilder.toString();
    }

    /**
     * 设置价格的Span
     *
     * @param fullString
     * @param spanContent
     * @param startIndex
     */
    private void onSpanPrice(String fullString, SpannableString spanContent, int startIndex) {
        // Returns on -1 (sub text not found) or when the sub text would start at the very end,
        // which leaves nothing to style.
        if (startIndex == -1 || startIndex == fullString.length()) {
            return;
        }
        ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor(TEXT_COLOR_GRAY));
        // Styles everything from the start of the sub text to the end in grey at 10sp.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(sp2px(TEXT_SIZE_GRAY));
        spanContent.setSpan(textSpan, startIndex, fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanContent.setSpan(sizeSpan, startIndex, fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 左侧图标的宽度和间隙
     *
     * @return
     */
    private int getLeftIconPadding() {
        // Zero unless keepLeftIconPadding(true) was called.
        return keepLeftIconPadding ? getIconWidth() + ScreenUtils.dpToPxInt(getContext(), 2) : 0;
    }

    /**
     * 计算文本内容的宽度,包含图标宽度
     *
     * @return
     */
    private int getTextWidth() {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(sp2px(TEXT_SIZE_NORMAL));
        // Every ○ or ● is counted as one icon width rather than a glyph. For example, "●ABS"
        // measures "ABS" at 12sp and adds one icon width. The sub text is then measured at 10sp
        // and added.
        String mainTextNoIcon = mainText.replaceAll(CONFIG_HOLLOW, "").replaceAll(CONFIG_SOLID, "");
        int textWidth = (int) textPaint.measureText(mainTextNoIcon) + getIconWidth() * (mainText.length() - mainTextNoIcon.length());
        if (TextUtils.isEmpty(subText)) {
            return textWidth;
        }
        textPaint.setTextSize(sp2px(TEXT_SIZE_GRAY));
        return textWidth + (int) textPaint.measureText(subText);
    }

    /**
     * 获取图标的宽度,默认使用实心图标
     *
     * @return
     */
    private int getIconWidth() {
        // The solid drawable's width stands for both icon kinds.
        Drawable d = getResources().getDrawable(R.drawable.icon_standard_circle);
        return d.getIntrinsicWidth();
    }

    /**
     * sp转pixel
     *
     * @param sp
     * @return
     */
    private int sp2px(int sp) {
        // The pixel value is cut down to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public TextView getMainTextView() {
        return textViewMain;
    }
}
