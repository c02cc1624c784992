package com.calbedor.uikit.picture.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calbedor.uikit.picture.bean.PictureEntity;
import com.calbedor.uikit.picture.listener.ClickInterceptorEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture browser: pages through pictures left and right, each fitted to the screen; a tap goes
 * to the click interceptor.
 */
public class AHPhotoBrowsers extends FrameLayout {
    private final ViewPager mViewPager;
    private final List<PictureEntity> mPictures = new ArrayList<>();
    private ClickInterceptorEvent mClickInterceptor;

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

    /** Shows the pictures, starting at position. */
    public void show(List<? extends PictureEntity> pictures, int position) {
        mPictures.clear();
        if (pictures != null) mPictures.addAll(pictures);
        if (mViewPager.getAdapter() != null) mViewPager.getAdapter().notifyDataSetChanged();
        if (position >= 0 && position < mPictures.size()) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    public String getCurrentUrl() {
        int pos = getCurrentPosition();
        return pos >= 0 && pos < mPictures.size() ? mPictures.get(pos).getPictureUrl() : null;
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
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            PictureEntity picture = mPictures.get(position);
            String url = picture.getPictureUrl();
            Object model = picture.isNetUrl() || url == null ? url : Uri.fromFile(new File(url));
            Glide.with(imageView).load(model).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickInterceptor != null) mClickInterceptor.onClickIntercept();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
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
