/*
 * Builds the TV version of the load-failure view: a retry button and a background picture inflated
 * from a TV layout. Remote-control keys pressed on the retry button go to an optional
 * InnerSimpleTvFocusEventChangeListener. The owner should set that listener and call
 * requestRetryBtnFocus, since a key listener only receives events while its view holds focus.
 */
package com.calbedor.common.player.widget.videostateview.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.calbedor.common.player.R;
import com.calbedor.common.player.imageview.AHVideoImageView;
import com.calbedor.common.player.listener.InnerSimpleTvFocusEventChangeListener;
import com.calbedor.lib.util.LogUtils;

/**
 * 加载失败的View
 * TV UI
 */
public class DefaultTVVideoPlayerErrorView extends FrameLayout implements OnClickListener, IVideoErrorView {

    private static final String TAG = "DefaultTVVideoPlayerErrorView";
    Context mContext;
    View mTryBtn;
    AHVideoImageView mAHPictureView;

    private InnerSimpleTvFocusEventChangeListener mTvFocusEventListener;

    public DefaultTVVideoPlayerErrorView(Context context) {
        this(context, null);
    }

    public DefaultTVVideoPlayerErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTVVideoPlayerErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating first is required; without it findViewById returns null and the
        // setOnKeyListener call in initView throws.
        inflate(getContext(), R.layout.ahlib_tv_videoplayer_load_fail, this);
        mContext = context;
        initView();
    }

    //初始化各个界面控件
    public void initView() {
        mTryBtn = findViewById(R.id.btn_retry);
        mAHPictureView = (AHVideoImageView) findViewById(R.id.loading_fail_bg_img);

        mTryBtn.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.d(TAG, "onKey DefaultTVVideoPlayerErrorView, keyCode = " + keyCode + ", action = " + event.getAction());
                // Only key-down is handled, so one press fires one callback. The listener field is
                // read on each key event, so it may be set after construction; while it is null,
                // every key falls through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && mTvFocusEventListener != null) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {//中间
                        mTvFocusEventListener.onDpadCenterKeyPress();
                        // Returning true consumes the press, so the system's own centre or back
                        // handling does not run as well.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {//返回
                        mTvFocusEventListener.onBackKeyPress();
                        return true;
                    }
                }
                // Key-up events and other keys return false and keep their default handling, such
                // as focus movement.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getReplayView() {
        return mTryBtn;
    }

    @Override
    public AHVideoImageView getAHPictureView() {
        return mAHPictureView;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Can be called at any time, and passing null turns the key forwarding off.
     */
    public void setTvFocusEventListener(InnerSimpleTvFocusEventChangeListener tvFocusEventListener) {
        mTvFocusEventListener = tvFocusEventListener;
    }

    /**
     * Gives the retry button focus so that key events reach the listener installed in initView.
     */
    public void requestRetryBtnFocus() {
        mTryBtn.requestFocus();
    }
}
