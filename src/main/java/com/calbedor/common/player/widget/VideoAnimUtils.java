/*
 * Moves a player view in or out along one edge, or fades it, each over 250 ms. Each in-method sets
 * the view VISIBLE before animating, and each out-method sets it GONE right after starting its
 * animation, so visibility reflects the target state at once.
 */
package com.calbedor.common.player.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slide and fade animations of the player's bars, lists and tips. A view slid out ends GONE. */
public final class VideoAnimUtils {
    private static final long DURATION = 250;

    private VideoAnimUtils() {
    }

    private static void slideIn(View view, float fromX, float fromY) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Offsets are fractions of the view's own size: fromY -1 starts one full height above its
        // place and slides down to it.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(DURATION);
        view.startAnimation(anim);
    }

    private static void slideOut(final View view, float toX, float toY) {
        // A view that is not visible is left alone, so a repeated out call starts no second
        // animation.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(DURATION);
        view.startAnimation(anim);
        view.setVisibility(View.GONE);
    }

    public static void topInAnim(View view) {
        slideIn(view, 0f, -1f);
    }

    public static void topOutAnim(View view) {
        slideOut(view, 0f, -1f);
    }

    public static void bottomInAnim(View view) {
        slideIn(view, 0f, 1f);
    }

    public static void bottomOutAnim(View view) {
        slideOut(view, 0f, 1f);
    }

    public static void leftInAnim(View view) {
        slideIn(view, -1f, 0f);
    }

    public static void rightInAnim(View view) {
        slideIn(view, 1f, 0f);
    }

    public static void rightOutAnim(View view) {
        slideOut(view, 1f, 0f);
    }

    /** Shows the view, fading it in unless it is already showing (isAniming). */
    public static void inAlphaAnim(View view, boolean isAniming) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (!isAniming) {
            // The fade always starts at fully transparent, whatever the view's alpha was.
            AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(DURATION);
            view.startAnimation(anim);
        }
    }

    /** Fades the view out and hides it, unless it is still in use (isAniming). */
    public static void outAlphaAnim(View view, boolean isAniming) {
        if (view == null || isAniming) {
            return;
        }
        // The fade always starts at fully opaque, whatever the view's alpha was.
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(DURATION);
        view.startAnimation(anim);
        view.setVisibility(View.GONE);
    }
}
