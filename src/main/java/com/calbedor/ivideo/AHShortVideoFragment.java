/*
 * Shows a paged list of short videos, one item per screen, and starts playback on whichever item
 * the user scrolls to. The scroll listener adds up the scroll distance. Once more than half the
 * list height has moved, it points the single StartPlayRunnable at the next or previous holder and
 * posts it through startPlay, which cancels any pending post first. When the runnable runs, it
 * stops the view in mLastVideoView and starts the new one. That field is the one reference that
 * the pause, resume, danmaku, fullscreen and lifecycle methods act on. When scrolling goes idle,
 * the code preloads neighbouring videos into the video cache, tells the configured change
 * listener, and asks for more data near the end of the list. onAttach must set up the image loader
 * and video cache before onCreateView builds the list, and listener setters only reach the adapter
 * if called before the view is created or forwarded explicitly.
 */
package com.calbedor.ivideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.business.videopreload.PreloadCallback;
import com.calbedor.business.videopreload.VideoPreloadInfo;
import com.calbedor.business.videopreload.VideoPreloadManage;
import com.calbedor.common.player.R;
import com.calbedor.danmaku.AHDanmakuInfo;
import com.calbedor.ivideo.adapter.ImmersiveVideoAdapter;
import com.calbedor.ivideo.adapter.ImmersiveVideoHolder;
import com.calbedor.ivideo.config.ImmersiveConfigured;
import com.calbedor.ivideo.config.SingleAHImmersiveVideo;
import com.calbedor.ivideo.listener.IBottomReserveLayoutCallback;
import com.calbedor.ivideo.listener.IBreakPointReplaceListener;
import com.calbedor.ivideo.listener.ImmersiveListInfoCallback;
import com.calbedor.ivideo.listener.ImmersivePlayStateChangeListener;
import com.calbedor.ivideo.listener.ImmersiveScrollListener;
import com.calbedor.ivideo.listener.ImmersiveVideoRenderListener;
import com.calbedor.ivideo.listener.LoadMoreDataEvent;
import com.calbedor.ivideo.listener.OnImmersivePreparedListener;
import com.calbedor.ivideo.modle.ImmersiveVideoBean;
import com.calbedor.ivideo.util.Base64Util;
import com.calbedor.ivideo.weiget.AHImmersiveVideoView;
import com.calbedor.ivideo.weiget.ImmersiveVideoBottomBar;
import com.calbedor.ivideo.weiget.MyVideoFixedTouchRecycleView;
import com.calbedor.ivideo.weiget.imageview.AHImageView;
import com.calbedor.mediaplayer.utils.LogUtil;
import com.calbedor.mediaplayer.widget.player.PlayerThreadPoolExecutorPolicy;
import com.calbedor.tv.danmaku.ijk.media.player.cache.VideoCacheConfig;
import com.calbedor.tv.danmaku.ijk.media.player.cache.VideoCacheManager;
import com.calbedor.videoimageloader.cache.disc.impl.ext.LruDiskCache;
import com.calbedor.videoimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.calbedor.videoimageloader.cache.memory.impl.WeakMemoryCache;
import com.calbedor.videoimageloader.core.DisplayImageOptions;
import com.calbedor.videoimageloader.core.ImageLoaderConfiguration;
import com.calbedor.videoimageloader.core.VideoImageLoader;
import com.calbedor.videoimageloader.core.assist.ImageScaleType;
import com.calbedor.videoimageloader.core.assist.QueueProcessingType;
import com.calbedor.videoimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class AHShortVideoFragment extends Fragment {
	private static final String TAG = "AHShortVideoFragment";
	public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
	public static final int VERTICAL = LinearLayoutManager.VERTICAL;

	/**
	 * Source-only int definition that lets lint limit setOrientation arguments to HORIZONTAL or
	 * VERTICAL.
	 */
	@IntDef({HORIZONTAL, VERTICAL})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Orientation {
    }

	/**
	 * Read from the host window in onCreateView and copied into the ImmersiveConfigured singleton;
	 * onDestroyView resets the singleton's copy to false.
	 */
	private boolean isTransparentStatusBar;
	/**
	 * Decor view system UI flags captured in onCreateView; 0 when the fragment has no activity,
	 * and reset to 0 in the singleton by onDestroyView.
	 */
	protected int systemUIVisibility;
    protected MyVideoFixedTouchRecycleView mListView;
    private ImmersiveVideoAdapter mAdapter;
    private MyVideoFixedTouchRecycleView.ImmersiveLinearLayoutManager mLayoutManager;
	/**
	 * Position last treated as the current video; -1 until the list first settles, and saved and
	 * restored through the instance state bundle.
	 */
	protected int mLastVideoPosition = -1;//只有fragment引用才有用
	/**
	 * Only changed through setOrientation; the layout manager is always built vertical in
	 * onCreateView whatever this holds.
	 */
	private int mOrientation = VERTICAL;
    private FrameLayout mRootView;//整体布局
    private FrameLayout mOtherLayout;
	private AHImageView mPageScreenShoot;//截图
	private Context mContext;
	private StartPlayRunnable startPlayRunnable = null;
	/**
	 * Running sum of dy since the last idle state; positive means content moved toward later
	 * items. Example: with a list height of 1800, a drag totalling 950 passes the 900 half-height
	 * mark and switches play to the lower item. Reset to 0 on SCROLL_STATE_IDLE, so each gesture
	 * starts from zero.
	 */
	private int mDistanceTouchY = 0;
	private int mScrollPlayPosition = -1;//依照滚动距离的判定播放全局变量
	//NEED_PLAY_ITEM_UP 上一个的后半部分布局显示出来 NEED_PLAY_ITEM_DOWN 上一个子集布局消失 当前布局显示出来
    public static final int NEED_PLAY_ITEM_UP = 1;
    public static final int NEED_PLAY_ITEM_DOWN = 2;
	/**
	 * Records which half last triggered a play post. onScrolled only posts again when the computed
	 * half differs, so a stream of dy events within the same half does not keep rescheduling the
	 * runnable.
	 */
	private int mLastPlayPart = NEED_PLAY_ITEM_UP;
	/**
	 * While this is >= 0, backward scrolls do not switch playback in onScrolled. When it is > 0,
	 * it also picks the centre for the first preload in onCreateView.
	 */
	private int mDefaultScrollPos = -1;
	/**
	 * Kept here so setScrollEnable works before the layout manager exists; onCreateView applies
	 * it. The next-video callback also reads it, so disabling scrolling also stops auto-advance.
	 */
	private boolean mCanScrollRecycleview = true;
	//回显统计不同最近一次回显(resume操作)的view是一个view view通过接口回调数据 动态数据可能还未回显
	//使用此字段表示第一第一次回显操作 默认当前为
	private boolean isFirstRecordResumeOper = true;
	/**
	 * Handed to the adapter in onCreateView; setData clears and refills this same list instead of
	 * assigning a new one.
	 */
	private ArrayList<ImmersiveVideoBean> mData = new ArrayList<ImmersiveVideoBean>();
	private OnImmersivePreparedListener mImmersivePreparedListener;
	private IBottomReserveLayoutCallback mBottomReserveLayoutCallback;
	/**
	 * 播放器相关事件监听
	 */
	private ImmersivePlayStateChangeListener mPlayStateChangeListener;
	private ImmersiveVideoRenderListener mImmersiveVideoRenderListener;
	private PlayerThreadPoolExecutorPolicy mPlayerThreadPoolExecutorPolicy;
	/**
	 * Target set by scrollToPositionPlay and consumed by onScrolled once the first visible item
	 * equals it; reset to -1 after that item is played.
	 */
	private int needScrollPlayPosition = -1;
	/**
	 * Every play and stop runnable is posted here, which is why startPlay and puasePlay can cancel
	 * a pending start with removeCallbacks on this handler.
	 */
	private Handler mHandler = new Handler();
	/**
	 * The adapter calls this when a breakpoint replacement finishes; it hides the screenshot
	 * overlay that addDataToPosition showed, 150 ms after the callback.
	 */
	private IBreakPointReplaceListener mBreakPointReplaceListener = new IBreakPointReplaceListener() {
		@Override
		public void onReplaceComplete() {
			LogUtil.d(TAG, "onReplaceComplete");
			if (mPageScreenShoot != null) {
				mListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPageScreenShoot.setVisibility(View.GONE);
					}
				}, 150);
			}
		}
	};
	/**
	 * Drives playback from scrolling: onScrolled picks a candidate item while the list moves, and
	 * onScrollStateChanged confirms it, preloads and loads more once the list is idle.
	 */
	protected RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			LogUtil.d(TAG, "onScrollStateChanged newState = " + newState);
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				mDistanceTouchY = 0;
				// First completely visible item; with PagerSnapHelper the idle list normally has
				// exactly one. It is -1 when none is fully visible, and then nothing below starts
				// playback.
				int curPos = getCurrentSmallVideoPosition();
				LogUtil.d(TAG, "onScrollStateChanged, curPos = " + curPos + ", mLastVideoPosition = "
						+ mLastVideoPosition + ", startPlayRunnableIndex="+startPlayRunnable.getRealPlayIndex()+", mLastVideoView="+mLastVideoView);
				if (curPos >= 0) {
					// When the list settles on the position already recorded and already played,
					// nothing is restarted or re-preloaded.
					if (curPos == mLastVideoPosition && curPos == startPlayRunnable.getRealPlayIndex()) {
						if (startPlayRunnable.getRealPlayIndex() > 0 && startPlayRunnable.getRealPlayIndex() != curPos){
							startPlayRunnable.setListIndex(curPos);
							//拿到启播的holder
							startPlayRunnable.setViewHolder(getCurrentSmallVideoViewHolder());
							startPlay(startPlayRunnable, 50);
						}
					} else {
						// A new position: preload around it, notify the listener, record it, then
						// start it if playback is not already on it.
						preloadVideoNearPosition(curPos);//预加载前后视频
						//接口回调 触发滚轴视频更改事件
						if(ImmersiveConfigured.getInstance().getVideoChangeListener() != null){
							ImmersiveConfigured.getInstance().getVideoChangeListener().onVideoChange(mAdapter.getData().get(curPos), curPos);
						}
						mLastVideoPosition = curPos;//记录最后一次播放位置
						// Starts only if nothing is playing or the last item actually started
						// differs, so an item already started during onScrolled is not restarted.
						if (mLastVideoView == null || startPlayRunnable.getRealPlayIndex() != curPos) {
							startPlayRunnable.setListIndex(curPos);
							//拿到启播的holder
							startPlayRunnable.setViewHolder(getCurrentSmallVideoViewHolder());
							startPlay(startPlayRunnable, 50);//滚动启播逻辑
						}
					}
				}
				// Requests more data when the idle position is within the last three items.
				// Example: with 10 items, positions 7, 8 and 9 trigger it. The event's return
				// value becomes hasData, so once it returns false no further requests are made.
				if(curPos > 0 && curPos >= mAdapter.getItemCount() -3){//接近末尾时自动触发加载更多
					if (mLoadMoreDataEvent != null && hasData){
						hasData = mLoadMoreDataEvent.loadMoreEvent();
					}
				}
			} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || RecyclerView.SCROLL_STATE_SETTLING == newState) {
                LogUtil.d(TAG, "onScrollStateChanged, first = " + mLayoutManager.findFirstVisibleItemPosition());
                // A drag that begins while item 0 is the first visible item re-posts play. Only
                // the holder changes here, not listIndex, so realPlayIndex keeps its old value if
                // the runnable starts a new view.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState && mLayoutManager.findFirstVisibleItemPosition() == 0) {
                    startPlayRunnable.setViewHolder(getSmallVideoViewHolder(0));
                    startPlay(startPlayRunnable, 50);
                }
			}
			// The external scroll listener sees every state change after the internal handling.
			if (mScrollListener != null) {
				mScrollListener.onScrollStateChanged(recyclerView, newState);
			}
		}
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
			int lastPosition = mLayoutManager.findLastVisibleItemPosition();
			int curPlayPart = 0;
			mDistanceTouchY += dy;//滚动距离(增加)
			// Forward movement: past half the list height the lower item becomes the target; below
			// it the upper item stays current.
			if (mDistanceTouchY > 0) { // 下滑
				if (mDistanceTouchY > mListView.getHeight() / 2) {//大于半屏
					startPlayRunnable.setListIndex(lastPosition);
					startPlayRunnable.setViewHolder(getSmallVideoViewHolder(lastPosition));
					//只有这一个情况下立马生效
                    curPlayPart = NEED_PLAY_ITEM_DOWN;// 用下面那一项
				}else{
					curPlayPart = NEED_PLAY_ITEM_UP;// 用上面那一项
				}
                // Posts only on a change of half, so crossing the midpoint back and forth posts
                // again each time and the latest crossing wins after the 50 ms debounce.
                if (curPlayPart != mLastPlayPart) {
                    startPlay(startPlayRunnable, 50);
                    mLastPlayPart = curPlayPart;
                }
			} else if (mDistanceTouchY < 0) {//上滑（减少）
				if (Math.abs(mDistanceTouchY) > mListView.getHeight() / 2) {//大于半个屏幕
					startPlayRunnable.setListIndex(firstPosition);
					startPlayRunnable.setViewHolder(getSmallVideoViewHolder(firstPosition));
                    curPlayPart = NEED_PLAY_ITEM_UP;// 用上面
				}else{
					curPlayPart = NEED_PLAY_ITEM_DOWN;//用下面
				}
                //设置了默认滚动位置时不触发滚动播放
				if (curPlayPart != mLastPlayPart && mDefaultScrollPos < 0) {
                    startPlay(startPlayRunnable, 50);
                    mLastPlayPart = curPlayPart;
                }
			}else{//滚动距离为0：处理待滚动播放的位置
				// Acts only once the requested item is the first visible one. The post waits 100
				// ms for a non-zero target and runs immediately for position 0; the runnable
				// checks the field again because an earlier post may already have consumed it.
				if (needScrollPlayPosition >= 0 && firstPosition == needScrollPlayPosition){
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								if (needScrollPlayPosition >= 0) {
									startPlayRunnable.setListIndex(needScrollPlayPosition);
									startPlayRunnable.setViewHolder(getSmallVideoViewHolder(needScrollPlayPosition));
									startPlay(startPlayRunnable, 50);
									//接口回调 触发滚轴视频更改事件
									if (ImmersiveConfigured.getInstance().getVideoChangeListener() != null) {
										ImmersiveConfigured.getInstance().getVideoChangeListener().onVideoChange(mAdapter.getData().get(needScrollPlayPosition), needScrollPlayPosition);
									}
									mLastVideoPosition = needScrollPlayPosition;//记录最后一次播放的位置
									needScrollPlayPosition = -1;
								}
							}catch (Exception e){
								e.printStackTrace();
							}
						}
					} , needScrollPlayPosition > 0 ? 100 : 0);
				}
			}

			LogUtil.d(TAG, "position = " + firstPosition + ", dy = " + dy + ", mDistanceTouchY = " + mDistanceTouchY
					+ ", viewHeight = " + mListView.getHeight() + ", curPlayPart = " + curPlayPart+",mLastPlayPart = "+mLastPlayPart);
			//滚动监听
			if (mScrollListener != null) {
				mScrollListener.onScrolled(recyclerView, dx, dy);
			}
		}
	};
	private GestureDetector mGestureDetector;
	private PagerSnapHelper mPagerSnapHelper;
	/**
	 * Set by onPause and cleared by onResume when visible. StartPlayRunnable refuses to play while
	 * it is true, so a post that fires after pausing does nothing.
	 */
	boolean isFragmentPause = false;

    public AHShortVideoFragment() {
    }

	/**
	 * Sets up the global image loader and the video cache and preload manager once the context is
	 * available. Any exception is printed and swallowed, so the fragment still attaches without
	 * them.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			VideoImageLoader.getInstance().init(getImageLoaderConfig(context.getApplicationContext()));
			initVideoLoad();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pager visibility maps directly to resuming or pausing the view held in mLastVideoView.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			resumePlay();
		} else {
			pausePlay();
		}
	}

	/**
	 * Builds the list, adapter and helpers. Listeners stored earlier through setters are handed to
	 * the adapter here. mConfigured is read here, and StartPlayRunnable later reads it for the
	 * auto-play check.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mContext = getActivity();
		mRootView = (FrameLayout) inflater.inflate(R.layout.immersive_video_fragment, container, false);
		mOtherLayout = mRootView.findViewById(R.id.other_layout);
		mPageScreenShoot = mRootView.findViewById(R.id.page_screenshot);
		isTransparentStatusBar = isTransparentStatusBar();
		systemUIVisibility = getSystemOutUiVisibility();
		// Always vertical; setOrientation changes the layout manager afterwards.
		mLayoutManager = new MyVideoFixedTouchRecycleView.ImmersiveLinearLayoutManager(mContext, VERTICAL, false);
		mLayoutManager.setScrollEnabled(mCanScrollRecycleview);
		mAdapter = new ImmersiveVideoAdapter(mContext);
		mAdapter.setBottomReserveLayoutCallback(mBottomReserveLayoutCallback);
		mAdapter.setPlayerThreadPoolExecutorPolicy(mPlayerThreadPoolExecutorPolicy);
		mAdapter.setBreakPointReplaceListener(mBreakPointReplaceListener);
		//动态recycleView
		mListView = mRootView.findViewById(R.id.iv_list_view);
		// With a view cache size of 0, items scrolled off screen go straight to the recycled pool
		// and are rebound when they come back.
		mListView.setItemViewCacheSize(0);
		mListView.setLayoutManager(mLayoutManager);
		mListView.setAdapter(mAdapter);
		mAdapter.setData(mData);
		if (this.mPlayStateChangeListener != null){
			mAdapter.setPlayStateChangeListener(this.mPlayStateChangeListener);
		}
		mAdapter.setImmersiveVideoRenderListener(mImmersiveVideoRenderListener);
		mListView.addOnScrollListener(onScrollListener);

		// Snapping settles each gesture on a single item, which is what lets the idle handler rely
		// on findFirstCompletelyVisibleItemPosition.
		mPagerSnapHelper = new PagerSnapHelper();
		mPagerSnapHelper.attachToRecyclerView(mListView);
		mConfigured = ImmersiveConfigured.getInstance();
		mConfigured.setSystemUIVisibility(systemUIVisibility);//记录系统UI可见性
		mConfigured.setTransparentStatusBar(isTransparentStatusBar);
		mScrollListener = mConfigured.getImmersiveScrollListener();
		mLoadMoreDataEvent = mConfigured.getLoadMoreDataEvent();
		mAdapter.setRegisterOutsideUI(mConfigured.getRegisterOutsideUI());


		startPlayRunnable = new StartPlayRunnable();
		mGestureDetector = new GestureDetector(getContext(), new ImmersiveGestureDetector());
		// The detector sees every touch before the children do. Its handlers return false, so the
		// list never intercepts taps; only onFling has a side effect.
		mListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				return mGestureDetector.onTouchEvent(e);
			}
			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
		});
		//预加载策略
		preloadVideoNearPosition(mDefaultScrollPos > 0 ? mDefaultScrollPos : 0);

		//初始化完毕回调
		if (mImmersivePreparedListener != null){
			mImmersivePreparedListener.onImmersivePagePrepared();
		}

		return mRootView;
	}

	/**
	 * 0 when not attached to an activity.
	 */
	private int getSystemOutUiVisibility() {
		return getActivity() == null ? 0 : getActivity().getWindow().getDecorView().getSystemUiVisibility();
	}

	/**
	 * True on API 19 and above when the window has either the no-limits flag or the
	 * draws-system-bar-backgrounds flag.
	 */
	private boolean isTransparentStatusBar() {
		return getActivity() == null ? false : Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& ((getActivity().getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				|| (getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	}

	/**
	 * Asks the currently fully visible holder to refit its size to the screen after a delay;
	 * nothing happens when no item is fully visible.
	 */
	private void fitScreenRatioDelay() {
		ImmersiveVideoHolder cur = getCurrentSmallVideoViewHolder();
		if (cur != null) {
			cur.switchScreenRotateFitDelay();
		}
	}

	/**
	 * Preloads the previous item and the next two, then rebinds the two neighbours. Example: with
	 * 5 items and curPos 2, items 1, 3 and 4 are preloaded and 1 and 3 are notified. With curPos
	 * 4, only item 3 is preloaded and notified. An empty list or negative position does nothing.
	 */
	private void preloadVideoNearPosition(int curPos) {
		LogUtil.d(TAG, "preloadVideoNearPosition, curPos = " + curPos + ", datasize = " + mAdapter.getData().size());
		if (curPos >= 0 && mAdapter.getData().size() > 0) {
			if (curPos > 0) {
				preloadVideo(mAdapter.getData().get(curPos - 1), curPos - 1);
			}

			if (curPos < mAdapter.getData().size() -1) {
				preloadVideo(mAdapter.getData().get(curPos + 1), curPos + 1);
			}

			// Equivalent to curPos + 2 <= size - 1, so the second item ahead exists.
			if (curPos + 1 < mAdapter.getData().size() -1) {
				preloadVideo(mAdapter.getData().get(curPos + 2), curPos + 2);
			}

            //通知前后监听
			if (curPos > 0) {
				mAdapter.notifyItemChanged(curPos - 1);
			}
			if (curPos < mAdapter.getData().size() -1) {
				mAdapter.notifyItemChanged(curPos + 1);
			}
		}
	}

	/**
	 * Sends one preload request whose id is the Base64 encoding of the video URL; a null bean is
	 * ignored.
	 */
	private void preloadVideo(@Nullable ImmersiveVideoBean beanNextOne, int position) {
		if (beanNextOne == null) {
			return;
		}
		final VideoPreloadInfo mPreLoadInfo = new VideoPreloadInfo();
		mPreLoadInfo.setUrl(beanNextOne.getVideoUrl());
		//encode url
		mPreLoadInfo.setId(Base64Util.encode(beanNextOne.getVideoUrl()));
		//预加载视频
		VideoPreloadManage.getInstance().preloadingVideo(mPreLoadInfo);
	}

	/**
	 * Acts only while visible to the user: clears the pause flag, resumes a paused video, and on
	 * every resume after the first restores the view's foreground state.
	 */
	@Override
	public void onResume() {
		super.onResume();
        //是否页面中当前回话能收到滑动控制
		if (getUserVisibleHint()) {
			isFragmentPause = false;//设置标记为不是暂停
			if (mLastVideoView != null && mLastVideoView.isPaused()) {
				resumePlay();
			}
			//true 跳过截图
			if (isFirstRecordResumeOper) {
				isFirstRecordResumeOper = false;//标记为前后台切换
			}
			//false 每次前后台切换保持截图（icon标签 封面地址）
			else if (mLastVideoView != null) {
				mLastVideoView.setBackGround(false);
			}
		}
	}

	/**
	 * The flag is set before pausing so that a start runnable firing afterwards refuses to play.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isFragmentPause = true;//标记为暂停
		puasePlay();
	}

	/**
	 * Switches the current view to its background preview state, which onResume later reverses.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (mLastVideoView != null) {
			mLastVideoView.setBackGround(true); //背景的全景view preview
		}
	}

	/**
	 * Stops and releases the current view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopPlay();
	}

	/**
	 * Replaces every item and refreshes the whole adapter; before onCreateView the new data simply
	 * waits in mData.
	 */
	public void setData(ArrayList<ImmersiveVideoBean> datas) {
		LogUtil.d(TAG, "setData");
		mData.clear();
		mData.addAll(datas);
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 数据增加
	 *
	 * @param addData  数据
	 * @param position 要增加的位置，在数值和size相同时，会添加到最后一个坑位
	 */
	public synchronized void addDataToPosition(ImmersiveVideoBean addData, int position) {
		if (addData == null || position < 0) {
			return;
		}
		// Posted so that the current position and holder are read after pending layout. When no
		// item is fully visible at that time, the item is inserted without a screenshot.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				int curPos = getCurrentSmallVideoPosition();//得到当前滚动的位置
				ImmersiveVideoHolder holder = getCurrentSmallVideoViewHolder();
				if (holder == null && curPos >= 0) {
					return;
				}
				// Insertion at or before the current position shifts the playing item down by one.
				// The holder is kept out of recycling so its player view survives the shift.
				if (position <= curPos) {//插入位置在当前项之前或当前项
					holder.setIsRecyclable(false);
					holder.mAHImmersiveVideoView.clearPlayPos();
					SingleAHImmersiveVideo.getInstance().setProgress(getCurrentVideoBottomBar().getProgressBarProgress());
					SingleAHImmersiveVideo.getInstance().setSingleImmersiveVideoView(holder.mAHImmersiveVideoView);
					SingleAHImmersiveVideo.getInstance().setTargetPosition(curPos + 1);
					Bitmap saveBitmap = holder.mAHImmersiveVideoView.saveScreenshot();
					//往上插入
					mPageScreenShoot.setVisibility(View.VISIBLE);
					mPageScreenShoot.setImageBitmap(saveBitmap);
				}
				// The adapter's own list is changed directly, so the insert notification has to
				// match this index.
				ArrayList<ImmersiveVideoBean> list = mAdapter.getData();
				list.add(position, addData);
				mAdapter.notifyItemInserted(position);
				LogUtil.d(TAG, "addDataToPosition, position = " + position + ", datasize = " + list.size());
				// The first item added to an empty list is scrolled to and played.
				if (list.size() == 1) {//只有一个 自动滚动
					scrollToPositionPlay(0);
				}
			}
		});

	}

    //追加更多数据
	public void addMoreData(ArrayList<ImmersiveVideoBean> moreData) {
		if (moreData == null || moreData.size() == 0) {
			return;
		}
		ArrayList<ImmersiveVideoBean> list = mAdapter.getData();
		int oldSize = 0;
		if (list.size() > 0) {
			oldSize = list.size();
		}
		list.addAll(moreData);
		if (mAdapter != null) {
			mAdapter.notifyItemRangeInserted(oldSize, moreData.size());
		}
		// oldSize is also the start of the inserted range. When it is 0, the list
		// was empty and the first item is scrolled to and played.
		if (oldSize == 0) {//原列表为空时自动播放第一条
			scrollToPositionPlay(0);
		}
	}

	/**
	 * 更新单个数据
	 */
	public void updateData(ImmersiveVideoBean updateData) {
		if (updateData == null) {
			return;
		}
		ArrayList<ImmersiveVideoBean> list = mAdapter.getData();
		if (list == null || list.size() <= 0) {
			return;
		}
		int updatePos = -1;
		for (int i = 0; i < list.size(); i++) {
			ImmersiveVideoBean bean = list.get(i);
			if (bean.getContentId() == updateData.getContentId()) {//相同
				bean.copyData(updateData);//允许的key粘帖
				updatePos = i;
				break;
			}
		}
		if (updatePos >= 0 && mAdapter != null) {//更新
			mAdapter.notifyItemChanged(updatePos);
		}
	}

	/**
	 * 获取列表数据量
	 */
	public int getDataCount() {
		if (mAdapter != null) {
			return mAdapter.getItemCount();
		}
		return 0;
	}

	/**
	 * 获取当前展示视频的位置
	 */
	public int getCurrentSmallVideoPosition() {
		int position = -1;
		if (mLayoutManager != null) {
			position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
		}
		return position;
	}

	/**
	 * 获取当前展示视频 holder
	 */
	public ImmersiveVideoHolder getCurrentSmallVideoViewHolder() {
		return (ImmersiveVideoHolder) mListView.findViewHolderForAdapterPosition(getCurrentSmallVideoPosition());
	}

	/**
	 * 获取当前展示视频的View
	 */
	public AHImmersiveVideoView getCurrentSmallVideoView() {
		ImmersiveVideoHolder holder = getCurrentSmallVideoViewHolder();
		return holder != null ? holder.mAHImmersiveVideoView : null;
	}

	//从AHImmersiveVideoView中获取mItemBottomBar
	public ImmersiveVideoBottomBar getCurrentVideoBottomBar() {
		AHImmersiveVideoView videoView = getCurrentSmallVideoView();
		return videoView != null ? videoView.getImmersiveVideoBottomBar() : null;
	}

	/**
	 * 根据位置获取ViewHolder
	 */
	public ImmersiveVideoHolder getSmallVideoViewHolder(int position) {
		return (ImmersiveVideoHolder) mListView.findViewHolderForAdapterPosition(position);
	}

	/**
	 * 获取当前的滑动方向
	 */
	public int getSmallVideoOrientation() {
		return mOrientation;
	}

	/**
	 * 设置滑动方向
	 */
	public void setOrientation(@Orientation int orientation) {
		mOrientation = orientation;
		mLayoutManager.setOrientation(orientation);
	}

	/**
	 * 点击全屏切换手机横竖屏 高度 宽度相反
	 */
	public void trySwitchScreenOrientation() {
		if (mLastVideoView != null) {
			mLastVideoView.trySwitchBigAndSmall();
		}
		fitScreenRatioDelay();
	}

	/**
	 * 弹幕操作
	 */
	public void switchDanmaku(boolean isShowDanmaku) {
		if (mLastVideoView != null) {
			mLastVideoView.switchDanmaku(isShowDanmaku);
		}
	}

	public void sendDanmaku(AHDanmakuInfo danmuInfo) {
		//发送弹幕
		if (mLastVideoView != null) {
			mLastVideoView.sendDanmaku(danmuInfo);
		}
	}

	/**
	 * Returns false when no view is playing; otherwise returns the view's result.
	 */
	public boolean setDanmakuData(List<AHDanmakuInfo> list){
		if(mLastVideoView!=null){
			return mLastVideoView.setDanmakus(list);
		}
		return false;
	}


	//是否全屏
	public boolean isFullScreen() {
		return mLastVideoView != null ? mLastVideoView.isFullScreen() : false;
	}
	///全屏下按下back操作
	public void goBack() {
        if (mLastVideoView != null) {
            mLastVideoView.goBack();
        }
		fitScreenRatioDelay();
	}

	/**
	 * Only the last played position is saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("mLastVideoPosition", mLastVideoPosition);
		LogUtil.d(TAG, "AHShortVideoFragment onSaveInstanceState mLastVideoPosition = " + mLastVideoPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			// Falls back to 0 when the key is missing from the bundle.
			mLastVideoPosition = savedInstanceState.getInt("mLastVideoPosition", 0);
			LogUtil.d(TAG, "AHShortVideoFragment onViewStateRestored mLastVideoPosition = " + mLastVideoPosition);
		}
	}

	/**
	 * Jumps without starting playback.
	 */
	public void scrollToPosition(final int position) {
		LogUtil.d(TAG, "fragment scrollToPosition = " + position);
		if (position >= 0 && position <= mAdapter.getItemCount()) {
			mListView.scrollToPosition(position);
		}
	}

	//滚动到指定位置并播放
	public void scrollToPositionPlay(final int position) {
		LogUtil.d(TAG, "scrollToPositionPlay = " + position + ", adapterCount = " + mData.size());
		if (position >= 0 && position <= mData.size()) {
			needScrollPlayPosition = position;
			if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
				mListView.post(new Runnable() {
					@Override
					public void run() {
						scrollToPosition(position);
					}
				});

			}
			onScrollListener.onScrolled(mListView, 0, 0);
		}
	}

	/**
	 * Takes effect for preloading only if set before onCreateView; while >= 0 it also suppresses
	 * backward scroll switching.
	 */
	public void setDefaultScrollTo(int defaultScrollPosition) {
		LogUtil.d(TAG, "setDefaultScrollTo, defaultScrollPosition = " + defaultScrollPosition);
		mDefaultScrollPos = defaultScrollPosition;
	}

	/**
	 * Smooth scroll is posted so it runs after any pending layout; nothing happens while the data
	 * list is empty.
	 */
	public void smoothScrollToPosition(final int position) {
		if (position >= 0 && position <= this.mAdapter.getItemCount()) {
			if (this.mAdapter != null && this.mAdapter.getData() != null && this.mAdapter.getData().size() > 0) {
				mListView.post(new Runnable() {
					@Override
					public void run() {
						mListView.smoothScrollToPosition(position);
					}
				});

			}
		}
	}

	/**
	 * Uses the app's own cache directory, falling back to a path on external storage. The disk
	 * cache is an LRU of 50 MiB with MD5 file names, the memory cache uses weak references, and
	 * tasks run FIFO. Returns null if the builder throws IOException.
	 */
	private ImageLoaderConfiguration getImageLoaderConfig(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "/autohomemain/img");
		if (cacheDir == null) {
			String sdCardPath = Environment.getExternalStorageDirectory().getPath() + "/autohomemain/img";
			cacheDir = new File(sdCardPath);
		}
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.NONE).build();
		StorageUtils.getOwnCacheDirectory(context,
			Environment.getDataDirectory().getAbsolutePath() + File.separator + "cacheDir");
		ImageLoaderConfiguration config = null;
		try {
			config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(5)
					.taskExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
					.taskExecutorForCachedImages(AsyncTask.THREAD_POOL_EXECUTOR)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new WeakMemoryCache()).diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.FIFO)
					.defaultDisplayImageOptions(mOptions)
					.writeDebugLogs()
					.build();
		}catch (IOException e){
			e.printStackTrace();
		}
		return config;
	}

	/**
	 * Sets a video cache limit of 1 GiB and routes the preload manager's cache queries and saves
	 * to VideoCacheManager through the callback below.
	 */
	private void initVideoLoad() {
		VideoCacheConfig cacheConfig = new VideoCacheConfig.Builder(getContext().getApplicationContext())
				.maxCacheSize(1024 * 1024 * 1024)//最大缓存1GB
				.build();
		VideoCacheManager.getInstance().setCacheConfig(cacheConfig);
		VideoPreloadManage.getInstance().init(getActivity().getApplicationContext());
		mImmersivePreloadCallback = new ImmersivePreloadCallback();
		VideoPreloadManage.getInstance().setPreloadCallback(mImmersivePreloadCallback);
	}

	private ImmersivePreloadCallback mImmersivePreloadCallback;
	//预加载缓存回调，交由VideoCacheManager处理
	private static class ImmersivePreloadCallback implements PreloadCallback {

		@Override
		public boolean isCacheFileExist(String mUrl) {
			return VideoCacheManager.getInstance().isCacheFileExist(mUrl);
		}

		@Override
		public void savePreLoadCache(String mUrl, String filePath, long length, long mPreloadLength) {
			VideoCacheManager.getInstance().savePreLoadCache(mUrl, filePath, length, mPreloadLength);
		}
	}

	/**
	 * Reflects only mLastVideoView, not the fully visible item.
	 */
	public boolean isPlaying() {
		return mLastVideoView != null && mLastVideoView.isPlaying();
	}

	public boolean isGuessTheStatePlay() {
		return mLastVideoView != null && mLastVideoView.isGuessTheStatePlay();
	}

	/**
	 * Starts the fully visible item through the same 50 ms debounced runnable used by scrolling.
	 */
	public void startPlay() {
		LogUtil.d(TAG, "startPlay");
		startPlayRunnable.setListIndex(getCurrentSmallVideoPosition());
		startPlayRunnable.setViewHolder(getCurrentSmallVideoViewHolder());
		startPlay(startPlayRunnable, 50);
	}

	/**
	 * Stops playback, clears saved progress, releases danmaku and drops the reference, so the next
	 * runnable run treats any holder as a new view.
	 */
	public void stopPlay() {
		LogUtil.d(TAG, "stopPlay");
		if (mLastVideoView != null) {
            mLastVideoView.stopPlay();
            mLastVideoView.clearPlayPos();
            mLastVideoView.releaseDanmaku();
			mLastVideoView = null;
		}
	}

	/**
	 * Posts a delayed stopPlay only when a view is playing.
	 */
	private void stopPlayDelay(long delay) {
		LogUtil.d(TAG, "stopPlayDelay, delayMs = " + delay);
        if (mLastVideoView != null) {
            mHandler.postDelayed(mStopPlayRunnable, delay);
        }
	}

	/**
	 * App 前后台切换 继续暂停
	 */
	public void resumePlay() {
		if (mLastVideoView != null) {
			mLastVideoView.startPlay();
		}
	}

	/**
	 * App 前后台切换 停播
	 */
	public void pausePlay() {
		if (mLastVideoView != null) {
			mLastVideoView.pausePlay();
		}
	}

	//开始暂停
	public void togglePlay(){
        if (mLastVideoView != null){
            mLastVideoView.togglePlay();
        }
    }
	//控制滚动列表屏障开启
	public void enableListTouch(boolean enableListTouch){
		mListView.enableListTouch(enableListTouch);
	}


	private StopPlayRunnable mStopPlayRunnable = new StopPlayRunnable();

	private AHImmersiveVideoView mLastVideoView;

	/**
	 * Removing before posting debounces. The runnable reads its holder and index when it runs, so
	 * several calls within 50 ms give one start for the latest target.
	 */
	private void startPlay(StartPlayRunnable runnable, long delayMs) {
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, delayMs);
	}

	/**
	 * Acts only when the view reports the guessed playing state: it pauses, takes a screenshot,
	 * and cancels any pending start so the video does not restart.
	 */
	public void puasePlay() {
		if (isGuessTheStatePlay()) {
			mLastVideoView.pausePlay();
			mLastVideoView.saveScreenshot();
			mHandler.removeCallbacks(startPlayRunnable);
		}
	}

    /**
     * Replaces anything in the reserved overlay with the given layout at full size; does nothing
     * before onCreateView or for null.
     */
    public void setOtherLayout (FrameLayout otherLayout){
        if (mOtherLayout != null && null != otherLayout) {
            mOtherLayout.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mOtherLayout.addView(otherLayout, params);
        }
    }
    //是否支持下拉刷新 动态当前可用
	public void setEnabledPullRefresh(boolean enabledPullRefresh) {
		if (mAdapter != null) {
			mAdapter.setEnabledPullRefresh(enabledPullRefresh);
		}
	}

	/**
	 * 删除当前项
	 */
	public synchronized void delCurItem() {
		mListView.post(new Runnable() {
			@Override
			public void run() {
				final int currentPos = getCurrentSmallVideoPosition();//当前第一的位置
				if (currentPos < 0) {
					LogUtil.w(TAG, "delCurItem, invalid currentSmallVideoPosition");
					return;
				}
				ImmersiveVideoHolder holder = getSmallVideoViewHolder(currentPos);
				if (holder != null) {
					holder.mAHImmersiveVideoView.stopPlay();
					holder.mAHImmersiveVideoView.clearPlayPos();//清楚播放进度
					holder.mAHImmersiveVideoView.releaseDanmaku();
				}
				mLastVideoView = null;
				final ArrayList<ImmersiveVideoBean> list = mAdapter.getData();
				LogUtil.d(TAG, "delCurItem before, currentSmallVideoPosition = " + currentPos + ", count = " + list.size());
				LogUtil.d(TAG, "delCurItem before, currentSmallVideoPosition = " + currentPos + ", childCount = " + mLayoutManager.getChildCount());
				list.remove(currentPos);
				mAdapter.notifyItemRemoved(currentPos);
				mAdapter.notifyItemRangeChanged(currentPos, list.size() - currentPos);//范围通知
				LogUtil.d(TAG, "delCurItem after, currentSmallVideoPosition = " + currentPos + ", count = " + list.size());
				// The second post waits for the removal layout so the holder at the shown position
				// exists before play is posted; a null holder is only logged, and the runnable
				// then returns without playing.
				if (list.size() > 0) {
					mListView.post(new Runnable() {
						@Override
						public void run() {
							int showPosition = currentPos;//可以展示项 如果variable > size-1 只能滚动到最后一项
							if (currentPos > list.size() - 1) {
								showPosition = list.size() - 1;
							}
							LogUtil.d(TAG, "delCurItem :" + showPosition + "currentSmallVideoPosition:" + currentPos);
                            //接口回调 触发滚轴视频更改事件
                            if(ImmersiveConfigured.getInstance().getVideoChangeListener() != null){
                                ImmersiveConfigured.getInstance().getVideoChangeListener().onVideoChange(mAdapter.getData().get(showPosition), showPosition);
                            }
                            //跟新
							ImmersiveVideoHolder immersiveVideoHolder = getSmallVideoViewHolder(showPosition);
							if (immersiveVideoHolder == null) {
								LogUtil.d(TAG, "delCurItem :" + showPosition + "immersiveVideoHolder is null");
							}
							startPlayRunnable.setListIndex(showPosition);
							//拿到启播的holder
							startPlayRunnable.setViewHolder(getSmallVideoViewHolder(showPosition));
							startPlay(startPlayRunnable, 50);//启播新的当前项
							fitScreenRatioDelay();

						}
					});
				} else {
                    mLastVideoView = null;
                }
			}
		});
	}

	/**
	 * Not forwarded to an existing adapter, so it only takes effect when set before onCreateView.
	 */
	public void setBottomReserveLayoutCallback(IBottomReserveLayoutCallback callback) {
		mBottomReserveLayoutCallback = callback;
	}

	/**
	 * Also blocks nextVideo and hasNextVideo from advancing.
	 */
	public void setScrollEnable(boolean isScrollEnable) {
	    mCanScrollRecycleview = isScrollEnable;
	    if (mLayoutManager != null) {
            mLayoutManager.setScrollEnabled(mCanScrollRecycleview);
        }
	}

	public void smoothScrollBy(int dx, int dy) {
        if (mListView != null) {
            mListView.smoothScrollBy(dx, dy);
        }
    }

    public void scrollBy(int dx, int dy) {
        if (mListView != null) {
            mListView.scrollBy(dx, dy);
        }
    }

	/**
	 * Called at the end of onCreateView, once the list, adapter and runnable are ready.
	 */
	public void setImmersivePreparedListener(OnImmersivePreparedListener listener) {
		mImmersivePreparedListener = listener;
	}

    /**
     * Observes gestures without consuming them; every tap handler returns false.
     */
    class ImmersiveGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			LogUtil.d(TAG, "onSingleTapConfirmed, x = " + e.getX() + ", y = " + e.getY());
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			LogUtil.d(TAG, "onDoubleTap, x = " + e.getX() + ", y = " + e.getY());
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
			LogUtil.d(TAG, "onLongPress, x = " + e.getX() + ", y = " + e.getY());
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A vertical fling faster than 8000 (GestureDetector reports pixels per second), after
			// some accumulated movement and not with item 0 first visible, stops the current video
			// before the next item settles.
			LogUtil.d(TAG, "onFling, velocityX = " + velocityX + ", velocityY = " + velocityY);
			int first = mLayoutManager.findFirstVisibleItemPosition();
			if (first != 0 && Math.abs(velocityY) > 8000 && Math.abs(mDistanceTouchY) > 0) {
				stopPlay();
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	/**
	 * One shared instance: listIndex is the requested target, holder is the view to play, and
	 * realPlayIndex is set to listIndex only when a view is actually started.
	 */
	private class StartPlayRunnable implements Runnable {
		private ImmersiveVideoHolder holder;
		public int listIndex = -1;
		public int realPlayIndex = -1;
		public boolean isSeekTo;
        // 继续上次暂停位置
        public int seekTo;

        public void setListIndex(int listIndex){
			this.listIndex = listIndex;
		}
		public int getListIndex(){
			return listIndex;
		}
		public int getRealPlayIndex(){
			return realPlayIndex;
		}
		public void setViewHolder(ImmersiveVideoHolder holder) {
			this.holder = holder;
		}

		@Override
		public void run() {
		    //配置参数中是否支持自动播放
            if (!mConfigured.isAutoPlay()){
                return;
            }
			if (holder == null) {
				LogUtil.d(TAG, "holder为空！position = " +getCurrentSmallVideoPosition());
				return;
			}
			if (isFragmentPause){//App 进入后台生命周期
				LogUtil.d(TAG, "退到后台, 禁止播放");
				return;
			}
			LogUtil.d(TAG, "startplay runnable");

			// The same view is never restarted. A different one stops and resets the old view
			// before starting, and starts at seekTo once if isSeekTo is set.
			if (mLastVideoView != holder.mAHImmersiveVideoView) {//操作之后可播放的View
				if (mLastVideoView != null) {
					mLastVideoView.stopPlay();//停播
					mLastVideoView.changeUIToInInital();//播放view状态变为普通状态
					mLastVideoView.clearPlayPos();//清楚播放进度
					mLastVideoView.releaseDanmaku();//释放弹幕
				}
				//单例控制持有view
				mLastVideoView = holder.mAHImmersiveVideoView;
				if (isSeekTo) {//判断是否要跳播
					mLastVideoView.startPlay(seekTo);
					isSeekTo = false;
					realPlayIndex = listIndex;
				}else {
                    mLastVideoView.startPlay();
                    realPlayIndex = listIndex;
                }
			} else {
				LogUtil.d(TAG, "StartPlayRunnable, same AHImmersiveVideoView");
			}

			// The list callback is attached on every run, including the same-view case.
			if (mLastVideoView != null) {
				mLastVideoView.setImmersiveListInfoCallback(immersiveListInfoCallback);
			}
		}
	}

	/**
	 * Given to the playing view so it can ask whether a next item exists and advance to it.
	 */
	private ImmersiveListInfoCallback immersiveListInfoCallback = new ImmersiveListInfoCallback() {
		@Override
		public boolean hasNextVideo() {
			int curPos = getCurrentSmallVideoPosition();
			// Uses the fully visible position; when it is -1, this is true whenever the list has
			// an item and scrolling is enabled.
			return mCanScrollRecycleview && curPos + 1 < mAdapter.getItemCount();
		}

		@Override
		public boolean nextVideo() {
			int curPos = getCurrentSmallVideoPosition();
			// Scrolls to the next item and posts play for it. The holder may still be null if that
			// item is not laid out yet, and the runnable then returns without playing.
			if (mCanScrollRecycleview && curPos != -1 && curPos + 1 < mAdapter.getItemCount()) {
				smoothScrollToPosition(curPos + 1);
				startPlayRunnable.setListIndex(curPos + 1);
				//拿到启播的holder
				startPlayRunnable.setViewHolder(getSmallVideoViewHolder(curPos + 1));
				startPlay(startPlayRunnable, 50);
				return true;
			}
			return false;
		}
	};

	private class StopPlayRunnable implements Runnable {
		@Override
		public void run() {
			stopPlay();
		}
	}
	/**
	 * Taken from the configuration singleton in onCreateView.
	 */
	private LoadMoreDataEvent mLoadMoreDataEvent;//监听加在更多
	private ImmersiveScrollListener mScrollListener;
	/**
	 * Cleared when the load-more event returns false; after that no further load-more requests are
	 * made.
	 */
	private boolean hasData = true; //是否有数据
	/**
	 * Assigned in onCreateView; StartPlayRunnable reads it for the auto-play check.
	 */
	private ImmersiveConfigured mConfigured;

	//设置播放状态监听
	protected void setPlayStateChangeListener(ImmersivePlayStateChangeListener listener) {
		mPlayStateChangeListener = listener;
		if (null != mAdapter) {
			mAdapter.setPlayStateChangeListener(mPlayStateChangeListener);
		}
	}
    //设置渲染监听
	public void setImmersiveVideoRenderListener(ImmersiveVideoRenderListener listener) {
		this.mImmersiveVideoRenderListener = listener;
		if (null != mAdapter) {
			mAdapter.setImmersiveVideoRenderListener(mImmersiveVideoRenderListener);
		}
	}

    /**
     * Only reaches the adapter in onCreateView; a later call changes nothing for an existing
     * adapter.
     */
    protected void setPlayerThreadPoolExecutorPolicy(PlayerThreadPoolExecutorPolicy policy) {
        mPlayerThreadPoolExecutorPolicy = policy;
    }

	/**
	 * Resets the shared configuration values that this fragment set or that belong to its view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mConfigured != null){
			mConfigured.setTransparentStatusBar(false);
			mConfigured.setSystemUIVisibility(0);
			mConfigured.setSupportDanmaku(false);
			mConfigured.setShowBottomProgress(false);
		}
	}

    /**
     * Checks the fully visible item's view, not mLastVideoView, and returns false when none is
     * fully visible.
     */
    public boolean isMutePlay() {
        return getCurrentSmallVideoView() != null ? getCurrentSmallVideoView().isMutePlay() : false;
    }
}
