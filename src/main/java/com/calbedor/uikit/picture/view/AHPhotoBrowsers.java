package com.calbedor.uikit.picture.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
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
 * Full-screen picture browser: pages through pictures left and right, each fitted to the screen. A tap is a
 * confirmed single tap, which goes to the click interceptor (a tap on a picture that failed to load goes to the
 * single-tap listener instead); a long press goes to the long-click listener. Each page may carry
 * the caller's own views (OuterExtendLayout), and the last page an extra layout (setLastPagerExtendLayout).
 */
public class AHPhotoBrowsers extends FrameLayout {

    /** Makes the layout of a page's picture; kept for the caller (the browser makes its own). */
    public interface ImageLayoutCreate {
    }

    private final ViewPager mViewPager;
    private final List<PictureEntity> mPictures = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> mPageChangeListeners = new ArrayList<>();
    private final List<ImageLoadCallback> mImageLoadCallbacks = new ArrayList<>();
    private final List<OnStateChangedListener> mStateChangedListeners = new ArrayList<>();
    /** Load state per position: true loaded, false failed; absent while loading. */
    private final SparseBooleanArray mLoadStates = new SparseBooleanArray();
    private ClickInterceptorEvent mClickInterceptor;
    private OuterExtendLayout mOuterExtendLayout;
    private View mLastPagerExtendLayout;
    private ImageLayoutCreate mImageLayoutCreate;
    private OnSingleTapListener mSingleTapListener;
    private OnPictureLongClickListener mLongClickListener;
    private PictureEventListener mPictureEventListener;
    private int mErrorImageRes;
    private int mTranslucentStatusHeight;
    private int mAnimWidth;
    private int mAnimHeight;
    private float mAnimTranslateX;
    private float mAnimTranslateY;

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
    }

    public void setClickInterruptor(ClickInterceptorEvent interceptor) {
        mClickInterceptor = interceptor;
    }

    /** Shows the pictures, starting at position; false when there are none. */
    public boolean show(List<? extends PictureEntity> pictures, int position) {
        mPictures.clear();
        mLoadStates.clear();
        if (pictures != null) mPictures.addAll(pictures);
        notifyAdapter();
        if (position >= 0 && position < mPictures.size()) {
            mViewPager.setCurrentItem(position, false);
        }
        setVisibility(VISIBLE);
        return !mPictures.isEmpty();
    }

    /** Shows the pictures from the first, opened from view (the picture tapped in the page). */
    public boolean show(View view, List<? extends PictureEntity> pictures) {
        return view != null && show(pictures, 0);
    }

    /** Shows the pictures from the first, opened from view among the page's thumbnails imageGroupList. */
    public boolean show(View view, SparseArray<ImageView> imageGroupList, List<? extends PictureEntity> pictures) {
        return view != null && imageGroupList != null && show(pictures, 0);
    }

    /** Shows the pictures from currentItem, opened from the page's thumbnails imageGroupList. */
    public boolean show(int currentItem, SparseArray<ImageView> imageGroupList, List<? extends PictureEntity> pictures) {
        return imageGroupList != null && show(pictures, currentItem);
    }

    /** Adds pictures after those shown and refreshes the pages (the pager needs every count change). */
    public void setData(List<? extends PictureEntity> pictures, boolean isNotifyDataSize) {
        if (pictures != null) mPictures.addAll(pictures);
        notifyAdapter();
    }

    public void clearData() {
        mPictures.clear();
        mLoadStates.clear();
        notifyAdapter();
    }

    /** Puts entity at position; refreshes every page when isNeedNotifyAll, else only that page's load state. */
    public void notifyItemChanged(int position, PictureEntity entity, boolean isNeedNotifyAll) {
        if (position < 0 || position >= mPictures.size()) return;
        mPictures.set(position, entity);
        mLoadStates.delete(position);
        if (isNeedNotifyAll) notifyAdapter();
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

    /** Announces position as the selected page to the page-change listeners. */
    public void onPageSelected(int position) {
        for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageChangeListeners)) {
            l.onPageSelected(position);
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (listener == null) return;
        mPageChangeListeners.add(listener);
        mViewPager.addOnPageChangeListener(listener);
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
        return pos >= 0 && pos < mPictures.size() && mPictures.get(pos) != null ? mPictures.get(pos).getPictureUrl() : null;
    }

    /** The current picture's URL; a picture has one URL whatever the type asked. */
    public String getCurrentUrl(int type) {
        return getCurrentUrl();
    }

    /** Size and offset of the view the browser opens from (for an opening animation). */
    public void setFirstDisplayAnimConfig(int width, int height, float translateX, float translateY) {
        mAnimWidth = width;
        mAnimHeight = height;
        mAnimTranslateX = translateX;
        mAnimTranslateY = translateY;
    }

    public ImageLayoutCreate getImageLayoutCreate() {
        return mImageLayoutCreate;
    }

    public void setImageLayoutCreate(ImageLayoutCreate layoutCreate) {
        mImageLayoutCreate = layoutCreate;
    }

    public void setOuterExtendItemView(OuterExtendLayout outerExtendLayout) {
        mOuterExtendLayout = outerExtendLayout;
        notifyAdapter();
    }

    /** An extra layout shown over the last page (for instance a "more" entry). */
    public void setLastPagerExtendLayout(View viewExtendLayout) {
        mLastPagerExtendLayout = viewExtendLayout;
        notifyAdapter();
    }

    public void removeLastPagerExtendLayout() {
        if (mLastPagerExtendLayout != null && mLastPagerExtendLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLastPagerExtendLayout.getParent()).removeView(mLastPagerExtendLayout);
        }
        mLastPagerExtendLayout = null;
        notifyAdapter();
    }

    public boolean hasLastPagerExtendLayout(int position) {
        return mLastPagerExtendLayout != null && position == mPictures.size() - 1;
    }

    /**
     * A confirmed single tap that the click interceptor left (a tap on a picture), or a close or back
     * request: the browser's own exit; true when it closes its screen itself (an exit animation).
     * This browser has none, so its screen closes.
     */
    public boolean onSingleTapConfirmed() {
        return false;
    }

    /** Back closes a shown browser (true); a hidden one leaves back to the page (false). */
    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE && !mPictures.isEmpty()) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    /** Height of the translucent status bar over the browser. */
    public void setTranslucentStatus(int height) {
        mTranslucentStatusHeight = height;
    }

    /** The drawable shown where a picture fails to load. */
    public void setErrorImageRes(int drawableRes) {
        mErrorImageRes = drawableRes;
    }

    public void setSingleTapListener(OnSingleTapListener singleTapListener) {
        mSingleTapListener = singleTapListener;
    }

    public void setLongClickListener(OnPictureLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    public void addItemImageLoadListener(ImageLoadCallback imageLoadCallback) {
        if (imageLoadCallback != null) mImageLoadCallbacks.add(imageLoadCallback);
    }

    public void addOnStateChangedListener(OnStateChangedListener stateChangedListener) {
        if (stateChangedListener != null) mStateChangedListeners.add(stateChangedListener);
    }

    public void setPictureEventListener(PictureEventListener pictureEventListener) {
        mPictureEventListener = pictureEventListener;
    }

    /** Whether the current page's picture failed to load. */
    public boolean isCurrentViewLoadError() {
        int pos = getCurrentPosition();
        return mLoadStates.indexOfKey(pos) >= 0 && !mLoadStates.get(pos);
    }

    /** Whether the current page's picture has loaded. */
    public boolean isCurrentViewLoadSuccess() {
        return mLoadStates.get(getCurrentPosition(), false);
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            PictureEntity picture = mPictures.get(position);
            String url = picture == null ? null : picture.getPictureUrl();
            if (url != null) {
                Object model = picture.isNetUrl() ? url : Uri.fromFile(new File(url));
                RequestBuilder<Drawable> request = Glide.with(imageView).load(model).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (position < mPictures.size() && mPictures.get(position) == picture) mLoadStates.put(position, false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (position < mPictures.size() && mPictures.get(position) == picture) mLoadStates.put(position, true);
                        return false;
                    }
                });
                if (mErrorImageRes != 0) request = request.error(mErrorImageRes);
                request.into(imageView);
            } else if (mErrorImageRes != 0) {
                imageView.setImageResource(mErrorImageRes);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean failed = mLoadStates.indexOfKey(position) >= 0 && !mLoadStates.get(position);
                    if (failed && mSingleTapListener != null) {
                        mSingleTapListener.onSingleTap(v);
                    } else if (mClickInterceptor == null || !mClickInterceptor.onClickIntercept()) {
                        onSingleTapConfirmed();
                    }
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongClickListener == null) {
                        return false;
                    }
                    mLongClickListener.onLongClick(position);
                    return true;
                }
            });
            if (mOuterExtendLayout != null) {
                mOuterExtendLayout.onExtendLayout(page, picture, position);
            }
            if (mLastPagerExtendLayout != null && position == mPictures.size() - 1) {
                if (mLastPagerExtendLayout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mLastPagerExtendLayout.getParent()).removeView(mLastPagerExtendLayout);
                }
                page.addView(mLastPagerExtendLayout);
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
