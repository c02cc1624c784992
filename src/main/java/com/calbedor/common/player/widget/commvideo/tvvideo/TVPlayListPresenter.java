/*
 * Presenter that binds VideoBizViewData items into playlist rows, each with a thumbnail loaded
 * from the item's image URL, a formatted duration and a title. When a row gains focus it scales to
 * 1.04x, its thumbnail container and title are marked selected, a current-selection icon appears,
 * the title may use two lines and the thumbnail's bottom rounded corners are turned off. Losing
 * focus undoes each of these. Key-down events go to one InnerSimpleTvFocusEventChangeListener,
 * with Back and center/Enter consumed. An optional placeholder resource becomes the background of
 * thumbnails created after it is set.
 */
package com.calbedor.common.player.widget.commvideo.tvvideo;

import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.calbedor.common.player.R;
import com.calbedor.common.player.imageview.VideoBottomRoundCornerImageView;
import com.calbedor.common.player.listener.InnerSimpleTvFocusEventChangeListener;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.widget.leanback.widget.Presenter;
import com.calbedor.mediaplayer.utils.AHVideoPlayerUtils;

public class TVPlayListPresenter extends Presenter {

    private static final String TAG = "TVPlayListPresenter";

    /**
     * Static, so a value set through any instance applies to all TVPlayListPresenter instances,
     * and 0 means no placeholder.
     */
    private static int mItemDefaultPlaceHolderResId;

    private InnerSimpleTvFocusEventChangeListener tvFocusChangeListener;

    public static class TVPlaylistViewHolder extends Presenter.ViewHolder {
        View itemRootView;
        VideoBottomRoundCornerImageView mThumbIv;
        TextView durationTv;
        TextView mTitleTv;
        ImageView mCurrentSelectIconIv;
        View thumbContainerView;

        public TVPlaylistViewHolder(View view) {
            super(view);

            itemRootView = view.findViewById(R.id.playlist_itemview);
            mThumbIv = (VideoBottomRoundCornerImageView) view.findViewById(R.id.tv_playlist_item_thumb);
            // Read only in this constructor, so a holder built before
            // setTVPlayListDefaultItemPlaceHolder keeps its old thumbnail background.
            if (mItemDefaultPlaceHolderResId != 0) {
                mThumbIv.setBackground(mThumbIv.getResources().getDrawable(mItemDefaultPlaceHolderResId));
            }
            durationTv = (TextView) view.findViewById(R.id.tv_playlist_item_duration);
            mTitleTv = (TextView) view.findViewById(R.id.tv_playlist_item_title);
            mCurrentSelectIconIv = (ImageView) view.findViewById(R.id.tv_playlist_item_current_select_icon);
            thumbContainerView = view.findViewById(R.id.playlist_item_thumb_container);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // With a null root the root element's layout_ attributes are ignored, and the row's layout
        // params come from the parent that adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ahlib_tv_videoplayer_playlist_item, null);
        return new TVPlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        final TVPlaylistViewHolder vh = (TVPlaylistViewHolder) holder;
        // The cast assumes every item is a VideoBizViewData; any other type throws
        // ClassCastException.
        VideoBizViewData data = (VideoBizViewData) item;
        vh.mTitleTv.setText(data.getTitle());
        // The duration is narrowed to int before AHVideoPlayerUtils.stringForTime formats it.
        vh.durationTv.setText(AHVideoPlayerUtils.stringForTime((int) data.getDuration()));
        vh.mThumbIv.setImageUrl(data.getImg());
        // Listeners are set again on every bind, replacing those left on a reused holder by its
        // previous item.
        vh.itemRootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusStatus(v, vh);
                } else {
                    normalStatus(v, vh);
                }
            }
        });
        vh.itemRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                LogUtils.d(TAG, "onKey TVPlayListPresenter, keyCode = " + keyCode + ", action = " + event.getAction());
                // Only key-down is reported; the key-up always returns false.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The listener is read when the key arrives, so one set after binding still
                    // applies. With none set, no key is consumed, Back included.
                    if (tvFocusChangeListener != null) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {//下键
                            tvFocusChangeListener.onDpadDownKeyPress();
                        } else if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
                            tvFocusChangeListener.onBackKeyPress();
                            // Back and center/Enter return true and stop here. The four arrow keys
                            // notify the listener and then return false, so default focus search
                            // still runs.
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                            tvFocusChangeListener.onDpadCenterKeyPress();
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            tvFocusChangeListener.onDpadUpKeyPress();
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            tvFocusChangeListener.onDpadLeftKeyPress();
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            tvFocusChangeListener.onDpadRightKeyPress();
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    private void focusStatus(View v, TVPlaylistViewHolder vh) {
        if (v == null) {
            return;
        }
        // Both branches start the same 1.04x scale, smaller than the definition rows' 1.09x. Below
        // API 21 the parent is also laid out and redrawn, and the cast assumes a ViewGroup parent.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).start();
        }
        else {
            ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).start();
            //设置该值可以是处于ViewCompat.animate.start()后,View的显示能够更新
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.requestLayout();
            parent.invalidate();
        }
        onItemFocus(v, vh);
    }

    /**
     * Protected hook for subclasses. Setting maxLines to 2 lets a long title wrap while the row is
     * focused, and onItemGetNormal sets it back to 1.
     */
    protected void onItemFocus(View v, TVPlaylistViewHolder vh) {
        vh.thumbContainerView.setSelected(true);
        vh.mTitleTv.setSelected(true);
        vh.mCurrentSelectIconIv.setVisibility(View.VISIBLE);
        vh.mTitleTv.setMaxLines(2);
        vh.mThumbIv.setShowBottomRoundCorner(false);
    }

    private void normalStatus(View v, TVPlaylistViewHolder vh) {
        if (v == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, translationZ is also animated back to 0.
            ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(0).start();
        }
        else {
            ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).start();
            //设置该值可以是处于ViewCompat.animate.start()后,View的显示能够更新
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.requestLayout();
            parent.invalidate();
        }
        onItemGetNormal(v, vh);
    }

    protected void onItemGetNormal(View v, TVPlaylistViewHolder vh) {
        vh.thumbContainerView.setSelected(false);
        vh.mTitleTv.setSelected(false);
        // INVISIBLE rather than GONE keeps the icon's space, so the row keeps its measured layout
        // when focus leaves.
        vh.mCurrentSelectIconIv.setVisibility(View.INVISIBLE);
        vh.mTitleTv.setMaxLines(1);
        vh.mThumbIv.setShowBottomRoundCorner(true);
    }

    /**
     * One listener per presenter serves every row it binds, and passing null makes every row stop
     * consuming keys.
     */
    public void setTvFocusChangeListener(InnerSimpleTvFocusEventChangeListener tvFocusChangeListener) {
        this.tvFocusChangeListener = tvFocusChangeListener;
    }

    /**
     * Example: after setTVPlayListDefaultItemPlaceHolder(resId) with a nonzero resId on any
     * instance, each holder created next gets that drawable as its thumbnail background, while
     * holders that already exist are unchanged.
     */
    public void setTVPlayListDefaultItemPlaceHolder(int resId) {
        mItemDefaultPlaceHolderResId = resId;
    }
}
