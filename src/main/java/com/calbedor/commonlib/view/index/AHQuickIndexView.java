/*
 * Draws a vertical strip of index entries and turns touches on its right part into selection
 * callbacks. setIndexData sizes the view from the entry count, and drawLetter paints every entry,
 * marking the chosen one with a circle and, while a finger is down, a bubble bitmap made by
 * drawTextToBitmap. dispatchTouchEvent maps the touch y to an entry and updates mChoose and
 * mDownChooseLetter, which drawLetter reads on the next draw. updateIndex lets outside code move
 * the selection without a touch, and the colour setters change the two colour fields and request a
 * redraw.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.uikit.index.IndexEntity;
import com.calbedor.uikit.index.OnIndexHeightChangedListener;
import com.calbedor.uikit.index.OnTouchingChangedListener;
import com.calbedor.uikit.index.OnTouchingUpListener;
import com.calbedor.uikit.utils.LogUtil;
import com.calbedor.uikit.utils.ScreenUtils;
import com.calbedor.uikit.utils.graphics.AHBitmapFactory;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AHQuickIndexView extends AppCompatTextView {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Index of the highlighted entry in mPys, where -1 means none; touches and updateIndex set it.
     */
    private int mChoose = -1;

    private OnTouchingChangedListener mOnTouchingLetterChangedListener;

    private OnTouchingUpListener mOnTouchingUpListener;

    private OnIndexHeightChangedListener mOnLetterIndexHeightChangedListener;

    private Context mContext;

    /**
     * Per-entry height set by setIndexData; drawing divides the actual view height instead of
     * using this.
     */
    private int mSingleHight = 0;

    private int mLetterHeight = 0;

    private ArrayList<IndexEntity> mPys;

    /**
     * Letter under the finger during a touch; while it is non-empty drawLetter shows the bubble,
     * and up, cancel or a touch outside the active area clears it.
     */
    private String mDownChooseLetter;

    /**
     * Last value passed to updateIndex, so passing the same value again does nothing.
     */
    private String mOldPassValue;

    /**
     * Guards the one-time paint setup in drawLetter.
     */
    private boolean isLetterParamsInited;

    private Paint mPaint;

    private Paint mTounchPaint;

    /**
     * Field initialisers run after the superclass constructor, so getResources is usable here.
     */
    private int letterSelectedColor = getResources().getColor(R.color.ahlib_common_tabbar_color_active_new);

    private int letterUnSelectedColor = getResources().getColor(R.color.ahlib_common_tabbar_color_normal_new);

    public AHQuickIndexView(Context context) {
        super(context);
        mContext = context;
    }

    public AHQuickIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AHQuickIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Stores the list by reference, so later edits to it show on the next draw. It sets the height
     * to 17 dp per entry plus 20 dp, so 26 entries give 462 dp. A null list or a view without
     * layout params throws NullPointerException.
     */
    public void setIndexData(ArrayList<IndexEntity> mPys) {
        this.mPys = mPys;
        mSingleHight = ScreenUtils.dpToPxInt(mContext, 17);
        mLetterHeight = mSingleHight * this.mPys.size() + ScreenUtils.dpToPxInt(getContext(), 20);
        // Only the height field is written; postInvalidate below redraws but does not request a
        // layout, so the new height applies on the next layout pass.
        this.getLayoutParams().height = mLetterHeight;
        this.setGravity(Gravity.CENTER_VERTICAL);
        postInvalidate();
    }

    public ArrayList<IndexEntity> getPy() {
        return mPys;
    }

    /**
     * Every change that is not a shrink reports longerThenOld, including an equal height and the
     * first layout from height 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnLetterIndexHeightChangedListener != null) {
            if (h < oldh) {
                mOnLetterIndexHeightChangedListener.shorterThenOld();
            } else {
                mOnLetterIndexHeightChangedListener.longerThenOld();
            }
        }
    }

    /**
     * The text view draws first, then the index is painted over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetter(canvas);
    }

    private float letterCircleCyOffset;
    private float letterCircleRadius;
    private float letterBitmapXOffset;
    private float letterBitmapYOffset;
    private float letterTextXOffset;

    /**
     * Builds both paints with 10 sp bold text, mPaint for entry text and mTounchPaint for the
     * selection circle, and converts the drawing offsets once.
     */
    private void initLetterParams() {
        mPaint = new Paint();
        mPaint.setTextSize(ScreenUtils.sp2px(mContext, 10));
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setAntiAlias(true);
        mTounchPaint = new Paint();
        mTounchPaint.setAntiAlias(true);
        mTounchPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTounchPaint.setTextSize(ScreenUtils.sp2px(mContext, 10));
        letterCircleCyOffset = ScreenUtils.dpToPx(getContext(), 3.8f);
        letterCircleRadius = ScreenUtils.dpToPx(getContext(), 8f);
        letterBitmapXOffset = ScreenUtils.dpToPx(getContext(), 25f);
        letterBitmapYOffset = ScreenUtils.dpToPx(getContext(), 30f);
        letterTextXOffset = ScreenUtils.sp2px(getContext(), 60);
    }

    private void drawLetter(Canvas canvas) {
        if (mPys == null || mPys.size() == 0) {
            return;
        }
        // Paints are set up on the first draw that has data. Colours set through setColor before
        // that draw are kept.
        if (!isLetterParamsInited) {
            isLetterParamsInited = true;
            initLetterParams();
        }
        // Each entry gets an equal slice of the measured height, and integer division drops the
        // remainder, so 350 px over 20 entries gives 17 px slices.
        int fontSize = getHeight() / mPys.size();
        for (int i = 0; i < mPys.size(); i++) {
            String letterValue = mPys.get(i).letter;
            // x centres the text in the view; every drawn item is then shifted right by
            // letterTextXOffset.
            float xPos = (getWidth() - mPaint.measureText(letterValue)) / 2;
            // The baseline sits 0.77 of a slice into the row, so row 2 with 17 px slices gives
            // 2.77 × 17 ≈ 47.1 px.
            float yPos = (i + 0.77f) * fontSize;
            // 根据字母判断颜色
            if (i == mChoose) {
                mPaint.setColor(Color.WHITE);
                mTounchPaint.setColor(letterSelectedColor);
                // The circle is drawn before the text so the white selected text lands on top of
                // it.
                canvas.drawCircle((getWidth() / 2) + letterTextXOffset, yPos - letterCircleCyOffset, letterCircleRadius, mTounchPaint);
                // The bubble shows only while a touch is active; after release the circle stays
                // but the bubble goes.
                if (!TextUtils.isEmpty(mDownChooseLetter)) {
                    float bgYPos = yPos - letterBitmapYOffset;
                    int viewHeight = getHeight();
                    Bitmap letterBg = drawTextToBitmap(mContext, R.drawable.ahlib_common_bubble, letterValue);
                    // The bubble starts 30 dp above the baseline and is clamped to the range 0 to
                    // height minus bubble height, so yPos 20 px with a 60 px offset gives -40 and
                    // the bubble is drawn at 0.
                    if (bgYPos < 0) {
                        bgYPos = 0;
                    } else if (bgYPos + letterBg.getHeight() > viewHeight) {
                        bgYPos = viewHeight - letterBg.getHeight();
                    }
                    canvas.drawBitmap(letterBg, xPos - letterBitmapXOffset, bgYPos, null);
                }
            } else {
                mPaint.setColor(letterUnSelectedColor);
            }
            canvas.drawText(letterValue, xPos + letterTextXOffset, yPos, mPaint);
        }
    }

    /**
     * Decodes the drawable, makes a mutable copy and draws gText on it in white bold at 36 ×
     * density px. The text is centred from its measured bounds, then moved left by a tenth of the
     * bitmap width, and up by a ninth of its height when checkChinese matches. A 200×180 bitmap
     * with 40×30 bounds gives x = 80 − 20 = 60 and y = 105, or 85 for a CJK letter. Any exception
     * returns null.
     */
    public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText) {
        try {
            Resources resources = gContext.getResources();
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = AHBitmapFactory.decodeResource(resources, gResId);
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
            paint.setColor(Color.WHITE);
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
     * The view handles the event itself only when x is at least 120 dp and returns true, so the
     * rest of the gesture comes here. Elsewhere it hides the bubble and passes the event to the
     * normal text-view handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final float x = event.getX();
        final int oldChoose = mChoose;
        final OnTouchingChangedListener listener = mOnTouchingLetterChangedListener;
        // Returning false without data means the view takes no part in the gesture.
        if (mPys == null) {
            return false;
        }
        // Maps y to an entry by its share of the height, so y = 130 on a 400 px view with 20
        // entries gives 6.5, truncated to 6.
        final int c = (int) (y / getHeight() * mPys.size());
        if (x >= ScreenUtils.dpToPx(getContext(), 120)) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // On down, selection and bubble change only if a change listener is set and
                    // the entry differs from the current one.
                    if (oldChoose != c && listener != null) {
                        if (c < mPys.size()) {
                            listener.onTouchingIndexShow(mPys.get(c));
                            mChoose = c;
                            mDownChooseLetter = mPys.get(c).letter;
                            invalidate();
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (c < mPys.size() && c >= 0) {
                        // The bubble letter follows the finger even without a listener, while
                        // mChoose changes only when one is set.
                        mDownChooseLetter = mPys.get(c).letter;
                        if (oldChoose != c && listener != null) {
                            listener.onTouchingIndexShow(mPys.get(c));
                            mChoose = c;
                        }
                        if (!TextUtils.isEmpty(mPys.get(c).letter)) {
                            invalidate();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Up reports the entry under the finger, which can differ from mChoose when no
                    // change listener was set during the move.
                    if (c >= 0 && c < mPys.size()) {
                        if (mOnTouchingUpListener != null) {
                            mOnTouchingUpListener.onTouchingIndexUp(mPys.get(c));
                        }
                    }
                    // Clearing the down letter hides the bubble while the circle stays on mChoose.
                    mDownChooseLetter = null;
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL: {
                    mDownChooseLetter = null;
                    invalidate();
                    break;
                }
                default:
                    break;
            }
            return true;
        } else {
            mDownChooseLetter = null;
            invalidate();
            return super.dispatchTouchEvent(event);
        }
    }

    public void setOnTouchingChangedListener(OnTouchingChangedListener onTouchingLetterChangedListener) {
        this.mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setOnTouchingUpListener(OnTouchingUpListener listener) {
        this.mOnTouchingUpListener = listener;
    }

    public void setIndexHeightChangedListener(OnIndexHeightChangedListener listener) {
        this.mOnLetterIndexHeightChangedListener = listener;
    }

    /**
     * 根据滑动设置选中的位置
     */
    public void updateIndex(String choose) {
        // Empty values and a repeat of the last value are ignored. While a touch is active, only
        // the letter under the finger is accepted, so outside updates do not fight the finger. A
        // letter not found in the list leaves the selection unchanged.
        if (mPys == null || TextUtils.isEmpty(choose) || choose.equals(mOldPassValue)) {
            return;
        }
        mOldPassValue = choose;
        LogUtil.d(TAG, "--->choose>" + choose + ",mChoose:" + mChoose + ",downLetter:" + mDownChooseLetter);
        if (!TextUtils.isEmpty(mDownChooseLetter) && !choose.equals(mDownChooseLetter)) {
            return;
        }
        for (int i = 0; i < mPys.size(); i++) {
            String oneLetter = mPys.get(i).letter;
            if (choose.equals(oneLetter)) {
                mChoose = i;
                invalidate();
                return;
            }
        }
    }


    /**
     * True if str has at least one character from U+4E00 to U+9FA5; the pattern is compiled on
     * every call.
     */
    public boolean checkChinese(String str) {
        String regEx = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        return matcher.find();
    }

    /**
     * Each non-empty argument replaces its colour through Color.parseColor, which throws
     * IllegalArgumentException for an unknown format. The view redraws only if at least one
     * argument was given.
     */
    public void setColor(String choose, String unChoose) {
        if (!TextUtils.isEmpty(choose)) {
            letterSelectedColor = Color.parseColor(choose);
        }
        if (!TextUtils.isEmpty(unChoose)) {
            letterUnSelectedColor = Color.parseColor(unChoose);
        }
        if (!TextUtils.isEmpty(choose) || !TextUtils.isEmpty(unChoose)) {
            postInvalidate();
        }
    }

    /**
     * Empty input is ignored and causes no redraw; setUnSelectedColor below follows the same rule.
     */
    public void setSelectedColor(String choose) {
        if (!TextUtils.isEmpty(choose)) {
            letterSelectedColor = Color.parseColor(choose);
            postInvalidate();
        }
    }

    public void setUnSelectedColor(String unChoose) {
        if (!TextUtils.isEmpty(unChoose)) {
            letterUnSelectedColor = Color.parseColor(unChoose);
            postInvalidate();
        }
    }

    public void resetColor() {
        // Loads the colour resources without the _new suffix, which are not the ones
        // the colour fields start with.
        letterSelectedColor = getResources().getColor(R.color.ahlib_common_tabbar_color_active);
        letterUnSelectedColor = getResources().getColor(R.color.ahlib_common_tabbar_color_normal);
        postInvalidate();
    }
}
