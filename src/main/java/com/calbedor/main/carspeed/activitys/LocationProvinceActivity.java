/*
 * Lets the user pick a province and city in a hosted LocationProvinceCityFragment and hands the
 * pick back to the caller as an activity result. Every invoke overload ends in the six-argument
 * one, which packs its flags into intent extras and starts this page with REQUEST_CODE_LOCATION.
 * When the fragment reports a click that carries a city, the listener set up in onCreate turns it
 * into the app's own CityEntity or a whole-country entry. For a normal or GPS city it may also
 * store the pick, then it sets RESULT_OK and finishes. Each click is also reported to statistics,
 * and page-view timing runs from onResume to onPause.
 */
package com.calbedor.main.carspeed.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.LocationEntity;
import com.calbedor.mainlib.business.view.locationlistview.LocationProvinceCityFragment;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.IntentHelper;

public class LocationProvinceActivity extends CarBaseFragmentActivity {
    private LocationProvinceCityFragment mProvinceCityFragment;
    public static final String CITYID = "opt_cityid";
    public static final String PROVINCEID = "opt_provinceid";
    /**
     * Sent back as the string "-100" in the result's id when the fragment reports a province of
     * type "china".
     */
    public static final int ALLCOUNTRY_CODE = -100;//代表全国
    /**
     * Callers can match this code in their result handler to recognise the city pick.
     */
    public static final int REQUEST_CODE_LOCATION = 1000;//选择城市的请求code
    /**
     * Read from the "isLinkCity" extra. When false, a picked city is still written to ChartCityKey
     * but not to LocationHelper.
     */
    private boolean mIsLinkCity;//是否链接与保存城市

    /**
     * The overloads fill in the missing flags as true one at a time, so invoke(a, f, false)
     * behaves the same as invoke(a, f, false, true, true, true).
     */
    public static void invoke(Activity activity, Fragment fragment, boolean isFilterChina) {
        invoke(activity, fragment, isFilterChina, true);
    }

    public static void invoke(Activity activity, Fragment fragment, boolean isFilterChina, boolean needGps) {
        invoke(activity, fragment, isFilterChina, needGps, true);
    }

    public static void invoke(Activity activity, Fragment fragment, boolean isFilterChina,
                              boolean needGps, boolean hideAllProvinces) {
        invoke(activity, fragment, isFilterChina, needGps, hideAllProvinces, true);
    }

    public static void invoke(Activity activity, Fragment fragment, boolean isFilterChina,
                              boolean needGps, boolean hideAllProvinces, boolean isLinkCity) {
        // Of the four extras, only "isLinkCity" is read inside this class.
        Intent intent = new Intent(activity, LocationProvinceActivity.class);
        intent.putExtra("is_gps", needGps);
        intent.putExtra("is_china", isFilterChina);
        intent.putExtra("hide_all_province", hideAllProvinces);
        intent.putExtra("isLinkCity", isLinkCity);
        // With no fragment the page is started from the activity; otherwise it is started through
        // the given fragment.
        if (fragment == null) {
            IntentHelper.startActivityForResult(activity, intent, REQUEST_CODE_LOCATION);
        } else {
            IntentHelper.startActivityForResult(fragment, intent, REQUEST_CODE_LOCATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // The default of true matches the default that the invoke overloads pass.
        mIsLinkCity = getIntent().getBooleanExtra("isLinkCity", true);

        mProvinceCityFragment = new LocationProvinceCityFragment();
        mProvinceCityFragment.setProvinceCityOnItemClickListener(
                new LocationProvinceCityFragment.ProvinceCityOnItemClickListener() {
                    @Override
                    public void onProvinceCityOnItem(LocationEntity provinceEntity, CityEntity cityEntity) {
                        // Only a click that carries a city produces a result and closes the page.
                        // A province-only click (null city) is just reported, and the page stays
                        // open.
                        if (cityEntity != null) {
                            com.calbedor.main.carspeed.bean.CityEntity cityEntityT = new com.calbedor.main.carspeed.bean.CityEntity();
                            String type = provinceEntity.getType();
                            // The province type picks the result. "china" gives a fixed
                            // whole-country entry and stores nothing. "normal" and "gps" copy the
                            // city fields and may store them. Any other type leaves cityEntityT as
                            // a new, unfilled entity that is still returned.
                            switch (type) {
                                case "china":
                                    cityEntityT.setId(String.valueOf(ALLCOUNTRY_CODE));
                                    cityEntityT.setName("全国");
                                    break;
                                case "normal":
                                case "gps":
                                    cityEntityT = transformCityEntity(cityEntity);
                                    break;
                            }
                            callBack(cityEntityT);
                        }
                        // This still runs after callBack because finish() only schedules the
                        // activity to close, so city clicks get reported as well.
                        setProvinceAndCityClick(provinceEntity, cityEntity);
                    }
                });
        FragmentTransaction mFragTransaction = getSupportFragmentManager()
                .beginTransaction();
        mFragTransaction.replace(R.id.content_fragment, mProvinceCityFragment);
        mFragTransaction.commit();
    }

    /**
     * 返回
     */
    private void callBack(com.calbedor.main.carspeed.bean.CityEntity cityEntity) {
        // The caller must read the result as a Serializable under the "cityEntity" key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("cityEntity", cityEntity);
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Called only from transformCityEntity, so it runs for "normal" and "gps" picks only.
     */
    private void initProvinceCityStore(CityEntity cityEntity) {
        if (cityEntity == null) {
            return;
        }
        String name;
        // A city of type "all_city" is stored under its display name, and any other type under its
        // plain name.
        if (cityEntity.getType().equals("all_city")) {
            name = cityEntity.getNameShow();
        } else {
            name = cityEntity.getName();
        }
        // The id must be numeric, or parseInt throws here before anything is stored. For example,
        // "0" writes 0 to ChartCityKey, but the cityId check below then skips LocationHelper.
        int cityId = Integer.parseInt(cityEntity.getId());
        //保存图表内当前展示的城市
        CarSpHelper.commitInt("ChartCityKey", cityId);
        //需要保存城市信息
        if (mIsLinkCity) {
            //保存当前定位城市到内存
            if (cityId != 0) {
                LocationHelper.getInstance().setChoseCityId(cityEntity.getId());
                LocationHelper.getInstance().setChoseCityName(name);
                LocationHelper.getInstance().setChoseProvinceId(cityEntity.getProvinceId());
                LocationHelper.getInstance().setChoseProvinceName(cityEntity.getProvinceName());
            }
        }
    }

    /**
     * Copies six fields into the app's bean. A null input returns an empty bean and skips the
     * storing step.
     */
    private com.calbedor.main.carspeed.bean.CityEntity transformCityEntity(CityEntity from) {
        com.calbedor.main.carspeed.bean.CityEntity to = new com.calbedor.main.carspeed.bean.CityEntity();
        if (from != null) {
            to.setId(from.getId());
            to.setName(from.getName());
            to.setProvinceId(from.getProvinceId());
            to.setFirstLetter(from.getFirstLetter());
            to.setNameShow(from.getNameShow());
            to.setProvinceName(from.getProvinceName());
            initProvinceCityStore(from);
        }
        return to;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to the fragment first. The page closes only if the fragment does not
        // consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mProvinceCityFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Begin here and end in onPause, so each stretch the page is visible is reported as one
        // pair.
        CarStatisticUtils.pvSelectCityBegin("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CarStatisticUtils.pvSelectCityEnd();
    }

    /**
     * 选择城市页面上报
     */
    private void setProvinceAndCityClick(LocationEntity provinceEntity, CityEntity cityEntity) {
        // A click with a city comes from the city list. One without a city comes from the province
        // list. A null province is not reported at all.
        if (EmptyUtil.isNotEmpty(provinceEntity)) {
            if (EmptyUtil.isNotEmpty(cityEntity)) {  //城市列表
                CarStatisticUtils.cityLocationPageCityClick(provinceEntity.getId(), cityEntity.getId());
            } else { //省份列表
                CarStatisticUtils.cityLocationPageProvinceClick(provinceEntity.getId());
            }
        }
    }
}
