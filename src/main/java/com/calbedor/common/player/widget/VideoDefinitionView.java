/*
 * Builds in code a frame holding a centred tip text and a back button at the top-start corner, and
 * starts hidden. The host shows it with hideOrShowSwitchDefinition, fills the tip from the target
 * VideoInfo, and sets a listener that receives back clicks.
 */
package com.calbedor.common.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.common.player.listener.SwitchVideoDefinitionListener;
import com.calbedor.common.player.model.VideoInfo;

/** The overlay shown while the definition switches: "switching to ..." and a back button. */
public class VideoDefinitionView extends FrameLayout {
    private final TextView mTip;
    private final ImageView mBack;
    /**
     * May be null; back clicks are then ignored.
     */
    private SwitchVideoDefinitionListener mListener;

    public VideoDefinitionView(Context context) {
        this(context, null);
    }

    public VideoDefinitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTip = new TextView(context);
        mTip.setTextColor(Color.WHITE);
        mTip.setGravity(Gravity.CENTER);
        addView(mTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBack = new ImageView(context);
        mBack.setImageResource(android.R.drawable.ic_menu_revert);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackView();
                }
            }
        });
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setVisibility(GONE);
    }

    public void setSwitchVideoListener(SwitchVideoDefinitionListener listener) {
        mListener = listener;
    }

    public void hideOrShowBack(boolean show) {
        // Only the back button changes; the overlay's own visibility is set separately.
        mBack.setVisibility(show ? VISIBLE : GONE);
    }

    /** visibility is View.VISIBLE or View.GONE. */
    public void hideOrShowSwitchDefinition(int visibility) {
        setVisibility(visibility);
    }

    /** Shows which definition is being switched to, or has been switched to when done. */
    public void setVideoDefinitionTip(VideoInfo videoInfo, boolean done) {
        // A null VideoInfo or description shows the tip with an empty name rather than failing.
        String name = videoInfo == null || videoInfo.getDesp() == null ? "" : videoInfo.getDesp();
        // The done flag picks between the finished message and the in-progress message that asks
        // the user to wait.
        mTip.setText(done ? "已切换至" + name : "正在切换至" + name + "，请稍候...");
    }
}
