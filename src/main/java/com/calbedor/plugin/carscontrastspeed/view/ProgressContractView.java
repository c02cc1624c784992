/*
 * Draws a two-colour horizontal bar whose split point sits at ratio of the width, for comparing
 * two values. The setNumber overloads set ratio to num1 / (num1 + num2). The String overload first
 * pulls each number out of its text through NumberDigit.parseNumberText. onLayout fills in a
 * default bar thickness and the bar's top edge. drawContrastProgress then builds the left and
 * right shapes as paths around the clamped split point.
 */
package com.calbedor.plugin.carscontrastspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class ProgressContractView extends View {

	private String number1 = "160";
	private String number2 = "180";
	
	
	private int leftColor = Color.argb(175, 250, 89, 92);
	private int rightColor = Color.argb(175, 40, 115, 255);
	/**
	 * Share of the width given to the left colour, from 0 to 1; it stays 0.3 until a setNumber
	 * call.
	 */
	private float ratio = 0.3f;
	/**
	 * Bar thickness in pixels, which is also the width of the slanted joint; 0 until it is set or
	 * until the first layout.
	 */
	private int lineWidth;
	
	/**
	 * -1 marks this as unset. The first layout replaces it with the top padding, and later padding
	 * changes are not read.
	 */
	private int progressTop = -1;
	
	public ProgressContractView(Context context) {
		super(context);
	}

	public ProgressContractView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressContractView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置两边的颜色
	 * @param left
	 * @param right
	 */
	public void setProgressColor(int left, int right) {
		leftColor = left;
		rightColor = right;
		
		invalidate();
	}
	
	/**
	 * 设置两边的颜色
	 * @param left
	 * @param right
	 */
	public void setProgressColor(String left, String right) {
		leftColor = Color.parseColor(left);
		rightColor = Color.parseColor(right);
		
		invalidate();
	}
	
	/**
	 * 动态设置数字
	 * @param num1
	 * @param num2
	 */
	public void setNumber(float num1, float num2){
		this.number1 = num1 + "";
		this.number2 = num2 + "";
		// Example: 3 and 7 give 3 / 10 = 0.3.
		this.ratio = num1 / (num1 + num2);
		// 要重画
		invalidate();
	}
	
	/**
	 * 动态设置数字
	 * @param num1
	 * @param num2
	 */
	public void setNumber(int num1, int num2){
		this.number1 = num1 + "";
		this.number2 = num2 + "";
		// The casts make this a float division; with plain ints, 3 / 10 would be 0.
		this.ratio = (float) num1 / ((float) num1 + num2);
		// 要重画
		invalidate();
	}
	
	/**
	 * 动态设置数字text，需要从文本提取出数字的时候
	 * @param text1
	 * @param text2
	 */
	public void setNumber(String text1, String text2){
		number1 = text1;
		number2 = text2;
		
		NumberDigit numberDigit1 = NumberDigit.parseNumberText(text1);
		NumberDigit numberDigit2 = NumberDigit.parseNumberText(text2);
		// When either text has no digits, the texts are still stored, but ratio keeps its old
		// value and no redraw is requested.
		if (numberDigit1 == null || numberDigit2 == null) {
			return;
		}else if (TextUtils.isEmpty(numberDigit1.getNumberText()) || 
				TextUtils.isEmpty(numberDigit2.getNumberText())) {
			return;
		}
		
		// numberText is either a digit run or digits.digits, so Float.valueOf accepts it; "7.9秒"
		// yields 7.9.
		float num1 = Float.valueOf(numberDigit1.getNumberText());
		float num2 = Float.valueOf(numberDigit2.getNumberText());
		
		ratio = num1 / (num1 + num2);
		// 要重画
		invalidate();
	}
	
	/**
	 * 设置线宽
	 */
	public void setLineWidth(int dp){
		// Converted from dp to pixels here. A value set before the first layout is kept, and 4
		// dp is used only when it is 0.
		this.lineWidth = dipToPx(dp);
		
		invalidate();
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		if (lineWidth == 0) lineWidth = dipToPx(4);
		if (progressTop == -1) {
			progressTop = getPaddingTop();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		drawContrastProgress(canvas);
	}
	
	
	private void drawContrastProgress(Canvas canvas){
		Paint paint = new Paint();
		
		paint.setStrokeCap(Paint.Cap.SQUARE); //笔刷的图形样式   
        paint.setStyle(Paint.Style.STROKE); //设置空心  
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        
        // FILL replaces the STROKE style set above, so every path below is filled.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(leftColor);
        
        Path path = new Path();
        
        // Example: width 300 and ratio 0.3 give 90. With lineWidth 8, the left rectangle runs to
        // 82 and the left triangle fills the lower corner from 82 to 90. The right triangle fills
        // the upper corner from 90 to 98, and the right rectangle runs from 98 to the edge.
        int centerX = (int) (getWidth() * ratio);
        // The clamp keeps both triangles inside the view: with lineWidth 8, a split at 3 px moves
        // to 8 px plus 2 dp.
        if (centerX <= lineWidth) {
        	centerX = lineWidth + dipToPx(2);
		}else if (centerX >= getWidth() - lineWidth) {
			centerX = getWidth() - lineWidth - dipToPx(2);
		}
        // 左边矩形
        path.moveTo(0, progressTop);
        path.lineTo(centerX - lineWidth, progressTop);
        path.lineTo(centerX - lineWidth, progressTop + lineWidth);
        path.lineTo(0, progressTop + lineWidth);
        path.close();
        canvas.drawPath(path, paint);
        
        // 左边三角形
        path.reset();
        // The two triangles face away from each other, leaving a slanted unfilled band lineWidth
        // wide between the colours.
        path.moveTo(centerX - lineWidth, progressTop);
        path.lineTo(centerX - lineWidth, progressTop + lineWidth);
        path.lineTo(centerX, progressTop + lineWidth);
        path.close();
        canvas.drawPath(path, paint);
        
        
        
        //右边颜色
        paint.setColor(rightColor);
        
        path.reset();
        // 右边三角形
        path.moveTo(centerX, progressTop);
        path.lineTo(centerX + lineWidth, progressTop);
        path.lineTo(centerX + lineWidth, progressTop + lineWidth);
        path.close();
        canvas.drawPath(path, paint);
        
        path.reset();
        // 右边矩形
        path.moveTo(centerX + lineWidth, progressTop);
        path.lineTo(getWidth(), progressTop);
        path.lineTo(getWidth(), progressTop + lineWidth);
        path.lineTo(centerX + lineWidth, progressTop + lineWidth);
        path.close();
        canvas.drawPath(path, paint);
	}
	
	private void drawTextNumber(Canvas canvas){
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#333333"));
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		paint.setTextSize(dipToPx(13));
		Rect bounds = new Rect();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.getTextBounds("自然吸气",  0,  "自然吸气".length(), bounds);
		canvas.drawText("自然吸气", 0, bounds.height(), paint);
		
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.getTextBounds("涡轮增压",  0,  "涡轮增压".length(), bounds);
		canvas.drawText("涡轮增压", getWidth(), bounds.height(), paint);
		
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(Color.parseColor("#999999"));
		paint.setTextSize(dipToPx(11));
		paint.getTextBounds("百米加速(s)",  0,  "百米加速(s)".length(), bounds);
		canvas.drawText("百米加速(s)", getWidth() / 2 - bounds.width() / 2, bounds.height() + dipToPx(1), paint);
	}
	
	/**
	 * Rounds half away from zero, the same way ProgressArcView does.
	 */
	private int dipToPx(float dip){
		float density = getContext().getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
	}
	
    
        
}
