/*
 * A settings-style row view that inflates its child layout into itself and sets it up from
 * styleable attributes. The row has an optional left icon, a main label, an optional right-hand
 * value text, an optional small text and a right arrow whose drawable and visibility can be
 * chosen. All three constructors go through initView, which reads the attributes and recycles the
 * TypedArray before inflating and filling in the children. rightText is kept in a field so
 * setTextContent and setTextContentColor can change it after construction.
 */
package com.calbedor.svideo.ui.mine.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.calbedor.svideo.R;
import com.calbedor.svideo.utils.StringUtils;

public class ArrowLayoutWithIcon extends LinearLayoutCompat {
    View view;
    TextView rightText;
    /**
     * Always replaced in initView by attribute index 4, which is null when unset; it only decides
     * which of two fixed colors the right text gets.
     */
    String contentTextColor = "#99FFFFFF";
    /**
     * Fallback arrow drawable, kept when attribute index 1 is not given.
     */
    private int rightIcon = R.drawable.arrow_right;
    public ArrowLayoutWithIcon(Context context) {
        super(context);
        initView(null);
    }

    public ArrowLayoutWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ArrowLayoutWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }
    public void initView(AttributeSet attributeSet){
        AppCompatImageView leftIcon;
        TextView contentText;
        AppCompatImageView arrowIcon;
        TextView littleText;
        // With the one-argument constructor the attribute set is null, so every read below returns
        // its default. The numeric indices are positions in the Arrow_With_Text_And_Icon styleable
        // array, so reordering its attributes changes what each read returns.
        TypedArray array = getContext().obtainStyledAttributes(attributeSet, R.styleable.Arrow_With_Text_And_Icon);
        // Drawable id for the left icon; 0 means unset and hides the icon below.
        int topcolor = array.getResourceId(0,0);
        rightIcon = array.getResourceId(1,rightIcon);
        String contentText2 = array.getString(5);
        String text = array.getString(3);
        String littleText2 = array.getString(6);
        contentTextColor = array.getString(4);
        boolean showArrow = array.getBoolean(2,true);
        // Recycled before inflating because every value it holds has already been copied into
        // locals.
        array.recycle();

        // With attachToRoot true, inflate returns this view as the root, so the lookups below
        // search the children just added.
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_arrow_light, this, true);
        leftIcon = view.findViewById(R.id.left_icon);
        contentText = view.findViewById(R.id.text_detail);
        arrowIcon = view.findViewById(R.id.arrow_icon);
        rightText = view.findViewById(R.id.text_content);
        littleText = view.findViewById(R.id.text_little);
        //判断属性值
        if (topcolor == 0){
            leftIcon.setVisibility(View.GONE);
        }else{
            leftIcon.setImageResource(topcolor);
        }
        arrowIcon.setImageResource(rightIcon);
        contentText.setText(contentText2);
        rightText.setText(text);

        // The text was set even if empty; it is hidden here, and setTextContent can show it again
        // later.
        if (StringUtils.isEmpty(text)){
            rightText.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(littleText2)){
            littleText.setVisibility(View.GONE);
        }else{
            littleText.setText(littleText2);
        }
        // The attribute only picks between two colors and is never parsed itself. Null, empty or
        // exactly "#111E36" gives dark #111E36; any other value, such as "#FFFFFF", gives green
        // #18C97B.
        if (StringUtils.isEmpty(contentTextColor) || "#111E36".equals(contentTextColor)){
            rightText.setTextColor(Color.parseColor("#111E36"));
        }else{
            rightText.setTextColor(Color.parseColor("#18C97B"));
        }
        if (!showArrow){
            arrowIcon.setVisibility(View.GONE);
        }
    }
    public void setTextContent(String text) {
        // Null or empty input is ignored, so it never clears or hides an existing value.
        if (!StringUtils.isEmpty(text)) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }
    public void setTextContentColor(String color){
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
        // "#12345".
        rightText.setTextColor(Color.parseColor(color));
    }

}
