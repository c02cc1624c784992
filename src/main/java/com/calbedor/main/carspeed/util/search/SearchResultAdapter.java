/*
 * Shows each SearchResultBean as one centered line of black text on white, 50 dp high, with every
 * occurrence of the search key colored. getView creates a TextView only when no view is recycled,
 * and resets its text on every call.
 */
package com.calbedor.main.carspeed.util.search;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;

public class SearchResultAdapter extends ArrayListAdapter<SearchResultBean> {
	/**
	 * Resolved once from resources in the constructor.
	 */
	int highLightColor;
	
	public SearchResultAdapter(Activity context) {
		super(context); 
		highLightColor = mContext.getResources().getColor(R.color.color_00BEBE);
	} 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new TextView(mContext);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 50.0F)));
			((TextView)convertView).setGravity(Gravity.CENTER);
			((TextView)convertView).setMaxLines(1);
			((TextView)convertView).setEllipsize(TruncateAt.MIDDLE);
			((TextView)convertView).setTextColor(mContext.getResources().getColor(R.color.color_black));
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
		} 
		if (convertView instanceof TextView) {
			SpannableString ss = getText(mList.get(position));
			((TextView)convertView).setText(ss);
		}
		return convertView;
	}
	
  
	/**
	 * Matches ignoring case by upper-casing both result text and key, then places the spans at
	 * those positions in the original text. Each search resumes after the previous match, so
	 * matches never overlap: key "aa" in "aaa" colors only the first two chars, and "abs" in "ABS
	 * abs" colors both words. An empty key colors nothing.
	 */
	private SpannableString getText(SearchResultBean searchResultBean) {
		SpannableString ss = new SpannableString(searchResultBean.getResult());
		String resultTitle = TextUtils.isEmpty(searchResultBean.getResult()) ? "" : searchResultBean.getResult().toUpperCase();
		String searchKey = TextUtils.isEmpty(searchResultBean.getSearchKey()) ? "" : searchResultBean.getSearchKey().toUpperCase();
		if (!searchKey.isEmpty() && resultTitle.contains(searchKey)) {
			int start = resultTitle.indexOf(searchKey);
			for(; start > -1; ) {
				ss.setSpan(new ForegroundColorSpan(highLightColor), start, start + searchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = resultTitle.indexOf(searchKey, start + searchKey.length());
			}
		}
		return  ss;
	}
	
}
