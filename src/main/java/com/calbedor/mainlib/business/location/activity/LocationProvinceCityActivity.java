/*
 * Hosts a province, city and county picker fragment that is started for a result. onCreate reads
 * display flags from the intent extras and, for a deep-link URI, from its query parameters, then
 * builds the fragment with those flags. When the user picks a place, the fragment's callback packs
 * the choice into the result intent. The result is a JSON string for H5 callers and parcelable
 * entities otherwise. The callback then saves a non-null city into LocationHelper, broadcasts a
 * copy of the result inside this app's package and finishes. Back key presses go to the fragment
 * first.
 */
package com.calbedor.mainlib.business.location.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.calbedor.ahcommonlib.R;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.DistrictEntity;
import com.calbedor.mainlib.business.location.bean.LocationEntity;
import com.calbedor.mainlib.business.view.locationlistview.LocationProvinceCityFragment;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.core.BaseCustomAnimFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区页面
 */
public class LocationProvinceCityActivity extends BaseCustomAnimFragmentActivity {
    public static String INTENT_LOCATION_ENTITY = "intent_location_entity";
    public static String INTENT_CITY_ENTITY = "intent_city_entity";
    public static String INTENT_COUNTRY_ENTITY = "intent_country_entity";
    /**
     * Action of the in-package broadcast that repeats each result. Listeners that did not start
     * this screen can still receive the choice.
     */
    public static String ACTION_RESULT = "autohome.location.result";
    /**
     * Request code passed to startActivityForResult; the caller matches it in onActivityResult to
     * recognise this picker's result.
     */
    public static int CODE_LOACTION = 2015;
    public static final String NEEDALLCOUNTRYFLAG = "needAllCountryFlag";
    public static final String NEEDSEARCHPANELFLAG = "needSearchPanelFlag";
    public static final String NEEDLOCATPANELFLAG = "needLocatPanelFlag";
    public static final String NEEDRNVIEWPANELFLAG = "needRNViewPanelFlag";
    public static final String RNCUSTOMVIEWTITLE = "rNCustomViewTitle";
    public static final String RNCUSTOMVIEWHEIGHT = "rnCustomViewHeight";
    public static final String CUSTOMDATAFLAG = "customDataFlag";
    public static final String CUSTOMDATA = "customData";
    public static final String FROMH5 = "fromH5";
    
    /**
     * Each shorter overload fills one more default and delegates. The defaults are location view
     * on, all country on, hide all province on, need all country off, province only off and
     * municipality selection off.
     */
    public static void invoke(Activity context, String intentTip) {
        invoke(context, intentTip, true);
    }

    public static void invoke(Activity context, String intentTip, boolean needlocationview) {
        invoke(context, intentTip, needlocationview, true);
    }

    public static void invoke(Activity context, String intentTip, boolean needlocationview, boolean isAllCountry) {
        invoke(context, intentTip, needlocationview, isAllCountry, true);
    }

    public static void invoke(Activity context, String intentTip, boolean needlocationview, boolean isAllCountry,
            boolean isHideAllProvince) {
        invoke(context, intentTip, needlocationview, isAllCountry, isHideAllProvince, false);
    }

    public static void invoke(Activity context, String intentTip, boolean needLocationView, boolean isAllCountry,
            boolean isHideAllProvince, boolean needAllCountry) {
        invoke(context, intentTip, needLocationView, isAllCountry, isHideAllProvince, needAllCountry, false);
    }

    public static void invoke(Activity context, String intentTip, boolean needLocationView, boolean isAllCountry,
            boolean isHideAllProvince, boolean needAllCountry, boolean just_province) {
        invoke(context, intentTip, needLocationView, isAllCountry, isHideAllProvince, needAllCountry, just_province, false);
    }
    
    /**
     * Titles are fixed Chinese strings. Only the NEEDALLCOUNTRYFLAG extra is read back in this
     * class's onCreate; the other extras stay on the intent unread here.
     */
    public static void invoke(Activity context, String intentTip, boolean needLocationView, boolean isAllCountry,
            boolean isHideAllProvince, boolean needAllCountry, boolean just_province, boolean isMunicipalitySelectable) {
        Intent goIntent = new Intent(context, LocationProvinceCityActivity.class);
        goIntent.putExtra("is_gps", needLocationView);
        goIntent.putExtra(NEEDALLCOUNTRYFLAG, isAllCountry);
        // Carries the same isAllCountry value as NEEDALLCOUNTRYFLAG under a second key. A deep
        // link with needallcountry removes this key.
        goIntent.putExtra("is_china", isAllCountry);
        goIntent.putExtra("gps_city", intentTip);
        goIntent.putExtra("province_title", "省份选择");
        goIntent.putExtra("city_title", "城市选择");
        goIntent.putExtra("country_title", "区县选择");
        goIntent.putExtra("hide_all_province", isHideAllProvince);
        goIntent.putExtra("all_country", needAllCountry);
        goIntent.putExtra("province_only", just_province);
        goIntent.putExtra("supportedSelectMunicipality", isMunicipalitySelectable);
        context.startActivityForResult(goIntent, CODE_LOACTION);
    }

    private boolean allCountryFlag;
    private boolean locateFlag;
    private boolean searchFlag;
    private String customView;
    private boolean customDataFlag;
    private String customData;
    private boolean formH5Invoke;
    private LocationProvinceCityFragment mProvinceCityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ahlib_location_province_city);
        // Each flag defaults to on when absent, for example when the screen is opened from a URI
        // instead of invoke.
        allCountryFlag = getIntent().getBooleanExtra(NEEDALLCOUNTRYFLAG, true);
        searchFlag = getIntent().getBooleanExtra(NEEDSEARCHPANELFLAG, true);
        locateFlag = getIntent().getBooleanExtra(NEEDLOCATPANELFLAG, true);
        // Both extras are nullable strings; null is passed straight to the fragment.
        customView = getIntent().getStringExtra(NEEDRNVIEWPANELFLAG);
        customDataFlag = getIntent().getBooleanExtra(CUSTOMDATAFLAG, false);
        customData = getIntent().getStringExtra(CUSTOMDATA);
        // Non-null only when the activity was opened through a URI. In that case the query
        // parameters below override the extras.
        Uri mSchemeUri = getIntent().getData();
        if(mSchemeUri != null){
            formH5Invoke = mSchemeUri.getBooleanQueryParameter(FROMH5, false);
            String mSchemequery = mSchemeUri.getQuery();
            // The check is a substring test on the raw query, so getQueryParameter can return
            // null. Null, like any value other than "1", gives true. For example, needallcountry=1
            // makes allCountryFlag false and needallcountry=0 makes it true.
            if(mSchemequery != null && mSchemequery.contains("needallcountry")) {
                String mCountrysParam = mSchemeUri.getQueryParameter("needallcountry");
                allCountryFlag = !"1".equals(mCountrysParam);
                getIntent().removeExtra("is_china");
            }
            
            // Only the exact value "1" turns the counties page on; the flag otherwise stays false.
            if (mSchemequery != null && mSchemequery.contains("showcountiespage")) {
                if ("1".equals(mSchemeUri.getQueryParameter("showcountiespage"))) {
                    isNeedShowCountry = true;
                }
            }
        }
        // Must run after every flag above is read, because the fragment copies them at
        // construction time.
        setDefaultFragment();
    }
    
    /**
     * Set only from the URI in onCreate and exposed through the getter below.
     */
    private boolean isNeedShowCountry;
    public boolean isNeedShowCountry() {
        return isNeedShowCountry;
    }

    private void setDefaultFragment() {
        // All setters run before the fragment is added, so the configuration is in place before
        // the fragment's own lifecycle starts.
        mProvinceCityFragment = new LocationProvinceCityFragment();
        mProvinceCityFragment.setAllFlag(allCountryFlag);
        mProvinceCityFragment.setData(customDataFlag, customData);
        mProvinceCityFragment.setCustomView(customView);
        mProvinceCityFragment.showLocationView(locateFlag);
        mProvinceCityFragment
                .setProvinceCityCountyOnItemClickListener(new LocationProvinceCityFragment.ProvinceCityCountyOnItemClickListener() {
                    @Override
                    public void onProvinceCityCountyOnItem(LocationEntity entity,
                            CityEntity city, DistrictEntity country) {
                        Intent goIntent = new Intent();
                        // H5 callers get a JSON string under native_async_dat. putOpt skips null
                        // values, so a level with a null id or name simply lacks that key. If a
                        // JSONException occurs, the keys added before it are still sent.
                        if(formH5Invoke) {
                            JSONObject data = new JSONObject();
                            try {
                                if(entity != null) {
                                    data.putOpt("provinceId", entity.getId());
                                    data.putOpt("provinceName", entity.getName());
                                }
                                if(city != null) {
                                    data.putOpt("cityId", city.getId());
                                    data.putOpt("cityName", city.getName());
                                }
                                if(country != null) {
                                    data.putOpt("countyId", country.getId());
                                    data.putOpt("countyName", country.getName());  
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            goIntent.putExtra("native_async_dat", data.toString());
                        	setResult(RESULT_OK, goIntent);   
                        } else {
                        	// Native callers get the three entities as extras. Any of them may be
                        	// null, for example country when no county level was chosen.
                        	goIntent.putExtra(INTENT_LOCATION_ENTITY, entity)
                                .putExtra(INTENT_CITY_ENTITY, (Parcelable) city)
                                .putExtra(INTENT_COUNTRY_ENTITY, (Parcelable) country);
                        	setResult(RESULT_OK, goIntent);   
                        }
                        // Only a city choice updates the stored location; picking just a province
                        // leaves LocationHelper unchanged.
                        if (city != null) {
                            initProvinceCityStore(city);
                        }
                        // The broadcast uses a copy, so changing its action and package does not
                        // affect the intent already passed to setResult.
                        Intent intent = new Intent(goIntent);
                        intent.setAction(ACTION_RESULT);
                        // Restricting the broadcast to this package keeps delivery to receivers
                        // inside the app.
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        // setResult is called before finish, so the caller receives RESULT_OK
                        // together with the data.
                        finish();
                    }
                });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_fragment, mProvinceCityFragment);
        // Allows the commit even after state has been saved; in that case the transaction can be
        // lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
    
    /**
     * Saves the chosen city and its province into LocationHelper. An "all_city" type stores the
     * display name instead of the plain name. Ids are parsed as integers, so id "0" skips storing
     * and a non-numeric id throws NumberFormatException. A null type throws as well.
     */
    private void initProvinceCityStore(CityEntity city) {
        if(city == null) {
            return;
        }
        String cityname = "";
        if(city.getType().equals("all_city")) {
            cityname = city.getNameShow();
        } else {
            cityname = city.getName();
        }
        if(Integer.parseInt(city.getId()) != 0) {
            LocationHelper.getInstance().setChoseCityId(city.getId());
            LocationHelper.getInstance().setChoseCityName(cityname);
            LocationHelper.getInstance().setChoseProvinceId(city.getProvinceId());
            LocationHelper.getInstance().setChoseProvinceName(city.getProvinceName());
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, after onCreate has created the fragment. The search panel
        // visibility is therefore reapplied whenever the screen returns to the foreground.
        super.onStart();
        
        // searchFlag 用来判断是否显示searchView
        mProvinceCityFragment.showSearchView(searchFlag);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 物理返回键先交给Fragment处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the fragment consumes the back key, the activity is not closed; otherwise the
            // default handling runs.
            if (mProvinceCityFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSkinChangedFragmentActivity() {
    }

}
