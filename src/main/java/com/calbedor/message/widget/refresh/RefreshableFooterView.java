/*
 * One centered text in a FrameLayout; onState picks the text for each FooterState from three
 * replaceable strings, and setFooterInfo shows any other text.
 */
package com.calbedor.message.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The load-more footer of RefreshableView: one line of text per footer state. */
public class RefreshableFooterView extends FrameLayout {

    private final TextView mTextView;
    private String mLoadingDataInfoText = "正在加载...";
    private String mNoMoreDataInfoText = "没有更多了";
    private String mLoadErrorInfoText = "加载失败，点击重试";

    public RefreshableFooterView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(pad, pad, pad, pad);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void onState(RefreshableView.FooterState state) {
        // Made visible first, so every state except STATE_LOAD_HIDE shows the footer again after
        // it was hidden; the hide case leaves the text as it was.
        setVisibility(VISIBLE);
        switch (state) {
            case STATE_LOADING:
                mTextView.setText(mLoadingDataInfoText);
                break;
            case STATE_LOAD_NO_MORE:
                mTextView.setText(mNoMoreDataInfoText);
                break;
            case STATE_LOAD_ERROR:
                mTextView.setText(mLoadErrorInfoText);
                break;
            case STATE_LOAD_HIDE:
                setVisibility(GONE);
                break;
            // Any other state, such as a reset state, shows the footer with empty text.
            default:
                mTextView.setText("");
                break;
        }
    }

    /**
     * Changes only the text, not the visibility, so a hidden footer stays hidden.
     */
    public void setFooterInfo(String info) {
        mTextView.setText(info);
    }

    /**
     * The new text appears on the next onState call; text already shown is not updated.
     */
    public void setLoadingDataInfoText(String text) {
        this.mLoadingDataInfoText = text;
    }

    public void setNoMoreDataInfoText(String text) {
        this.mNoMoreDataInfoText = text;
    }

    public void setLoadErrorInfoText(String text) {
        this.mLoadErrorInfoText = text;
    }
}
