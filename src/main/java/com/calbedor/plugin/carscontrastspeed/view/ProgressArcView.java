/*
 * Draws a circular progress ring with three centred lines of text inside it. onDraw paints a faint
 * full circle first. It then paints a solid arc that starts at the top (startAngle -90) and sweeps
 * currentAngle degrees clockwise, and draws the text last. setProgress only stores the target
 * sweep in endAngle. The solid arc grows when startAnimation animates currentAngle from 0 to that
 * target over animationLength ms, so setProgress must come before startAnimation.
 * startTextViewAnimation separately counts the second line up from 0.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class ProgressArcView extends  View{
	
	/**
	 * Ring stroke width in dp, converted through dipToPx at draw time.
	 */
	private float borderWidth = 4;

	private float borderOffsex = 2;
	
	private String firstText = "3年后";
	private String secondText = "28.65万";
	private String thirdText = "保值率: 70%";
	// 起始角度
	private float startAngle = -90;
	/**
	 * Target sweep in degrees, where 360 is a full circle; setProgress(0.7f) makes it 252.
	 */
	private float endAngle = 360;
	/**
	 * Sweep actually drawn; only the arc animation writes it.
	 */
	private float currentAngle = 0;

	// 动画
	private int animationLength = 500;
	private ValueAnimator arcAnimator;
	private int color = Color.parseColor("#FA595C");

	/**
	 * 0 means unset. The draw methods then derive these colours from color once and keep the
	 * result, so a later setTextColor no longer changes them, and passing 0 restores the default.
	 */
	private int fadeColor;
	private int solidColor;
	
	private int secondTextSize = 20;
	private int thirdTextSize = 10;

	public ProgressArcView(Context context) {
		super(context);
	}

	public ProgressArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressArcView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setProgress(float progress){
		endAngle = 360 * progress;
		invalidate();
	}
	
	public void setProgressFadeColor(int fadeColor){
		this.fadeColor = fadeColor;
		invalidate();
	}
	
	public void setProgressSolidColor(int solidColor){
		this.solidColor = solidColor;
		invalidate();
	}

	public void setFristText(String text){
		firstText = text;
		invalidate();
	}
	
	public void setSecondText(String text){
		secondText = text;
		invalidate();
	}
	
	public void setThirdText(String text){
		thirdText = text;
		invalidate();
	}
	
	/**
	 * 设置文字的颜色
	 * @param color
	 */
	public void setTextColor(int color){
		this.color = color;
		invalidate();
	}
	
	public void setTextColor(String color){
		this.color = Color.parseColor(color);
		invalidate();
	}
	
	/**
	 * 设置第二行字的大小
	 * @param size
	 */
	public void setSecondTextSize(int size){
		// No invalidate follows, so the new size shows on the next redraw; setThirdTextSize
		// behaves the same.
		this.secondTextSize = size;
	}
	
	/**
	 * 设置第三行字的大小
	 * @param size
	 */
	public void setThirdTextSize(int size){
		this.thirdTextSize = size;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Half the width: the oval is a square with side getWidth(), so the view's height is not
		// used.
		int mHeight = getWidth() / 2;
		
		// Inset by borderWidth plus borderOffsex converted through dipToPx, like the stroke width.
		float inset = dipToPx(borderWidth + borderOffsex);
		RectF oval = new RectF(0 + inset, inset
				, 2 * mHeight - inset, 2 * mHeight - inset);
		// The fade ring is drawn first so the solid arc paints on top of it.
		drawArcFade(canvas, oval);
		
		drawArcSolid(canvas, oval);
		
		drawTextNumber(canvas);
	}
	
	
	private void drawArcFade(Canvas canvas, RectF oval){
		Paint paint = new Paint();
		paint.setStrokeJoin(Paint.Join.ROUND);//转角圆滑  
		paint.setStrokeCap(Paint.Cap.ROUND); //笔刷的图形样式   
        paint.setStyle(Paint.Style.STROKE); //设置空心  
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dipToPx(borderWidth));
        if (fadeColor == 0) {
        	// Same RGB as color with alpha 25 out of 255.
        	fadeColor = Color.argb(25, Color.red(color), Color.green(color), Color.blue(color));
		}
        paint.setColor(fadeColor);
        
       
        canvas.drawArc(oval, startAngle, 360, false, paint);
	}
	
	private void drawArcSolid(Canvas canvas, RectF oval){
		Paint paint = new Paint();
		paint.setStrokeJoin(Paint.Join.ROUND);//转角圆滑  
		paint.setStrokeCap(Paint.Cap.ROUND); //笔刷的图形样式   
        paint.setStyle(Paint.Style.STROKE); //设置空心  
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dipToPx(borderWidth));
        if (solidColor == 0) {
        	solidColor = color;
		}
        paint.setColor(solidColor);
        
        // Sweeps currentAngle, not endAngle, so the arc follows the running animation.
        canvas.drawArc(oval, startAngle, currentAngle, false, paint);
	}
	
	private void drawTextNumber(Canvas canvas){
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(color);
		
		Rect bounds = new Rect();
		//第一行
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		paint.setTextSize(dipToPx(13));
		paint.getTextBounds(firstText,  0,  firstText.length(), bounds);
		// Each line's baseline is a fixed offset (30, 48 and 72 dp) plus that text's bound height,
		// centred horizontally at half the width.
		int topOffsex = dipToPx(30);
		canvas.drawText(firstText, getWidth() / 2, topOffsex + bounds.height(), paint);
		
		//第二行
		paint.setTextSize(dipToPx(secondTextSize));
		String mSecondText = "";
		// The placeholder "--" is measured as "28" so it gets the baseline a digit string would
		// get; the text drawn is still secondText.
		if (secondText.equals("--")) {
			mSecondText = "28";
		} else {
			mSecondText = secondText;
		}
		paint.getTextBounds(mSecondText,  0,  mSecondText.length(), bounds);
		topOffsex = dipToPx(48);
		canvas.drawText(secondText, getWidth() / 2, topOffsex + bounds.height(), paint);
		
		//第三行
		paint.setTextSize(dipToPx(thirdTextSize));
		paint.getTextBounds(thirdText,  0,  thirdText.length(), bounds);
		topOffsex = dipToPx(72);
		canvas.drawText(thirdText, getWidth() / 2, topOffsex + bounds.height(), paint);

	}

	private int dipToPx(float dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Rounds half away from zero: 13 dp at density 1.5 gives 19.5 + 0.5 = 20 px, and -13 dp
		// gives -20.
		return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
	}
	
	/**
	 * 启动动画
	 */
	public void startAnimation(){
		setAnimation(0, endAngle, animationLength);
	}

	private void setAnimation(float current, float target, int length) {
		// Cancels a running arc animation so two animators never write currentAngle at once.
		if (arcAnimator != null) {
			arcAnimator.cancel();
		}
		ValueAnimator anim = ValueAnimator.ofFloat(current, target);
		arcAnimator = anim;
		anim.setDuration(length);
		anim.setTarget(currentAngle);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame stores the animated angle and redraws.
				currentAngle = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		anim.start();
	}
	
	/**
	 * TextView 动画
	 */
	public void startTextViewAnimation(float targetValue){
		setTextViewAnimation(targetValue, animationLength);
	}
	
	private void setTextViewAnimation(float value, int length){
		// This animator is neither kept nor cancelled, so a second call runs another animator that
		// also writes secondText. Any setSecondText made during the run is overwritten.
		ValueAnimator anim = ValueAnimator.ofFloat(0, value);
		anim.setDuration(length);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// The pattern ".00" forces two decimals and no minimum integer digits, so 28.6
				// gives "28.60万" and 0.5 gives ".50万".
				DecimalFormat df = new DecimalFormat(".00");
				String animatedValue = df.format(valueAnimator.getAnimatedValue());
				secondText = animatedValue + "万";
				invalidate();
			}
		});
		anim.start();
	}
}
