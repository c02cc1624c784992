/*
 * A FrameLayout that inflates a photo browser page with header and footer containers and keeps its
 * own typed list of entities in step with the data handed to the inner AHPhotoBrowsers view. Each
 * show or setData call fills mWrapperData and passes the same objects on to the browser, and
 * position lookups then read from that local list. A click interceptor toggles the header and
 * footer on taps, and a page listener refreshes the default footer's counter and save button,
 * restores the Activity's original orientation and records the selected entity. Saving goes from
 * the default footer's save button through saveImage, which checks the network and the entity type
 * before storing the current picture.
 */
package com.calbedor.mainlib.business.uikit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.ahcommonlib.R;
import com.calbedor.mainlib.business.uikit.bean.PictureEntityWrapper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.utils.ImageUtils;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.uikit.picture.bean.PictureEntity;
import com.calbedor.uikit.picture.listener.ClickInterceptorEvent;
import com.calbedor.uikit.picture.listener.ImageLoadCallback;
import com.calbedor.uikit.picture.listener.OnPictureLongClickListener;
import com.calbedor.uikit.picture.listener.OnSingleTapListener;
import com.calbedor.uikit.picture.listener.OnStateChangedListener;
import com.calbedor.uikit.picture.listener.OuterExtendLayout;
import com.calbedor.uikit.picture.listener.PictureEventListener;
import com.calbedor.uikit.picture.view.AHPhotoBrowsers;
import com.calbedor.uikit.toast.AHUIToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic over the entity wrapper type, so callers get their own subtype back from getData,
 * getEntity and getCurrentEntity without casting.
 */
public class AHPhotoBrowserWrapper<T extends PictureEntityWrapper> extends FrameLayout {


    private static final String TAG = AHPhotoBrowserWrapper.class.getSimpleName();

    public AHPhotoBrowserWrapper(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Must be built with an Activity as context, because orientation handling, toasts and image
     * saving all use it; any other context throws at once.
     */
    public AHPhotoBrowserWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            throw new RuntimeException("The context of picture watcher must display in Activity");
        }

        // Captured before anything else so page changes can later restore the orientation the
        // Activity had when this view was created.
        mActivityRequestedOrientation = mActivity.getRequestedOrientation();
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children added to it.
        mPhotoBrowserWrapper = LayoutInflater.from(getContext()).inflate(R.layout.layout_picture_browser_wrapper, AHPhotoBrowserWrapper.this, true);
        mPhotoBrowsers = mPhotoBrowserWrapper.findViewById(R.id.picture_browser_view);
        mHeaderLayout = mPhotoBrowserWrapper.findViewById(R.id.picture_browser_header);
        mFooterLayout = mPhotoBrowserWrapper.findViewById(R.id.picture_browser_footer);
        // Has to follow the findViewById calls, since the listeners are registered on
        // mPhotoBrowsers and use the header and footer containers.
        initListener();
        isPlay = false;
    }

    public AHPhotoBrowsers getmPhotoBrowsers() {
        return mPhotoBrowsers;
    }

    /**
     * Empty hook; nothing is forwarded to the inner browser on resume.
     */
    public void onResume() {
    }

    /**
     * Empty hook; nothing is forwarded to the inner browser on pause.
     */
    public void onPause() {
    }


    /***
     * 视频播放默认背景图
     */
    public void setVideoDefaultImg(Bitmap bitmap) {
        // Only stored here; nothing in this class reads the bitmap back.
        this.mBitmap = bitmap;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so the color goes to the inner browser rather than to this wrapper's own
        // background.
        mPhotoBrowsers.setBackgroundColor(color);
    }

    /***
     * 设置视频尺寸
     * @param videoWidth
     * @param videoHeight
     */
    public void setVideoRadio(int videoWidth, int videoHeight) {
        // Stored only; no code in this class reads these sizes back.
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }


    /***
     * 为 ImageView 设置图片
     * @param imageView
     * @param bitmap
     */
    private void setImage(ImageView imageView, Bitmap bitmap) {

        // Silently does nothing if either argument is null.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Value returned by the click interceptor when no outside interceptor has been set.
     */
    private boolean mInterceptorFlag = true;

    /**
     * Gates the header/footer toggle on tap; it starts true and nothing in this class reassigns
     * it.
     */
    private boolean mInterceptorVideoFlag = true;

    private void initListener() {
        // Registers a no-op extend layout, so pages get no extra content from this wrapper.
        mPhotoBrowsers.setOuterExtendItemView(new OuterExtendLayout() {
            @Override
            public void onExtendLayout(@NonNull FrameLayout innerLayout, PictureEntity pictureEntity, int position) {
            }
        });
        mPhotoBrowsers.setClickInterruptor(new ClickInterceptorEvent() {
            @Override
            public boolean onClickIntercept() {
                LogUtil.e(TAG, "onClickIntercept-------->" + mInterceptorVideoFlag);
                if (mInterceptorVideoFlag) {
                    // Leaves the bars as they are on a page whose image failed to load.
                    if (!isCurrentViewLoadError()) {
                        // Header and footer each flip between VISIBLE and GONE independently, so
                        // one changed by outside code can end up out of step with the other.
                        getHeaderView().setVisibility(getHeaderView().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        getFooterView().setVisibility(getFooterView().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
                // An interceptor set via setClickInterruptor decides the result; otherwise
                // mInterceptorFlag (initially true) is returned.
                return mEventInterceptor != null ? mEventInterceptor.onClickIntercept() : mInterceptorFlag;
            }

        });

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG, "addOnPageChangeListener#onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "addOnPageChangeListener#onPageSelected,position = " + position);
                // Skips positions past the local list, for example when the browser holds more
                // pages than mWrapperData.
                if(mWrapperData != null && mWrapperData.size() > position){
                    PictureEntityWrapper data = mWrapperData.get(position);
                    updateFooterUI(position,data);
                    // Any orientation change made while viewing the previous page is undone once a
                    // new page is selected.
                    if (mActivity.getRequestedOrientation() != mActivityRequestedOrientation) {
                        mActivity.setRequestedOrientation(mActivityRequestedOrientation);
                    }
                    mLastEntityWrapper = data;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "addOnPageChangeListener#onPageScrollStateChanged");
            }
        });
    }

    /**
     * Does nothing once setFooterView has replaced the default footer. For position 2 in a list of
     * 10 it shows "3" and "10"; the save button is hidden but still takes space for video or GIF
     * entries.
     */
    private void updateFooterUI(int position, PictureEntityWrapper data) {
        if(mDefaultFooter != null){
            mDefaultFooter.setCurrentNum((position + 1) + "");
            mDefaultFooter.setCountNum(mWrapperData.size() + "");
            if(data.isVideo() || data.isGif()){
                mDefaultFooter.getSaveView().setVisibility(View.INVISIBLE);
            }else{
                mDefaultFooter.getSaveView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new list holding the same element objects, so the browser and mWrapperData share
     * entity instances; the list must not be null.
     */
    private List<PictureEntity> wrapperListToTrueList(List<T> list) {
        List<PictureEntity> result = new ArrayList<>();
        for (T t : list) {
            result.add(wrapperBeanToTrueBean(t));
        }
        return result;
    }

    private PictureEntity wrapperBeanToTrueBean(T t) {
        // No conversion happens: T is already a PictureEntity, so the same object is returned.
        return t;
    }

    /**
     * 显示
     *
     * @param urlList 数据
     * @return 是否成功
     */
    public boolean show(List<T> urlList, int currentItem) {
        // A null list is rejected and leaves the current data as it was; an empty list still
        // clears mWrapperData before the browser is asked to show it.
        if (urlList == null) {
            LogUtil.e(TAG, "urlList[null]");
            return false;
        }

        mWrapperData.clear();
        addAll(urlList);

        boolean shown = mPhotoBrowsers.show(wrapperListToTrueList(urlList), currentItem);

        if (shown) {
            // The page-selected call is made only when the browser reports that it showed the
            // data, using the requested start item.
            mPhotoBrowsers.onPageSelected(currentItem);
        }

        return shown;
    }

    /**
     * 显示
     *
     * @param view    显示的源view
     * @param urlList 数据
     * @return 是否成功
     */
    public boolean show(View view, List<T> urlList) {
        // Both the source view and the list are required; a null in either returns false with no
        // change to the data.
        if (view == null || urlList == null) {
            LogUtil.e(TAG, "view[" + view + "]" + "  entities[" + urlList + "]");
            return false;
        }

        mWrapperData.clear();
        addAll(urlList);

        boolean shown = mPhotoBrowsers.show(view, wrapperListToTrueList(urlList));
        if (shown) {
            // This overload takes no start index, so page 0 is the one selected.
            mPhotoBrowsers.onPageSelected(0);
        }
        return shown;
    }


    /**
     * 显示
     *
     * @param view
     * @param imageGroupList
     * @param urlList
     * @return 是否成功
     */
    public boolean show(View view, SparseArray<ImageView> imageGroupList, List<T> urlList) {
        // All three arguments are required; a null in any of them returns false without touching
        // mWrapperData.
        if (view == null || imageGroupList == null || urlList == null) {
            LogUtil.e(TAG, "view[" + view + "]" + "  imageGroupList[" + imageGroupList + "]" + "  urlList[" + urlList + "]");
            return false;
        }

        mWrapperData.clear();
        addAll(urlList);

        boolean shown = mPhotoBrowsers.show(view, imageGroupList, wrapperListToTrueList(urlList));
        if (shown) {
            mPhotoBrowsers.onPageSelected(0);
        }
        return shown;
    }

    /**
     * 显示
     *
     * @param currentItem
     * @param imageGroupList
     * @param urlList
     * @return 是否成功
     */
    public boolean show(int currentItem, SparseArray<ImageView> imageGroupList, List<T> urlList) {
        // currentItem is not range-checked here; it goes unchanged to the browser and its
        // page-selected call.
        if (imageGroupList == null || urlList == null) {
            LogUtil.e(TAG, "imageGroupList[" + imageGroupList + "]" + "  entities[" + urlList + "]");
            return false;
        }

        mWrapperData.clear();
        addAll(urlList);

        boolean shown = mPhotoBrowsers.show(currentItem, imageGroupList, wrapperListToTrueList(urlList));
        if (shown) {
            mPhotoBrowsers.onPageSelected(currentItem);
        }
        return shown;
    }

    /**
     * 获取数据
     *
     * @return 数据
     */
    public List<T> getData() {
        // Returns the live list, not a copy, so changes made by callers affect position lookups
        // here.
        return mWrapperData;
    }

    /**
     * 设置数据
     *
     * @param data             数据
     * @param isNotifyDataSize 是否通知刷新数据
     */
    public void setData(List<T> data, boolean isNotifyDataSize) {
        // Appends to mWrapperData without clearing it, while the browser gets only the new list,
        // and page 0 is selected afterwards whatever page was showing before.
        addAll(data);
        mPhotoBrowsers.setData(wrapperListToTrueList(data), isNotifyDataSize);
        mPhotoBrowsers.onPageSelected(0);
    }

    private void addAll(List<T> list) {
        // Null or empty input is ignored; the null check on mWrapperData recreates the list if it
        // was ever set to null.
        if (list != null && list.size() > 0) {
            if (mWrapperData == null) {
                mWrapperData = new ArrayList<>();
            }
            mWrapperData.addAll(list);
        }
    }

    /**
     * 清理数据
     */
    public void clearData() {
        // Clears the local list first, then the browser's data if the browser exists.
        mWrapperData.clear();
        if (mPhotoBrowsers != null) {
            mPhotoBrowsers.clearData();
        }
    }

    /**
     * 获取当前item position 位置上的数据
     *
     * @return 数据实体
     */
    public T getCurrentEntity() {
        // Combines the browser's current position with the local list, so it is null if that
        // position is outside mWrapperData.
        return getEntity(getCurrentPosition());
    }

    /**
     * Entity of the most recently selected page, set only in onPageSelected and not read elsewhere
     * in this class.
     */
    private PictureEntityWrapper mLastEntityWrapper;

    /**
     * 获取当前item position 位置上的数据
     *
     * @param position item 的位置
     * @return 数据实体
     */
    public T getEntity(int position) {
        T result = null;
        // Negative or too-large positions return null instead of throwing.
        if (mWrapperData != null && mWrapperData.size() > position && position >= 0) {
            result = mWrapperData.get(position);
        }
        return result;
    }

    /**
     * 更新指定位置的数据并刷新
     *
     * @param position
     * @param entity
     */
    public void notifyItemChanged(int position, T entity) {
        // Defaults to refreshing the whole view.
        notifyItemChanged(position, entity, true);
    }


    /**
     * 更新指定位置的数据并刷新
     *
     * @param position        刷新的item 位置
     * @param entity          最新传递的实体
     * @param isNeedNotifyAll 是否刷新整个界面
     */
    public void notifyItemChanged(int position, T entity, boolean isNeedNotifyAll) {
        // 当前位置数据存在
        if (mWrapperData != null && mWrapperData.size() > position && position >= 0) {
            // Out-of-range positions are ignored, so no update reaches either the local list or
            // the browser.
            mWrapperData.set(position, entity);
            mPhotoBrowsers.notifyItemChanged(position, entity, isNeedNotifyAll);
        }
    }

    public void notifyDataSetChanged() {
        mPhotoBrowsers.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(boolean isCallbackPageSelected) {
        mPhotoBrowsers.notifyDataSetChanged(isCallbackPageSelected);
    }

    /**
     * 设置当前item 位置
     *
     * @param index 当前的下标
     */
    public void setCurrentItem(int index) {
        mPhotoBrowsers.setCurrentItem(index);
    }

    /**
     * 获取当前界面item位置
     *
     * @return The position of the current item.
     */
    public int getCurrentPosition() {
        return mPhotoBrowsers.getCurrentPosition();
    }

    /**
     * 获取当前item 界面上的url 地址
     *
     * @return url
     */
    public String getCurrentUrl(int type) {
        return mPhotoBrowsers.getCurrentUrl(type);
    }

    /**
     * 设置播放动画的view的尺寸信息
     *
     * @param width     宽度
     * @param height    高度
     * @param translateX x偏移量
     * @param translateY y偏移量
     */
    public void setFirstDisplayAnimConfig(int width, int height, float translateX, float translateY) {
        mPhotoBrowsers.setFirstDisplayAnimConfig(width, height, translateX, translateY);
    }



    public AHPhotoBrowsers.ImageLayoutCreate getImageLayoutCreate() {
        return mPhotoBrowsers.getImageLayoutCreate();
    }

    public void setImageLayoutCreate(AHPhotoBrowsers.ImageLayoutCreate layoutCreate) {
        mPhotoBrowsers.setImageLayoutCreate(layoutCreate);
    }

    /**
     * Same object as this wrapper, as returned by the inflate call in the constructor.
     */
    private View mPhotoBrowserWrapper;

    private AHPhotoBrowsers mPhotoBrowsers;
    private FrameLayout mHeaderLayout;
    private FrameLayout mFooterLayout;
    /**
     * Set by setDefaultHeaderAndFooter and cleared to null when a custom header replaces it.
     */
    private AHPhotoBrowserDefaultHeader mDefaultHeader;
    /**
     * Null unless the default footer is in use; updateFooterUI checks it before each update.
     */
    private AHPhotoBrowserDefaultFooter mDefaultFooter;

    /**
     * Calling this more than once adds another default header and footer next to the ones already
     * there, since the containers are not emptied first.
     */
    public void setDefaultHeaderAndFooter() {
        if (mActivity == null) {
            return;
        }
        mDefaultHeader = new AHPhotoBrowserDefaultHeader(mActivity);

        mHeaderLayout.addView(mDefaultHeader.getDefaultHeader());

        mDefaultHeader.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button acts like a confirmed single tap on the browser.
                onSingleTapConfirmed();
            }
        });

        mDefaultFooter = new AHPhotoBrowserDefaultFooter(mActivity);

        mFooterLayout.addView(mDefaultFooter.getDefaultFooter());
        mDefaultFooter.setSaveListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSaveImg();
            }
        });
    }

    public void setHeaderView(View headerView) {
        // Removes whatever was there, including the default header, and drops the default
        // reference.
        mHeaderLayout.removeAllViews();
        mDefaultHeader = null;
        mHeaderLayout.addView(headerView);
    }

    public void setFooterView(View footerView) {
        mFooterLayout.removeAllViews();
        // Clearing the reference stops updateFooterUI from writing page numbers into a footer no
        // longer on screen.
        mDefaultFooter = null;
        mFooterLayout.addView(footerView);
    }

    public FrameLayout getHeaderView() {
        return mHeaderLayout;
    }

    public FrameLayout getFooterView() {
        return mFooterLayout;
    }

    /**
     * 设置最后一个条目的扩展布局
     *
     * @param viewExtendLayout 扩展的界面布局
     */
    public synchronized void setLastPagerExtendLayout(View viewExtendLayout){
        // synchronized on this wrapper, as is removeLastPagerExtendLayout, so the two calls do not
        // run at the same time.
        mPhotoBrowsers.setLastPagerExtendLayout(viewExtendLayout);
    }

    /**
     * 移除最后一个条目的扩展布局
     */
    public synchronized void removeLastPagerExtendLayout() {
        mPhotoBrowsers.removeLastPagerExtendLayout();
    }

    /**
     * 判断该位置的条目是否设置了扩展布局
     *
     * @param position 条目的位置
     * @return 该条目是否设置了扩展布局
     */
    public boolean hasLastPagerExtendLayout(int position) {
        return mPhotoBrowsers.hasLastPagerExtendLayout(position);
    }

    public boolean onSingleTapConfirmed() {
        return mPhotoBrowsers.onSingleTapConfirmed();
    }


    public void setTranslucentStatus(int height) {
        mPhotoBrowsers.setTranslucentStatus(height);
    }

    public void setErrorImageRes(int drawableRes) {
        mPhotoBrowsers.setErrorImageRes(drawableRes);
    }

    public boolean handleBackPressed() {
        return mPhotoBrowsers.handleBackPressed();
    }

    public void setSingleTapListener(OnSingleTapListener singleTapListener) {
        mPhotoBrowsers.setSingleTapListener(singleTapListener);
    }


    public boolean isCurrentViewLoadError() {
        return mPhotoBrowsers.isCurrentViewLoadError();
    }

    public boolean isCurrentViewLoadSuccess() {
        return mPhotoBrowsers.isCurrentViewLoadSuccess();
    }

    /**
     * Outside interceptor that, when set, supplies the click interceptor's return value instead of
     * mInterceptorFlag.
     */
    private ClickInterceptorEvent mEventInterceptor;

    public void setClickInterruptor(ClickInterceptorEvent eventInterceptor) {
        this.mEventInterceptor = eventInterceptor;
    }


    public void setLongClickListener(OnPictureLongClickListener longClickListener) {
        mPhotoBrowsers.setLongClickListener(longClickListener);
    }

    public void addItemImageLoadListener(ImageLoadCallback imageLoadCallback) {
        mPhotoBrowsers.addItemImageLoadListener(imageLoadCallback);
    }

    public void addOnStateChangedListener(OnStateChangedListener stateChangedListener) {
        mPhotoBrowsers.addOnStateChangedListener(stateChangedListener);
    }

    public void setPictureEventListener(PictureEventListener pictureEventListener) {
        mPhotoBrowsers.setPictureEventListener(pictureEventListener);
    }

    /**
     * Adds to the browser's listeners, so the listener registered in initListener keeps running
     * alongside any added by callers.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mPhotoBrowsers.addOnPageChangeListener(onPageChangeListener);
    }

    private int videoWidth;
    private int videoHeight;
    // 所有item 的数据

    protected List<T> mWrapperData = new ArrayList<>();
    private Activity mActivity;
    private int mActivityRequestedOrientation;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float X = ev.getRawX();
        float Y = ev.getRawY();
        int action = ev.getAction();
        // The event passes unchanged to the normal dispatch, and its result is returned.
        return super.dispatchTouchEvent(ev);
    }

    //对当前view范围进行判断，该判断方法不适用于多点判断。
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();

        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }


    /**
     * Set to false in the constructor and not read anywhere else in this class.
     */
    boolean isPlay;
    private Bitmap mBitmap = null;

    /**
     * Default callback for the footer's save button, showing a success or failure toast while the
     * Activity is set.
     */
    private ImageUtils.SaveImageCallBack mDefaultSaveImageCallBack = new ImageUtils.SaveImageCallBack() {

        @Override
        public void success(String url) {
            if (mActivity != null) {
                AHUIToast.makeTopIconText(mActivity, 1, "保存成功", "", 0);
            }
        }

        @Override
        public void fail(String url, String path) {
            if (mActivity != null) {
                AHUIToast.makeTopIconText(mActivity, 2, "保存失败", "", 0);
            }
        }
    };

    /**
     * 点击保存图片
     */
    private void onClickSaveImg() {
        // Always saves the page currently on screen.
        saveImage(getCurrentPosition(), mDefaultSaveImageCallBack);
    }

    /**
     * 保存图片到相册
     *
     * @param index             当前界面得位置
     * @param saveImageCallBack 保存图片到相册的回调
     */
    public void saveImage(int index, ImageUtils.SaveImageCallBack saveImageCallBack) {
        // Without network only a toast is shown and the callback is not invoked.
        if (!NetUtil.CheckNetState()) {
            AHUIToast.makeNormalText(mActivity, mActivity.getResources().getText(R.string.network_error_info), 0);
        } else {
            T t = getEntity(index);
            // Out-of-range indexes, non-picture entries and empty URLs skip saving, and the
            // callback is not invoked in these cases either.
            if (t != null && t.isPicture()) {
                if (!TextUtils.isEmpty(t.getPictureUrl())) {
                    ImageUtils.saveToPhotoAlbum(mActivity, t.getPictureUrl(), saveImageCallBack);
                }
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Only forwards to the superclass; visibility changes trigger nothing in this class.
        super.onWindowVisibilityChanged(visibility);
    }

}
