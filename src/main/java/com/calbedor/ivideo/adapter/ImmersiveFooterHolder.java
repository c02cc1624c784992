/*
 * Switches a list footer between two mutually exclusive states: the loading content in
 * footer_container, or a plain text tip. Each show method hides one view before showing the other,
 * so after any call only one of them is visible.
 */
package com.calbedor.ivideo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.common.player.R;

/**
 * 沉浸式底部视图的ViewHolder
 *
 */

public class ImmersiveFooterHolder extends RecyclerView.ViewHolder {

    private TextView mFooterTipText;
    private RelativeLayout mFooterContentLayout;

    public ImmersiveFooterHolder(View view) {
        super(view);
        mFooterContentLayout = (RelativeLayout) view.findViewById(R.id.footer_container);
        mFooterTipText = (TextView) view.findViewById(R.id.footer_tip_text);
    }

    public void showFooterView() {
        mFooterTipText.setVisibility(View.GONE);
        mFooterContentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The loading content is hidden whatever the tip holds, so even a null or empty tip replaces
     * the loading view.
     */
    public void showFooterTip(String tip) {
        mFooterContentLayout.setVisibility(View.GONE);
        mFooterTipText.setVisibility(View.VISIBLE);
        mFooterTipText.setText(tip);
    }
}
