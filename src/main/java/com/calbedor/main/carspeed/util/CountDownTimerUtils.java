/*
 * Drives a verification-code button. While the CountDownTimer runs, the TextView shows the
 * remaining whole seconds and cannot be clicked. On finish it shows its prompt text again and
 * becomes clickable. Callers start it with CountDownTimer's start().
 */
package com.calbedor.main.carspeed.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码时间显示
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    /**
     * @param textView          具体显示时间的TextView
     * @param millisInFuture    总时间
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        //每隔countDownInterval毫秒会回调一次onTick()方法
        if (mTextView != null) {
            mTextView.setClickable(false); //设置不可点击
            // Integer division rounds down, so 59,999 ms left shows as 59s.
            mTextView.setText(millisUntilFinished / 1000 + "s");  //设置倒计时时间
            mTextView.setTextColor(Color.parseColor("#00BEBE"));
        }
    }

    @Override
    public void onFinish() {
        if (mTextView != null) {
            // The text color set in onTick is kept here.
            mTextView.setText("获取验证码");
            mTextView.setClickable(true);
        }

    }
}
