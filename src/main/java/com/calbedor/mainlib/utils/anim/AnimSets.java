/*
 * Builds ready-made view animations: a shrink to 95%, the matching expand back, a vertical open
 * from a centre band, and four full-distance slides along one axis. Each factory creates a new
 * Animation, applies the caller's interpolator when one is given, turns on fill-after and sets the
 * shared 300 ms duration. It then returns the animation without starting it. Scales are measured
 * against the view's own size and slides against its parent's size, so the same call fits any
 * layout.
 */
package com.calbedor.mainlib.utils.anim;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Anim动画集合 ___________________________________________________ 效果 开始 结束 |
 * |❶ 收缩 X/Y 1.0 -> 0.95 1.0 -> 0.95 |
 * |❷ 张开 X/Y 0.95 -> 1.0 0.95 -> 1.0 |
 * |❸ 扩张 X 1.0 -> 1.0 Y 0.2 -> 1.0 |
 * |❹ 从上往下Y X -> 0, Y -> 0 X -> 0,Y -> 1 |
 * |❺ 从下往上Y X -> 0, Y -> 1 X -> 0,Y -> 0 |
 * |❻ 从左往右X X -> 0, Y -> 0 X -> 1,Y -> 0 |
 * |❼ 从右往左X X -> 1, Y -> 0 X -> 0,Y -> 0 | |
 * 
 */
public class AnimSets
{
	/**
	 * Duration in milliseconds, given to every animation built here.
	 */
	public static final long ANIMATION_DURATION = 300;

	/**
	 * ❶ 收缩效果
	 */
	public static Animation scaleToShrinkageInAnim(Interpolator inter)
	{
		// Scales both axes from full size to 95% around the view's centre, since the pivot is 0.5,
		// 0.5 of its own size.
		Animation drawerLayerPushInAnim = new ScaleAnimation(1.0f, 0.95f, 1.0f,
				0.95f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// With a null interpolator the animation keeps its default one.
		if (inter != null)
			drawerLayerPushInAnim.setInterpolator(inter);
		// Fill-after keeps the last frame, so the view stays at 95% after the shrink instead of
		// snapping back to full size.
		drawerLayerPushInAnim.setFillAfter(true);
		drawerLayerPushInAnim.setDuration(ANIMATION_DURATION);
		return drawerLayerPushInAnim;
	}

	/**
	 * ❷ 扩张效果
	 */
	public static Animation scaleToExpandOutAnim(Interpolator inter)
	{
		// Reverse of the shrink: scales from 95% back to full size around the centre.
		Animation drawerLayerPushOutAnim = new ScaleAnimation(0.95f, 1.0f,
				0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		if (inter != null)
			drawerLayerPushOutAnim.setInterpolator(inter);
		drawerLayerPushOutAnim.setFillAfter(true);
		drawerLayerPushOutAnim.setDuration(ANIMATION_DURATION);
		return drawerLayerPushOutAnim;
	}

	/**
	 * ❸ 从中间往上下扩张效果
	 */
	public static Animation scaleCenterVerticalExpandInAnim(
			Interpolator inter)
	{
		// X stays at 1 while Y grows from 0.2 to 1 around a pivot at half the view's height. A
		// 200px-tall view therefore starts as a 40px band centred at y = 100 and opens upward and
		// downward.
		Animation drawerLayerPushOutAnim = new ScaleAnimation(1f, 1.0f, 0.2f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		if (inter != null)
			drawerLayerPushOutAnim.setInterpolator(inter);
		drawerLayerPushOutAnim.setFillAfter(true);
		drawerLayerPushOutAnim.setDuration(ANIMATION_DURATION);
		return drawerLayerPushOutAnim;
	}

	/**
	 * 顶部滑向底部
	 * 
	 * @param inter
	 */
	public static Animation transSlideFromTop2BottomAnim(Interpolator inter)
	{
		// Offsets are fractions of the parent's size. Y goes from 0 to one full parent height, so
		// in an 800px-tall parent the view ends 800px below its laid-out position.
		Animation drawerLayerPushInAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);

		drawerLayerPushInAnim.setFillAfter(true);
		drawerLayerPushInAnim.setDuration(ANIMATION_DURATION);
		if (inter != null)
			drawerLayerPushInAnim.setInterpolator(inter);
		return drawerLayerPushInAnim;
	}

	/**
	 * 底部滑向顶部
	 * 
	 * @param inter
	 */
	public static Animation transSlideFromBottom2TopAnim(Interpolator inter)
	{
		// Starts one parent height below its laid-out position and slides up to offset 0.
		Animation drawerLayerPushOutAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

		drawerLayerPushOutAnim.setFillAfter(true);
		drawerLayerPushOutAnim.setDuration(ANIMATION_DURATION);
		if (inter != null)
			drawerLayerPushOutAnim.setInterpolator(inter);
		return drawerLayerPushOutAnim;
	}

	/**
	 * 从左部滑向右部
	 * 
	 * @param inter
	 */
	public static Animation transSlideFromLeft2Right(Interpolator inter)
	{
		// X goes from 0 to one full parent width, moving the view right by the parent's whole
		// width.
		Animation drawerLayerPushInAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0);
		drawerLayerPushInAnim.setFillAfter(true);
		drawerLayerPushInAnim.setDuration(ANIMATION_DURATION);
		if (inter != null)
			drawerLayerPushInAnim.setInterpolator(inter);
		return drawerLayerPushInAnim;
	}

	/**
	 * 从右部滑向左部
	 * 
	 * @param inter
	 */
	public static Animation transSlideFromRight2Left(Interpolator inter)
	{
		// Starts one parent width to the right and slides left into its laid-out position.
		Animation drawerLayerPushOutAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0);
		drawerLayerPushOutAnim.setFillAfter(true);
		drawerLayerPushOutAnim.setDuration(ANIMATION_DURATION);
		if (inter != null)
			drawerLayerPushOutAnim.setInterpolator(inter);
		return drawerLayerPushOutAnim;
	}

}
