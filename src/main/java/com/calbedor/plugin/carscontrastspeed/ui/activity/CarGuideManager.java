/*
 * Shows a two-step overlay guide over the current activity's content. buildGuideView inflates the
 * overlay and places its image using the static bottom value. showUserGuideViews adds the overlay
 * to the first child of android.R.id.content, which must be a RelativeLayout. The first tap swaps
 * to the second image and moves it. The second tap records the guide as seen, removes the overlay
 * and locks the screen to portrait. The context passed in must be an Activity, because it is cast
 * to one.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;

public class CarGuideManager {
	
	private static final String TAG ="CarGuideManager";

	private Context mContext;
	
	private ImageView mTargetView;
	private boolean mIsLastPage;
	
	/**
	 * Pixel offset from which 45dp is subtracted for the image's bottom margin; it is static, so
	 * every instance shares it.
	 */
	public static int bottom;
	
	public CarGuideManager(Context context, boolean isSevenContrast) {
		this.isSevenContrast = isSevenContrast;
		mContext = context;
	}
	
	private void showUserGuideViews() {
		buildGuideView();
		
		ViewGroup mContainer = (ViewGroup) ((Activity)mContext).getWindow()
        		.getDecorView().findViewById(android.R.id.content);

        // Casting throws ClassCastException if the activity's first content child is not a
        // RelativeLayout.
        RelativeLayout rootView = (RelativeLayout)mContainer.getChildAt(0);
        LogUtil.d(TAG, "rootView:" + rootView.getId());
    	
        // MATCH_PARENT in both directions makes the overlay cover the whole root layout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT,
        		ViewGroup.LayoutParams.MATCH_PARENT);
        
        rootView.addView(mGuestLayout, layoutParams);
        isShowedGuest = true;
    }
	
	private View mGuestLayout;
	private void buildGuideView() {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		
        mGuestLayout = layoutInflater.inflate(R.layout.layout_guest_car_home, null);
        mTargetView = (ImageView)mGuestLayout.findViewById(R.id.layout_guest);
        
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mTargetView.getLayoutParams();
        // Example: with bottom 500px and a density of 2, 45dp is 90px, so the margin is 410px.
        layoutParams.bottomMargin = bottom - ScreenUtils.dpToPxInt(mContext, 45.0F);
        
        
        // A clickable overlay consumes touches, so the views beneath it get no taps while the
        // guide is shown.
        mGuestLayout.setClickable(true);
        mTargetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // mIsLastPage starts false, so the first tap always shows the second step and the
               // second tap dismisses the guide.
               if(mIsLastPage) {
            	   // Records the dismissal in CarsContrastSpHelper before the overlay is removed.
            	   CarsContrastSpHelper.setIsFirstShowForHomeGuest();
                   ViewGroup mContainer = (ViewGroup) ((Activity)mContext).getWindow()
                 		  .getDecorView().findViewById(android.R.id.content);
                   RelativeLayout rootView = (RelativeLayout)mContainer.getChildAt(0);
                   rootView.removeView(mGuestLayout);
                   isShowedGuest = false;
                   
                   initScreenOrientation(true);
               } else {
            	   RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)mTargetView.getLayoutParams();
            	   // The second step moves the image 21dp in from the left and recomputes the same
            	   // bottom margin from bottom.
            	   layoutParams1.leftMargin = com.calbedor.lib.util.ScreenUtils.dpToPxInt(mContext, 21.0F);
            	   layoutParams1.bottomMargin = bottom - ScreenUtils.dpToPxInt(mContext, 45.0F);
            	   mTargetView.setImageResource(R.drawable.guest_constras_2);
            	   mIsLastPage = true;
               }
            }
        });
	}

	private boolean isShowedGuest = false;
	private boolean isSevenContrast = false;
	/**
	 * True only between showUserGuideViews adding the overlay and the final tap removing it.
	 */
	public boolean isShowedGuest() {
		return isShowedGuest;
	}
	/**
	 * true locks the activity to portrait; false hands orientation back to the user setting.
	 */
	public void initScreenOrientation(boolean isCarHome) {
		if(isCarHome)  {
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
	}
}
