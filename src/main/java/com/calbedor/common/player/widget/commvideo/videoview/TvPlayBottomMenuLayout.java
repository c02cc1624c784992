/*
 * Bottom menu for a TV player with two single-row lists, playlist and definitions, of which only
 * one is shown at a time; D-pad down and up switch between them. Callers fill it with
 * setPlaylistDatas and setCurrentPlayVideoViewData. The latter finds the playing item's index by
 * id and rebuilds the definition list from that item's copies, sorted by quality from high to low.
 * Selection listeners track the focused index. A center-key press copies that index into the play
 * index, reports the choice through OnTVPlayBottomMenuChooseListener and hides the menu. Focus
 * moves and list switches restart a 3-second Handler timer that hides the menu if it is still
 * visible.
 */
package com.calbedor.common.player.widget.commvideo.videoview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.common.player.R;
import com.calbedor.common.player.listener.InnerSimpleTvFocusEventChangeListener;
import com.calbedor.common.player.model.VideoBizViewData;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.widget.VideoAnimUtils;
import com.calbedor.common.player.widget.commvideo.tvvideo.TVDefinitionPresenter;
import com.calbedor.common.player.widget.commvideo.tvvideo.TVPlayListPresenter;
import com.calbedor.common.player.widget.leanback.widget.ArrayObjectAdapter;
import com.calbedor.common.player.widget.leanback.widget.HorizontalGridView;
import com.calbedor.common.player.widget.leanback.widget.ItemBridgeAdapter;
import com.calbedor.common.player.widget.leanback.widget.OnChildViewHolderSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述：OTT大屏播放器底部播放菜单
 */
public class TvPlayBottomMenuLayout extends FrameLayout {

    private final static String TAG = "TvPlayBottomMenuLayout";

    /**
     * The selected state of the two title views marks which list is currently showing.
     */
    private TextView mTitlePlaylistTv;
    private TextView mTitleDefinitionTv;
    /**
     * At any time one grid is VISIBLE and the other is GONE; showMenu and the up and down key
     * handlers keep this pairing.
     */
    private HorizontalGridView mPlaylistRecyclerView;
    private HorizontalGridView mDefinitionRecyclerView;
    /**
     * Renders playlist items and forwards their key presses to the listener set in initView.
     */
    private TVPlayListPresenter mPlayListPresenter;
    private ArrayObjectAdapter mPlayListObjectAdapter;
    /**
     * Backing data for the playlist, indexed by both playlist indexes; setPlaylistDatas replaces
     * it by reference, so changes the caller makes later are seen here.
     */
    private ArrayList<VideoBizViewData> mPlaylistDatas = new ArrayList<>();
    /**
     * The item whose definitions are listed; it is set by setCurrentPlayVideoViewData or by a
     * playlist center-key press.
     */
    private VideoBizViewData mVideoBizViewData;

    private TVDefinitionPresenter mDefinitionPresenter;
    private ArrayObjectAdapter mDefinitionObjectAdapter;
    /**
     * Definitions of the current item, kept sorted by quality from high to low, so index 0 is the
     * highest.
     */
    private ArrayList<VideoInfo> mDefinitionDatas = new ArrayList<>();

    /**
     * May be null; choices are then not reported, but the menu still hides.
     */
    private OnTVPlayBottomMenuChooseListener mTvPlayBottomMenuChooseListener;

    // 当前焦点position index
    private int mPlayListSelectIndex;
    /**
     * Follows focus only; it changes on every selection move, not on a confirmed choice.
     */
    private int mDefinitionSelectIndex;

    // 当前播放position index
    private int mPlayListPlayIndex;
    /**
     * Changes only on a center-key press or a rebuild of the list. The up and down handlers
     * restore focus to these play indexes, not to the last focused ones.
     */
    private int mDefinitionPlayIndex;

    /**
     * The only message code the handler acts on.
     */
    private static final int TV_BOTTOM_MENU_DISMISS_MSG = 0x01;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this view,
     * so dismiss messages run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (msg.what == TV_BOTTOM_MENU_DISMISS_MSG) {
                // A timer that fires while the menu is already hidden does nothing.
                if (getVisibility() == View.VISIBLE) {
                    hideMenu();
                }
            }
        }
    };

    /**
     * All three constructors end in initView, so the views and adapters exist before any public
     * method runs.
     */
    public TvPlayBottomMenuLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public TvPlayBottomMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TvPlayBottomMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // inflate layout view
        View tvMenuView = LayoutInflater.from(getContext()).inflate(R.layout.ahlib_tv_playlist_layout, this);
        mTitlePlaylistTv = tvMenuView.findViewById(R.id.tv_list_title_playlist);
        mTitleDefinitionTv = tvMenuView.findViewById(R.id.tv_list_title_definition);
        mPlaylistRecyclerView = tvMenuView.findViewById(R.id.tv_playlist);
        mDefinitionRecyclerView = tvMenuView.findViewById(R.id.tv_definition_list);

        // 设置单行，居中对齐
        mPlaylistRecyclerView.setHorizontalSpacing(ScreenUtils.dpToPxInt(getContext(), 5));
        // One row with item-by-item focus scrolling, so the row follows D-pad focus one cell at a
        // time.
        mPlaylistRecyclerView.setNumRows(1);
        mPlaylistRecyclerView.setGravity(Gravity.CENTER_VERTICAL);
        mPlaylistRecyclerView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);
        // Playlist cells are 150dp high, while definition cells are 72dp.
        mPlaylistRecyclerView.setRowHeight(ScreenUtils.dpToPxInt(getContext(), 150));
        mPlayListPresenter = new TVPlayListPresenter();
        mPlayListObjectAdapter = new ArrayObjectAdapter(mPlayListPresenter);
        ItemBridgeAdapter playListItemBridge = new ItemBridgeAdapter(mPlayListObjectAdapter);
        mPlaylistRecyclerView.setAdapter(playListItemBridge);

        // At construction mPlaylistDatas is still the empty list, so this adds nothing; the real
        // items arrive through setPlaylistDatas.
        mPlayListObjectAdapter.addAll(0, mPlaylistDatas);

        mPlaylistRecyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                LogUtils.d(TAG, "onChildViewHolderSelected mPlaylistRecyclerView, position = " + position);
                // Cancel then start restarts the 3-second countdown, so the menu stays open while
                // the user keeps moving focus.
                cancelDismissTvBottomMenuTimer();
                startDismissTvBottomMenuTimer();

                // Only the focus index is stored here; playback is not affected until the center
                // key is pressed.
                mPlayListSelectIndex = position;
            }
        });

        mPlayListPresenter.setTvFocusChangeListener(new InnerSimpleTvFocusEventChangeListener() {
            @Override
            public void onDpadDownKeyPress() {
                super.onDpadDownKeyPress();
                cancelDismissTvBottomMenuTimer();
                startDismissTvBottomMenuTimer();
                mTitlePlaylistTv.setSelected(false);
                mTitleDefinitionTv.setSelected(true);
                // D-pad down switches to the definition list and swaps the title highlight.
                mPlaylistRecyclerView.setVisibility(View.GONE);
                mDefinitionRecyclerView.setVisibility(View.VISIBLE);

                // Posted so that focus and selection are applied on a later message-loop turn,
                // after the grid has been made VISIBLE.
                mDefinitionRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mDefinitionRecyclerView.requestFocus();
                        // 移动到当前清晰度的焦点Position
                        mDefinitionRecyclerView.setSelectedPosition(mDefinitionPlayIndex);
                    }
                });
            }

            @Override
            public void onBackKeyPress() {
                super.onBackKeyPress();
                LogUtils.d(TAG, "mPlayListPresenter onBackKeyPress");
                cancelDismissTvBottomMenuTimer();
                // The timer is cancelled first so that a pending dismiss does not run a second
                // hide after this one.
                hideMenu();
            }

            @Override
            public void onDpadCenterKeyPress() {
                super.onDpadCenterKeyPress();
                LogUtils.d(TAG, "mPlayListPresenter onDpadCenterKeyPress");
                // 记录选集的索引
                mPlayListPlayIndex = mPlayListSelectIndex;
                // An empty playlist skips the callback; a null listener skips it too.
                if (mTvPlayBottomMenuChooseListener != null) {
                    if (mPlaylistDatas != null && mPlaylistDatas.size() > 0) {
                        mTvPlayBottomMenuChooseListener.onTVPlayVideoSourceChoosed(mPlaylistDatas.get(mPlayListSelectIndex));
                    }
                }

                // 点击视频时，View直接清晰度切换焦点至当前清晰度即可
                VideoBizViewData sourceChoosedData = mPlaylistDatas.get(mPlayListPlayIndex);
                // Local state is updated whether or not a listener exists, so the definition list
                // now matches the chosen item.
                mVideoBizViewData = sourceChoosedData;
                updateDefinitionByVideoChanged(sourceChoosedData);

                cancelDismissTvBottomMenuTimer();
                hideMenu();
            }
        });

        // 设置单行，居中对齐
        mDefinitionRecyclerView.setHorizontalSpacing(ScreenUtils.dpToPxInt(getContext(), -10));
        // Same single-row setup as the playlist, but with -10dp spacing, so neighbouring
        // definition cells overlap slightly.
        mDefinitionRecyclerView.setNumRows(1);
        mDefinitionRecyclerView.setGravity(Gravity.CENTER_VERTICAL);
        mDefinitionRecyclerView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);
        mDefinitionRecyclerView.setRowHeight(ScreenUtils.dpToPxInt(getContext(), 72));
        mDefinitionPresenter = new TVDefinitionPresenter();
        mDefinitionObjectAdapter = new ArrayObjectAdapter(mDefinitionPresenter);
        ItemBridgeAdapter definitionItemBridge = new ItemBridgeAdapter(mDefinitionObjectAdapter);
        mDefinitionRecyclerView.setAdapter(definitionItemBridge);
        // Empty at construction, like the playlist adapter; updateDefinitionByVideoChanged fills
        // it later.
        mDefinitionObjectAdapter.addAll(0, mDefinitionDatas);

        mDefinitionRecyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                LogUtils.d(TAG, "onChildViewHolderSelected mDefinitionRecyclerView, mDefinitionSelectIndex = " + mDefinitionSelectIndex + ", subposition = " + subposition);
                // The log line above prints the previous index, because the assignment happens
                // after the log call.
                mDefinitionSelectIndex = position;
                cancelDismissTvBottomMenuTimer();
                startDismissTvBottomMenuTimer();
            }
        });

        // Key events coming from definition items; the up key mirrors the playlist's down key.
        mDefinitionPresenter.setTvFocusChangeListener(new InnerSimpleTvFocusEventChangeListener() {
            @Override
            public void onDpadUpKeyPress() {
                super.onDpadUpKeyPress();
                cancelDismissTvBottomMenuTimer();
                startDismissTvBottomMenuTimer();
                // D-pad up goes back to the playlist list and refocuses the item that is playing.
                mTitlePlaylistTv.setSelected(true);
                mTitleDefinitionTv.setSelected(false);
                mPlaylistRecyclerView.setVisibility(View.VISIBLE);
                mDefinitionRecyclerView.setVisibility(View.GONE);

                mPlaylistRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPlaylistRecyclerView.requestFocus();
                        // 移动到当前播放视频的焦点Position
                        mPlaylistRecyclerView.setSelectedPosition(mPlayListPlayIndex);
                    }
                });
            }

            @Override
            public void onBackKeyPress() {
                super.onBackKeyPress();
                LogUtils.d(TAG, "mDefinitionPresenter onBackKeyPress");
                cancelDismissTvBottomMenuTimer();
                hideMenu();
            }

            @Override
            public void onDpadCenterKeyPress() {
                super.onDpadCenterKeyPress();
                // 记录清晰度的索引
                mDefinitionPlayIndex = mDefinitionSelectIndex;
                // The confirmed definition index now matches the focused one;
                // updateDefinitionByVideoChanged resets it to 0.
                LogUtils.d(TAG, "mDefinitionPresenter onDpadCenterKeyPress, mDefinitionPlayIndex = " + mDefinitionPlayIndex);
                // Reports the VideoInfo at the focused index of the sorted list, not of the item's
                // original copies order.
                if (mTvPlayBottomMenuChooseListener != null) {
                    if (mDefinitionDatas != null && mDefinitionDatas.size() > 0) {
                        mTvPlayBottomMenuChooseListener.onTVPlayVideoDefinitionChoosed(mDefinitionDatas.get(mDefinitionSelectIndex));
                    }
                }

                cancelDismissTvBottomMenuTimer();

                // Hides without restarting the timer; the timer was cancelled just before.
                hideMenu();
            }
        });

        // 视频默认选中要为 选集
        mTitlePlaylistTv.setSelected(true);
        // The menu starts on the playlist list, matching the visibility that showMenu sets.
        mTitleDefinitionTv.setSelected(false);
    }

    /**
     * Clears the adapter and the backing list, refills both with the item's copies sorted by
     * quality, then resets both definition indexes to the top entry. It needs a non-null copies
     * list, because ArrayList.addAll throws on null.
     */
    private void updateDefinitionByVideoChanged(VideoBizViewData videoBizViewData) {
        List<VideoInfo> copiesList = videoBizViewData.getCopieslist();
        // Removes as many adapter items as the old list held, done before clear while that size is
        // still known.
        mDefinitionObjectAdapter.removeItems(0, mDefinitionDatas.size());
        mDefinitionDatas.clear();
        mDefinitionDatas.addAll(copiesList);
        // 按quality从大到小排序
        Collections.sort(mDefinitionDatas, new Comparator<VideoInfo>() {
            @Override
            public int compare(VideoInfo videoInfo, VideoInfo t1) {
                // Subtracting in reverse order sorts from high to low: qualities 1, 3, 2 become 3,
                // 2, 1.
                return t1.getQuality() - videoInfo.getQuality();
            }
        });

        mDefinitionObjectAdapter.addAll(0, mDefinitionDatas);
        // Index 0 is the highest-quality entry after the sort.
        mDefinitionPlayIndex = 0;
        mDefinitionSelectIndex = 0;
    }

    /**
     * Always opens on the playlist list, with the definition list hidden, whichever list was
     * showing last.
     */
    public void showMenu() {
        // 视频默认选中要为 选集
        mTitlePlaylistTv.setSelected(true);
        mTitleDefinitionTv.setSelected(false);
        mPlaylistRecyclerView.setVisibility(View.VISIBLE);
        mDefinitionRecyclerView.setVisibility(View.GONE);

        // This method starts no dismiss timer; it starts only once focus moves or a list switch
        // happens.
        VideoAnimUtils.bottomInAnim(this);

        mPlaylistRecyclerView.requestFocus();
        LogUtils.d(TAG, "showMenu, mPlayListPlayIndex = " + mPlayListPlayIndex);

        // Posted so that the selection is applied after the grid has taken focus and been laid
        // out.
        mPlaylistRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 记录上一次的选择的index
                mPlaylistRecyclerView.setSelectedPosition(mPlayListPlayIndex);
            }
        });
    }

    /**
     * Runs only the out animation; the key handlers cancel the dismiss timer themselves before
     * calling it.
     */
    public void hideMenu() {
        VideoAnimUtils.bottomOutAnim(this);
    }

    /**
     * Exposes the grids so callers can, for example, request focus on them directly.
     */
    public View getPlaylistView() {
        return mPlaylistRecyclerView;
    }

    public View getDefinitionlistView() {
        return mDefinitionRecyclerView;
    }

    /**
     * A null argument is only logged, and all indexes stay as they were. Otherwise the play index
     * is found by id and the definition list is rebuilt.
     */
    public void setCurrentPlayVideoViewData(VideoBizViewData videoBizViewData) {
        mVideoBizViewData = videoBizViewData;
        if (mVideoBizViewData != null) {
            // 重置 选集 播放索引
            if (mPlaylistDatas != null) {
                // Linear search that stops at the first item with a matching id; with no match,
                // mPlayListPlayIndex keeps its previous value.
                for (int i = 0; i < mPlaylistDatas.size(); i++) {
                    // 未区分直播或点播，有长视频分集列表逻辑也无所谓
                    if (mVideoBizViewData.getId() == mPlaylistDatas.get(i).getId()) {
                        mPlayListPlayIndex = i;
                        LogUtils.d(TAG, "setCurrentPlayVideoViewData, mPlayListPlayIndex = " + mPlayListPlayIndex);
                        break;
                    }
                }
            } else {
                LogUtils.e(TAG, "setCurrentPlayVideoViewData, TV playlist is empty!!!");
                // With no playlist, the play index falls back to the first position.
                mPlayListPlayIndex = 0;
            }

            // 更新 清晰度 数据
            updateDefinitionByVideoChanged(mVideoBizViewData);
        } else {
            LogUtils.e(TAG, "setCurrentPlayVideoViewData, invalid data error!!!");
        }
    }

    /**
     * A null list sets the field to null but leaves the adapter's old items in place;
     * setCurrentPlayVideoViewData then falls back to index 0.
     */
    public void setPlaylistDatas(ArrayList<VideoBizViewData> listData) {
        mPlaylistDatas = listData;
        if (mPlayListObjectAdapter != null && listData != null) {
            mPlayListObjectAdapter.removeItems(0, mPlayListObjectAdapter.size());
            mPlayListObjectAdapter.addAll(0, listData);
        }
    }

    /**
     * Has no effect if the presenter has not been created yet.
     */
    public void setTVPlayListDefaultItemPlaceHolder(int resId) {
        if (mPlayListPresenter != null) {
            mPlayListPresenter.setTVPlayListDefaultItemPlaceHolder(resId);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off reporting.
     */
    public void setTvPlayBottomMenuChooseListener(OnTVPlayBottomMenuChooseListener listener) {
        mTvPlayBottomMenuChooseListener = listener;
    }

    /**
     * Called on a center-key press: the first method for a playlist item, the second for a sorted
     * definition entry.
     */
    public interface OnTVPlayBottomMenuChooseListener {
        void onTVPlayVideoSourceChoosed(VideoBizViewData videoBizViewData);

        void onTVPlayVideoDefinitionChoosed(VideoInfo videoInfo);
    }

    /**
     * Cancels first, so at most one dismiss message is pending; it fires 3000 ms after the latest
     * restart.
     */
    public void startDismissTvBottomMenuTimer() {
        cancelDismissTvBottomMenuTimer();
        mHandler.sendEmptyMessageDelayed(TV_BOTTOM_MENU_DISMISS_MSG, 3000L);
    }

    /**
     * Removes any pending dismiss message; calling it when none is queued does nothing.
     */
    public void cancelDismissTvBottomMenuTimer() {
        mHandler.removeMessages(TV_BOTTOM_MENU_DISMISS_MSG);
    }

}
