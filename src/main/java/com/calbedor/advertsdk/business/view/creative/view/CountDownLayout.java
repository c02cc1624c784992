/*
 * Shows a days, hours, minutes and seconds countdown using four CountDownView children inflated
 * from a layout. startCountDownTime cancels any running timer and paints the start value without
 * animation. It then runs a one-second CountDownTimer. Each tick splits the remaining milliseconds
 * into fields and pushes only the changed fields to their views. The listener gets every
 * remaining-time value and a final zero.
 */
package com.calbedor.advertsdk.business.view.creative.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calbedor.advertsdk.R;

/**
 * 倒计时布局
 */

public class CountDownLayout extends FrameLayout {

    /**
     * Optional; while null, ticks only update the views.
     */
    private OnCountDownListener countDownListener;

    /**
     * Null when no countdown is running. It is replaced on each start, so only one timer ticks at
     * a time.
     */
    private InternalCountDownTimer countDownTimer;

    /**
     * 天  小时 分钟 秒
     */
    private CountDownView mDayCountDownView;
    private CountDownView mHourCountDownView;
    private CountDownView mMinuteCountDownView;
    private CountDownView mSecondCountDownView;

    /**
     * Last values pushed to the views. setTime compares against them, so a view is only updated
     * when its own field changes.
     */
    private int mDisplayDays = 0;
    private int mDisplayHours = 0;
    private int mDisplayMinutes = 0;
    private int mDisplaySeconds = 0;

    public interface OnCountDownListener {
        void onCountDownUpdate(long millisUntilFinished);
    }

    public CountDownLayout(final Context context) {
        this(context, null);
    }

    public CountDownLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The inflate must run before initView, because the four digit views are looked up by id
     * inside the inflated layout.
     */
    public CountDownLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.advert_creative_countdown_view, this, true);
        initView();
    }


    private void initView() {
        mDayCountDownView = (CountDownView) findViewById(R.id.countdown_day);
        mHourCountDownView = (CountDownView) findViewById(R.id.countdown_hour);
        mMinuteCountDownView = (CountDownView) findViewById(R.id.countdown_minute);
        mSecondCountDownView = (CountDownView) findViewById(R.id.countdown_second);
    }

    /**
     * 开始倒计时
     *
     * @param totalSecond 总毫秒数
     */
    public void startCountDownTime(final long totalSecond) {
        // Cancelling first stops an older timer from still calling setTime and overwriting the new
        // values.
        cancelCountDownTime();
        // isInit true makes the views show the start value in place instead of sliding to it.
        setTime(totalSecond, true);
        countDownTimer = new InternalCountDownTimer(totalSecond, DateUtils.SECOND_IN_MILLIS);
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDownTime() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setOnCountDownListener(final OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * 显示时间
     *
     * @param totalSecond 总毫秒数
     */
    private void setTime(final long totalSecond, final boolean isInit) {

        int oldDisplayDays = mDisplayDays;
        int oldDisplayHours = mDisplayHours;
        int oldDisplayMinutes = mDisplayMinutes;
        int oldDisplaySeconds = mDisplaySeconds;

        // Splits milliseconds into fields and drops the sub-second remainder. For example,
        // 90061000 ms is 90061 s, which gives 1 day, 1 hour, 1 minute and 1 second.
        long totalSecond2Long = totalSecond / 1000;
        mDisplayDays = (int) (totalSecond2Long / (60 * 60 * 24));
        mDisplayHours = (int) ((totalSecond2Long - mDisplayDays * (60 * 60 * 24)) / (60 * 60));
        mDisplayMinutes = (int) ((totalSecond2Long - (mDisplayDays * (60 * 60 * 24) + mDisplayHours * (60 * 60))) / 60);
        // A plain modulo is enough for seconds because a minute divides every larger unit.
        mDisplaySeconds = (int) (totalSecond2Long % 60);


        // Days have no upper cap here. A count above 99 is passed through, and the view shows only
        // its last two digits.
        if (oldDisplayDays != mDisplayDays) {
            mDayCountDownView.setDigit(mDisplayDays, isInit);
        }

        if (oldDisplayHours != mDisplayHours) {
            mHourCountDownView.setDigit(mDisplayHours, isInit);
        }

        if (oldDisplayMinutes != mDisplayMinutes) {
            mMinuteCountDownView.setDigit(mDisplayMinutes, isInit);
        }

        if (oldDisplaySeconds != mDisplaySeconds) {
            mSecondCountDownView.setDigit(mDisplaySeconds, isInit);
        }
    }

    /**
     * 倒计时
     */
    private class InternalCountDownTimer extends CountDownTimer {

        public InternalCountDownTimer(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(final long mTime) {
            // Tick values are rarely whole seconds, so the shown seconds come from truncating the
            // remaining milliseconds.
            setTime(mTime, false);
            if (null != countDownListener) {
                countDownListener.onCountDownUpdate(mTime);
            }
        }

        @Override
        public void onFinish() {

            // The views are set to 0 here, and the listener is told 0.
            setTime(0, false);
            if (null != countDownListener) {
                countDownListener.onCountDownUpdate(0);
            }
        }
    }
}
