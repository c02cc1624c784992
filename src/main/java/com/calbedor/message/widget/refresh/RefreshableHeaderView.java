/*
 * Header for a pull-to-refresh view: it inflates a layout holding a progress bar and a text label,
 * then switches their visibility and text as the header state changes. onState ignores repeated
 * states, so the views are touched only on a real transition. setStyle, setProgress and
 * showRefreshText accept values but change nothing here. init must have run before onState,
 * because onState uses the two views that initView looks up.
 */
package com.calbedor.message.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.message.R;

public class RefreshableHeaderView extends AbsRefreshableHeaderView {
    private TextView textView;
    private ProgressBar progressBar;
    /**
     * Style values for setStyle, which ignores its argument in this class.
     */
    public static final int STYLE_RING_OLD = 0;
    public static final int STYLE_RING_NEW = 1;

    /**
     * Last state applied. It stays null until the first non-null onState call, so that first call
     * always updates the views.
     */
    private RefreshableView.HeaderState mHeaderState;

    public RefreshableHeaderView(Context context) {
        super(context);
    }

    public RefreshableHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshableHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to the header,
        // and the two lookups below depend on those ids being in that layout.
        LayoutInflater.from(context).inflate(R.layout.meslib_ahlib_common_layout_refresh_header, this);
        progressBar = findViewById(R.id.progress_bar);
        textView = findViewById(R.id.loading_text);
    }

    /**
     * 设定样式
     *
     * @param style
     */
    public void setStyle(int style) {
    }

    /**
     * No-op: pull progress is not reflected in this header.
     */
    @Override
    public void setProgress(float progress) {
    }

    /**
     * 下拉刷新的状态变化
     *
     * @param state
     */
    @Override
    public void onState(RefreshableView.HeaderState state) {
        // A null state is ignored and leaves mHeaderState unchanged; a repeat of the current state
        // returns early.
        if (state == null || state == mHeaderState) {
            return;
        }
        mHeaderState = state;
        switch (state) {
            case STATE_RESET:
                // Reset hides only the progress bar; the text keeps whatever was last set.
                progressBar.setVisibility(View.GONE);
                break;
            case STATE_PULL_TO_REFRESH:     //下拉过程中
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(mPullStatusIndictorText);
                break;
            case STATE_RELEASE_TO_REFRESH:  //松开后释放过程
                // Release changes only the text, so the progress bar stays visible as the pull
                // state left it.
                textView.setText(mReleaseStatusIndictorText);
                break;
            case STATE_REFRESHING:   //刷新过程中
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(mRefreshingStatusIndictorText);
                break;
        }
    }

    /***
     * 是否显示刷新文案
     *
     * @param show true-显示，false-不显示
     */
    public void showRefreshText(boolean show) {
    }
}
