package com.calbedor.uikit.tabbar.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter of a sliding tab bar: one view per tab. notifyDataSetChanged rebuilds the bar's tabs.
 */
public abstract class AHBaseSlidingBarAdapter extends BaseAdapter {
}
