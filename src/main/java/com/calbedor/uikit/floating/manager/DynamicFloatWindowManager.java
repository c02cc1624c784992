/*
 * Runs the floating ball overlay. It builds the window layout parameters and the ball view, adds
 * and removes the view through the window manager, and forwards icon, title, badge and visibility
 * changes to the view on the main thread. Position and size come from a FloatingBallConfig that is
 * built lazily and cleared on every hide, so a later createFloatWindow starts again from the
 * default position. createFloatWindow must run before addView, show or the setters, because until
 * then floatLayout is null. bindTransparentFloatManager must run before createFloatWindow if the
 * layout is to receive the transparent manager.
 */
package com.calbedor.uikit.floating.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calbedor.uikit.R;
import com.calbedor.uikit.floating.config.FloatingBallConfig;
import com.calbedor.uikit.floating.iface.CustomCreateFloatingView;
import com.calbedor.uikit.floating.view.BaseFloatLayout;
import com.calbedor.uikit.floating.view.FloatLayout;
import com.calbedor.uikit.floating.view.FloatTransparentView;
import com.calbedor.uikit.utils.LogUtil;
import com.calbedor.uikit.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DynamicFloatWindowManager extends BaseFloatWindowManager {

    private BaseFloatLayout floatLayout;
    private FloatingBallConfig ballConfig;
    private Context context;
    private BottomFloatWindowManager bottomFloatWindowManager;
    private TransparentFloatManager transparentFloatManager;

    /**
     * The config is built here, before createFloatWindow reads it. getWindowManager's return value
     * is ignored, so this call is made only for its effect on the base class.
     */
    public DynamicFloatWindowManager(Context context, BottomFloatWindowManager mWindowManager) {
        this.context = context;
        this.bottomFloatWindowManager = mWindowManager;
        ballConfig = getFloatingBallConfig();
        getWindowManager(context);
    }

    /**
     * A touch on the transparent overlay first shrinks or hides that overlay, then calls
     * extendedFloat(false) on the ball layout. The listener uses floatLayout, so it needs
     * createFloatWindow to have run before any touch.
     */
    public void bindTransparentFloatManager(final TransparentFloatManager transparentFloatManager) {
        if (transparentFloatManager != null) {
            this.transparentFloatManager = transparentFloatManager;
            transparentFloatManager.setTouchListener(new FloatTransparentView.FloatTouchListener() {
                @Override
                public void onTouch() {
                    LogUtil.i("---->transparentFloatManager onTouch");
                    transparentFloatManager.dispatchHide();
                    floatLayout.extendedFloat(false);
                }
            });
        }
    }

    @Override
    public void createFloatWindow(final Context context, final CustomCreateFloatingView customCreate) {

        // Each call creates new parameters and a new view, replacing the earlier ones.
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = getWMType(context);
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        wmParams.gravity = Gravity.START | Gravity.TOP;

        // 以屏幕左上角为原点，设置x、y初始值
        wmParams.x = getFloatingBallConfig().getX();
        // For example, with a config y of 500 and a status bar height of 72, the window y becomes
        // 428.
        wmParams.y = ballConfig.getY() - ScreenUtils.getStatusBarHeight(context);
        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // With no custom creator, createFloatView supplies a FloatLayout. A custom view that does
        // not extend BaseFloatLayout makes the cast throw a ClassCastException.
        if (customCreate == null) {
            floatLayout = (BaseFloatLayout) createFloatView(context);
        } else {
            floatLayout = (BaseFloatLayout) customCreate.createFloatView(context);
        }
        floatLayout.setParams(wmParams);
        floatLayout.setBottomWindowManager(bottomFloatWindowManager);
        // This passes the field's current value, so a manager bound after this point never reaches
        // the layout.
        floatLayout.setTransparentFloatManager(transparentFloatManager);
        floatLayout.setDynamicWindowManager(this);
    }

    public void addView() {
        // The isAdded guard makes a repeated addView do nothing. hasShown records that hide has
        // work to do.
        if (!isAdded) {
            windowManager.addView(floatLayout, wmParams);
            hasShown = true;
            isAdded = true;
        }
    }

    /**
     * Unlike hide, this keeps hasShown and the config, so the ball can be added again at the same
     * params.
     */
    public void removeView() {
        if (isAdded) {
            windowManager.removeView(floatLayout);
            isAdded = false;
        }
    }

    @Override
    public View createFloatView(Context context) {
        return new FloatLayout(context);
    }

    @Override
    public View getFloatView() {
        return floatLayout;
    }

    @Override
    public String getFloatViewTag() {
        return "FloatingBallView";
    }

    /**
     * Rebuilds the defaults whenever the field is null, for example after hide.
     */
    public FloatingBallConfig getFloatingBallConfig() {
        if (this.ballConfig == null) {
            this.ballConfig = getDefaultBallConfig(context);
        }
        return this.ballConfig;
    }

    private void clearFloatingBallConfig() {
        this.ballConfig = null;
    }

    @Override
    public void show(final int visibility) {
        LogUtil.e("------------->DynamicFloatWindowManager.SHOW()" + (visibility == View.VISIBLE));
        // Calls from other threads are posted to the view's queue, so setVisibility always runs on
        // the main thread. The four update methods below use the same pattern.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            floatLayout.post(new Runnable() {
                @Override
                public void run() {
                    floatLayout.setVisibility(visibility);
                }
            });
        } else {
            floatLayout.setVisibility(visibility);
        }
    }

    @Override
    public void hide() {
        // The first hide after a show removes the view at once and hides the transparent overlay.
        // Later calls skip that step, but every call clears the config, even if the ball was never
        // shown.
        if (hasShown) {
            if (isAdded) {
                windowManager.removeViewImmediate(floatLayout);
                isAdded = false;
            }
            if (transparentFloatManager != null) {
                transparentFloatManager.dispatchHide();
            }
            hasShown = false;
        }
        clearFloatingBallConfig();
    }

    public void refresh(final String icon, final String badgeCount, final String title) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            floatLayout.post(new Runnable() {
                @Override
                public void run() {
                    floatLayout.refreshView(icon, badgeCount, title);
                }
            });
        } else {
            floatLayout.refreshView(icon, badgeCount, title);
        }
    }

    public void setIcon(final String iconUrl) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            floatLayout.post(new Runnable() {
                @Override
                public void run() {
                    floatLayout.setIcon(iconUrl);
                }
            });
        } else {
            floatLayout.setIcon(iconUrl);
        }
    }

    public void setTitle(final String title) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            floatLayout.post(new Runnable() {
                @Override
                public void run() {
                    floatLayout.setTitle(title);
                }
            });
        } else {
            floatLayout.setTitle(title);
        }
    }

    public void setBadge(final String badge) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            floatLayout.post(new Runnable() {
                @Override
                public void run() {
                    floatLayout.setBadge(badge);
                }
            });
        } else {
            floatLayout.setBadge(badge);
        }
    }

    /**
     * This changes only an existing config; after hide has cleared it, the call does nothing. It
     * does not move the live window, because wmParams takes x and y only in createFloatWindow.
     */
    public void setFloatingBallPosition(int xPos, int yPos) {
        LogUtil.e("FloatBallWindowManager setFloatingBallPosition (" + xPos + ", " + yPos + ")");
        if (this.ballConfig != null) {
            this.ballConfig.setX(xPos);
            this.ballConfig.setY(yPos);
        }
    }

    /**
     * For example, with a screen width of 1080, a height of 1920, and 52dp coming to 156px, x =
     * 1080 - 10 - 156 = 914, y = 1920 / 4 = 480, and width and height are both 156.
     */
    private static FloatingBallConfig getDefaultBallConfig(Context context) {
        FloatingBallConfig config = new FloatingBallConfig();
        // 根据屏幕大小设置默认起始位置
        final int x = ScreenUtils.getScreenWidth(context) - 10 - ScreenUtils.dpToPxInt(context, 52.0F);
        final int y = ScreenUtils.getScreenHeight(context) / 4;
        config.setX(x);
        config.setY(y);
        // 度量单位dp,也是最终大小
        int diameter = ScreenUtils.dpToPxInt(context, 52.0F);
        config.setWidth(diameter);
        config.setHeight(diameter);
        // 默认缩略图
        Bitmap thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_float_ball_default_icon);
        config.setThumbnail(thumbnail);
        return config;
    }

    private void updateBallThumbnail(String iconUrl) {
        if (ballConfig == null) {
            return;
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            try {
                ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                        LogUtil.i(" upload config icon thumbnail");
                        if (loadedImage != null && ballConfig != null) {
                            ballConfig.setThumbnail(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } catch (Exception e) {
                LogUtil.e("load icon image exception " + e.getMessage());
            }
        }
    }
}
