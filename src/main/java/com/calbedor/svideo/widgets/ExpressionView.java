/*
 * Emoji picker panel: a seven-column RecyclerView grid fills the FrameLayout and shows a fixed
 * list of emoji strings, one TextView cell each. init works out the spacing from the screen width,
 * adds the grid and installs an EmojiAdapter built from getEmojiJson. A tap on a cell reads the
 * emoji from the cell's tag and passes it to the registered OnItemClickListener. With no listener
 * set, taps do nothing.
 */
package com.calbedor.svideo.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.svideo.R;

import java.util.Arrays;
import java.util.List;

/**
 * 表情输入view
 */
public class ExpressionView extends FrameLayout {

    /**
     * 表情
     */
    private RecyclerView recyclerView;
    private ImageView deleteImg;

    /**
     * Receives the emoji string of a tapped cell; it is read by EmojiAdapter.onClick at tap time,
     * so it may be set before or after the adapter exists.
     */
    OnItemClickListener mOnItemClickListener;
    OnDeleteClickListener mOnDeleteClickListener;

    private EmojiAdapter emojiAdapter;

    /**
     * Every constructor runs init, so the grid and adapter exist however the view is created or
     * inflated.
     */
    public ExpressionView(Context context) {
        super(context);
        init();
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpressionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // itemWidth is the screen width left after seven 40dp cells, divided per column; integer
        // division drops the remainder. E.g. a 1080px screen at density 3 (40dp = 120px): (1080 -
        // 840) / 7 = 34, giving half-gaps of 17px.
        int itemWidth = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPxInt(getContext(), 40) * 7) / 7;
        recyclerView = new RecyclerView(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(layoutManager);
        // Half a gap of padding on the left and right plus 44dp at the bottom; with clipToPadding
        // off, cells scroll into the padded area instead of being cut at its edge.
        recyclerView.setPadding(itemWidth / 2, 0, itemWidth / 2, ScreenUtils.dpToPxInt(getContext(), 44));
        recyclerView.setClipToPadding(false);
        // Every cell gets half a gap on all four sides, so neighbouring cells sit a full itemWidth
        // apart, and with the padding the outer columns are also a full itemWidth from the edges.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int index = layoutParams.getSpanIndex();
                outRect.left = itemWidth / 2;
                outRect.top = itemWidth / 2;
                outRect.right = itemWidth / 2;
                outRect.bottom = itemWidth / 2;
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        addView(recyclerView);
        setAdapter();
    }

    private void setAdapter() {
        // The adapter is built once, from the list getEmojiJson returns.
        emojiAdapter = new EmojiAdapter(getEmojiJson());
        recyclerView.setAdapter(emojiAdapter);
    }

    private void setListener() {
        deleteImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick();
                }
            }
        });
    }

    /**
     * Returns a fixed-size list backed by the array through Arrays.asList, so add or remove throw
     * UnsupportedOperationException; each call builds a new array and list.
     */
    public List<String> getEmojiJson() {
        List<String> emojiEntityList;
        String[] emojiArray = new String[]{
                "\ud83d\ude0a", "\ud83d\ude28", "\ud83d\ude0d", "\ud83d\ude33", "\ud83d\ude0e", "\ud83d\ude2d", "\ud83d\ude0c", "\ud83d\ude35", "\ud83d\ude34", "\ud83d\ude22",
                "\ud83d\ude05", "\ud83d\ude21", "\ud83d\ude1c", "\ud83d\ude00", "\ud83d\ude32", "\ud83d\ude1f", "\ud83d\ude24", "\ud83d\ude1e", "\ud83d\ude2b", "\ud83d\ude23",
                "\ud83d\ude08", "\ud83d\ude09", "\ud83d\ude2f", "\ud83d\ude15", "\ud83d\ude30", "\ud83d\ude0b", "\ud83d\ude1d", "\ud83d\ude13", "\ud83d\ude03", "\ud83d\ude02",
                "\ud83d\ude18", "\ud83d\ude12", "\ud83d\ude0f", "\ud83d\ude36", "\ud83d\ude31", "\ud83d\ude16", "\ud83d\ude29", "\ud83d\ude14", "\ud83d\ude11", "\ud83d\ude1a",
                "\ud83d\ude2a", "\ud83d\ude07", "\ud83d\ude4a", "\ud83d\udc4a", "\ud83d\udc4e", "\u261d", "\u270c", "\ud83d\ude2c", "\ud83d\ude37", "\ud83d\ude48",
                "\ud83d\udc4c", "\ud83d\udc4f", "\u270a", "\ud83d\udcaa", "\ud83d\ude06", "\u263a", "\ud83d\ude49", "\ud83d\udc4d", "\ud83d\ude4f", "\u270b",
                "\u2600", "\u2615", "\u26c4", "\ud83d\udcda", "\ud83c\udf81", "\ud83c\udf89", "\ud83c\udf66", "\u2601", "\u2744", "\u26a1",
                "\ud83d\udcb0", "\ud83c\udf82", "\ud83c\udf93", "\ud83c\udf56", "\u2614", "\u26c5", "\u270f", "\ud83d\udca9", "\ud83c\udf84", "\ud83c\udf77",
                "\ud83c\udfa4", "\ud83c\udfc0", "\ud83c\udc04", "\ud83d\udca3", "\ud83d\udce2", "\ud83c\udf0f", "\ud83c\udf6b", "\ud83c\udfb2", "\ud83c\udfc2", "\ud83d\udca1",
                "\ud83d\udca4", "\ud83d\udeab", "\ud83c\udf3b", "\ud83c\udf7b", "\ud83c\udfb5", "\ud83c\udfe1", "\ud83d\udca2", "\ud83d\udcde", "\ud83d\udebf", "\ud83c\udf5a",
                "\ud83d\udc6a", "\ud83d\udc7c", "\ud83d\udc8a", "\ud83d\udd2b", "\ud83c\udf39", "\ud83d\udc36", "\ud83d\udc84", "\ud83d\udc6b", "\ud83d\udc7d", "\ud83d\udc8b",
                "\ud83c\udf19", "\ud83c\udf49", "\ud83d\udc37", "\ud83d\udc94", "\ud83d\udc7b", "\ud83d\udc7f", "\ud83d\udc8d", "\ud83c\udf32", "\ud83d\udc34", "\ud83d\udc51",
                "\ud83d\udd25", "\u2b50", "\u26bd", "\ud83d\udd56", "\u23f0", "\ud83d\ude01", "\ud83d\ude80", "\u23f3",
        };

        emojiEntityList = Arrays.asList(emojiArray);
        return emojiEntityList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Called with the exact emoji string bound to the tapped cell, taken from its tag.
         */
        void onItemClick(String emotjson);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }


    /**
     * Inner, non-static adapter: it uses the enclosing view's context, reads mOnItemClickListener
     * directly, and acts as the single click listener shared by every cell.
     */
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> implements View.OnClickListener {

        private List<String> emojiEntityList;
        private int itemWidth;
        private int itemHeight;

        public EmojiAdapter(List<String> list) {
            // Cells are square, 40dp on each side, the same figure init subtracts seven times from
            // the screen width.
            itemWidth = ScreenUtils.dpToPxInt(getContext(), 40);
            itemHeight = itemWidth;
            emojiEntityList = list;
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            TextView textView = new TextView(getContext());
            // Each cell is a bare TextView that also serves as the holder's item view, which lets
            // the holder cast itemView back to TextView.
            textView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.bg_expression_item_selector);
            return new EmojiViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {

            String emojiJsonBean = emojiEntityList.get(position);
            // The tag carries the emoji to onClick; it is set on every bind because recycled cells
            // are rebound to other positions.
            holder.tvEmoji.setTag(emojiJsonBean);
            holder.tvEmoji.setText(emojiJsonBean);
            holder.tvEmoji.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return emojiEntityList.size();
        }

        @Override
        public void onClick(View v) {
            // The cast expects a bound cell whose tag is a String, which onBindViewHolder sets.
            String tag = (String) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(tag);
            }

        }

        class EmojiViewHolder extends RecyclerView.ViewHolder {

            TextView tvEmoji;

            public EmojiViewHolder(View itemView) {
                super(itemView);
                tvEmoji = (TextView) itemView;

            }
        }

    }
}
