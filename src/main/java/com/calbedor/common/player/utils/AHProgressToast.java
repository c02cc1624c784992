/*
 * Toast that shows one short message in a prompt bar. Its horizontal position comes from the
 * screen width and a caller-supplied divisor, and it sits above a given view when one is passed.
 * Each constructor sets its fields and then calls init, which builds the view and applies the
 * first position. setText, setBlue and the position methods adjust the toast afterwards.
 */
package com.calbedor.common.player.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.common.player.R;

/**
 * 提示
 */
public class AHProgressToast extends Toast {

	private LinearLayout container;
	private TextView textView;
	private Context context;
	private View visableView;
	private String warnText;
	/**
	 * Horizontal offset in pixels, screen width × 10000 / the constructor's divisor. The plain
	 * constructor leaves it at 0.
	 */
	private int perPixel;

	public AHProgressToast(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public AHProgressToast(Context context, String warnText, View visableView,
			int perPixel) {
		super(context);
		this.context = context;
		this.warnText = warnText;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Integer arithmetic multiplies first, then divides by perPixel (the caller's max time). For
		// example, width 1080 and perPixel 15000 give 1080 * 10000 / 15000 = 720. A perPixel of 0
		// throws ArithmeticException. The context must be an Activity.
		this.perPixel = dm.widthPixels * 10000 / perPixel;
		this.visableView = visableView;
		init();
	}

	public AHProgressToast(Context context, String warnText, int perPixel) {
		super(context);
		this.context = context;
		this.warnText = warnText;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		this.perPixel = dm.widthPixels * 10000 / perPixel;
		init();
	}

	/**
	 * Must run after the fields are set, since the position offsets read perPixel and visableView.
	 */
	private void init() {
		container = new LinearLayout(context);
		container.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		textView = new TextView(context);
		LayoutParams tvLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				ScreenUtils.dpToPxInt(context, 40f));
		tvLP.setMargins(ScreenUtils.dpToPxInt(context, 12f), 0,
				ScreenUtils.dpToPxInt(context, 12f), 0);

		textView.setLayoutParams(tvLP);
		textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		textView.setText(!TextUtils.isEmpty(warnText) ? warnText : "最少拍到这里");
        // View.setAlpha exists from API 11 and setBackground from API 16; older versions fall back
        // to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 11) {
        	textView.setAlpha(0.96f);
        }
        if (Build.VERSION.SDK_INT > 15) {
			textView.setBackground(context.getResources().getDrawable(R.drawable.ahlib_live_common_bg_prompt));
		} else {
			textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ahlib_live_common_bg_prompt));
		}
        textView.setTextColor(context.getResources().getColor(R.color.ahlib_live_common_textcolor09));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		container.addView(textView);

		setView(container);
		if (visableView != null) {
			// Offsets are in pixels. For example, perPixel 720 on a 3x density screen gives x =
			// 720 − 180 = 540. y lifts the toast from the bottom by the anchor's measured height
			// plus 6dp, and that height is 0 if the anchor has not been measured yet.
			setGravity(Gravity.BOTTOM, perPixel - ScreenUtils.dpToPxInt(context, 60f), visableView.getMeasuredHeight()+  ScreenUtils.dpToPxInt(context, 6f));
		} else{
			// Without an anchor, the toast is centred and shifted by 100dp vertically.
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,perPixel - ScreenUtils.dpToPxInt(context, 60f), ScreenUtils.dpToPxInt(context, 100f));	
		}
	}


	//////////public////////////////

	public void setText(String text) {
		this.warnText = text;
		// Empty text falls back to a fixed message that differs from the one init uses.
		textView.setText(!TextUtils.isEmpty(warnText) ? warnText : "当前网络不可用，请检查网络设置");
	}

	/**
	 * Sets the text fully opaque and reapplies the same background and colour as init.
	 */
	public void setBlue(boolean isBlue) {
		if (Build.VERSION.SDK_INT >= 11) {
        	textView.setAlpha(1.0f);
        }
		if (Build.VERSION.SDK_INT > 15) {
			textView.setBackground(context.getResources().getDrawable(R.drawable.ahlib_live_common_bg_prompt));
		} else {
			textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ahlib_live_common_bg_prompt));
		}
		textView.setTextColor(context.getResources().getColor(R.color.ahlib_live_common_textcolor09));
	}
	
	/**
	 * A null view centres the toast with no offset. Otherwise x uses a 40dp margin instead of
	 * 60dp, and y is the view's measured height.
	 */
	public void setPosition(View visableView) {
		if (null == visableView) {
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,0,0);
		}else{
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, perPixel - ScreenUtils.dpToPxInt(context, 40f), visableView.getMeasuredHeight());
		}
	}
	
	/**
	 * Acts only when the toast was built with an anchor view. postion replaces perPixel as the
	 * base of the x offset.
	 */
	public void setPostion(int postion) {
		if (visableView != null) {
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, postion - ScreenUtils.dpToPxInt(context, 60f), ScreenUtils.dpToPxInt(context, 100f) + visableView.getMeasuredHeight());
		}
	}
}
