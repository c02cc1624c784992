/*
 * Shows a price in a bold alternate font, with an optional currency prefix and an optional unit
 * suffix, each drawn at its own absolute size. Every setText call goes through handleSuffix, which
 * rebuilds the text as a spannable from the current prefix and suffix settings. Those settings
 * must therefore be changed before the text is set. The setTextWith helpers store a setting and
 * then call setText, and the settings stay in force for later setText calls until changed again.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.calbedor.mainlib.common.util.FontsUtil;

public class AHCarPriceView extends AppCompatTextView {

    /**
     * Passed to AbsoluteSizeSpan(int), which reads the value as pixels; zero until a setter is
     * called.
     */
    private float prefixSize;
    private float suffixSize;
    private String prefix = "¥";
    private String suffix;

    private boolean showPrefix = false;

    public AHCarPriceView(Context context) {
        super(context);

        init(context);
    }

    public AHCarPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AHCarPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        setTypeface(FontsUtil.getAlternateBoldFont());
        setIncludeFontPadding(false);
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        text = handleSuffix(text);

        super.setText(text, type);
    }

    private CharSequence handleSuffix(CharSequence text) {
        CharSequence tmp = text;
        if (tmp != null) {
            SpannableStringBuilder s = null;
            if(showPrefix){
                s = new SpannableStringBuilder(prefix);
                s.append(tmp);
                // The span covers index 0 to 1 only, so it sizes the whole prefix only while the
                // prefix is one character, as the default is.
                s.setSpan(new AbsoluteSizeSpan((int)prefixSize), 0, 1, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            }else{
                s = new SpannableStringBuilder(text);
            }
            if(!TextUtils.isEmpty(suffix)) {
                AbsoluteSizeSpan span = new AbsoluteSizeSpan((int)suffixSize);
                // The start is taken before appending, so the span covers exactly the suffix; for
                // example "12.5" plus "万" spans 4 to 5.
                int startIndex = s.length();
                s.append(suffix);
                s.setSpan(span,
                        startIndex, s.length(),
                        SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return s;
        }

        // Null text is passed to the superclass unchanged.
        return text;
    }

    /**
     * This only sets the flag; the displayed text is not rebuilt until the next setText.
     */
    public void showPrefix(boolean show){
        showPrefix = show;
    }
    public void setTextWithSuffix(String price,String suffix){
        this.suffix = suffix;
        setText(price);
    }

    public void setTextWithPrefix(String price){
        this.showPrefix = true;
        setText(price);
    }

    public void setTextWithPrefixAndSuffix(String price,String suffix){
        this.showPrefix = true;
        this.suffix = suffix;
        setText(price);
    }


    /**
     * Takes effect on the next setText, and the value is used as pixels.
     */
    public void setSuffixSize(int sizeDP) {
        suffixSize = sizeDP;
    }

    public void setPrefixSize(int prefixSize) {
        this.prefixSize = prefixSize;
    }
}
