/*
 * Shows the loading overlay by attaching one lazily built full-screen layer to the activity's
 * content view. It hides the overlay by detaching that layer, which is kept for the next show.
 * showLoading does nothing when the context leads to no live activity, and hideLoading does
 * nothing before the layer exists.
 */
package com.calmeria.architecture.load;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The pages' loading indicator: a Lottie animation (asset json/loading.json when present) centred over the
 * page's content, shown and hidden through ILoading.
 */
public class LoadingViewWithJson implements ILoading {
    private static final String ANIMATION_ASSET = "json/loading.json";
    private final Context mContext;
    /**
     * Built on the first showLoading and reused afterwards.
     */
    private FrameLayout mLayer;

    public LoadingViewWithJson(Context context) {
        mContext = context;
    }

    /**
     * Unwraps ContextWrapper layers until it finds an Activity. A chain that ends without one, as
     * from the application context, gives null.
     */
    private Activity activity() {
        Context c = mContext;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @Override
    public void showLoading() {
        Activity activity = activity();
        // Nothing is shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        if (mLayer == null) {
            mLayer = new FrameLayout(activity);
            // Clickable, so touches on the overlay do not reach the page under it.
            mLayer.setClickable(true);
            LottieAnimationView animationView = new LottieAnimationView(activity);
            try {
                // The animation is set only when the asset exists. Otherwise, or if reading the
                // assets throws, the layer shows an empty box but still blocks touches.
                if (java.util.Arrays.asList(activity.getAssets().list("json")).contains("loading.json")) {
                    animationView.setAnimation(ANIMATION_ASSET);
                    // -1 repeats the animation forever.
                    animationView.setRepeatCount(-1);
                    animationView.playAnimation();
                }
            } catch (Exception ignored) {
            }
            // Converts 60 dp to pixels; at density 3.0 this is 180 px.
            int size = (int) (60 * activity.getResources().getDisplayMetrics().density);
            mLayer.addView(animationView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        // Attached only while detached, so repeated showLoading calls do not add it twice.
        if (mLayer.getParent() == null) {
            content.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Detaching leaves mLayer built, so the next show reattaches it without rebuilding.
        if (mLayer != null && mLayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLayer.getParent()).removeView(mLayer);
        }
    }
}
