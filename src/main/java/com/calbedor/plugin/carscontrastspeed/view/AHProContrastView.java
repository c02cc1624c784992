/*
 * Builds a vertical list of comparison rows, one per ProgressBean, and rebuilds all of them on
 * every setData call. Each row shows two centre captions side by side, above a line made of the
 * left percentage, a weighted ProgressContractView_ bar and the right percentage. The bar's two
 * colors come from comparing the raw left and right values. Its fill fractions are each raw value
 * divided by the scale argument for that side.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ProgressBean;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;

import java.util.List;

public class AHProContrastView extends LinearLayout {

    private int itemHeight;
    private int parentTopMargin;
    private TextView rightTextView;
    private TextView leftTextView;
    private TextView leftCenterTextView;
    private TextView rightCenterTextView;
    private float defaultSize = 14;
    private float defaultCenterSize = 14;
    private int defaultColor = Color.parseColor("#111E36");
    private int defaultCenterColor = Color.parseColor("#666D7F");

    public AHProContrastView(Context context) {
        super(context);
        init();
    }

    public AHProContrastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AHProContrastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        parentTopMargin = ScreenUtils.dpToPxInt(getContext(), 10);
        itemHeight = ScreenUtils.dpToPxInt(getContext(), 4);
    }

    public void setData(List<ProgressBean> list, int leftSc, int rightSc) {
        // Clearing first makes repeated calls replace the rows rather than append to them.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Only rows after the first get the 10dp top margin.
            if (i == 0) {
                mParams.topMargin = 0;
            }
            else {
                mParams.topMargin = parentTopMargin;
            }
            addView(initProgressContractView(list.get(i), leftSc, rightSc), mParams);
        }
    }

    /**
     * 进度条对比view
     */
    private View initProgressContractView(ProgressBean item, int leftSc, int rightSc) {
        LinearLayout parent = new LinearLayout(getContext());
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));// 左侧进度条value

        // These fields are reassigned for every row, so after setData they refer to the last row's
        // views.
        leftTextView = initTextView(layout, new LinearLayout.LayoutParams(
                ScreenUtils.dpToPxInt(getContext(), 50),
                LayoutParams.WRAP_CONTENT));
        // A value of exactly "0" leaves the label blank; any other value, such as "35", is shown
        // as "35%".
        if (!"0".equals(item.getLeftValue())) {
            leftTextView.setText(item.getLeftValue() + "%");
        } // 中间拼装
        LinearLayout layoutCenter = new LinearLayout(getContext());
        leftCenterTextView = initCenterTextView();
        rightCenterTextView = initCenterTextView();
        leftCenterTextView.setText(item.getLeftCenter());
        rightCenterTextView.setText(item.getRightCenter());
        layoutCenter.addView(leftCenterTextView);
        LinearLayout.LayoutParams layoutCenterParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutCenterParams.leftMargin = ScreenUtils.dpToPxInt(getContext(), 20);
        layoutCenter.addView(rightCenterTextView, layoutCenterParams);

        parent.addView(layoutCenter,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));// 进度条
        ProgressContractView_ mContractView = new ProgressContractView_(getContext());
        // This runs before the zero check. A null or non-numeric value counts as 0 here, the same
        // as in the parsing below.
        String[] str = getProgressBarColor(item.getLeftTrue(), item.getRightTrue());
        mContractView.setProgressColor(str[0], str[1]);
        // Two raw values equal to the string "0" draw equal full sides in the faded colors. A
        // value such as "0.0" fails this string check and goes through the division below instead.
        if ("0".equals(item.getLeftTrue()) && "0".equals(item.getRightTrue())) {
            mContractView.setNumber(1.0F, 1.0F);
        }
        else {
            float leftF = StringUtil.getFloat(item.getLeftTrue(), (float) 0);
            float rightF = StringUtil.getFloat(item.getRightTrue(), (float) 0);
            // Each fraction is the raw value over its scale: left "30" with leftSc 60 gives 0.5.
            mContractView.setNumber(item.getLeftTrue(), item.getRightTrue(), (leftF / (float) leftSc),
                    (rightF / (float) rightSc));
        }
        // A zero width with weight 1 lets the bar take whatever width the two 50dp labels leave.
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(0, itemHeight);
        viewLayoutParams.weight = 1;
        layout.addView(mContractView, viewLayoutParams);// 进度条右侧value
        rightTextView = initTextView(layout, new LinearLayout.LayoutParams(
                ScreenUtils.dpToPxInt(getContext(), 50),
                LayoutParams.WRAP_CONTENT));
        if (!"0".equals(item.getRightValue())) {
            rightTextView.setText(item.getRightValue() + "%");
        }

        parent.addView(layout);
        return parent;
    }

    /**
     * Returns the {left, right} colors. The larger side keeps full color and the smaller gets the
     * 4C alpha prefix (about 30% opacity in #AARRGGBB); equal non-zero values keep both full, and
     * two zeros fade both. For example, 40 against 25 gives "#0055FF" and "#4CFF6600".
     */
    private String[] getProgressBarColor(String leftValue, String rightValue) {
        // ＃0055ff 蓝色 ＃ff6600橙色
        float leftC = StringUtil.getFloat(leftValue, (float) 0);
        float rightC = StringUtil.getFloat(rightValue, (float) 0);
        if (leftC == 0 && rightC == 0) {
            return new String[] { "#4C0055FF", "#4CFF6600" };
        }
        else if (leftC > rightC) {
            return new String[] { "#0055FF", "#4CFF6600" };
        }
        else if (leftC < rightC) {
            return new String[] { "#4C0055FF", "#FF6600" };
        }
        else {
            return new String[] { "#0055FF", "#FF6600" };
        }
    }

    /**
     * text动态加载
     */
    private TextView initTextView(LinearLayout layouContent, LinearLayout.LayoutParams params) {
        TextView textView = new TextView(getContext());// 动态创建textview
        textView.setId(R.id.layout_budget_part);
        textView.setTextColor(defaultColor);// 字体颜色
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSize);// 单位是sp
        textView.setGravity(Gravity.CENTER);
        // Adds the label immediately, so the call order fixes its place in the row: left label,
        // then bar, then right label.
        layouContent.addView(textView, params);
        return textView;
    }

    /**
     * 加入中间title
     */
    private TextView initCenterTextView() {
        // Unlike initTextView, this does not attach the view; the caller adds it to the centre
        // line.
        TextView textView = new TextView(getContext());// 动态创建textview
        textView.setId(R.id.layout_budget_part);
        textView.setTextColor(defaultCenterColor);// 字体颜色
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultCenterSize);// 单位是sp
        return textView;
    }

}
