/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation above a status line.
 * Every constructor ends in initView, which inflates the layout and finds the animation and text
 * views. The layout then drives the header through two callbacks. onStateChanged swaps the text
 * for each refresh state and rewinds the animation, and onFinish shows the result text, stops the
 * animation and sets the spring-back delay. The status strings are mutable statics, so a change
 * made through one header reaches every instance.
 */
package com.calbedor.svideo.ui.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calbedor.svideo.ui.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RefreshHeadWithJson extends BaseHeader {

    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_FINISH = "刷新成功";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    private TextView mTitleText;
    private LottieAnimationView lottieAnimationView;

    public RefreshHeadWithJson(Context context) {
        super(context);
        initView();
    }

    public RefreshHeadWithJson(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshHeadWithJson(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * Writes the shared static, so the new success text applies to all headers, including ones
     * already shown. Null or empty restores the default.
     */
    public void setRefreshSuccessText(String info) {
        if (TextUtils.isEmpty(info)) {
            REFRESH_HEADER_FINISH = "刷新成功";
        } else {
            REFRESH_HEADER_FINISH = info;
        }
    }
    public RefreshHeadWithJson(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with a null root drops the XML root's layout_ attributes, which is why
        // full-width, wrap-content params are set by hand on the next line.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.uilib_gy_loading_head_json_layout, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.lottie_animation_view);
        mTitleText = (TextView)view.findViewById(R.id.tv_progress);
        addView(view);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The text is chosen before super.onFinish runs. The super call's return value is ignored,
        // and this method's own delay is returned instead.
        if (success) {
            mTitleText.setText(REFRESH_HEADER_FINISH);
        } else {
            mTitleText.setText(REFRESH_HEADER_FAILED);
        }
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.clearAnimation();
        }
        super.onFinish(layout,success);
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void startAnimation(Animation animation) {
        // The given Animation is ignored and super is not called, so starting a view animation on
        // this header plays the Lottie animation instead.
        lottieAnimationView.playAnimation();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Any state not listed here leaves both views untouched.
        switch (newState) {
            case None:
                // On return to None, the animation rewinds to its first frame so the next pull
                // starts from the beginning; the title text is left as it was.
                lottieAnimationView.setFrame(0);
                lottieAnimationView.setProgress(0);
                break;
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
        }
    }
}
