/*
 * Renders search results as single-line, centred, 50dp TextView rows built in code rather than
 * inflated. Each row shows SearchResultBean.getResult, with every occurrence of the search key
 * tinted in the highlight colour, matched without regard to case.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.plugin.carscontrastspeed.R;

public class SearchResultAdapter extends ArrayListAdapter<SearchResultBean> {

    /**
     * Resolved once from the Activity's resources and shared by every highlight span.
     */
    int highLightColor;

    public SearchResultAdapter(Activity context) {
        super(context);

        highLightColor = context.getResources().getColor(R.color.color_00BEBE);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are built only when no recycled view exists; a recycled row keeps its styling and
        // only its text is replaced.
        if (convertView == null) {
            convertView = new TextView(mContext);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 50.0F)));
            ((TextView) convertView).setGravity(Gravity.CENTER);
            ((TextView) convertView).setMaxLines(1);
            ((TextView) convertView).setEllipsize(TextUtils.TruncateAt.MIDDLE);
            ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.color_black));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        }


        // Only TextView rows are filled; any other recycled view is returned unchanged.
        if (convertView instanceof TextView) {
            SearchResultBean resultBean = mList.get(position);

            SpannableString spannableString = getText(resultBean);

            ((TextView) convertView).setText(spannableString);
        }

        return convertView;
    }

    private SpannableString getText(SearchResultBean resultBean) {
        SpannableString spannableString = new SpannableString(resultBean.getResult());
        // Null or empty strings become "", and an empty key skips highlighting entirely.
        String result = TextUtils.isEmpty(resultBean.getResult()) ? "" : resultBean.getResult().toUpperCase();
        String key = TextUtils.isEmpty(resultBean.getSearchKey()) ? "" : resultBean.getSearchKey().toUpperCase();


        if (!key.isEmpty() && result.contains(key)) {

            int start = result.indexOf(key);

            // Searching resumes after each match, so occurrences do not overlap; with result
            // "ABS(abs)" and key "abs", spans cover 0–3 and 4–7.
            while (start > -1) {
                spannableString.setSpan(new ForegroundColorSpan(highLightColor), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = result.indexOf(key, start + key.length());
            }

        }

        return spannableString;
    }


}
