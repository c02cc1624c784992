/*
 * Builds the emoji picker panel: a FrameLayout holding a seven-column RecyclerView of emoji
 * images, with a delete button pinned at the bottom right above it. The emoji list is parsed once,
 * at construction, from ConfigJsonEntity's local emoji JSON through Smiley, and EmojiAdapter binds
 * each Emotion to a square ImageView loaded by Glide. Taps on a cell reach OnItemClickListener
 * with the Emotion and the cell's current drawable, and taps on the delete image reach
 * OnDeleteClickListener. Both listeners are read at click time, so they can be set any time after
 * construction.
 */
package com.calbedor.emojilib.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.emojilib.R;
import com.calbedor.emojilib.entity.ConfigJsonEntity;
import com.calbedor.emojilib.input.Emotion;
import com.calbedor.emojilib.input.Smiley;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 表情布局
 */
public class EmojiView extends FrameLayout {
    private RecyclerView recyclerView;
    private EmojiAdapter emojiAdapter;
    private ImageView deleteImg;
    OnItemClickListener mOnItemClickListener;
    OnDeleteClickListener mOnDeleteClickListener;
    /**
     * Resource id used as the setTag key, so each cell's ImageView carries its Emotion for the
     * shared click handler.
     */
    public static final int TAG_INDEX = R.id.ciyalib_emoji_view_tag_id;

    public interface OnItemClickListener {
        void onItemClick(Emotion emotion, Drawable drawable);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.mOnDeleteClickListener = listener;
    }

    public EmojiView(Context context) {
        super(context);
        init();
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // A 20dp base unit: half of it is the grid's side padding and each cell's horizontal gap,
        // and 0.375 of it is the vertical gap.
        int space = ScreenUtils.dpToPxInt(getContext(), 20);

        deleteImg = new ImageView(getContext());
        deleteImg.setImageResource(R.drawable.emoji_delete);
        recyclerView = new RecyclerView(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The 44dp bottom padding with clipToPadding off lets the last row scroll up clear of the
        // delete button while cells still draw under the padding during scrolling.
        recyclerView.setPadding(space / 2, 0, space / 2, ScreenUtils.dpToPxInt(getContext(), 44));
        recyclerView.setClipToPadding(false);


        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                lp.getSpanIndex();

                // At density 3, space is 60px, so each cell gets 30px left and right and (int)22.5
                // = 22px top and bottom.
                outRect.left = space / 2;
                outRect.top = (int) (0.375f * space);
                outRect.right = space / 2;
                outRect.bottom = (int) (0.375f * space);
            }
        });

        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.rightMargin = ScreenUtils.dpToPxInt(getContext(), 16);
        params.bottomMargin = ScreenUtils.dpToPxInt(getContext(), 10);


        // The RecyclerView is added first, so the delete image, added second, draws on top of the
        // grid.
        addView(recyclerView);
        addView(deleteImg, params);

        setListener();
        setAdapter();
    }

    private void setAdapter() {
        // The list is fetched only here, so later changes to the emoji config do not appear in an
        // existing view.
        emojiAdapter = new EmojiAdapter(getEmojiJson2());
        recyclerView.setAdapter(emojiAdapter);
    }

    private void setListener() {
        deleteImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick();
                }
            }
        });
    }

    /**
     * 自定义表情
     */
    public List<Emotion> getEmojiJson2() {
        // Parses the same local emoji JSON that EmojStringUtil uses and returns the parsed group's
        // mList.
        return Smiley.parseSimleyMapString("自定义表情", 0, ConfigJsonEntity.getInstance().getLocal_emoji()).mList;
    }


    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> implements OnClickListener {

        private List<Emotion> emojiEntityList;

        private int itemWidth;
        private int itemHeight;


        public EmojiAdapter(List<Emotion> emojiEntityList) {
            // Cells are fixed 32dp squares; FIT_CENTER in binding scales each image into that
            // square without changing its shape.
            int wh = ScreenUtils.dpToPxInt(getContext(), 32);
            this.emojiEntityList = emojiEntityList;
            this.itemWidth = wh;
            this.itemHeight = wh;
        }

        @NonNull
        @Override
        public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The cell view is the bare ImageView, which EmojiViewHolder casts back from itemView.
            ImageView view = new ImageView(getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, itemHeight);
            view.setLayoutParams(layoutParams);
            return new EmojiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull EmojiViewHolder emojiViewHolder, int i) {
            Emotion entity = emojiEntityList.get(i);
            // Recycled views get their tag overwritten on each bind, so a tap always reports the
            // Emotion currently shown.
            emojiViewHolder.tvEmoji.setTag(TAG_INDEX, entity);
            // The adapter is the single click handler for every cell and tells cells apart by
            // their tag.
            emojiViewHolder.tvEmoji.setOnClickListener(this);
            emojiViewHolder.tvEmoji.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Glide loads asynchronously from the emotion's asset path, so the drawable handed to
            // the click listener is whatever has been set on the view by then.
            Glide.with(getContext()).load(entity.getFileAssetPath()).into(emojiViewHolder.tvEmoji);
        }

        @Override
        public int getItemCount() {
            return emojiEntityList.size();
        }

        @Override
        public void onClick(View view) {
            ImageView img = ((ImageView) view);
            Object object = img.getTag(TAG_INDEX);
            // Views without an Emotion tag are ignored, as are taps made while no item listener is
            // set.
            if (object instanceof Emotion) {
                Emotion emotion = ((Emotion) object);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(emotion, img.getDrawable());
                }
            }
        }

        class EmojiViewHolder extends RecyclerView.ViewHolder {
            ImageView tvEmoji;

            public EmojiViewHolder(@NonNull View itemView) {
                super(itemView);
                tvEmoji = (ImageView) itemView;
            }
        }
    }
}
