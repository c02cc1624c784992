/*
 * Runs a location request through AHLocationClient and passes the result to an ILocationListener.
 * Results of type 0 go to onLocationError with the location, and types 1 and 2 go to
 * onLocationSuccess. The client is stopped after every result. DeffrentLocationPrompt handles the
 * confirm button of a prompt: it looks up the located city name in the province list and, when it
 * differs from the chosen city, stores the new city and province in LocationHelper and reports
 * them through onClickOK. onDestroy releases the client and drops the listener.
 */
package com.calbedor.main.carspeed.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.location.main.AHLocationClient;
import com.calbedor.location.main.AHLocationConfig;
import com.calbedor.location.main.IAHLocationListener;
import com.calbedor.location.model.AHLocation;
import com.calbedor.main.carspeed.bean.CityEntity;
import com.calbedor.main.carspeed.bean.ProvinceEntity;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.main.carspeed.util.ViewUtils;
import com.calbedor.mainlib.common.location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationHandler {
    /** 回调接口 */
    ILocationListener mILocationListener;
    /**
     * Taken from PluginContext rather than from the caller.
     */
    Context mContext;

    private AHLocationClient ahLocationClient;

    /**
     * Starts empty, so the prompt's search finds nothing until setProvinceList supplies data.
     */
    List<ProvinceEntity> mProvinceList = new ArrayList<ProvinceEntity>();

    private boolean mShowDialog;

    public LocationHandler(ILocationListener listener, boolean show) {
        mILocationListener = listener;
        mShowDialog = show;
        mContext = PluginContext.getInstance().getContext();
    }

    public void setProvinceList(List<ProvinceEntity> list) {
        mProvinceList = list;
    }

    /**
     * 定位地点
     */
    public void initLocationClient() {
        //启动定位
        ahLocationClient = new AHLocationClient(new AHLocationConfig.Builder().build());
        // Each call builds a new client with the default config and replaces ahLocationClient,
        // which locationStop and locationRelease then act on.
        ahLocationClient.locationRequest(new IAHLocationListener() {
            @Override
            public void onLocationSuccess(AHLocation location) {
                // The client is stopped before the result is handed on, so no further updates
                // arrive while the listener runs.
                locationStop();
                onInitLocationSuccess(location);
            }

            @Override
            public void onLocationError(int errorCode, String errorMessage) {
                if (mILocationListener != null) {
                    mILocationListener.onLocationError(errorCode, errorMessage);
                }
                locationStop();
            }
        });
    }

    private void onInitLocationSuccess(AHLocation location) {
        // Type 0 results go to the AHLocation overload of onLocationError, types 1 and 2 go to
        // onLocationSuccess, and any other type is dropped without a callback.
        switch (location.getType()) {
            case 0:
                if (mILocationListener != null) {
                    mILocationListener.onLocationError(location);
                }
                break;
            case 1:
            case 2:
                if (mILocationListener != null) {
                    mILocationListener.onLocationSuccess(location);
                }
                break;
            default:
                break;
        }
    }

    private void locationStop() {
        // The null check lets this run before initLocationClient has been called.
        if (ahLocationClient != null) {
            ahLocationClient.locationStop();
        }
    }

    private void locationRelease() {
        if (ahLocationClient != null) {
            ahLocationClient.locationRelease();
        }
    }

    /**
     * 自定义定位接口
     * */
    public interface ILocationListener extends IAHLocationListener {
        /**
         * Because ILocationListener extends IAHLocationListener, implementers also receive
         * onLocationSuccess and the (int, String) onLocationError, which are used for client
         * failures.
         */
        public void onClickOK(int cityId, String cityName);

        void onLocationError(AHLocation location);
    }


    private class DeffrentLocationPrompt implements ViewUtils.PromptListener {
        private String cCityName = "";

        public DeffrentLocationPrompt(String name) {
            cCityName = name;
        }

        @Override
        public void onClick(ViewUtils.CLICK_LISTENER which) {
            switch (which) {
                case RITHT:
                    for (ProvinceEntity pEntity : mProvinceList) {
                        List<CityEntity> cList = pEntity.getCityList();
                        for (CityEntity cEntity : cList) {
                            // Prefix match: a located name "Nanjing City" matches a list entry
                            // named "Nanjing". The loops do not break, so every matching entry in
                            // every province is checked.
                            if (cCityName.startsWith(cEntity.getName())) {
                                // Updates only when a city has already been chosen (id > 0) and it
                                // differs from the entry. Once the first match is stored, a later
                                // entry with the same id is skipped. The entry id must parse as an
                                // int, or Integer.parseInt throws NumberFormatException.
                                if (LocationHelperWrapper.getChoseCityId() > 0
                                        && LocationHelperWrapper.getChoseCityId() != Integer.parseInt(cEntity.getId())) {
                                    String pId = pEntity.getId();
                                    LocationHelper.getInstance().setChoseCityId(cEntity.getId());
                                    LocationHelper.getInstance().setChoseCityName(cEntity.getName());
                                    LocationHelper.getInstance().setChoseProvinceId(pId);
                                    LocationHelper.getInstance().setChoseProvinceName(
                                            TextUtils.isEmpty(pEntity.getName()) ? cEntity.getName() : pEntity.getName());
                                    // The id and name are read back through the wrapper, so the
                                    // listener receives the values just stored in LocationHelper.
                                    int cityId = LocationHelperWrapper.getChoseCityId();
                                    String cityName = LocationHelperWrapper.getChoseCityName();
                                    if (mILocationListener != null) {
                                        mILocationListener.onClickOK(cityId, cityName);
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** 清除依赖 */
    public void onDestroy() {
        // The listener is nulled after release, so the null checks in the callbacks stop any late
        // result from being forwarded.
        this.locationRelease();
        mILocationListener = null;
    }
}
