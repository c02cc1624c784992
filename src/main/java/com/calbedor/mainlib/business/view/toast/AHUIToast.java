/*
 * Shows styled toast messages: plain text, icon with one or two lines, or loading. Static
 * factories fill a ToastConfig and call makeTextConfig. That method passes through a CPU thread
 * pool and then posts to the main thread, where it cancels the previous toast, builds a new
 * instance, inflates the layout for the style and shows it. The constructor decides once, from the
 * notification setting, whether show and cancel use the platform toast or a window added directly
 * through WindowManager. On the window path, a main-thread handler removes the view after a
 * duration-based delay. Icon styles load Lottie animations from asset files or set a drawable
 * resource.
 */
package com.calbedor.mainlib.business.view.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.calbedor.commonlib.view.alert.HookToast;
import com.calbedor.uikit.R;
import com.calbedor.uikit.toast.AHNotificationManagerCompat;
import com.calbedor.uikit.toast.ToastConfig;
import com.calbedor.uikit.utils.LogUtil;
import com.calbedor.uikit.utils.ScreenUtils;
import com.calbedor.uikit.utils.thread.AHPlatformCPUExecutor;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

/**
 * @discription Toast框架，用于统一管理吐司
 */
public class AHUIToast extends Toast {

    /**
     * Used both for loading Lottie assets in setMaskStyle and for window and size lookups.
     */
    private Context mContext;
    /**
     * Root view inflated by makeText for the chosen UI style and installed with setView.
     */
    private RelativeLayout mToastLayout;
    /**
     * Kept after makeText so showCompatToast can read the position later.
     */
    private ToastConfig mToastConfig;

    /**
     * The same view reference must reach removeView in cancelCompatToast, so it is stored when
     * added.
     */
    private View mToastRootView;
    /**
     * This and mCancelHandler are created only when isUseCompatToast is true, and only that path
     * uses them.
     */
    private WindowManager mWindowManager;
    private Handler mCancelHandler;
    /**
     * Fixed in the constructor; show and cancel branch on it.
     */
    private boolean isUseCompatToast; //是否使用兼容弹窗

    //临界值（文字样式）
    private int MAX_WIDTH_TEXT;
    private int MIN_WIDTH_TEXT;
    //临界值（icon样式）
    private int MAX_WIDTH_ICON;
    private int MIN_WIDTH_ICON;


    private static final String SUCCESS_JSON_PATH = "json/icon_success.json";
    private static final String FAIL_JSON_PATH = "json/icon_failed.json";
    private static final String WARNING_JSON_PATH = "json/icon_warning.json";
    /**
     * makeTextConfig submits to this pool and then posts to sHandler, so toast construction and
     * show always run on the main looper.
     */
    private static ExecutorService sThreadPool = AHPlatformCPUExecutor.getInstance();
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * A weak reference lets a finished toast and its context be collected while still allowing
     * cancelLatestToast to reach it.
     */
    private static WeakReference<AHUIToast> sLatestToastReference;


    public AHUIToast(Context context) {
        super(context);
        mContext = context;
        //文字样式
        MAX_WIDTH_TEXT = ScreenUtils.dpToPxInt(context, 205);
        MIN_WIDTH_TEXT = (int) (ScreenUtils.getScreenWidth(context) * 0.5f);
        //icon样式
        MAX_WIDTH_ICON = MAX_WIDTH_TEXT - ScreenUtils.dpToPxInt(context, 40);
        MIN_WIDTH_ICON = MAX_WIDTH_TEXT - ScreenUtils.dpToPxInt(context, 40);

        setGravity(Gravity.CENTER, 0, 0);

        // The window-overlay path is chosen when notifications report as disabled for this
        // context.
        isUseCompatToast = !AHNotificationManagerCompat.from(mContext).areNotificationsEnabled();

        if (isUseCompatToast) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // Runs on the main looper, and any message reaching it calls cancel, which removes the
            // overlay view.
            mCancelHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    cancel();
                }
            };
        }
        LogUtil.d("toastdev", "是否禁用通知：" + isUseCompatToast);

    }

    /**
     * 显示一个普通样式的吐司（无图标）
     *
     * @param context  上下文
     * @param text     提示文字
     * @param duration 显示时长(Toast.LENGTH_SHORT/Toast.LENGTH_LONG)
     */
    public static void makeNormalText(Context context, CharSequence text, int duration) {
        ToastConfig config = new ToastConfig();
        // Style 0 selects the plain text layout; position and colours stay at ToastConfig
        // defaults.
        config.setToastUiStyle(0);
        makeTextConfig(context, config, text, "", duration);
    }

    /**
     * 显示一个大icon样式的吐司
     *
     * @param context    上下文
     * @param iconType   图标类型
     * @param smallText  提示文字1
     * @param bigText    提示文字2
     * @param duration   显示时长
     */
    public static void makeTopIconText(Context context, int iconType, CharSequence smallText, CharSequence bigText, int duration) {
        ToastConfig config = new ToastConfig();
        config.setToastUiStyle(3);
        // Carries the icon type read by setMaskStyle: 1 to 3 are built-in animations, 4 a
        // config-supplied asset path and 5 a drawable resource.
        config.setToastMaskStyle(iconType);
        makeTextConfig(context, config, smallText, bigText, duration);
    }

    /**
     * 显示一个loading样式的toast
     * @param context 上下文
     * @param text 展示文案
     * @param duration 显示时长，短时间和长时间
     */
    public static void makeLoadingText(Context context,CharSequence text,int duration){
        ToastConfig config = new ToastConfig();
        config.setToastUiStyle(4);
        makeTextConfig(context, config, text, "", duration);
    }

    /**
     * 展示吐司
     * @param context 上下文
     * @param toastStyle 展示样式
     * @param iconType icon样式
     * @param position 展示位置
     * @param text 展示文案
     * @param smallText 第二行文本
     * @param duration 持续时间
     * @return
     */
    private AHUIToast makeText(Context context, int toastStyle, int iconType, int position, CharSequence text, CharSequence smallText, int duration) {
        // Builds a config from separate values and applies it to this instance without showing it.
        ToastConfig config = new ToastConfig();
        config.setToastUiStyle(toastStyle);
        config.setToastMaskStyle(iconType);
        config.setToastPosition(position);
        return makeText(context, config, text, smallText, duration);
    }

    public static void makeTextConfig(final Context context, final ToastConfig config, final CharSequence text, final CharSequence smallText, final int duration) {
        // A null context shows nothing. The previous toast is cancelled before the new one is
        // shown so only the latest stays visible, and it is saved after show so the next call can
        // cancel it.
        if (context != null) {
            sThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cancelLatestToast();
                            AHUIToast AHUIToast = new AHUIToast(context);
                            AHUIToast.makeText(context, config, text, smallText, duration);
                            AHUIToast.show();
                            saveLatestToast(AHUIToast);
                        }
                    });
                }
            });
        }
    }
    /**
     * 展示吐司
     * @param context
     * @param config
     * @param text
     * @param duration
     * @return
     */
    private AHUIToast makeText(Context context, ToastConfig config, CharSequence text, CharSequence smallText, int duration) {
        // The UI style chooses the layout: 0 text, 3 icon and 4 loading. Every layout must contain
        // R.id.message because the text is set on it afterwards.
        setDuration(duration);
        mToastConfig = config;
        if (config.getToastUiStyle() == 0) {
            mToastLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.uikit_layout_toast, null);
            // Text is capped at two lines unless the config asks for auto height.
            if (!mToastConfig.isToastTextAutoHeight()) {
                TextView message = (TextView) mToastLayout.findViewById(R.id.message);
                message.setMaxLines(2);
            }
        } else if (config.getToastUiStyle() == 3) {
            // A null or empty second text selects the single-text icon layout; otherwise the big
            // layout shows smallText as a sub-message.
            if (TextUtils.isEmpty(smallText)) {
                mToastLayout = (RelativeLayout) LayoutInflater.from(context).inflate(com.calbedor.ahcommonlib.R.layout.layout_ahui_toast_icon, null);
                LottieAnimationView lottieAnimationView = mToastLayout.findViewById(R.id.image);// 加载动画资源
                setMaskStyle(lottieAnimationView, config);
            } else {
                mToastLayout = (RelativeLayout) LayoutInflater.from(context).inflate(com.calbedor.ahcommonlib.R.layout.layout_ahui_big_toast_icon, null);
                TextView subMessage = mToastLayout.findViewById(R.id.sub_message);
                subMessage.setText(smallText);
                // Color.parseColor throws IllegalArgumentException on an unparsable string, so
                // config colours must be strings such as "#RRGGBB".
                subMessage.setTextColor(Color.parseColor(config.getToastSubTextColor()));
                subMessage.setGravity(Gravity.CENTER);
                LottieAnimationView lottieAnimationView = mToastLayout.findViewById(R.id.image);
                setMaskStyle(lottieAnimationView, config);
            }
        } else if (config.getToastUiStyle() == 4) {
            mToastLayout = (RelativeLayout) LayoutInflater.from(context).inflate(com.calbedor.ahcommonlib.R.layout.layout_ahui_toast_loading, null);
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(config.getToastBgColor()));
        gradientDrawable.setCornerRadius(config.getToastBgRadius());
        // A 1px stroke in the fill colour keeps the rounded edge the same colour as the body.
        gradientDrawable.setStroke(1, Color.parseColor(config.getToastBgColor()));
        mToastLayout.setBackground(gradientDrawable);

        TextView message = (TextView) mToastLayout.findViewById(R.id.message);
        message.setText(text);
        message.setTextColor(Color.parseColor(config.getToastTextColor()));
        message.setGravity(Gravity.CENTER);

        setView(mToastLayout);

        // Position 0 places the toast 120dp above the bottom, centred horizontally; any other
        // value centres it.
        if (config.getToastPosition() == 0) {
            //距离底部 120dp
            setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.dpToPxInt(context, 120));
        } else {
            setGravity(Gravity.CENTER, 0, 0);
        }
        return this;
    }

    /**
     * Lottie files are loaded synchronously on the calling thread, which is the main thread when
     * reached through makeTextConfig. Style 4 with an empty path, style 5 with a non-positive
     * resource id, and any other value leave the view unchanged.
     */
    private void setMaskStyle(LottieAnimationView lottieAnimationView, ToastConfig config) {
        if (lottieAnimationView != null && config != null) {// 加载动画资源
            LottieComposition lottieComposition = null;
            int maskStyle = config.getToastMaskStyle();
            if (maskStyle == 1) {
                lottieComposition = LottieComposition.Factory.fromFileSync(mContext, SUCCESS_JSON_PATH);
            } else if (maskStyle == 2) {
                lottieComposition = LottieComposition.Factory.fromFileSync(mContext, FAIL_JSON_PATH);
            } else if (maskStyle == 3) {
                lottieComposition = LottieComposition.Factory.fromFileSync(mContext, WARNING_JSON_PATH);
            } else if (maskStyle == 4) {
                if (!TextUtils.isEmpty(config.getToastJsonAnimPath())) {
                    lottieComposition = LottieComposition.Factory.fromFileSync(mContext, config.getToastJsonAnimPath());
                }
            } else if (maskStyle == 5) {
                if (config.getToastTipIconResId() > 0) {
                    lottieAnimationView.setImageResource(config.getToastTipIconResId());
                }
            }

            // Only a loaded composition is played; style 5 relies on the image resource set above.
            if (lottieComposition != null && maskStyle != 5) {
                lottieAnimationView.setComposition(lottieComposition);
                lottieAnimationView.playAnimation();
            }
        }
    }


    private static void saveLatestToast(AHUIToast toast) {
        // A null toast is ignored and the previous reference is kept.
        if (toast != null) {
            sLatestToastReference = new WeakReference<AHUIToast>(toast);
        }
    }

    /**
     * Does nothing when no toast was saved or the saved one has already been collected.
     */
    public static void cancelLatestToast() {
        if (sLatestToastReference != null) {
            AHUIToast AHUIToast = sLatestToastReference.get();
            if (AHUIToast != null) {
                AHUIToast.cancel();
            }
        }
    }

    /**
     * 兼容不让用 通知的手机
     */
    private void showCompatToast() {
        // getView returns the layout set by makeText, so makeText must run before show.
        mToastRootView = getView();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.setTitle("CompatToast");
        // Not focusable or touchable, so the overlay never takes input from the app beneath; the
        // screen stays on while it is visible.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // On this path, position 0 uses a 50dp bottom offset instead of the 120dp used for the
        // platform toast.
        if( mToastConfig.getToastPosition() == 0){
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.y = ScreenUtils.dpToPxInt(mContext, 50);
        }else{
            setGravity(Gravity.CENTER, 0, 0);
        }
        try {
            mWindowManager.addView(mToastRootView, params);
            // LENGTH_LONG gives 3500 ms; any other duration, including LENGTH_SHORT, gives 2000 ms
            // before the handler calls cancel.
            long delay = getDuration() == Toast.LENGTH_LONG ? 3500 : 2000;
            mCancelHandler.sendEmptyMessageDelayed(1, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (isUseCompatToast) {
            showCompatToast();
        } else {
            HookToast.hook(this);
            super.show();
        }
    }

    @Override
    public void cancel() {
        if (isUseCompatToast) {
            cancelCompatToast();
        } else {
            super.cancel();
        }
    }

    /**
     * Exceptions from removeView are swallowed, so removing a view that was never added or is
     * already gone is silent. This happens when cancelLatestToast runs before the delayed message.
     */
    private void cancelCompatToast() {
        try {
            mWindowManager.removeView(mToastRootView);
        } catch (Exception e) {

        }
    }

}
