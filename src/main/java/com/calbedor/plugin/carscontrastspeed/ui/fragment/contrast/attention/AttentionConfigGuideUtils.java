/*
 * Shows a full-screen, tap-through image guide over an activity, but only once every guide image
 * has been fetched. The constructor starts loading three phone or pad images and counts the
 * non-null results. showGuide opens the dialog only when that count equals the number of URLs. The
 * dialog holds a single ImageView whose tag records the URL it is showing, and each tap loads the
 * next URL into that same view until the last image, where a tap closes the dialog. On devices
 * that are not pads, the activity is held in portrait while the dialog is open.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.attention;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbedor.commonlib.tools.AHPadAdaptUtil;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.uikit.picture.view.imageview.AHPictureHelper;
import com.calbedor.uikit.picture.view.imageview.BitmapLoadListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttentionConfigGuideUtils implements View.OnClickListener {

    private Activity activity;
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Counts only bitmaps that arrived non-null; a failed load never increments it, so one failed
     * URL keeps preLoadSuccess false for the rest of this instance's life.
     */
    private int mSuccessCount;
    private AHCustomDialog dialog;

    public AttentionConfigGuideUtils(Activity activity) {
        this.activity = activity;
        this.preLoadImg();
    }

    /**
     * Preloads the guide images; the guide is only shown once all of them have loaded
     */
    private void preLoadImg() {
        mSuccessCount = 0;
        imgUrls.clear();
        // If the device is reported as neither phone nor pad, the list stays empty, nothing is
        // fetched and preLoadSuccess can never become true.
        if (AHPadAdaptUtil.isPhone(activity)) {
            imgUrls = Arrays.asList(
                    "https://files.cdn.example/guide/car_config_attention_guide_1.png?0602",
                    "https://files.cdn.example/guide/car_config_attention_guide_2.png?0602",
                    "https://files.cdn.example/guide/car_config_attention_guide_3.png?0602");
        } else if (AHPadAdaptUtil.isPad(activity)) {
            imgUrls = Arrays.asList(
                    "https://files.cdn.example/guide/car_config_attention_guide_pad_1.png?0602",
                    "https://files.cdn.example/guide/car_config_attention_guide_pad_2.png?0602",
                    "https://files.cdn.example/guide/car_config_attention_guide_pad_3.png?0602");

        }

        for (String url : imgUrls) {
            AHPictureHelper.getInstance().loadBitmap(url, new BitmapLoadListener() {
                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    if (bitmap != null) {
                        mSuccessCount++;
                    }
                }

                @Override
                public void onFailure(String s, Throwable throwable) {
                }
            });
        }
    }

    public boolean preLoadSuccess() {
        // The size check rules out the empty case, where 0 == 0 would otherwise pass; with 3 URLs
        // and 2 successes this returns false and showGuide does nothing.
        return imgUrls.size() != 0 && imgUrls.size() == mSuccessCount;
    }

    public void showGuide() {
        if (preLoadSuccess()) {
            showGuideDialog();
        }
    }

    private void showGuideDialog() {
        dialog = new AHCustomDialog(activity);
        try {
            // With no window animation resource and the dim flag cleared, the guide appears
            // without a transition or a darkened background, and MATCH_PARENT sizing makes the
            // window cover the screen.
            dialog.getWindow().getAttributes().windowAnimations = 0;
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            ((ViewGroup) dialog.getContentView()).removeAllViews();
            ((ViewGroup) dialog.getContentView()).addView(initGuideView());
            // The listener fires on every dismissal, whether from the last tap in onClick or from
            // hide, so the orientation lock is always undone together with the dialog.
            dialog.setOnDismissListener(dialog -> setScreenOrientation(false));
            dialog.show();
            setScreenOrientation(true);
        } catch (NullPointerException e) {

        }

    }

    private void setScreenOrientation(boolean isVertical) {
        // Pads are never locked or unlocked; a null activity is skipped as well.
        if (activity != null && !AHPadAdaptUtil.isPad(activity)) {
            if (isVertical) {
                // Lock to portrait while the guide is showing
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    }

    private View initGuideView() {
        FrameLayout mContainer = new FrameLayout(activity);
        ImageView firstGuideImg = new ImageView(activity);
        // These full-screen params hold only until the first bitmap arrives, because loadImage
        // replaces them with screen-width params.
        firstGuideImg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        firstGuideImg.setScaleType(ImageView.ScaleType.FIT_XY);
        firstGuideImg.setOnClickListener(this);
        // The view gets its URL tag only when this load succeeds, so until then onClick's
        // String-tag check ignores taps on it.
        loadImage(firstGuideImg, imgUrls.get(0));
        mContainer.addView(firstGuideImg);
        return mContainer;
    }

    private void loadImage(final ImageView view, final String url) {
        AHPictureHelper.getInstance().loadBitmap(url, new BitmapLoadListener() {
            @Override
            public void onSuccess(String s, Bitmap bitmap) {
                // The tag is what onClick looks up in imgUrls to find which guide step is on
                // screen.
                view.setTag(url);
                view.setImageBitmap(bitmap);
                float rate = bitmap.getHeight() * 1.0f / bitmap.getWidth();
                // Width is the screen width and height keeps the bitmap's aspect ratio: a
                // 1080x2160 image gives a rate of 2.0, so on a 720px-wide screen the view is
                // 720x1440, centred horizontally.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), (int) (ScreenUtils.getScreenWidth(activity) * rate));
                params.gravity = Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(params);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ImageView && v.getTag() instanceof String) {
            String tag = (String) v.getTag();
            // Example with 3 URLs: a tag at index 0 loads index 1, and index 1 loads index 2.
            // Index 2 equals size - 1, so the tap dismisses the dialog. The tag changes only after
            // the next image loads, so a repeat tap before that requests the same image again.
            int index = imgUrls.indexOf(tag);
            if (index == imgUrls.size() - 1) {
                dialog.dismiss();
            } else {
                loadImage((ImageView) v, imgUrls.get(index + 1));
            }
        }
    }

    public void hide() {
        // Does nothing when showGuide never built a dialog or the dialog is already closed.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
