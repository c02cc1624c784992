/*
 * A RefreshableView whose inner list is a plain ListView built in createListView from the same
 * context and attributes. Every method other than the constructors and createListView forwards to
 * getListView(), so headers, footers, dividers, selection and the empty view behave as they do on
 * ListView itself.
 */
package com.calbedor.commonlib.view.refreshableview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbedor.microvideo.common.view.RefreshableView;

public class AHRefreshableListView extends RefreshableView<ListView> {

	public AHRefreshableListView(Context context) {
		super(context);
	}

	public AHRefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AHRefreshableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Passing attrs lets the XML attributes given to this widget configure the inner ListView as
	 * well.
	 */
	@Override
	protected ListView createListView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	@Override
	protected void addLoadingFooterView(View loadingFooterView) {
		// The loading footer becomes an ordinary ListView footer, so getFooterViewsCount includes
		// it and it follows any footers added earlier.
		getListView().addFooterView(loadingFooterView);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		getListView().setAdapter(adapter);
	}

	@Override
	public ListAdapter getAdapter() {
		return getListView().getAdapter();
	}

	@Override
	public void addHeaderView(View v) {
		getListView().addHeaderView(v);
	}

	@Override
	public void removeHeaderView(View v) {
		getListView().removeHeaderView(v);
	}

	@Override
	public void addFooterView(View v) {
		getListView().addFooterView(v);
	}

	@Override
	public void removeFooterView(View v) {
		getListView().removeFooterView(v);
	}

	@Override
	public int getHeaderViewsCount() {
		return getListView().getHeaderViewsCount();
	}

	@Override
	public int getFooterViewsCount() {
		return getListView().getFooterViewsCount();
	}

	public void setDivider(Drawable divider) {
		getListView().setDivider(divider);
	}

	public void setDividerHeight(int height) {
		getListView().setDividerHeight(height);
	}

	@Override
	public void setSelection(int position) {
		// Positions include header views, as ListView positions do, so position 0 is the first
		// header when one exists.
		getListView().setSelection(position);
	}

	public void setSelectionAfterHeaderView() {
		getListView().setSelectionAfterHeaderView();
	}

	public void setEmptyView(View emptyView) {
		getListView().setEmptyView(emptyView);
	}
	
	public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
		getListView().setHeaderDividersEnabled(headerDividersEnabled);
	}
	
	public void setFooterDividersEnabled(boolean footerDividersEnabled) {
		getListView().setFooterDividersEnabled(footerDividersEnabled);
	}

}
