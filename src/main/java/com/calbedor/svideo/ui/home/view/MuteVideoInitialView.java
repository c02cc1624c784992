/*
 * Shows a thumbnail and a start button for a muted video player, and serves as both its
 * initial-state view and its error-state view. Each constructor inflates the layout into this
 * frame and then caches both children. The getters and setThumbImage therefore work only after
 * construction. The error view's replay control is the same start button.
 */
package com.calbedor.svideo.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.widget.videostateview.error.IVideoErrorView;
import com.calbedor.common.player.widget.videostateview.initial.IVideoInitialView;
import com.calbedor.lib.util.GlideUtils;
import com.calbedor.svideo.R;

public class MuteVideoInitialView extends FrameLayout implements IVideoInitialView, IVideoErrorView {

    private ImageView vThumb, vStart;

    public MuteVideoInitialView(Context context) {
        this(context, null);
    }

    public MuteVideoInitialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuteVideoInitialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout directly, so the lookups in initView
        // can find its children.
        View.inflate(getContext(), R.layout.video_player_view_mute_init, this);
        initView();
    }

    public void initView() {
        vThumb = (ImageView) findViewById(R.id.thumb);
        // This start id comes from a different R class than the thumbnail id.
        vStart = (ImageView) findViewById(com.calbedor.svideo.ui.R.id.start);
    }

    @Override
    public ImageView getThumbImageView() {
        return vThumb;
    }

    @Override
    public View getPlayButtonView() {
        return vStart;
    }

    public void setThumbImage(String imgUrl) {
        // Clears the old image first so a previous thumbnail does not stay on screen while the new
        // URL loads.
        vThumb.setImageDrawable(null);
        GlideUtils.INSTANCE.loadNormalPic(getContext(), vThumb, imgUrl);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public AHVideoImageView getAHPictureView() {
        // This view offers no picture view, so callers get null.
        return null;
    }

    /**
     * 复用播放按钮
     */
    @Override
    public View getReplayView() {
        return vStart;
    }
}
