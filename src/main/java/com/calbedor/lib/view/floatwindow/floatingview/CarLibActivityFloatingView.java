/*
 * A full-width top banner that shows the state of a timed browsing task, with a content text and a
 * clickable action text. start runs the task timer. When it finishes, it switches to the completed
 * text, cancels any pending hide or animation, slides the banner in and starts a 5-second timer.
 * That timer's end calls startOutAnimation, which slides the banner up and sets it GONE. A short
 * upward swipe cancels the pending hide and slides the banner out at once. Clicks on the action
 * text go to the listener stored by the overridden setMagnetViewListener. cancle stops both timers
 * and both animators.
 */
package com.calbedor.lib.view.floatwindow.floatingview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calbedor.lib.R;
import com.calbedor.lib.integral.VideoPlayTimingManager;

public class CarLibActivityFloatingView extends MagnetFloatingView {

    private TextView mRightClickText;
    private TextView mContentText;
    private CountDownTimer mTaskTimer;
    private boolean isCountDownFinish = false;
    private CountDownTimer mDisplayDurationTaskTimer;
    protected ObjectAnimator mOutAnimator, mInAnimator;
    /**
     * Y positions within this view at touch down and at the latest move, compared on touch up to
     * detect an upward swipe.
     */
    private float manualDownY,manualMoveY;
    /**
     * The override stores the listener here and does not call super, so only this field receives
     * action-text clicks.
     */
    private MagnetViewListener mMagnetViewListener;
    public CarLibActivityFloatingView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ahlib_carlibactivity_floating_count_down, this);
        mContentText = view.findViewById(R.id.float_activity_text);
        mRightClickText = view.findViewById(R.id.float_activity_go);
        mRightClickText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (mMagnetViewListener!=null){
                    mMagnetViewListener.onClick(CarLibActivityFloatingView.this);
                }
            }
        });

        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event == null) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Both values start equal, so a tap with no move gives a difference of 0
                        // and does not count as a swipe.
                        manualDownY = event.getY();
                        manualMoveY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        manualMoveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The swipe counts only when the last Y is more than 5px above the down Y.
                        // Down at 40 and last move at 30 gives -10, which slides the banner out.
                        // Cancelling the hide timer first stops its onFinish from starting a
                        // second out animation.
                        if (manualMoveY - manualDownY < -5){//向上滑动
                            //取消倒计时
                            if (mDisplayDurationTaskTimer != null) {
                                mDisplayDurationTaskTimer.cancel();
                            }
                            startOutAnimation();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true for every event, including down, keeps the move and up events of
                // the gesture coming to this listener.
                return true;
            }
        });
        setItStandRight(true);
    }

    @Override
    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.mMagnetViewListener = magnetViewListener;
    }

    /**
     * This method does nothing, though the manager still calls it before starting.
     */
    public void setMaxProgress(long maxProgress) {

    }

    public void start(long millisInFuture, final OnTickListener listener) {
        // Any running timer is cancelled so only one countdown ticks and reports to a listener.
        if (mTaskTimer != null) {
            mTaskTimer.cancel();
            mTaskTimer = null;
        }
        // The timer ticks every 1000ms and passes the remaining milliseconds on. listener is used
        // without a null check, so it must not be null.
        mTaskTimer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            public void onFinish() {
                // Shows the same completed text as show(3).
                mContentText.setText("+"+VideoPlayTimingManager.INSTANCE.getCreditsViewCarActivity()+"积分，浏览选车任务已完成");
                mRightClickText.setText("前往领取");
                listener.onFinish();

                //取消在线积分的所有动画
                if (mDisplayDurationTaskTimer != null) {
                    mDisplayDurationTaskTimer.cancel();
                }
                // Cancelling the out animator also ends it, which runs its listener and sets the
                // view GONE. startInAnimation runs after this and sets it VISIBLE again, so this
                // order matters.
                if (mInAnimator != null) {
                    mInAnimator.cancel();
                }
                if (mOutAnimator != null) {
                    mOutAnimator.cancel();
                }

                //展示动画
                CarLibActivityFloatingView.this.startInAnimation();
                CarLibActivityFloatingView.this.startDisplayDurationCountDown();
            }
        }.start();
    }

    /**
     * Timers and animators stop, but text, translation and visibility stay as they are.
     */
    public void cancle() {
        if (mTaskTimer != null) {
            mTaskTimer.cancel();
        }
        if (mDisplayDurationTaskTimer != null) {
            mDisplayDurationTaskTimer.cancel();
        }

        if (mOutAnimator != null) {
            mOutAnimator.cancel();
        }

        if (mInAnimator != null) {
            mInAnimator.cancel();
        }
    }

    public TextView getContentTextView() {
        return mContentText;
    }

    /**
     * @param status 展示不同文字
     */
    public void show(int status) {
        // The manager passes 1 for a guest, 2 while the countdown runs and 3 once it has finished.
        // Any other value leaves both texts unchanged.
        switch (status){
            case 1:
                mContentText.setText("登录浏览选车得积分");
                mRightClickText.setText("点击登录");
                break;
            case 2:
                mContentText.setText("浏览选车"+VideoPlayTimingManager.INSTANCE.getViewCarActivitySeconds()+"秒，可得"+VideoPlayTimingManager.INSTANCE.getCreditsViewCarActivity()+"积分");
                mRightClickText.setText("");
                break;
            case 3:
                mContentText.setText("+"+VideoPlayTimingManager.INSTANCE.getCreditsViewCarActivity()+"积分，浏览选车任务已完成");
                mRightClickText.setText("前往领取");
                break;
        }
    }

    public void startInAnimation() {
        // Visibility is restored first because a finished out animation leaves the view GONE.
        setVisibility(View.VISIBLE);
        // translationY is in pixels and goes from -100 to 20 over 500ms. The field holds only the
        // newest animator, so a previous one is not cancelled here.
        mInAnimator = ObjectAnimator.ofFloat(this, "translationY", -100, 20);
        mInAnimator.setDuration(500);
        mInAnimator.start();
    }

    public void startDisplayDurationCountDown() {
        // Replacing the earlier timer keeps only one hide pending.
        if (mDisplayDurationTaskTimer != null) {
            mDisplayDurationTaskTimer.cancel();
            mDisplayDurationTaskTimer = null;
        }
        // Ticks are ignored; only the end after 5 seconds, which starts the slide-out, matters.
        mDisplayDurationTaskTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                startOutAnimation();
            }
        }.start();
    }

    public void startOutAnimation() {

        // This always starts at 20, so it jumps if called while the in animation is still running.
        mOutAnimator = ObjectAnimator.ofFloat(this, "translationY", 20, -100);
        mOutAnimator.setDuration(500);
        mOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This runs both on normal end and on cancel, so cancelling mOutAnimator also
                // hides the view.
                CarLibActivityFloatingView.this.setVisibility(View.GONE);

            }
        });
        mOutAnimator.start();
    }

    public interface OnTickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
