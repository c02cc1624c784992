/*
 * Builds and runs the top navigation bar of a spec summary page. The constructor finds the bar in
 * the given main view, inflates a right-side view whose city label becomes the location entry
 * point, and makes the left button finish the hosting Activity. A tap on the city label opens the
 * province picker and records a click event, but only once the page data read through the shared
 * IOnGetParamsListener has finished loading. The owner pushes new location names in through
 * updateLocationName. The lifecycle callbacks defer to the base module, whose onDestroy drops the
 * context.
 */
package com.calbedor.main.carspeed.fragment.specsummary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.LocationProvinceActivity;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.specsummary.base.AbsSpecFunctionModule;
import com.calbedor.main.carspeed.servant.IntegralAddServant;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.pv.PVSpecSummaryUtils;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;

public class SpecTopBarViewModule extends AbsSpecFunctionModule implements
        View.OnClickListener {
    //navigation
    private AHCommonNavigationBar vAHNavigationBar;
    private TextView vNavigationLocation;
    private IntegralAddServant mIntegralAddServant;

    public SpecTopBarViewModule(Context mContext, View mainView,
                                IOnGetParamsListener paramsListener) {
        super(mContext, paramsListener);
        vAHNavigationBar = (AHCommonNavigationBar) mainView.findViewById(R.id.layout_title_part);
        // mutate gives this bar its own copy of the background drawable state, so later changes to
        // it do not spread to other views loaded from the same drawable resource.
        vAHNavigationBar.getBackground().mutate();
        // Inflated with no parent, then handed to the navigation bar as its right-side view; the
        // city label inside it is the only child this module keeps.
        View rightview = LayoutInflater.from(mContext).inflate(R.layout.layout_series_navigation_top_rightview, null);
        vAHNavigationBar.setRightNavigationView(rightview);
        vNavigationLocation = rightview.findViewById(R.id.iv_navigation_city);
        vNavigationLocation.setOnClickListener(this);
        vAHNavigationBar.setDefaultLeftIcon(0);
        vAHNavigationBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) (SpecTopBarViewModule.this.mContext)).finish();
            }
        });
    }

    @Override
    public boolean getBottomDialogShowOrHide() {
        return false;
    }

    @Override
    public void updateLocationName(String name) {
        // Replaces the city label text directly; a null name shows as empty text, since TextView
        // treats null as an empty string.
        vNavigationLocation.setText(name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_city) {
            // Drops a rapid second tap so the picker is not launched twice.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // Before loading completes, or while there is no summary entity, the tap does nothing
            // at all, not even the click event.
            if(mParamsListener.isLoadComplate() && mParamsListener.getSpecSummaryEntity() != null){
                LocationProvinceActivity.invoke((Activity) mContext, mParamsListener.getFragment(), false, true,false);
                PVSpecSummaryUtils.pvSpecTopClick(mParamsListener.getSeriesId(),mParamsListener.getSpecId(),2);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
    }

    private void addIntegral() {
        if (!UserHelper.getInstance().isLogin()) {
            LogUtil.d("Mileage", "----addMileage--UserHelper.isLogin()：" + UserHelper.getInstance().isLogin());
            return;
        }
        mIntegralAddServant = new IntegralAddServant();
        mIntegralAddServant.add(185, "" + mParamsListener.getSeriesId(), new ResponseListener<String>() {
            @Override
            public void onReceiveData(String result, EDataFrom dataFrom, Object cookie) {
                if(!mParamsListener.isAddedFragment()){
                    return;
                }
                if(!TextUtils.isEmpty(result)){
                    AHUIToast.makeNormalText(mContext, result, 0);
                }
            }

            @Override
            public void onFailure(AHError err, Object cookie) {
                super.onFailure(err, cookie);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
