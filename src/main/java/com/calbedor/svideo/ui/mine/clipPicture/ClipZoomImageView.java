package com.calbedor.svideo.ui.mine.clipPicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture under ClipImageLayout's frame: it is scaled to cover the frame (the area inside the horizontal
 * and vertical paddings, above the bottom margin), and can be dragged, pinched, turned a quarter clockwise
 * (roll) and put back as first shown (rollback). Every change the user makes tells the Change listener once
 * per gesture. clip() returns the frame's part of what is shown, cut to a circle when asked.
 */
public class ClipZoomImageView extends AppCompatImageView {

    /** Told when the picture is moved, zoomed or turned, so the screen can enable its undo button. */
    public interface Change {
        void hasChage();
    }

    /** Receives every touch on the picture (the border view fades its shade with them). */
    public interface TouchListener {
        void onTouch(View v, MotionEvent event);
    }

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private int mHorizontalPadding;
    private int mVerticalPadding;
    private int mMarginBottom;
    private boolean mNormalAlignment = true;
    private boolean mFitted;
    private float lastX, lastY;
    private boolean dragging;
    private Change change;
    private TouchListener touchListener;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
                        detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
        mFitted = false;
        requestLayout();
    }

    public void setVerticalPadding(int verticalPadding) {
        mVerticalPadding = verticalPadding;
        mFitted = false;
        requestLayout();
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
        mFitted = false;
        requestLayout();
    }

    /** true: the picture is centred in the view; false: centred on the clip frame. */
    public void setAlignmentStyle(boolean isNormalAlignment) {
        mNormalAlignment = isNormalAlignment;
        mFitted = false;
        requestLayout();
    }

    public void setChange(Change change) {
        this.change = change;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mFitted = false;
        fitToFrame();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mFitted) fitToFrame();
    }

    /** The clip frame in view coordinates; the vertical padding defaults to centring a square frame. */
    RectF frame() {
        float w = getWidth();
        float h = getHeight();
        float inner = w - mHorizontalPadding * 2f;
        float vPad = mVerticalPadding != 0 ? mVerticalPadding : (h - inner) / 2f;
        return new RectF(mHorizontalPadding, vPad, w - mHorizontalPadding, h - vPad - mMarginBottom);
    }

    private void fitToFrame() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) return;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) return;
        RectF f = frame();
        float scale = Math.max(f.width() / dw, f.height() / dh);
        float cx = mNormalAlignment ? getWidth() / 2f : f.centerX();
        float cy = mNormalAlignment ? getHeight() / 2f : f.centerY();
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(cx - dw * scale / 2f, cy - dh * scale / 2f);
        setImageMatrix(matrix);
        mFitted = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(this, event);
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (change != null) change.hasChage();
                break;
            default:
                break;
        }
        return true;
    }

    /** Turns the picture a quarter clockwise around the frame's centre. */
    public void roll() {
        RectF f = frame();
        matrix.postRotate(90f, f.centerX(), f.centerY());
        setImageMatrix(matrix);
        if (change != null) change.hasChage();
    }

    /** Back to the picture as first shown. */
    public void rollback() {
        mFitted = false;
        fitToFrame();
    }

    /** What the frame shows, as a bitmap; outside a circle inscribed in the frame is transparent when asked. */
    public Bitmap clip(boolean isCircle) {
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        Bitmap whole = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        RectF f = frame();
        int left = Math.max(0, (int) f.left);
        int top = Math.max(0, (int) f.top);
        int cw = Math.max(1, Math.min(w - left, (int) f.width()));
        int ch = Math.max(1, Math.min(h - top, (int) f.height()));
        Bitmap cut = Bitmap.createBitmap(whole, left, top, cw, ch);
        if (!isCircle) return cut;
        Bitmap round = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path circle = new Path();
        circle.addCircle(cw / 2f, ch / 2f, Math.min(cw, ch) / 2f, Path.Direction.CW);
        c.drawPath(circle, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(cut, 0, 0, paint);
        return round;
    }
}
