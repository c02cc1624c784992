/*
 * Builds and shows Android toasts whose view is a full-width coloured text bar at the top or
 * bottom of the screen, plus a centred box and a progress variant. Each instance builds its
 * LinearLayout and TextView in init. The style and position setters then restyle that TextView or
 * change the gravity, and they return this so calls can chain. The bottom, top and progress
 * helpers go through a shared executor onto a main-looper Handler, and only there build, configure
 * and show the toast. The centre helper builds its toast on the calling thread, and every helper
 * does nothing for a null context.
 */
package com.calbedor.commonlib.view.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahcommonlib.R;
import com.calbedor.common.player.utils.AHProgressToast;
import com.calbedor.uikit.utils.thread.AHPlatformCPUExecutor;
import com.calbedor.lib.util.ScreenUtils;

import java.util.concurrent.ExecutorService;

/**
 * Toast的封装
 * 
 */
@Deprecated
public class AHToast extends Toast
{

	public static enum ToastPosition
	{
		/**
		 * 上
		 */
		UP,
		/**
		 * 下
		 */
		BOTTOM;
	}
	
	public static enum ToastStyle
	{
		/**
		 * 蓝色样式
		 */
		BLUE,
		/**
		 * 红色样式
		 */
		RED;
	}
	
	/**
	 * Both views are created in init, which each constructor calls, so the setters can assume they
	 * exist.
	 */
	private LinearLayout mLinearLayout;
	private TextView mTextView;
	/**
	 * These defaults are what init applies: a bottom bar in the RED style.
	 */
	private ToastPosition mPosition = ToastPosition.BOTTOM;
	private ToastStyle mStyle = ToastStyle.RED;
	private Context mContext;
	/**
	 * When null or empty, the fixed default message is displayed instead.
	 */
	private String mShowText;
	/**
	 * A single static Handler bound to the main looper, shared by every static helper that posts
	 * work.
	 */
	private static Handler sHandler = new Handler(Looper.getMainLooper());
	/**
	 * Stays null, so init places the toast with zero vertical offset.
	 */
	private View mVisableView = null;
	private static ExecutorService sThreadPool = AHPlatformCPUExecutor.getInstance();
	
	public AHToast(Context context)
	{
		super(context);
		mContext = context;
		init();
	}
	
	/**
	 * The text is stored before init so the TextView starts with it rather than the default
	 * message.
	 */
	public AHToast(Context context, String text)
	{
		super(context);
		mContext = context;
		mShowText = text;
		init();
	}
	
	/**
	 * 在顶部或底部横向铺满显示；visableView不为空时，纵向偏移visableView.getMeasuredHeight() + 15
	 */
	public AHToast setPosition(View visableView, ToastPosition position)
	{
		int gravity = Gravity.BOTTOM;
		if(position == ToastPosition.UP)
		{
			gravity = Gravity.TOP;
		}
		else
		{
			gravity = Gravity.BOTTOM;
		}
		// For example, a view measured at 100 px gives a y offset of 115 px. An unmeasured view
		// reports 0, giving 15.
		if(visableView == null)
		{
			setGravity(Gravity.FILL_HORIZONTAL | gravity, 0, 0);
		}
		else
		{
			setGravity(Gravity.FILL_HORIZONTAL | gravity, 0, visableView.getMeasuredHeight() + 15);
		}
		return this;
	}
	
	public AHToast setToastStyle(ToastStyle style)
	{
		// View.setAlpha exists only from API 11, so older devices keep full opacity.
		if (Build.VERSION.SDK_INT >= 11) {  
			 mTextView.setAlpha(0.96f); 
		} 
		// Both styles use the same text colour and differ only in background. A null style throws
		// NullPointerException when switched on.
		switch(style)
		{
			case BLUE:
				mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.ahlib_common_textcolor02));
				mTextView.setTextColor(mContext.getResources().getColor(R.color.ahlib_common_textcolor09));
			break;
			case RED:
				mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.ahlib_common_bgcolor08));
				mTextView.setTextColor(mContext.getResources().getColor(R.color.ahlib_common_textcolor09));
			break;
			default:
			break;
		}
		return this;
	}

	private void init()
	{
		mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLinearLayout.setLayoutParams(layoutParams);
		
		mTextView = new TextView(mContext);
		// The bar fills the width, and its height is fixed at 40 dp converted to pixels.
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 40));
		mTextView.setLayoutParams(layoutParams);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setText(TextUtils.isEmpty(mShowText) ? "当前网络不可用，请检查网络设置" : mShowText);
		mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.ahlib_common_bgcolor08));
		mTextView.setTextColor(mContext.getResources().getColor(R.color.ahlib_common_textcolor09));
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mLinearLayout.addView(mTextView);
		
		// The style must be applied after mTextView exists. Here it re-applies RED, which matches
		// the colours set just above.
		setView(mLinearLayout);
		setToastStyle(mStyle);
		setPosition(mVisableView,mPosition);
	}
	
	public void setText(String text)
	{
		mShowText = text;
		// The emptiness check uses the argument, while the raw value, possibly null, is stored.
		mTextView.setText(TextUtils.isEmpty(text) ? "当前网络不可用，请检查网络设置" : mShowText);
	}
	
	public static void showBottomToast(Context context, int msgId)
	{
		showBottomToast(context, msgId, ToastStyle.RED);
	}
	
	public static void showBottomToast(Context context, int msgId, ToastStyle style)
	{
		showBottomToast(context, msgId, Toast.LENGTH_SHORT, style);
	}
	
	/**
	 * The resource id is resolved only with a non-null context, because getString needs one.
	 */
	public static void showBottomToast(Context context, int msgId,int showTime, ToastStyle style)
	{
		if(context != null)
		{
		    showBottomToast(context, context.getString(msgId), showTime, style);
		}
	}
	public static void showBottomToast(Context context, String text)
	{
		showBottomToast(context, text, ToastStyle.RED);
	}
	
	public static void showBottomToast(Context context, String text, ToastStyle style)
	{
		showBottomToast(context, text, Toast.LENGTH_SHORT, style);
	}
	
	public static void showBottomToast(final Context context, final String text,final int showTime, final ToastStyle style)
	{
		if(context != null)
		{
			//在主线程里面执行，因为toast本身就只能在主线程里面执行
            sThreadPool.submit(new Runnable() 
			{
				public void run() 
				{
					// The pooled task only posts to the main handler, so the toast is built and
					// shown on the main thread after this method has returned.
					sHandler.post(new Runnable() 
					{
						@Override
						public void run() 
						{
							// The constructor already set the text. Passing a null view to
							// setPosition gives a bottom bar with no offset.
							final AHToast toast = new AHToast(context, text);
			                toast.setText(text);
			                toast.setDuration(showTime);
			                toast.setPosition(null,ToastPosition.BOTTOM);
			                toast.setToastStyle(style);
			                toast.show();
						}
					});
		        }
			});
		}
	}
	
	public static void showTopToast(Context context, String text)
	{
		showTopToast(context, text, Toast.LENGTH_SHORT, ToastStyle.RED);
	}
	
	public static void showTopToast(Context context, String text, ToastStyle style)
	{
		showTopToast(context, text, Toast.LENGTH_SHORT, style);
	}
	
	public static void showTopToast(final Context context, final String text,final int showTime, final ToastStyle style)
	{
		if(context != null)
		{
			//在主线程里面执行，因为toast本身就只能在主线程里面执行
            sThreadPool.submit(new Runnable() 
			{
				public void run() 
				{
					sHandler.post(new Runnable() 
					{
						@Override
						public void run() 
						{
							final AHToast toast = new AHToast(context, text);
			                toast.setText(text);
			                toast.setDuration(showTime);
			                // UP maps to Gravity.TOP, so the bar is stretched along the top edge.
			                toast.setPosition(null,ToastPosition.UP);
			                toast.setToastStyle(style);
			                toast.show();
						}
					});
		        }
			});
		}
	}
	
	public static void showCenterToast(Context context, String text)
	{
		if(context != null)
		{
			// The bar view built in init is replaced by a 180×120 dp box, and the toast is shown
			// directly on the calling thread.
			AHToast toast = new AHToast(context, text);
			FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setBackgroundColor(context.getResources().getColor(R.color.ahlib_common_bgcolor42));
            
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(context.getResources().getColor(R.color.ahlib_common_textcolor09));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            
            frameLayout.addView(textView, new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(context,180), ScreenUtils.dpToPxInt(context,120)));
            
            toast.setView(frameLayout);
            // The toast is centred with no offset, and its duration is always LENGTH_LONG whatever
            // the text.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
		}
	}
	
	/**
	 * @param containerView 进度条的容器view
	 */
	public static void showProgressToast(Context context, View containerView, String text,int maxTime)
	{
		// Defaults to LENGTH_SHORT and passes maxTime through unchanged.
		showProgressToast(context, containerView, text, Toast.LENGTH_SHORT, maxTime);
	}
	
	public static void showProgressToast(final Context context, final View containerView, final String text,final int showTime, final int maxTime)
	{
		if(context != null)
		{
			//在主线程里面执行，因为toast本身就只能在主线程里面执行
            sThreadPool.submit(new Runnable() 
			{
				public void run() 
				{
					sHandler.post(new Runnable() 
					{
						@Override
						public void run() 
						{
							// containerView and maxTime go straight to AHProgressToast; only the
							// context is null-checked here.
							final AHProgressToast toast = new AHProgressToast(context,text,containerView,maxTime);
			                toast.setText(text);
			                toast.setDuration(showTime);
			                toast.show();
						}
					});
		        }
			});
		}
	}
}
