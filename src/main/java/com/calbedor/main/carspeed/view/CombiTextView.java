/*
 * Shows a string as two bold single-line labels side by side, splitting it before the first "万" so
 * that part can be styled separately, with an optional gray arrow after it. The children are built
 * in code: a title, a subtitle placed right of the title with their tops aligned, and a hidden
 * arrow right of the subtitle with their bottoms aligned. These rules are linked through fixed
 * view ids. setCombiText hides the whole view for empty input and shows it otherwise.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.main.carspeed.R;

public class CombiTextView extends RelativeLayout {
    private TextView mTitle;
    private TextView mSubTitle;
    private ImageView mArraw;

    /**
     * Text sizes in sp, read once when the children are created in the constructor.
     */
    private int mTextSize =16;
    private int mSubTextSize = 16;


    public CombiTextView(Context context) {
        super(context);
        init();
    }

    public CombiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        mTitle = new TextView(getContext());
        // The ids set here are what the layout rules of the subtitle and arrow refer to.
        mTitle.setId(R.id.combi_title);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        initItemView(mTitle,this.mTextSize);
        mSubTitle = new TextView(getContext());
        mSubTitle.setId(R.id.combi_subtitle);
        mSubTitle.setTypeface(Typeface.DEFAULT_BOLD);
        initItemView(mSubTitle,this.mSubTextSize);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.combi_title);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.combi_title);
        layoutParams.bottomMargin = ScreenUtils.dpToPxInt(getContext(),2);
        mSubTitle.setLayoutParams(layoutParams);
        addView(mTitle);
        addView(mSubTitle);
        addIconView();
    }

    private void addIconView() {
        mArraw = new ImageView(getContext());
        mArraw.setId(R.id.combi_arrow);
        mArraw.setImageResource(R.drawable.icon_arrow_gray);
        // Hidden until showArrowIcon(true) is called.
        mArraw.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dpToPxInt(getContext(),3);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.combi_subtitle);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.combi_subtitle);
        layoutParams.bottomMargin = ScreenUtils.dpToPxInt(getContext(),2);
        mArraw.setLayoutParams(layoutParams);
        addView(mArraw);
    }


    private  void initItemView(TextView itemView, float textSize) {
        itemView.setIncludeFontPadding(false);
        // Sizes are in sp, so they scale with the user's font size setting.
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        // Each label is one line, cut with an ellipsis at the end.
        itemView.setMaxLines(1);
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        itemView.setTextColor(getResources().getColor(R.color.color_F85415));
    }

    public void setCombiText(String content) {
        // Null or empty text hides the view; any other text makes it visible again.
        if (TextUtils.isEmpty(content)){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        try {
            // 以"万"为界拆分为主标题和副标题
            int index =content.indexOf("万");

            // index > 0 needs at least one character before "万". Text without it, or starting with
            // it, goes wholly into the title and the subtitle is hidden. For example, "12.5万起"
            // gives the title "12.5" and the subtitle "万起".
            if (index > 0) {
                mTitle.setText(content.substring(0, index));
                mSubTitle.setText(content.substring(index, content.length()));
                mSubTitle.setVisibility(VISIBLE);
            } else {
                mTitle.setText(content);
                mSubTitle.setVisibility(GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the title alone, without splitting the text or changing visibility.
     */
    public void setTitle(String text){
        mTitle.setText(text);
    }

    public void setSubTitle(String text){
        mSubTitle.setText(text);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }
    public void setSubTitleColor(int color) {
        mSubTitle.setTextColor(color);
    }

    public void setTitleSize(int size){
    }

    public void setTitleTypeFace(Typeface face) {
    }

    public void setSubTitleSize(int size){
    }

    public void setSubTitleTypeFace(Typeface face){
    }

    public void showArrowIcon(boolean bShow){
        mArraw.setVisibility(bShow?VISIBLE:GONE);
    }

    public void setSubtitleTopPadding(int padding) {

    }

    public void setSubtitlePadding(int subtitlePadding) {

    }
}
