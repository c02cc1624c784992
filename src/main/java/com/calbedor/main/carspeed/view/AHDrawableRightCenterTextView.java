/*
 * Centers the text and its right compound drawable together as one block inside the view's width.
 * Before each draw it adds the text width, drawable padding and drawable width, sets a right
 * padding equal to the spare width, and shifts the canvas right by half of that.
 */
package com.calbedor.main.carspeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Description : 右侧带图 TextView，文字与右侧图片整体居中
 */
public class AHDrawableRightCenterTextView extends AppCompatTextView {
    public AHDrawableRightCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AHDrawableRightCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHDrawableRightCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取getCompoundDrawables的四个Drawable
        final Drawable[] drawables = getCompoundDrawables();
        //判断getcompoundDrawables里面的参数
        if (drawables != null) {
            //取出右侧drawableRight图片
            final Drawable drawableR = drawables[2];
            // Without a right drawable, the text is drawn as normally laid out.
            if (drawableR != null) {
                //获取文字的宽度
                final float textW = getPaint().measureText(getText().toString());
                //获取文字与Drawable之间的间距
                final int drawablePadding = getCompoundDrawablePadding();
                //获取图片的实际宽度
                final int drawableW = drawableR.getIntrinsicWidth();
                //文字、间距与图片的总宽度
                final float bodyW = textW + drawableW + drawablePadding;
                //右侧留出多余空白，并将内容平移到居中位置
                setPadding(0, 0, (int) (getWidth() - bodyW), 0);
                canvas.translate((getWidth() - bodyW) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
