/*
 * Draws a vertical letter index bar on a text view and turns touches on it into letter selections.
 * setPy supplies the entries and sizes the view to 17dp per entry plus 20dp, and onDraw paints
 * each letter in an equal slice of the view's real height. A touch's y position is scaled against
 * the height to get an entry index. Down and move events highlight that entry and show a bubble
 * bitmap beside it, and up reports the entry to the up listener. updateLetterIndexView lets an
 * outside list move the highlight, but it is ignored while a different letter is being dragged,
 * and touches left of 120dp go to the normal view handling.
 */
package com.calbedor.commonlib.view.headerlistview;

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
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.lib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字母列表
 *
 */
public class LetterListView extends AppCompatTextView {

    public final String TAG = this.getClass().getSimpleName();

    /**
     * Entries in display order; while null, drawLetter draws nothing and dispatchTouchEvent
     * returns false.
     */
    private ArrayList<LetterEntity> mPys;

    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
    private OnTouchingLetterUpListener mOnTouchingUpListener;
    private Paint mPaint, mTounchPaint;// 绘制字母的画笔
    private Context mContext;

    private int letterSelectedColor;//当前选中字母的颜色
    private int letterUnSelectedColor;//未选中的字母的颜色
    /**
     * Index of the highlighted entry, -1 for none; it is not reset on finger up or cancel, so the
     * last highlight stays drawn.
     */
    private int mChoose = -1;//当前选中字母所在的索引
    private int mSingleHight = 0, mLetterHeight = 0;//一个字母的高度，以及所有字母一共多高

    /**
     * Non-empty only while a finger is on the bar; it turns on the bubble in drawLetter and
     * restricts updateLetterIndexView to that letter.
     */
    private String mDownChooseLetter;//手指按下时的字母

    /**
     * These offsets are in pixels, converted from dp once in initLetterParams.
     */
    private float letterCircleCyOffset;
    private float letterCircleRadius;
    private float letterBitmapXOffset;
    private float letterBitmapYOffset;
    private float letterTextXOffset;

    /**
     * Last value passed to updateLetterIndexView, so a repeated value returns early.
     */
    private String mOldPassValue;

    public LetterListView(Context context) {
        super(context);
        mContext = context;
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public ArrayList<LetterEntity> getPy() {
        return mPys;
    }

    /**
     * Requires non-null pys and existing layout params, or this throws; for 26 entries the height
     * becomes 26*17+20 = 462dp in pixels.
     */
    public void setPy(ArrayList<LetterEntity> pys) {
        this.mPys = pys;
        mSingleHight = ScreenUtils.dpToPxInt(mContext, 17);
        mLetterHeight = mSingleHight * mPys.size() + ScreenUtils.dpToPxInt(getContext(), 20);
        this.getLayoutParams().height = mLetterHeight;
        setGravity(Gravity.CENTER_VERTICAL);//字母垂直居中
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Equal heights count as longer, and the first layout, where oldh is 0, also reports
        // longerThenOld.
        if (mOnLetterIndexHeightChangedListener != null) {
            if (h < oldh) {
                //变短
                mOnLetterIndexHeightChangedListener.shorterThenOld();
            } else {
                //变长
                mOnLetterIndexHeightChangedListener.longerThenOld();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetter(canvas);
    }

    /**
     * Set before initLetterParams runs, so paints and colours are built once, on the first draw
     * that has entries.
     */
    private boolean isLetterParamsInited;//是否已经初始化过画笔了

    private void initLetterParams() {
        mPaint = new Paint();
        mPaint.setTextSize(ScreenUtils.sp2px(mContext, 10));
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setAntiAlias(true);

        mTounchPaint = new Paint();
        mTounchPaint.setAntiAlias(true);
        mTounchPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTounchPaint.setTextSize(ScreenUtils.sp2px(mContext, 10));

        letterSelectedColor = getResources().getColor(R.color.ahlib_common_tabbar_color_active_new);
        letterUnSelectedColor = getResources().getColor(R.color.ahlib_common_tabbar_color_normal_new);
        letterCircleCyOffset = ScreenUtils.dpToPx(getContext(), 4);
        letterCircleRadius = ScreenUtils.dpToPx(getContext(), 8);
        letterBitmapXOffset = ScreenUtils.dpToPx(getContext(), 25);
        letterBitmapYOffset = ScreenUtils.dpToPx(getContext(), 30);
        letterTextXOffset = ScreenUtils.dpToPx(getContext(), 60);
    }

    //绘制所有字母
    private void drawLetter(Canvas canvas) {
        if (mPys == null || mPys.size() == 0) {
            return;
        }

        if (!isLetterParamsInited) {
            isLetterParamsInited = true;
            initLetterParams();
        }

        // Integer division, so leftover pixels stay unused at the bottom; with height 520 and 26
        // entries each slice is 20px and letter i sits on baseline 20*(i+1).
        int singleHeight = getHeight() / mPys.size(); //平均分配位置
        for (int i = 0; i < mPys.size(); i++) {
            String text = mPys.get(i).letter;
            // Centred horizontally, then shifted right by letterTextXOffset when drawn, and the
            // highlight circle uses the same 60dp shift.
            float xPos = (getWidth() - mPaint.measureText(text)) / 2;
            if (i == mChoose) {
                mPaint.setColor(Color.WHITE);
                mTounchPaint.setColor(letterSelectedColor);
                float yPos = singleHeight * (i + 1);
                // The circle sits 4dp above the baseline with an 8dp radius, behind the selected
                // letter, which is drawn white.
                canvas.drawCircle(getWidth() / 2 + letterTextXOffset, yPos - letterCircleCyOffset, letterCircleRadius, mTounchPaint);
                if (!TextUtils.isEmpty(mDownChooseLetter)) {//手摸在字母上时
                    // The bubble is raised 30dp above the baseline, then clamped so it stays
                    // between the top and the bottom of the view.
                    yPos = yPos - letterBitmapYOffset;
                    float bottomY = getHeight();//用实时的测量高度限制底边
                    //这个bitmap 是否需要resue一下。

                    Bitmap bitmap = drawTextToBitmap(mContext, R.drawable.ahlib_common_bubble, text);
                    if (yPos < 0) {
                        yPos = 0;
                    } else if (yPos + bitmap.getHeight() > bottomY) {
                        yPos = bottomY - bitmap.getHeight();
                    }
                    canvas.drawBitmap(bitmap, xPos - letterBitmapXOffset, yPos, null);
                }
            } else {
                mPaint.setColor(letterUnSelectedColor);
            }
            // Each letter is drawn at the bottom of its slice with whichever colour mPaint was
            // given above.
            canvas.drawText(text, xPos + letterTextXOffset, singleHeight * (i + 1), mPaint);
        }
    }

    /**
     * Decodes the resource and makes a mutable copy, using RGB_565 when the config is unknown. It
     * then draws the text in white bold at 36dp and returns null on any exception.
     */
    public Bitmap drawTextToBitmap(Context mContext, int resourceId, String mText) {
        try {
            Resources resources = mContext.getResources();
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = AHBitmapFactory.decodeResource(resources, resourceId);
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.RGB_565;
            }
            bitmap = bitmap.copy(bitmapConfig, true);
            Canvas canvas = new Canvas(bitmap);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // text color
            paint.setColor(Color.WHITE);
            // text size in pixels
            paint.setTextSize((int) (36 * scale));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // draw text to the Canvas center
            Rect bounds = new Rect();
            paint.getTextBounds(mText, 0, mText.length(), bounds);
            // For a 100x120 bitmap and 40x30 text bounds, x = (100-40)/2 - 100/10 = 20 and y =
            // (120+30)/2 = 75, or 75 - 120/9 = 62 for Chinese text.
            canvas.drawText(mText, (bitmap.getWidth() - bounds.width()) / 2 - bitmap.getWidth() / 10,
                    (bitmap.getHeight() + bounds.height()) / 2 - (checkChinese(mText) ? (bitmap.getHeight() / 9) : 0), paint);//汉字再向上偏一点
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Handling touches here rather than in onTouchEvent lets the bar take them first, and
     * returning true keeps the rest of the gesture coming here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int c_action = event.getAction();
        final float c_y = event.getY();
        final float c_x = event.getX();// 点击x坐标
        final int c_oldChoose = mChoose;//旧的选择项
        final OnTouchingLetterChangedListener listener = mOnTouchingLetterChangedListener;
        if (mPys == null)
            return false;
        // Truncating scale: with height 520 and 26 entries, y = 130 gives 130/520*26 = 6.5, so
        // index 6; y at or past the height gives an index at or past the size, which the branches
        // below check.
        final int c_c = (int) (c_y / getHeight() * mPys.size()); // 点击y坐标所占总高度的比例*mPys数组的长度就等于点击mPys中的个数.
        //用想要持有的左右距离来判断是否是有效区域
        if (c_x < ScreenUtils.dpToPx(getContext(), 120)) {
            //不是想处理的区域，取消高亮显示，并分发给系统的处理机制
            mDownChooseLetter = null;
            invalidate();
            return super.dispatchTouchEvent(event);
        }

        switch (c_action) {
            case MotionEvent.ACTION_DOWN:
                // Only acts when a listener is set and the index changed, so pressing the letter
                // already highlighted shows no bubble until a move arrives.
                if (c_oldChoose != c_c && listener != null) {
                    if (c_c < mPys.size()) {
                        listener.onTouchingLetterShow(mPys.get(c_c));
                        mChoose = c_c;
                        mDownChooseLetter = mPys.get(c_c).letter;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The bubble letter follows the finger whether or not a listener is set, but
                // mChoose only moves when one is set.
                if (c_c < mPys.size() && c_c >= 0) {
                    mDownChooseLetter = mPys.get(c_c).letter;
                    if (c_oldChoose != c_c) {
                        if (listener != null) {
                            listener.onTouchingLetterShow(mPys.get(c_c));
                            mChoose = c_c;
                        }
                    }
                    if (!TextUtils.isEmpty(mPys.get(c_c).letter)) {
                        invalidate();
                    }
                }
                break;
            // Cancel hides the bubble but keeps the highlight.
            case MotionEvent.ACTION_CANCEL:
                mDownChooseLetter = null;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Reports the entry under the finger at release, which may differ from the
                // highlighted one if no changed listener is set.
                if (c_c >= 0 && c_c < mPys.size()) {
                    if (mOnTouchingUpListener != null) {
                        mOnTouchingUpListener.onTouchingLetterUp(mPys.get(c_c));
                    }
                }
                mDownChooseLetter = null;
                invalidate();
                break;
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.mOnTouchingLetterChangedListener = listener;
    }

    public void setOnTouchingLetterUpListener(OnTouchingLetterUpListener listener) {
        this.mOnTouchingUpListener = listener;
    }

    private OnLetterIndexHeightChangedListener mOnLetterIndexHeightChangedListener;

    public void setLetterIndexHeightChangedListener(OnLetterIndexHeightChangedListener listener) {
        mOnLetterIndexHeightChangedListener = listener;
    }

    public static interface OnTouchingLetterUpListener {
        public void onTouchingLetterUp(LetterEntity s);//手指放开时
    }

    //接口
    public interface OnTouchingLetterChangedListener {
        //手指按下时
        public void onTouchingLetterShow(LetterEntity s);
    }

    /**
     * Only letter is read by this view, for drawing and for matching in updateLetterIndexView.
     */
    public static class LetterEntity {
        public int section;
        public String letter;
        public String data;
    }


    /**
     * Moves the highlight to the first entry whose letter equals choose. While another letter is
     * dragged the call does nothing, yet still records choose, so sending the same value again
     * after release is also ignored.
     */
    public void updateLetterIndexView(String choose) {
        if (mPys == null || TextUtils.isEmpty(choose) || choose.equals(mOldPassValue)) {
            return;
        }
        mOldPassValue = choose;
        LogUtils.d(TAG, "--->choose>" + choose + ",mChoose:" + mChoose + ",downLetter:" + mDownChooseLetter);
        if (TextUtils.isEmpty(mDownChooseLetter) || choose.equals(mDownChooseLetter)) {//没有拖动时，或者是拖动的那一个才更新位置
            for (int i = 0; i < mPys.size(); i++) {
                if (choose.equals(mPys.get(i).letter)) {
                    mChoose = i;
                    invalidate();
                    break;
                }
            }
        }
    }

    /**
     * True if any character in the range U+4E00 to U+9FA5 appears; the pattern is compiled again
     * on each call.
     */
    public boolean checkChinese(String str) {
        String regex = "[\u4e00-\u9fa5]";
        Pattern patter = Pattern.compile(regex);
        Matcher m = patter.matcher(str);
        return m.find();
    }

    /**
     * Fired from onSizeChanged after each height change.
     */
    public interface OnLetterIndexHeightChangedListener {

        void longerThenOld();//变长了

        void shorterThenOld();//变短了
    }


}
