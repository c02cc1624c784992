package com.calbedor.uikit.picture.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calbedor.uikit.picture.bean.PictureEntity;
import com.calbedor.uikit.picture.listener.ClickInterceptorEvent;
import com.calbedor.uikit.picture.listener.ImageLoadCallback;
import com.calbedor.uikit.picture.listener.OnPictureLongClickListener;
import com.calbedor.uikit.picture.listener.OnSingleTapListener;
import com.calbedor.uikit.picture.listener.OnStateChangedListener;
import com.calbedor.uikit.picture.listener.OuterExtendLayout;
import com.calbedor.uikit.picture.listener.PictureEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture browser: pages through pictures left and right, each fitted to the screen; a tap goes
 * to the click interceptor, then to the single-tap listener. An extra view can follow the last
 * picture as one more page.
 */
public class AHPhotoBrowsers extends FrameLayout {

    /** Builds the page of one picture instead of the browser's own image page. */
    public interface ImageLayoutCreate {
        View createImageLayout(Context context, PictureEntity pictureEntity, int position);
    }

    private static final int LOAD_SUCCESS = 1;
    private static final int LOAD_FAILED = 2;

    private final ViewPager mViewPager;
    private final List<PictureEntity> mPictures = new ArrayList<>();
    private final SparseIntArray mLoadStates = new SparseIntArray();
    private final List<ImageLoadCallback> mImageLoadCallbacks = new ArrayList<>();
    private final List<OnStateChangedListener> mStateListeners = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> mPageListeners = new ArrayList<>();
    private ClickInterceptorEvent mClickInterceptor;
    private OnSingleTapListener mSingleTapListener;
    private OnPictureLongClickListener mLongClickListener;
    private PictureEventListener mPictureEventListener;
    private OuterExtendLayout mOuterExtendLayout;
    private ImageLayoutCreate mImageLayoutCreate;
    private View mLastPagerExtendLayout;
    private int mErrorImageRes;
    private int mStatusBarHeight;
    /** Size and offset of the source picture (kept; the browser opens without an animation). */
    private final float[] mFirstDisplayAnimConfig = new float[4];

    public AHPhotoBrowsers(Context context) {
        this(context, null);
    }

    public AHPhotoBrowsers(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new Adapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners)) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                AHPhotoBrowsers.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners)) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    // ---- listeners ----

    public void setClickInterruptor(ClickInterceptorEvent interceptor) {
        mClickInterceptor = interceptor;
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    public void setLongClickListener(OnPictureLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void addItemImageLoadListener(ImageLoadCallback callback) {
        if (callback != null) mImageLoadCallbacks.add(callback);
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        if (listener != null) mStateListeners.add(listener);
    }

    public void setPictureEventListener(PictureEventListener listener) {
        mPictureEventListener = listener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (listener != null) mPageListeners.add(listener);
    }

    public void setOuterExtendItemView(OuterExtendLayout outerExtendLayout) {
        mOuterExtendLayout = outerExtendLayout;
    }

    public ImageLayoutCreate getImageLayoutCreate() {
        return mImageLayoutCreate;
    }

    public void setImageLayoutCreate(ImageLayoutCreate layoutCreate) {
        mImageLayoutCreate = layoutCreate;
    }

    // ---- showing ----

    /** Shows the pictures, starting at position. False when there is nothing to show. */
    public boolean show(List<? extends PictureEntity> pictures, int position) {
        mPictures.clear();
        mLoadStates.clear();
        if (pictures != null) mPictures.addAll(pictures);
        notifyAdapter();
        if (position >= 0 && position < mPictures.size()) {
            mViewPager.setCurrentItem(position, false);
        }
        for (OnStateChangedListener l : new ArrayList<>(mStateListeners)) {
            l.onStateChanged(true);
        }
        return !mPictures.isEmpty();
    }

    /** Shows the pictures from the first, opened from the source view. */
    public boolean show(View view, List<? extends PictureEntity> pictures) {
        return show(pictures, 0);
    }

    /** Shows the pictures from the first, opened from the source view of a picture group. */
    public boolean show(View view, SparseArray<ImageView> imageGroupList, List<? extends PictureEntity> pictures) {
        return show(pictures, 0);
    }

    /** Shows the pictures from currentItem, opened from a picture group. */
    public boolean show(int currentItem, SparseArray<ImageView> imageGroupList, List<? extends PictureEntity> pictures) {
        return show(pictures, currentItem);
    }

    /** Appends pictures; isNotifyDataSize refreshes the pages at once. */
    public void setData(List<? extends PictureEntity> pictures, boolean isNotifyDataSize) {
        if (pictures != null) mPictures.addAll(pictures);
        if (isNotifyDataSize) notifyAdapter();
    }

    public void clearData() {
        mPictures.clear();
        mLoadStates.clear();
        notifyAdapter();
    }

    public void notifyItemChanged(int position, PictureEntity entity, boolean isNeedNotifyAll) {
        if (position < 0 || position >= mPictures.size()) return;
        mPictures.set(position, entity);
        mLoadStates.delete(position);
        notifyAdapter();
        if (isNeedNotifyAll) onPageSelected(getCurrentPosition());
    }

    public void notifyDataSetChanged() {
        notifyDataSetChanged(false);
    }

    /** Refreshes the pages; with isCallbackPageSelected the current page is announced again. */
    public void notifyDataSetChanged(boolean isCallbackPageSelected) {
        notifyAdapter();
        if (isCallbackPageSelected) onPageSelected(getCurrentPosition());
    }

    private void notifyAdapter() {
        if (mViewPager.getAdapter() != null) mViewPager.getAdapter().notifyDataSetChanged();
    }

    /** Announces position as the selected page to the page and picture listeners. */
    public void onPageSelected(int position) {
        for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners)) {
            l.onPageSelected(position);
        }
        if (mPictureEventListener != null && position >= 0 && position < mPictures.size()) {
            mPictureEventListener.onPictureSelected(mPictures.get(position), position);
        }
    }

    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    public void setCurrentItem(int index, boolean smoothScroll) {
        mViewPager.setCurrentItem(index, smoothScroll);
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    public String getCurrentUrl() {
        int pos = getCurrentPosition();
        return pos >= 0 && pos < mPictures.size() ? mPictures.get(pos).getPictureUrl() : null;
    }

    /** The current picture's URL; an entity keeps a single URL, so every type gives it. */
    public String getCurrentUrl(int type) {
        return getCurrentUrl();
    }

    public void setFirstDisplayAnimConfig(int width, int height, float translateX, float translateY) {
        mFirstDisplayAnimConfig[0] = width;
        mFirstDisplayAnimConfig[1] = height;
        mFirstDisplayAnimConfig[2] = translateX;
        mFirstDisplayAnimConfig[3] = translateY;
    }

    /** Status bar height: the views added over each page start below it. */
    public void setTranslucentStatus(int height) {
        mStatusBarHeight = height;
    }

    public void setErrorImageRes(int drawableRes) {
        mErrorImageRes = drawableRes;
    }

    // ---- the page after the last picture ----

    public void setLastPagerExtendLayout(View view) {
        mLastPagerExtendLayout = view;
        notifyAdapter();
    }

    public void removeLastPagerExtendLayout() {
        mLastPagerExtendLayout = null;
        notifyAdapter();
    }

    public boolean hasLastPagerExtendLayout(int position) {
        return mLastPagerExtendLayout != null && position == mPictures.size();
    }

    // ---- taps and state ----

    /** A confirmed single tap: the click interceptor first, then the single-tap listener. */
    public boolean onSingleTapConfirmed() {
        if (mClickInterceptor != null && mClickInterceptor.onClickIntercept()) {
            return true;
        }
        if (mSingleTapListener != null) {
            mSingleTapListener.onSingleTap(getCurrentPosition());
            return true;
        }
        return false;
    }

    /** The browser has no inner state (zoom) to undo on back, so back goes to the caller. */
    public boolean handleBackPressed() {
        return false;
    }

    public boolean isCurrentViewLoadError() {
        return mLoadStates.get(getCurrentPosition()) == LOAD_FAILED;
    }

    public boolean isCurrentViewLoadSuccess() {
        return mLoadStates.get(getCurrentPosition()) == LOAD_SUCCESS;
    }

    private void reportLoad(int position, String url, boolean success) {
        mLoadStates.put(position, success ? LOAD_SUCCESS : LOAD_FAILED);
        for (ImageLoadCallback c : new ArrayList<>(mImageLoadCallbacks)) {
            if (success) {
                c.onLoadSuccess(position, url);
            } else {
                c.onLoadFailed(position, url);
            }
        }
    }

    private View createImagePage(ViewGroup container, final int position) {
        final PictureEntity picture = mPictures.get(position);
        if (mImageLayoutCreate != null) {
            View custom = mImageLayoutCreate.createImageLayout(container.getContext(), picture, position);
            if (custom != null) return custom;
        }
        FrameLayout page = new FrameLayout(container.getContext());
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final String url = picture.getPictureUrl();
        Object model = picture.isNetUrl() || url == null ? url : Uri.fromFile(new File(url));
        RequestBuilder<Drawable> request = Glide.with(imageView).load(model)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                        reportLoad(position, url, false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        reportLoad(position, url, true);
                        return false;
                    }
                });
        if (mErrorImageRes != 0) request = request.error(mErrorImageRes);
        request.into(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSingleTapConfirmed();
            }
        });
        imageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mLongClickListener != null && mLongClickListener.onPictureLongClick(v, picture, position);
            }
        });
        if (mOuterExtendLayout != null) {
            FrameLayout outer = new FrameLayout(container.getContext());
            outer.setPadding(0, mStatusBarHeight, 0, 0);
            page.addView(outer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mOuterExtendLayout.onExtendLayout(outer, picture, position);
        }
        return page;
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPictures.size() + (mLastPagerExtendLayout != null ? 1 : 0);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page;
            if (position >= mPictures.size() && mLastPagerExtendLayout != null) {
                page = mLastPagerExtendLayout;
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
            } else {
                page = createImagePage(container, position);
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
