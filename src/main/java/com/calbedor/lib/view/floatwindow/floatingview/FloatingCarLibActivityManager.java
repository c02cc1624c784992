/*
 * A lazily built singleton that manages the CarLibActivityFloatingView banner, which spans the
 * full width at the top. show picks whether the banner slides in and which text state it shows. A
 * guest sees it at most once per day, and that date is saved with SpUtils. A logged-in user sees
 * it once, until a flag in VideoPlayTimingManager is set. startCountDown runs only for logged-in
 * users. It times the view's countdown from the static gCurMillisInFuture, capped at the task
 * length, and on finish marks the task done and posts user data. stopCountDown cancels the view,
 * and the last tick value stays saved so the next start resumes from it.
 */
package com.calbedor.lib.view.floatwindow.floatingview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.lib.integral.VideoPlayTimingManager;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.bean.AutoVideoUmsParams;
import com.calbedor.lib.util.DateUtil;
import com.calbedor.lib.util.SpUtils;

public class FloatingCarLibActivityManager extends FloatingManager {

    protected static volatile FloatingCarLibActivityManager mInstance = null;

    private FloatingCarLibActivityManager() {
    }

    public static FloatingCarLibActivityManager get() {
        if (mInstance == null) {
            synchronized (FloatingCarLibActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new FloatingCarLibActivityManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected MagnetFloatingView createFloatingView(Context context) {

        return new CarLibActivityFloatingView(context);
    }

    @Override
    public ViewGroup.LayoutParams getParams(Context context) {


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // There are no margins, so the banner spans the full width along the top edge.
        params.gravity = Gravity.TOP;

        return params;
    }

    /**
     * 是否显示小活动的悬浮窗
     */
    public boolean isShowFloat() {
        // When the activity is offline the banner is never shown, whatever the countdown state.
        if (!VideoPlayTimingManager.INSTANCE.isOnlineViewCarActivity()){//活动是否在线
            return false;
        }
        return !isCountDownFinish();
    }

    public boolean isCountDownFinish() {
        return VideoPlayTimingManager.INSTANCE.isCountDownFinishViewCarActivity();
    }

    /**
     * Remaining milliseconds of the task countdown. It is updated on each tick, set to 0 on
     * finish, and kept in a static field so it outlasts any single view.
     */
    public static volatile long gCurMillisInFuture;

    /**
     * description：显示积分 (状态status）
     */
    public void show(FrameLayout rootView) {
        CarLibActivityFloatingView floatView = (CarLibActivityFloatingView) getView();
        if (floatView != null) {
            if (!UserHelper.getInstance().isLogin()) {// 游客 # 实现登录的需求
                // A guest sees the slide-in only if no display has been recorded for today.
                if (!isDisplayedFloatInNotLogin()) {
                    floatView.setVisibility(View.VISIBLE);

                    floatView.startInAnimation();
                    floatView.startDisplayDurationCountDown();

                    // Saving today's date keeps the banner GONE for guests on later show calls the
                    // same day.
                    SpUtils.encode("choicecar_activityfloat_notLogin_timestamp",
                        DateUtil.getCurrentDay());

                } else {
                    floatView.setVisibility(View.GONE);
                }
                // The text is set whether or not the banner is visible.
                floatView.show( 1);
            } else {// 注册用户 # 实现浏览的需求
                //加动画
                if (!VideoPlayTimingManager.INSTANCE.isShowdedActivityInfo()) {
                    floatView.setVisibility(View.VISIBLE);
                    floatView.startInAnimation();
                    floatView.startDisplayDurationCountDown();

                    VideoPlayTimingManager.INSTANCE.setShowdedActivityInfo(true);//记录已显示过活动信息
                } else {//活动配置未结束情况下，第一次显示悬浮框之后就不再显示活动框
                    floatView.setVisibility(View.GONE);
                }

                // Seconds become milliseconds, so 60 gives 60000. The view's setMaxProgress does
                // nothing with this value.
                floatView.setMaxProgress(VideoPlayTimingManager.INSTANCE.getViewCarActivitySeconds() * 1000);
                if (!isCountDownFinish())//倒计时未结束
                {
                    int curMillisInFuture = (int) gCurMillisInFuture;
                    floatView.show( 2);
                }else {// 倒计时结束
                    floatView.show( 3);
                }
            }
        }
    }

    public void startCountDown() {
        // Guests never start a countdown.
        if (!UserHelper.getInstance().isLogin()){
            return;
        }
        // instanceof is also false when there is no view, so a null view does nothing.
        if (getView() instanceof CarLibActivityFloatingView) {
            CarLibActivityFloatingView floatView = (CarLibActivityFloatingView) getView();

            int max = VideoPlayTimingManager.INSTANCE.getViewCarActivitySeconds() * 1000;
            floatView.setMaxProgress(max);
            if (!isCountDownFinish())//倒计时未结束，则开启倒计时
            {
                final int millisInFuture = (int) gCurMillisInFuture;
                // The timer runs for the smaller of the task length and the time left. With max
                // 60000 and 45000 left it runs 45000; with 90000 left it runs 60000.
                floatView.start(
                        max >= millisInFuture ? millisInFuture : max,
                        new CarLibActivityFloatingView.OnTickListener() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The remaining time is saved on every tick so a stop and restart
                                // resumes near where it left off.
                                gCurMillisInFuture = millisUntilFinished;
                            }

                            @Override
                            public void onFinish() {
                                // Resetting to 0 and saving the finished flag makes isShowFloat
                                // return false and makes show use state 3 afterwards.
                                gCurMillisInFuture = 0;

                                VideoPlayTimingManager.INSTANCE.setCountDownFinishViewCarActivity(true);//保存倒计时结束状态
                                VideoPlayTimingManager.INSTANCE.postUserData("view_car",0,"","");//倒计时结束 post积分

                            }
                        });
            }
        }
    }

    public void stopCountDown(){
        if (getView() instanceof CarLibActivityFloatingView) {
            ((CarLibActivityFloatingView) getView()).cancle();
        }
    }

    public void statisticalClick(String subCategoryId){
        AutoVideoUmsParams umsParams = new AutoVideoUmsParams();
        umsParams.put("sub_category_id", subCategoryId);
        // Sends a click event tagged with the given sub_category_id.
        UmsAnalytics.postEventWithClickParams("svideo_choicecar_module_timependant",umsParams);
    }
    /**
     * description：未登录时今天是否已显示过悬浮框
     */
    private boolean isDisplayedFloatInNotLogin() {
        String time = SpUtils.decodeString("choicecar_activityfloat_notLogin_timestamp");//获取时间戳
        // With no stored date, or a date that differs from DateUtil.getCurrentDay, the banner
        // counts as not yet shown today. Only a match for today returns true.
        if (TextUtils.isEmpty(time))
        {
            return false;
        }
        if (!time.equals(DateUtil.getCurrentDay())) {
            return false;
        }
        return true;
    }
}
