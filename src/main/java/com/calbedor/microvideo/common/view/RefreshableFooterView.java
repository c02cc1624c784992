/*
 * A horizontal, centered row of a small progress spinner and a text. onState sets visibility,
 * spinner and text from a FooterState, setFooterInfo shows a free text, and the three setters
 * replace the loading, no-more and error strings for later states.
 */
package com.calbedor.microvideo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The load-more footer of a RefreshableView: loading, no more data, load error or hidden. */
public class RefreshableFooterView extends LinearLayout {
    private final ProgressBar mProgress;
    private final TextView mInfo;
    private String mLoadingText = "正在加载...";
    private String mNoMoreText = "没有更多了";
    private String mErrorText = "加载失败，点击重试";
    private String mResetText = "点击加载更多";

    public RefreshableFooterView(Context context) {
        this(context, null);
    }

    public RefreshableFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mProgress = new ProgressBar(context);
        // An 18 dp square spinner; half of the 12 dp padding separates it from the text.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        addView(mProgress, new LayoutParams(size, size));
        mInfo = new TextView(context);
        mInfo.setPadding(pad / 2, 0, 0, 0);
        addView(mInfo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Called last, once both child views exist, so the footer starts visible with the reset
        // text and no spinner.
        onState(RefreshableView.FooterState.STATE_LOAD_RESET);
    }

    public void onState(RefreshableView.FooterState state) {
        // A null state changes nothing.
        if (state == null) {
            return;
        }
        setVisibility(state == RefreshableView.FooterState.STATE_LOAD_HIDE ? GONE : VISIBLE);
        // The spinner shows only while loading; every other state, hide included, removes it.
        mProgress.setVisibility(state == RefreshableView.FooterState.STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_LOADING:
                mInfo.setText(mLoadingText);
                break;
            case STATE_LOAD_NO_MORE:
                mInfo.setText(mNoMoreText);
                break;
            case STATE_LOAD_ERROR:
                mInfo.setText(mErrorText);
                break;
            case STATE_LOAD_RESET:
                mInfo.setText(mResetText);
                break;
            // STATE_LOAD_HIDE lands here and keeps its previous text, only hidden.
            default:
                break;
        }
    }

    /** Shows a text of the caller's in the footer. */
    public void setFooterInfo(String info) {
        // Forces the footer visible and the spinner off whatever the last state was, so it also
        // reveals a hidden footer.
        setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
        mInfo.setText(info);
    }

    /**
     * Takes effect on the next onState call; text already shown is not updated.
     */
    public void setLoadingDataInfoText(String text) {
        mLoadingText = text;
    }

    public void setNoMoreDataInfoText(String text) {
        mNoMoreText = text;
    }

    public void setLoadErrorInfoText(String text) {
        mErrorText = text;
    }
}
