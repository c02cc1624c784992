/*
 * Plays the animations from AnimSets either on an activity's content root or on a given view. Each
 * activity variant attaches a listener that finishes the activity when the animation ends, if
 * isCloseActivity is set. It then starts the animation on the first child of the activity's
 * content frame, which getRootView finds. The view variants pass the caller's own listener
 * straight to the animation and start it on that view. Every variant sets the same 300 ms duration
 * that AnimSets already applies.
 */
package com.calbedor.mainlib.utils.anim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

public class AnimViews
{
	/**
	 * Same 300 ms as in AnimSets. It is applied again to each animation started here.
	 */
	public static final long ANIMATION_DURATION = 300;

	/**
	 * Listener whose three callbacks do nothing, so the anonymous subclasses below need to
	 * override only onAnimationEnd.
	 */
	static class AnimationListenerImpl implements Animation.AnimationListener
	{
		@Override
		public void onAnimationEnd(Animation animation)
		{
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
		}
	}

	/**
	 * 收缩效果
	 */
	public static void activityShrinkageInAnim(final Activity context,
											   final boolean isCloseActivity, Interpolator inter)
	{
		Animation anim = AnimSets.scaleToShrinkageInAnim(inter);
		anim.setDuration(ANIMATION_DURATION);
		anim.setAnimationListener(new AnimationListenerImpl()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// finish runs only from onAnimationEnd, so with isCloseActivity set the activity
				// closes after the full 300 ms shrink has played.
				if (isCloseActivity)
					context.finish();
			}
		});
		// Fill-after is already set by AnimSets. It keeps the content at 95% until finish takes
		// effect.
		anim.setFillAfter(true);
		// getRootView looks up the content frame again on each call, and both calls reach the same
		// first child.
		getRootView(context).setAnimation(anim);
		getRootView(context).startAnimation(anim);
	}

	/**
	 * 扩张效果
	 * 
	 * @param context
	 * @param inter
	 */
	public static void activityExpandOutAnim(final Activity context,
											 final boolean isCloseActivity, Interpolator inter)
	{
		Animation anim = AnimSets.scaleToExpandOutAnim(inter);
		anim.setDuration(ANIMATION_DURATION);
		anim.setAnimationListener(new AnimationListenerImpl()
		{
			public void onAnimationEnd(Animation animation)
			{
				if (isCloseActivity)
					context.finish();
			}
		});
		anim.setFillAfter(true);
		getRootView(context).setAnimation(anim);
		getRootView(context).startAnimation(anim);
	}

	/**
	 * 由中间向上下扩张
	 * 
	 * @param context
	 * @param inter
	 */
	public static void activityCenterVerticalExpandInAnim(
			final Activity context, final boolean isCloseActivity,
			Interpolator inter)
	{
		Animation anim = AnimSets.scaleCenterVerticalExpandInAnim(inter);
		anim.setDuration(ANIMATION_DURATION);
		anim.setAnimationListener(new AnimationListenerImpl()
		{
			public void onAnimationEnd(Animation animation)
			{
				if (isCloseActivity)
					context.finish();
			}
		});
		anim.setFillAfter(true);
		getRootView(context).setAnimation(anim);
		getRootView(context).startAnimation(anim);

	}

	/**
	 * 顶部滑向底部
	 * 
	 * @param context
	 */
	public static void activitySlideFromTop2BottomAnim(final Activity context,
													   final boolean isCloseActivity, Interpolator inter)
	{
		Animation anim = AnimSets.transSlideFromTop2BottomAnim(inter);
		anim.setDuration(ANIMATION_DURATION);
		anim.setAnimationListener(new AnimationListenerImpl()
		{
			public void onAnimationEnd(Animation animation)
			{
				if (isCloseActivity)
					context.finish();
			}
		});
		// No fill-after is set here, but AnimSets has already set it, so the content stays one
		// parent height lower after the slide.
		getRootView(context).setAnimation(anim);
		getRootView(context).startAnimation(anim);
	}

	/**
	 * 顶部滑向底部
	 */
	public static void viewSlideFromTop2BottomAnim(View view, Interpolator inter,
			Animation.AnimationListener listener)
	{
		Animation anim = AnimSets.transSlideFromTop2BottomAnim(inter);
		anim.setDuration(ANIMATION_DURATION);
		// The caller's listener gets the start, repeat and end callbacks. Unlike the activity
		// variants, this method finishes nothing itself.
		anim.setAnimationListener(listener);
		view.setAnimation(anim);
		view.startAnimation(anim);
	}

	/**
	 * 底部滑向顶部
	 * 
	 * @param context
	 */
	public static void activityTransSlideFromBottom2TopAnim(
			final Activity context, final boolean isCloseActivity,
			Interpolator inter)
	{
		Animation anim = AnimSets.transSlideFromBottom2TopAnim(inter);
		anim.setDuration(ANIMATION_DURATION);
		anim.setAnimationListener(new AnimationListenerImpl()
		{
			public void onAnimationEnd(Animation animation)
			{
				if (isCloseActivity)
					context.finish();
			}
		});
		getRootView(context).setAnimation(anim);
		getRootView(context).startAnimation(anim);
	}

	/**
	 * 底部滑向顶部
	 */
	public static void viewTransSlideFromBottom2TopAnim(View view, Interpolator inter,
			Animation.AnimationListener listener)
	{
		Animation anim = AnimSets.transSlideFromBottom2TopAnim(inter);
		anim.setDuration(ANIMATION_DURATION);
		anim.setAnimationListener(listener);
		view.setAnimation(anim);
		view.startAnimation(anim);
	}

	/**
	 * 从左往右
	 * 
	 * @param context
	 */
	public static final void activityTransSlideFromLeft2RightAnim(
			final Activity context, final boolean isCloseActivity,
			Interpolator inter)
	{
		// With isCloseActivity set, the content slides right by one parent width and the activity
		// finishes once that slide ends.
		Animation anim = AnimSets.transSlideFromLeft2Right(inter);
		anim.setDuration(ANIMATION_DURATION);
		anim.setAnimationListener(new AnimationListenerImpl()
		{
			public void onAnimationEnd(Animation animation)
			{
				if (isCloseActivity)
					context.finish();
			}
		});
		getRootView(context).setAnimation(anim);
		getRootView(context).startAnimation(anim);
	}

	/**
	 * 从左往右
	 */
	public static void viewTransSlideFromLeft2RightAnim(View view, Interpolator inter,
			Animation.AnimationListener listener)
	{
		// Moves the given view right by its parent's full width and leaves it there, because
		// AnimSets sets fill-after.
		Animation anim = AnimSets.transSlideFromLeft2Right(inter);
		anim.setDuration(ANIMATION_DURATION);
		anim.setAnimationListener(listener);
		view.setAnimation(anim);
		view.startAnimation(anim);
	}

	/**
	 * 从右往左
	 * 
	 * @param context
	 */
	public static void activityTransSlideFromRight2LeftAinm(
			final Activity context, final boolean isCloseActivity,
			Interpolator inter)
	{
		// With isCloseActivity set, the content slides in from one parent width to the right and
		// the activity finishes once it arrives.
		Animation anim = AnimSets.transSlideFromRight2Left(inter);
		anim.setDuration(ANIMATION_DURATION);
		anim.setAnimationListener(new AnimationListenerImpl()
		{
			public void onAnimationEnd(Animation animation)
			{
				if (isCloseActivity)
					context.finish();
			}
		});
		getRootView(context).setAnimation(anim);
		getRootView(context).startAnimation(anim);
	}

	/**
	 * 从右往左
	 */
	public static void viewTransSlideFromRight2LeftAinm(View view, Interpolator inter,
			Animation.AnimationListener listener)
	{
		// Slides the given view in from one parent width to the right back to its laid-out
		// position.
		Animation anim = AnimSets.transSlideFromRight2Left(inter);
		anim.setDuration(ANIMATION_DURATION);
		anim.setAnimationListener(listener);
		view.setAnimation(anim);
		view.startAnimation(anim);
	}

	// first child of the activity's content view
	public static View getRootView(Activity context)
	{
		// android.R.id.content is the frame that holds the layout given to setContentView, so
		// child 0 is that layout's root. A content view must be set before any activity variant
		// runs, because an empty frame makes getChildAt return null.
		return ((ViewGroup) context.findViewById(android.R.id.content))
				.getChildAt(0);
	}
}
