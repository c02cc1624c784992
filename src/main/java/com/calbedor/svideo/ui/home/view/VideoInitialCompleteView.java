/*
 * Completion-state view for the player that shows a thumbnail and a start button from its own
 * complete layout. Each constructor inflates that layout and caches both children, so the getters
 * and setThumbImage rely on those lookups. getView hands this frame itself to the player.
 */
package com.calbedor.svideo.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.common.player.widget.videostateview.complete.IVideoCompleteView;
import com.calbedor.lib.util.GlideUtils;
import com.calbedor.svideo.R;

public class VideoInitialCompleteView extends FrameLayout implements IVideoCompleteView {

    private ImageView vThumb, vStart;

    public VideoInitialCompleteView(Context context) {
        this(context, null);
    }

    public VideoInitialCompleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoInitialCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this frame, so initView can find both children right away.
        View.inflate(getContext(), R.layout.video_player_view_mute_complete, this);
        initView();
    }

    private void initView() {
        vThumb = (ImageView) findViewById(R.id.thumb);
        // This start id comes from a different R class than the thumbnail id.
        vStart = (ImageView) findViewById(com.calbedor.svideo.ui.R.id.start);
    }

    public ImageView getThumbImageView() {
        return vThumb;
    }

    public View getPlayButtonView() {
        return vStart;
    }

    public void setThumbImage(String imgUrl) {
        // Clearing first stops a stale thumbnail from showing while the new image loads.
        vThumb.setImageDrawable(null);
        GlideUtils.INSTANCE.loadNormalPic(getContext(), vThumb, imgUrl);
    }

    @Override
    public View getView() {
        return this;
    }


}
