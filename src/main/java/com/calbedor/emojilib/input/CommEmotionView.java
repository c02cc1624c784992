/*
 * Shows a row of recently used emoticons and keeps their order in a preference. The constructor
 * fills the row's ImageView children from the string saved under sp.key.comm.smiley, or from four
 * built-in entries when nothing is saved; each entry is key,[label] and entries are joined by |. A
 * tap passes the emotion to the EmotionInputHandler. The handler's insert callback, registered in
 * setInputHandler, calls insertEmotion, which moves that emotion to the front, evicts the last one
 * when the emotion is new, and saves the new order. setInputHandler and setHeaderView must both be
 * called before any tap or insert.
 */
package com.calbedor.emojilib.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.emojilib.R;
import com.calbedor.lib.util.LogUtils;
import com.bumptech.glide.Glide;

import java.util.Arrays;

public class CommEmotionView extends LinearLayout {

    private static final String TAG = "CommEmotionView";
    private EmotionInputHandler mHandler;

    public SmileyInputHeaderView mHeaderView;

    /**
     * Default entries used when no saved string exists; entry i fills child i of the inflated
     * layout.
     */
    String[] comm = new String[]{
        "automoji_wonderful,[棒棒哒]",
        "automoji_laugh,[大笑]",
        "automoji_drool,[色]",
        "automoji_eatmelon,[吃瓜群众]"};

    public CommEmotionView(Context context) {
        this(context, null);
    }

    public CommEmotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommEmotionView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.input_comm_emotion, this);
        String emojSp = EmojPreference.getString(getContext(), "sp.key.comm.smiley");
        LogUtils.d(TAG, "comm Emoji(emojSp):" + emojSp);
        if (!TextUtils.isEmpty(emojSp) ) {
            // Each |-separated entry must contain a comma, and the layout must have an ImageView
            // child for every entry, because both are indexed directly.
            comm = emojSp.split("\\|");
        }

        LogUtils.d(TAG, "comm Emoji(comm):" + Arrays.toString(comm));

        for (int i = 0; i < comm.length; i++) {
            ImageView view = (ImageView) getChildAt(i);
            // The part before the comma becomes the Emotion's path and the part after it, such as
            // [棒棒哒], becomes its escape code.
            Emotion emotion = new Emotion(comm[i].split(",")[0], comm[i].split(",")[1]);
            view.setTag(R.id.smiley_tag,emotion);


            LogUtils.d(TAG, "comm Emoji(filePath):" + emotion.getFilePath());
            if (view != null) {
                Glide.with(context).load("file://" + emotion.getFilePath()).into(view);
            }
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    Emotion tappedEmotion = (Emotion) v.getTag(R.id.smiley_tag);
                    // The emotion is read from the view's tag rather than captured from the loop,
                    // because insertEmotion later retags and reorders these children.
                    mHandler.insertSmiley(getContext(), tappedEmotion, ((ImageView) v).getDrawable());
                }
            });
        }
    }

    public void setHeaderView(SmileyInputHeaderView header) {
        this.mHeaderView = header;
    }

    public void setInputHandler(EmotionInputHandler handler) {
        mHandler = handler;
        handler.setInsertEmotionListener(new EmotionInputHandler.InsertEmotionListener() {

            @Override
            public void onInsertEmotion(Emotion item) {
                insertEmotion(item);
            }
        });
    }

    /**
     * Rebuilds the saved string while scanning the children. With children A,B,C,D and C inserted,
     * the scan builds |A, then |A|B, then prepends C to get C|A|B, then appends D to get C|A|B|D,
     * and C's view moves to index 0. For a new emotion E, the last child is left out (|A|B|C); its
     * view is retagged with E and moved first, giving E|A|B|C. An emotion already at index 0
     * returns before anything is saved.
     */
    public void insertEmotion(Emotion item) {
        if (item == null) {
            return;
        }

        ImageView toDelete = null;
        String toSave = "";
        for (int i = 0; i < this.getChildCount(); i++) {
            ImageView imageView = (ImageView)getChildAt(i);

            Emotion shownEmotion = (Emotion) imageView.getTag(R.id.smiley_tag);
            // 列表中已存在,无需添加到列表中
            if (shownEmotion.getEscapeCode().equals(item.getEscapeCode())) {
                // “最近使用”不加到最近使用的列表头部
                if (i == 0) {
                    return;
                }

                toSave = shownEmotion.getSmileyMapString() + toSave;
                toDelete = imageView;
                continue;
            } else if (toDelete != null || i != this.getChildCount() - 1) {
                toSave = toSave + "|" + shownEmotion.getSmileyMapString();
            }
        }

        // 不存在,需要添加到最前面,刷新最后一个
        if (toDelete == null) {
            toDelete = (ImageView) getChildAt(this.getChildCount() - 1);
            toDelete.setTag(R.id.smiley_tag, item);

            if (toDelete != null) {
                Glide.with(toDelete.getContext()).load("file://" + item.getFilePath())
                    .into(toDelete);
            }
            toSave = item.getSmileyMapString() + toSave;
        }

        saveCommToSP(toSave);

        // Removing the view and adding it at index 0 puts the matched or reused view first, in
        // line with the front of the saved string.
        this.removeView(toDelete);
        this.addView(toDelete, 0);

        // Sets this class's own forceLayout field, not View.forceLayout(), so the next onLayout
        // lays out the children even when the bounds are unchanged after the reorder.
        forceLayout = true;
        mHeaderView.forceLayout();
    }

    /**
     * Writes under the same key the constructor reads, so a newly created view restores this
     * order.
     */
    private void saveCommToSP(String toSave) {
        LogUtils.d(TAG, ",insertEmotion(saveCommToSP):" + toSave);
        EmojPreference.putString(getContext(), "sp.key.comm.smiley", toSave);
    }

    private boolean forceLayout = false;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed || forceLayout) {
            forceLayout = false;
            super.onLayout(changed, l, t, r, b);
        }
    }
}
