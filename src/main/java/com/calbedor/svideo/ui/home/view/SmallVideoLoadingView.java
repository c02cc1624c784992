/*
 * Loading overlay for the muted player that only shows or hides a loading container. Each
 * constructor inflates the layout and caches that container. Both loading-style callbacks are
 * empty, so visibility changes only through setLoadingVisible.
 */
package com.calbedor.svideo.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.widget.videostateview.loading.IVideoLoadingView;
import com.calbedor.svideo.R;

public class SmallVideoLoadingView extends FrameLayout implements IVideoLoadingView {

    private LinearLayout mLoadingLL;

    public SmallVideoLoadingView(Context context) {
        this(context, null);
    }

    public SmallVideoLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this frame, so initView can look up the container right after.
        View.inflate(getContext(), R.layout.video_player_view_mute_loading, this);
        initView();
    }

    public void initView() {
        mLoadingLL = findViewById(R.id.loading_ll);
    }

    /**
     * Left empty: the initial style is the same as the buffering style, and neither changes the
     * layout.
     */
    @Override
    public void initialLoadingStyle() {

    }

    /**
     * Takes a View visibility constant such as View.GONE, and does nothing if the layout has no
     * loading_ll.
     */
    public void setLoadingVisible(int visibility) {
        if (mLoadingLL != null) {
            mLoadingLL.setVisibility(visibility);
        }
    }

    @Override
    public void bufferLoadingStyle() {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public AHVideoImageView getAHPictureView() {
        return null;
    }
}
