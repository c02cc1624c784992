/*
 * Shows one page of an emotion picker as a grid of colNum by rowNum cells, built from a Smiley's
 * emotions starting at startIndex, with a delete key as the last child. Children are created once,
 * inside the first onMeasure that yields a positive cell height, and onLayout then places them
 * using the cell size that every onMeasure recomputes. Tapping an emotion calls the
 * EmotionInputHandler to insert it. The delete key has its own touch listener, which calls
 * backSpace once on release and again while a held finger keeps moving.
 */
package com.calbedor.emojilib.input;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.emojilib.R;
import com.calbedor.lib.util.LogUtils;

public class EmotionGridView extends ViewGroup implements View.OnClickListener {
    private static final String TAG = "EmotionGridView";

    private int rowNum;
    private int startIndex;
    private int colNum;
    private int size;
    private int itemWidth;
    private int itemHeight;
    private boolean isInitView;

    private Context mContext;

    private Smiley mSmiley;

    public EmotionGridView(Context context, Smiley smiley, int col, int row,
            int startIndex, EmotionInputHandler handler) {
        super(context);
        // A zero column or row count falls back to six columns and four rows, so the divisions by
        // colNum and rowNum in onMeasure never see a zero from these arguments.
        colNum = col == 0 ? 6 : col;
        rowNum = row == 0 ? 4 : row;
        mSmiley = smiley;
        mContext = context;
        this.startIndex = startIndex;
        mHandler = handler;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
        // The horizontal inset is 20dp, rounded, on each side, and it is taken out of the width
        // before the width is split into columns. Example at density 2.0: 20 * 2 + 0.5 truncates
        // to 40, so 80 pixels go, and a 1080-pixel width then gives itemWidth (1080 - 80) / 6 =
        // 166.
        int padding = (int) (getContext().getResources().getDisplayMetrics().density
                * 20.0F + 0.5) * 2;
        itemWidth = (widthSize - padding) / colNum;
        itemHeight = heightSize / rowNum;
        // Building the children here rather than in the constructor lets initViews use a real
        // itemWidth. The flag keeps later measure passes from rebuilding them, so a size change
        // only moves cells through onLayout.
        if (isInitView == false && itemHeight > 0) {
            isInitView = true;
            initViews();
        }
    }

    public void initViews() {
        removeAllViews();
        // Each icon is a 32dp square, and the rest of the cell width is split into left and right
        // padding. At density 2.0 the size is 64, and with itemWidth 166 the padding is (166 - 64)
        // / 2 = 51.
        size = (int) (getContext().getResources().getDisplayMetrics().density
                * 32.0F + 0.5);
        int padding = (itemWidth - size) / 2;
        LayoutParams params = new LayoutParams(size, size);

        // The loop runs one index past the last emotion so that a short final page still ends with
        // a delete key. A full page's last slot is the delete key, so it shows colNum * rowNum - 1
        // emotions. With 6 by 4 cells and 30 emotions, the page from 23 shows emotions 23 to 29,
        // then the delete key at i == 30.
        for (int i = startIndex; i <= mSmiley.getCount(); i++) {
            if (i - startIndex >= (colNum * rowNum)) {
                break;
            }
            View view = null;
            boolean isDelete = ((i - startIndex) == (colNum * rowNum - 1))
                    || (i == mSmiley.getCount());
            if (isDelete) {
                view = new ImageView(mContext);
                ((ImageView) view).setImageResource(R.drawable.input_emotion_delete);
                // The String tag marks this view as the delete key, and onTouch tests for it.
                // Emotion views carry an Emotion in the same tag slot instead.
                view.setTag(Smiley.TAG_INDEX, "delete");
            } else {
                view = mSmiley.getSmileyItem(mContext, i, size);
            }
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(this);
            view.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the delete key is handled here, and returning true consumes its touch
                    // stream, so onClick never fires for it. Other views return false and reach
                    // onClick normally.
                    if ((v instanceof ImageView)
                            && ((ImageView) v).getTag(Smiley.TAG_INDEX) instanceof String) {
                        switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDelStartTime = System.currentTimeMillis();
                            LogUtils.d(TAG, "->ACTION_DOWN:"
                                    + ",MotionEvent.ACTION_DOWN");
                            break;
                        case MotionEvent.ACTION_UP:
                            // Release always removes one character, whether or not repeat
                            // deletions already happened, and it resets the timer and move counter
                            // for the next press.
                            mHandler.backSpace();
                            mDelStartTime = 0;
                            mActionMoveCount = 0;
                            LogUtils.d(TAG, "->ACTION_UP:"
                                    + ",MotionEvent.ACTION_UP");
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Held-delete repeat: once more than 500 ms have passed since
                            // ACTION_DOWN, every third move event deletes one more character, so
                            // the rate follows how often move events arrive.
                            if (System.currentTimeMillis() - mDelStartTime > 500l) {
                                mActionMoveCount++;
                                if (mActionMoveCount % 3 == 0) {
                                    mHandler.backSpace();
                                }
                            }
                            LogUtils.d(TAG, "->ACTION_MOVE:"
                                    + ",MotionEvent.ACTION_MOVE");
                            break;
                        }
                        return true;
                    }
                    return false;
                }
            });
            addView(view, params);
        }
        invalidate();
    }

    /**
     * Delete-key press state shared with the touch listener: the ACTION_DOWN time and the count of
     * move events seen after the 500 ms delay.
     */
    private EmotionInputHandler mHandler;
    private long mDelStartTime;
    private long mActionMoveCount = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            // The last child, which is the delete key, is placed in the last column of the last
            // row.
            if (index == count - 1) {
                int textPadding = (int) (getContext().getResources()
                        .getDisplayMetrics().density * 20.0F + 0.5);
                // The same 20dp left inset that onMeasure subtracted is used here. On a short page
                // this fixed cell leaves empty cells before the delete key.
                int left = textPadding + (colNum - 1) * itemWidth;
                int top = (rowNum - 1) * itemHeight;
                int right = Math.min(left + itemWidth, r);
                int bottom = Math.min(top + itemHeight, b);
                getChildAt(index).layout(left, top, right, bottom);
            } else {
                int padding = (int) (getContext().getResources()
                        .getDisplayMetrics().density * 20.0F + 0.5);
                // Other children fill cells row by row; with six columns, index 8 goes to column 2
                // of row 1. Right and bottom edges are clamped to the r and b passed in.
                int left = padding + (index % colNum) * itemWidth;
                int top = (index / colNum) * itemHeight;
                int right = Math.min(left + itemWidth, r);
                int bottom = Math.min(top + itemHeight, b);
                getChildAt(index).layout(left, top, right, bottom);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Emotion views carry their Emotion as the tag, and the view's current drawable is handed
        // over so the handler can show the same picture in the editor.
        if (v instanceof ImageView) {
            Object tag = ((ImageView) v).getTag(Smiley.TAG_INDEX);
            if (tag instanceof Emotion) {
                mHandler.insertSmiley(getContext(), (Emotion) tag,
                        ((ImageView) v).getDrawable());
            }

        } else if (v instanceof TextView) {
            // 插入文本
            CharSequence text = ((TextView) v).getText();
            mHandler.insertString(text.toString());
        }
    }
}
