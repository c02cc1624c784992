/*
 * A variant of the quick index view that draws its bubble from a second drawable, with text in a
 * fixed colour, and forces a fixed pair of selection colours. It also adds letter-named listener
 * interfaces and setter aliases that forward to the base class. Data, touch handling and selection
 * therefore behave as in AHQuickIndexView.
 */
package com.calbedor.commonlib.view.index;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.calbedor.ahcommonlib.R;
import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.uikit.index.IndexEntity;
import com.calbedor.uikit.index.OnIndexHeightChangedListener;
import com.calbedor.uikit.index.OnTouchingChangedListener;
import com.calbedor.uikit.index.OnTouchingUpListener;

import java.util.ArrayList;

public class FastIndexView extends AHQuickIndexView {

    public FastIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public FastIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public FastIndexView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same fixed pair is applied after every draw, so colours set from outside last only
        // until the next frame.
        setColor("#16B770", "#989CAB");
    }

    @Override
    public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText) {
        try {
            Resources resources = gContext.getResources();
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = AHBitmapFactory.decodeResource(resources, R.drawable.ahlib_common_bubble_2);
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.RGB_565;
            }
            // resource bitmaps are imutable,
            // so we need to convert it to mutable one
            bitmap = bitmap.copy(bitmapConfig, true);

            Canvas canvas = new Canvas(bitmap);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#16B770"));
            // text size in pixels
            paint.setTextSize((int) (36 * scale));
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            // draw text to the Canvas center
            Rect bounds = new Rect();
            paint.getTextBounds(gText, 0, gText.length(), bounds);
            int x = (bitmap.getWidth() - bounds.width()) / 2;
            int y = (bitmap.getHeight() + bounds.height()) / 2;
            if (checkChinese(gText)) {
                y -= bitmap.getHeight() / 9;
            }
            x -= bitmap.getWidth() / 10;
            canvas.drawText(gText, x, y, paint);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Empty sub-interfaces that give callers letter-named listener types; they add no methods.
     */
    public interface OnLetterIndexHeightChangedListener extends OnIndexHeightChangedListener {
    }

    public interface OnTouchingLetterUpListener extends OnTouchingUpListener{}

    public interface OnTouchingLetterChangedListener extends OnTouchingChangedListener{}

    /**
     * Aliases that forward to the base setters. setPy goes through setIndexData, so it has the
     * same layout-params precondition.
     */
    public void setLetterIndexHeightChangedListener(FastIndexView.OnLetterIndexHeightChangedListener listener) {
        this.setIndexHeightChangedListener(listener);
    }

    public void setOnTouchingLetterUpListener(FastIndexView.OnTouchingLetterUpListener listener) {
        this.setOnTouchingUpListener(listener);
    }

    public void setPy(ArrayList<IndexEntity> mPys) {
        this.setIndexData(mPys);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        super.setOnTouchingChangedListener(onTouchingLetterChangedListener);
    }

    /**
     * Follows the same skip rules as updateIndex.
     */
    public void updateLetterIndexView(String choose) {
        super.updateIndex(choose);
    }

}
