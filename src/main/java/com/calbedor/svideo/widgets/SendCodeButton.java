/*
 * Text button that sends a verification code and then counts down. The four-argument setText
 * stores the idle text, countdown length, suffix and callback. A permitted click disables the
 * button, marks it as counting and calls onSendcode; the countdown itself starts only when
 * delay60Second is called. A Handler posts one message per second, then restores the idle text and
 * colour when the count ends or stopTick is called; destory removes pending messages.
 */
package com.calbedor.svideo.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.calbedor.lib.util.ToastUtils;
import com.calbedor.svideo.R;
import com.calmeria.architecture.utils.NetworkUtils;

public class SendCodeButton extends AppCompatTextView implements View.OnClickListener {
    private String textBeforeSend;
    private String textAfterSend;
    private int delaySecond;
    private int currentSecond;
    private Handler handler;
    private SendCodeCallback sendCodeCallback;
    /**
     * True from an accepted click until the countdown ends; while true, clicks are ignored and
     * setEnable does nothing.
     */
    private boolean downing;

    public SendCodeButton(Context context) {
        super(context);
        init();
    }

    public SendCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOnClickListener(this);
        // Created with no looper argument, so it runs on the looper of the thread that builds the
        // view.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Shows the current count, queues the next tick, then decrements. E.g.
                    // delaySecond 3 shows 3, 2 and 1 one second apart and restores the idle text
                    // on the fourth message.
                    if (currentSecond > 0) {
                        setText(currentSecond + textAfterSend);
                        handler.sendEmptyMessageDelayed(1, 1000);
                        currentSecond--;
                    } else {
                        // downing is cleared first because setEnable returns early while it is
                        // true.
                        downing = false;
                        setText(textBeforeSend);
                        setEnable();
                    }
                } else {
                    downing = false;
                    setText(textBeforeSend);
                    setEnable();
                }
            }
        };
        // The button starts disabled and grey until setEnable is called.
        setUnEnable();
    }

    /**
     * Cancels the queued tick and sends message 0, which ends the countdown through the reset
     * branch.
     */
    public void stopTick() {
        handler.removeMessages(1);
        handler.sendEmptyMessage(0);
    }

    public boolean isDowning() {
        return downing;
    }

    public void setEnable() {
        if (downing) return;
        setTextColor(getResources().getColor(R.color.minlib_color18C97B, null));
        setEnabled(true);
    }

    public void setUnEnable() {
        setTextColor(getResources().getColor(R.color.minlib_colorBFC5D2, null));
        setEnabled(false);
    }

    public void setUnEnable(int textColor) {
        setTextColor(getResources().getColor(textColor));
        setEnabled(false);
    }

    public void setText(String textBeforeSend, int delaySecond, String textAfterSend, SendCodeCallback sendCodeCallback) {
        this.textBeforeSend = textBeforeSend;
        this.textAfterSend = textAfterSend;
        this.delaySecond = delaySecond;
        this.sendCodeCallback = sendCodeCallback;
        setText(textBeforeSend);
    }

    @Override
    public void onClick(View v) {
        if (sendCodeCallback == null) return;
        if (downing) return;
        // With no network the click shows a toast and leaves the button enabled and idle.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.INSTANCE.showToast(R.string.network_retry_toast);
            return;
        }
        setUnEnable();
        downing = true;
        currentSecond = delaySecond;
        sendCodeCallback.onSendcode();
    }

    /**
     * Counts down from the currentSecond set in onClick; if no click has set it, it is 0 and the
     * first message resets at once.
     */
    public void delay60Second() {
        handler.sendEmptyMessage(1);
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface SendCodeCallback {
        void onSendcode();
    }
}
