/*
 * Draws an image span centred on the text line and shifted left by half the emj_spacing dimension.
 * draw reads context, which only the two Drawable constructors set.
 */
package com.calbedor.emojilib.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.calbedor.emojilib.R;

public class EmoticonSpan extends ImageSpan {

	private float scale = 1;
	Context context;

	public EmoticonSpan(Context context, Bitmap b, int verticalAlignment) {
		super(context, b, verticalAlignment);

	}

	public EmoticonSpan(Bitmap b, int verticalAlignment) {
		super(b, verticalAlignment);
	}

	public EmoticonSpan(Drawable d, int verticalAlignment, Context context) {
		super(d, verticalAlignment);
		this.context = context;
	}

	public EmoticonSpan(Drawable b, Context context) {
		super(b);
		this.context = context;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();

		// center the drawable vertically between the text's ascent and descent
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Takes the midpoint between the ascent and descent lines, minus half the drawable's
		// bounds bottom: y=100, ascent -30 and descent 8 give (108+70)/2=89, and a bottom of 40
		// gives 69.
		int transY = ((y + fm.descent + y + fm.ascent) / 2)
				- b.getBounds().bottom / 2;

		float emotSpacing = context.getResources().getDimension(
				R.dimen.emj_spacing);
		canvas.save();
		canvas.translate(x - emotSpacing / 2, transY);
		b.draw(canvas);
		canvas.restore();
	}

}
