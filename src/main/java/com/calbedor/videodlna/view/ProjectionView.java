/*
 * The casting overlay. The constructor builds a black layer with a title line and an exit label,
 * hides it and adds it to the parent. showScreenProjectionUI fills the title from the manager's
 * target device and the video's definition, and exit stops playback, drops the device and hides
 * the layer.
 */
package com.calbedor.videodlna.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.videodlna.manager.ScreenProjectionDeviceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * The layer shown over the player while a video is cast: which device and definition, with an
 * exit button. It adds itself to the given parent, hidden until shown.
 */
public class ProjectionView extends FrameLayout {
    /**
     * Public so that callers can reach the centred column holding the title and the exit label.
     */
    public LinearLayout mScreenProjectionLayout;
    private final TextView mTitle;
    private final TextView mExit;
    private CastViewDateListener mListener;

    public ProjectionView(Context context, ViewGroup parent) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mScreenProjectionLayout = new LinearLayout(context);
        mScreenProjectionLayout.setOrientation(LinearLayout.VERTICAL);
        mScreenProjectionLayout.setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mScreenProjectionLayout.addView(mTitle);
        mExit = new TextView(context);
        mExit.setTextColor(Color.WHITE);
        mExit.setText("退出投屏");
        mExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        mScreenProjectionLayout.addView(mExit);
        addView(mScreenProjectionLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts hidden. showScreenProjectionUI sets only the text, so the caller must make the
        // layer visible.
        setVisibility(GONE);
        // With a null parent the view is built but attached nowhere.
        if (parent != null) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setCastViewDateListener(CastViewDateListener listener) {
        mListener = listener;
    }

    public void init() {
        mTitle.setText("");
    }

    public void showScreenProjectionUI(VideoInfo videoInfo) {
        LelinkServiceInfo device = ScreenProjectionDeviceManager.getInstance().getTargetDevice();
        String name = device == null ? "" : device.getName();
        // The title is the prefix, then the device name, then a space and the definition. For
        // example, device "TV" and definition "HD" give the prefix + "TV HD"; a missing name or
        // definition leaves that part empty.
        String definition = videoInfo == null || videoInfo.getDesp() == null ? "" : " " + videoInfo.getDesp();
        mTitle.setText("正在投屏到 " + (name == null ? "" : name) + definition);
    }

    /** Casts the video (the current one when null) from startSeconds. */
    public void playScreenProjectionVideo(VideoInfo videoInfo, int startSeconds) {
        // Without a listener the title sent is null.
        String title = mListener == null ? null : mListener.getTitle();
        ScreenProjectionDeviceManager.getInstance().playVideo(videoInfo, startSeconds, title);
    }

    /** The back key while casting: leaves casting. */
    public void backperformClick() {
        // Goes through the exit label's click listener, so the back key runs the same exit as a
        // tap.
        mExit.performClick();
    }

    private void exit() {
        // The monitor's onStop runs before the target device is cleared and the layer is hidden.
        ScreenProjectionDeviceManager.getInstance().stopPlay();
        ScreenProjectionDeviceManager.getInstance().disConnectLelinkService();
        setVisibility(GONE);
    }
}
