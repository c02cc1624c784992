/*
 * Runs a layered place picker: a province list is always present, a city list slides in over it,
 * and an optional county list slides in on top of that. onCreateView reads its settings from the
 * host activity's Intent, and for some flags the query parameters of the Intent's data URI win
 * over the extras. It then wires click handlers that either open the next layer or report the
 * choice through the two public listener interfaces. Closing a layer plays a slide-out whose
 * listener hides that layer afterwards and clears the shared isAnimRun flag, which blocks back
 * presses and close taps until then. Back presses reach this code only when the host forwards them
 * to onKeyDown.
 */
package com.calbedor.mainlib.business.view.locationlistview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calbedor.ahcommonlib.R;
import com.calbedor.mainlib.business.location.bean.CityEntity;
import com.calbedor.mainlib.business.location.bean.DistrictEntity;
import com.calbedor.mainlib.business.location.bean.LocationEntity;
import com.calbedor.mainlib.business.location.bean.ProvinceEntity;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.utils.anim.AnimViews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list views are assigned only in onCreateView, so public setters that reach them must run
 * after it. Of those setters, only showSearchView and showLocationView check for a null view.
 */
public class LocationProvinceCityFragment extends Fragment {
    /**
     * Default titles, used whenever the matching Intent title extra is null or empty.
     */
    private static final String PROVINCE_TITLE_NAME = "选择省份";
    private static final String CITY_TITLE_NAME = "选择城市";
    private static final String COUNTRY_TITLE_NAME = "选择区县";

    public static final String MODULE_PATH = "module_path";
    public static final String MODULE_NAME = "module_name";
    /**
     * These keys are read as Intent extras in onCreateView. HIDE_CITYLIST_PROVINCE, PROVINCE_ONLY
     * and SELECT_MUNICIPALITY are also read as query parameter names when the Intent carries a
     * data URI.
     */
    public static final String IS_GPS = "is_gps"; // 是否启用定位
    public static final String IS_CHINA = "is_china";
    public static final String GPS_CITY = "gps_city";
    public static final String SET_DATA = "set_data";//设置外部数据
    public static final String HIDE_CITYLIST_PROVINCE = "hide_all_province";//是否显示全国选项
    public static final String SHOW_COUNTRY_LIST = "all_country";
    public static final String PROVINCE_TITLE = "province_title"; // 省列表标题
    public static final String CITY_TITLE = "city_title"; // 市列表标题
    public static final String COUNTRY_TITLE = "country_title"; // 区县列表标题
    public static final String DEFAULT_PROVICE = "def_provice";//默认省份
    public static final String DEFAULT_CITY = "def_city";//默认市
    public static final String PROVINCE_ONLY = "province_only";//只显示省份
    /**
     * When enabled, tapping a province whose name is in the municipality list reports that
     * province directly and skips the city list.
     */
    public static final String SELECT_MUNICIPALITY = "supportedSelectMunicipality";//直辖市直接返回数据

    private Activity mActivity;
    private boolean isGps = false;// 是否启用定位
    private boolean isChina = false;
    private boolean isStartGps = false;// 是否已触发定位
    /**
     * True only when the SET_DATA list is non-null and has at least one entry. An empty list falls
     * back to the list view's own loading.
     */
    private boolean isDatas = false; // 是否传入了外部数据
    private boolean isHideAllProvince = false; // 是否隐藏所有省份
    private ArrayList<ProvinceEntity> externalData;//外部数据
    /**
     * Set by the two close-animation listeners from start to end. The slide-in animations pass no
     * listener, so only closing blocks further back presses and close taps.
     */
    private boolean isAnimRun = false;
    private String mCustomView;
    private boolean showCountry;
    private boolean provinceOnly = false;
    private boolean selectMunicipality = false;
    /**
     * Names are matched by exact equality via contains, so a province name carrying any extra
     * suffix does not match.
     */
    private final List<String>  municipality = Arrays.asList("北京","上海","天津","重庆","香港","澳门","台湾");

    /**
     * The city argument is null when the city list has just been opened for a province, and when a
     * province is reported on its own.
     */
    public interface ProvinceCityOnItemClickListener {
        void onProvinceCityOnItem(LocationEntity provinceEntity, CityEntity cityEntity);
    }

    /**
     * The district is a fresh empty DistrictEntity when no county was picked, and null when only a
     * province is reported.
     */
    public interface ProvinceCityCountyOnItemClickListener{
        void onProvinceCityCountyOnItem(LocationEntity provinceEntity, CityEntity cityEntity, DistrictEntity district);
    }

    /**
     * Both listeners may be set at once; every report site checks and calls each one separately.
     */
    public ProvinceCityOnItemClickListener mProvinceCityOnItemClickListener;
    public ProvinceCityCountyOnItemClickListener mProvinceCityCountyOnItemClickListener;
    /****设置默认数据********/
    private boolean allCountryFlag;
    private String defProvice;
    /**
     * Applied to the city list each time a province opens it, not once at creation.
     */
    private String defCity;
    private String defCountry;

    private LocationProvinceListView mLocationList;
    private LocationCityListView mLocationCtiyList;
    private LocationCountryListView mLocationCountryList;
    /**
     * Backdrop shown while the city or county layer is on screen; it fades in on open and is
     * hidden when a close animation ends.
     */
    private View mAnimBgView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View customView = inflater
                .inflate(R.layout.ahlib_fragment_location_province_city, null);
        mLocationList = customView.findViewById(R.id.location_list_view);
        mAnimBgView = customView.findViewById(R.id.anim_bg_view);

        mLocationCtiyList = customView.findViewById(R.id.city_list_view_1);
        // The city list shows its title bar with a back-arrow icon. Its close tap does nothing
        // while an animation runs, so repeated taps during the slide-out start no second
        // animation.
        mLocationCtiyList.setTitleLayoutVisibility(View.VISIBLE);
        mLocationCtiyList.setCloseAction(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mLocationCtiyList.getVisibility() == View.VISIBLE && !isAnimRun) {
                    toAnimCityList();
                }
            }
        });
        mLocationCtiyList.setCloseIcon(R.drawable.ahlib_left_arrow_bg);

        mLocationCountryList = customView.findViewById(R.id.country_list_view);
        mLocationCountryList.setTitleLayoutVisibility(View.VISIBLE);
        mLocationCountryList.setCloseAction(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mLocationCountryList.getVisibility() == View.VISIBLE && !isAnimRun) {
                    hideCountryList();
                }
            }
        });
        mLocationCountryList.setCloseIcon(R.drawable.ahlib_left_arrow_bg);

        // Configuration comes from the hosting activity's Intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        isGps = intent.getBooleanExtra(IS_GPS, false);
        isChina = intent.getBooleanExtra(IS_CHINA, false);
        externalData = intent.getParcelableArrayListExtra(SET_DATA);
        isHideAllProvince = intent.getBooleanExtra(HIDE_CITYLIST_PROVINCE, false);
        showCountry = intent.getBooleanExtra(SHOW_COUNTRY_LIST, false);
        mLocationList.setShowCountry(showCountry);
        isDatas = externalData != null && !externalData.isEmpty();
        Uri data = intent.getData();
        // With a data URI, HIDE_CITYLIST_PROVINCE from the URI replaces the extra, and
        // provinceOnly and selectMunicipality come only from the URI. getBooleanQueryParameter
        // treats a missing key as false, "false" or "0" as false, and any other value as true; for
        // example, province_only=1 gives true.
        if(data != null){
            isHideAllProvince = data.getBooleanQueryParameter(HIDE_CITYLIST_PROVINCE, false);
            provinceOnly = data.getBooleanQueryParameter(PROVINCE_ONLY, false);
            selectMunicipality = data.getBooleanQueryParameter(SELECT_MUNICIPALITY, false);
        }else{
            provinceOnly = intent.getBooleanExtra(PROVINCE_ONLY, false);
            selectMunicipality= intent.getBooleanExtra(SELECT_MUNICIPALITY, false);
        }
        // defProvice goes to the province list now; defCity is kept for when the city list opens.
        defProvice = intent.getStringExtra(DEFAULT_PROVICE);
        defCity = intent.getStringExtra(DEFAULT_CITY);
        mLocationList.setDefProvice(defProvice);

        Log.i("860rn", "onCreateView:");
        // Shows a placeholder label until GPS_CITY supplies a name, then starts locating through
        // the province list.
        if (isGps) {
            String gpsCity = intent.getStringExtra(GPS_CITY);
            mLocationList.setLocationCity(TextUtils.isEmpty(gpsCity)? "正在定位" : gpsCity);
            mLocationList.startLocationClient();
        }
        // Either flag turns on the nationwide row; when both are true, setNationwide is called
        // twice.
        if (allCountryFlag) {
            mLocationList.setNationwide();
        }
        if (isChina) {
            mLocationList.setNationwide();
        }
        List<ProvinceEntity> provinceData = new ArrayList<>();
        // External provinces are shown as given. Otherwise the province list loads its own data.
        if (isDatas) {
            mLocationList.setData(externalData);
            autoIntDefaultProvice(externalData);
        } else {
            mLocationList.loadProvince();
        }

        String pTitle = intent.getStringExtra(PROVINCE_TITLE);
        String cTitle = intent.getStringExtra(CITY_TITLE);
        String coTitle = intent.getStringExtra(COUNTRY_TITLE);
        // Uses the final value of isHideAllProvince, after any URI override.
        mLocationList.setHideAllProvince(isHideAllProvince);
        mLocationList.setTitle(TextUtils.isEmpty(pTitle) ? PROVINCE_TITLE_NAME : pTitle);
        mLocationCtiyList.setTitle(TextUtils.isEmpty(cTitle) ? CITY_TITLE_NAME : cTitle);
        mLocationCountryList.setTitle(TextUtils.isEmpty(coTitle) ? COUNTRY_TITLE_NAME : coTitle);

        mLocationList.addProvinceOnItemClickListener(
                new LocationProvinceListView.ProvinceOnItemClickListener() {
                    @Override
                    public void onCityList(LocationEntity provinceEntity,
                            List<CityEntity> cityEntityList) {

                        String name = provinceEntity.getName();
                        // The else branch reports a province directly. It is taken only when a
                        // listener is set and either provinceOnly is true or selectMunicipality is
                        // on and the name is in the municipality list. Example: selectMunicipality
                        // true, provinceOnly false, a listener set, name in the list gives (false)
                        // || (true && (false || false)) = false, so the else branch runs. A name
                        // outside the list makes the second operand true, so navigation happens.
                        // With no listener set, navigation always happens.
                        if ((mProvinceCityOnItemClickListener == null&&mProvinceCityCountyOnItemClickListener==null) || (!provinceOnly&&(!selectMunicipality || !municipality.contains(name)))) {
                            // The located-city row carries a city name in place of a province, so
                            // the city is looked up by that name to recover its province.
                            if (TextUtils.equals(provinceEntity.getType(), "gps")) { // 判断是否是定位城市
                                if (mProvinceCityOnItemClickListener != null||mProvinceCityCountyOnItemClickListener!=null) {
                                    CityEntity gpsCityEntity = mLocationList.findByCityName(
                                            provinceEntity.getName()); // 构建城市
                                    // If the lookup fails, provinceEntity keeps its own id and
                                    // name and the null city is passed on.
                                    if (gpsCityEntity != null) {
                                        // Mutates the clicked entity in place before handing it to
                                        // the listeners.
                                        provinceEntity.setId(gpsCityEntity.getProvinceId()); // 设置省份ID
                                        provinceEntity.setName(
                                                gpsCityEntity.getProvinceName()); // 设置省份名称
                                    }
                                    if(showCountry){
                                        showCountryList(gpsCityEntity);
                                    }else {
                                        // Gives the three-argument listener a non-null district
                                        // when no county is chosen.
                                        DistrictEntity districtEntity = new DistrictEntity();
                                        if(mProvinceCityOnItemClickListener != null)
                                            mProvinceCityOnItemClickListener.onProvinceCityOnItem(provinceEntity, gpsCityEntity); // 回调
                                        if(mProvinceCityCountyOnItemClickListener != null)
                                            mProvinceCityCountyOnItemClickListener.onProvinceCityCountyOnItem(provinceEntity, gpsCityEntity,districtEntity);
                                    }
                                }

                            } else if (TextUtils.equals(provinceEntity.getType(),
                                    "china")) {
                                if (mProvinceCityOnItemClickListener != null||mProvinceCityCountyOnItemClickListener!=null) {
                                    // The nationwide row is reported with a synthetic city whose
                                    // ids are "0".
                                    CityEntity cityEntity = new CityEntity();
                                    cityEntity.setId("0");
                                    cityEntity.setName("全国");
                                    cityEntity.setFirstLetter("");
                                    cityEntity.setProvinceId("0");
                                    cityEntity.setProvinceName("全国");
                                    DistrictEntity districtEntity = new DistrictEntity();
                                    if(mProvinceCityOnItemClickListener != null)
                                        mProvinceCityOnItemClickListener.onProvinceCityOnItem(provinceEntity, cityEntity); // 回调
                                    if(mProvinceCityCountyOnItemClickListener != null)
                                        mProvinceCityCountyOnItemClickListener.onProvinceCityCountyOnItem(provinceEntity, cityEntity,districtEntity);
                                }
                            } else {
                                // An ordinary province opens the city list: old rows are cleared,
                                // new ones set, the default city applied, and the list slides in
                                // from the right.
                                mLocationCtiyList.clear();
                                mLocationCtiyList.setData(cityEntityList); // 设置城市列表数据
                                mLocationCtiyList.setDefCity(defCity);
                                mLocationCtiyList.setVisibility(View.VISIBLE);
                                mAnimBgView.setVisibility(View.VISIBLE);
                                mAnimBgView.setAnimation(AnimationUtils
                                        .loadAnimation(getContext(), R.anim.ahlib_anim_view_alpha_in));
                                AnimViews.viewTransSlideFromRight2LeftAinm(mLocationCtiyList, null,
                                        null);
                                // Only the two-argument listener hears of the opened province,
                                // with a null city.
                                if (mProvinceCityOnItemClickListener != null){
                                    mProvinceCityOnItemClickListener.onProvinceCityOnItem(provinceEntity, null); // 回调
                                }
                            }
                        } else {
                            // The province is re-resolved by name from the list's data. If it is
                            // not found, a placeholder with id "0" and an empty name is reported
                            // instead of the clicked entity.
                            LocationEntity provinceEntity1 = mLocationList.findByProvinceName(provinceEntity.getName());
                            if(provinceEntity1 == null){
                                provinceEntity1 = new LocationEntity();
                                provinceEntity1.setId("0");
                                provinceEntity1.setName("");
                                Map<String,String> params = new HashMap<String, String>();
                                params.put("province",provinceEntity.getName());
                            }
                            if(mProvinceCityOnItemClickListener != null)
                                mProvinceCityOnItemClickListener.onProvinceCityOnItem(provinceEntity1, null); // 回调
                            if(mProvinceCityCountyOnItemClickListener != null)
                                mProvinceCityCountyOnItemClickListener.onProvinceCityCountyOnItem(provinceEntity1, null,null);
                        }
                    }
                });

        // A search hit acts like a city tap. With showCountry, though, it opens the county list
        // even when the city has no districts, and afterwards it always hides the keyboard.
        mLocationList.addSearchCityOnItemClickListener(new LocationProvinceListView.SearchCityOnItemClickListener() {
            @Override
            public void onCity(CityEntity cityEntity) {
                if(showCountry){
                    showCountryList(cityEntity);
                }else {
                    if (mProvinceCityOnItemClickListener != null||mProvinceCityCountyOnItemClickListener!=null) {
                        LocationEntity locationEntity = new LocationEntity();
                        locationEntity.setId(cityEntity.getProvinceId());
                        locationEntity.setName(cityEntity.getProvinceName());
                        locationEntity.setType("normal");
                        DistrictEntity districtEntity = new DistrictEntity();
                        if(mProvinceCityOnItemClickListener != null)
                            mProvinceCityOnItemClickListener.onProvinceCityOnItem(locationEntity, cityEntity);
                        if(mProvinceCityCountyOnItemClickListener != null)
                            mProvinceCityCountyOnItemClickListener.onProvinceCityCountyOnItem(locationEntity, cityEntity,districtEntity);
                    }
                }
                if (mLocationList != null) {
                    mLocationList.isShowKeyBoard(false);
                }
            }
        });

        mLocationCtiyList.addOnItemClickListener(new LocationCityListView.OnItemClickListener() {
            @Override
            public void onItemClick(CityEntity cityEntity) {
                if(showCountry){
                    // A city with a null or empty district list is reported at once with an empty
                    // district instead of opening an empty county layer.
                    if(cityEntity.getDistrictList() == null || cityEntity.getDistrictList().size() == 0){
                        LocationEntity locationEntity = new LocationEntity();
                        locationEntity.setId(cityEntity.getProvinceId());
                        locationEntity.setName(cityEntity.getProvinceName());
                        locationEntity.setType("normal");
                        DistrictEntity districtEntity = new DistrictEntity();
                        if(mProvinceCityOnItemClickListener != null)
                            mProvinceCityOnItemClickListener.onProvinceCityOnItem(locationEntity, cityEntity);
                        if(mProvinceCityCountyOnItemClickListener != null)
                            mProvinceCityCountyOnItemClickListener.onProvinceCityCountyOnItem(locationEntity, cityEntity,districtEntity);
                    }else {
                        showCountryList(cityEntity);
                    }
                }else {
                    if (mProvinceCityOnItemClickListener != null||mProvinceCityCountyOnItemClickListener!=null) {
                        LocationEntity locationEntity = new LocationEntity();
                        locationEntity.setId(cityEntity.getProvinceId());
                        locationEntity.setName(cityEntity.getProvinceName());
                        locationEntity.setType("normal");
                        DistrictEntity districtEntity = new DistrictEntity();
                        if(mProvinceCityOnItemClickListener != null)
                            mProvinceCityOnItemClickListener.onProvinceCityOnItem(locationEntity, cityEntity);
                        if(mProvinceCityCountyOnItemClickListener != null)
                            mProvinceCityCountyOnItemClickListener.onProvinceCityCountyOnItem(locationEntity, cityEntity,districtEntity);
                        Map<String,String> params = new HashMap<String, String>();
                        params.put("preProvinceId", LocationHelper.getInstance().getCurrentProvinceId(false));
                        params.put("preCityId", LocationHelper.getInstance().getCurrentCityId(false));
                        params.put("cityId", cityEntity.getId());
                        params.put("provinceId", cityEntity.getProvinceId());
                    }
                }
            }
        });

        mLocationCountryList.addOnItemClickListener(new LocationCountryListView.OnItemClickListener() {
            @Override
            public void onItemClick(DistrictEntity countryEntity) {
                if (mProvinceCityOnItemClickListener != null||mProvinceCityCountyOnItemClickListener!=null) {
                    // Uses the city stored by showCountryList through setCityData, so the county
                    // list must have been opened through that method.
                    CityEntity cityEntity = mLocationCountryList.getCityEntity();
                    LocationEntity locationEntity = new LocationEntity();
                    locationEntity.setId(cityEntity.getProvinceId());
                    locationEntity.setName(cityEntity.getProvinceName());
                    locationEntity.setType("normal");
                    if(mProvinceCityOnItemClickListener != null)
                        mProvinceCityOnItemClickListener.onProvinceCityOnItem(locationEntity, cityEntity);
                    if(mProvinceCityCountyOnItemClickListener != null)
                        mProvinceCityCountyOnItemClickListener.onProvinceCityCountyOnItem(locationEntity, cityEntity,countryEntity);
                }
            }
        });

        mLocationList.setOnProviceDataReceiveListener(new LocationProvinceListView.OnProviceDataReceiveListener() {
            @Override
            public void onProviceDataReceived(List<ProvinceEntity> data) {
                autoIntDefaultProvice(data);
            }
        });

        // The letter index overlay is attached through the activity.
        mLocationList.showLetterOverlay(getActivity());

        return customView;
    }
    private boolean mUseRNDataFlag = false;
    private String mRNData = null;
    public void setData(boolean useRNData, String data){
        mUseRNDataFlag = useRNData;
        mRNData = data;
    }

    /**
     * 默认选中省
     */
    private void autoIntDefaultProvice(List<ProvinceEntity> provinceEntityList) {
        if(TextUtils.isEmpty(defProvice)){
            return;
        }
        if (provinceEntityList != null && provinceEntityList.size() > 0) {
            for(int i = 0; i < provinceEntityList.size(); i ++){
                if(defProvice.equals(provinceEntityList.get(i).getName())){
                    List<CityEntity> cityEntityList = provinceEntityList.get(i).getCityList();
                    break;
                }
            }

        }
    }

    private void parseArea(String result){
        List<ProvinceEntity> provinceArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            int returncode = Integer.parseInt(jsonObject.getString("returncode"));
            if (returncode == 0) {
                JSONObject resultObject = jsonObject.getJSONObject("result");
                long timestamp = resultObject.getLong("timestamp");
                JSONArray provincesArray = resultObject.getJSONArray("provinces");
                for (int i = 0; i < provincesArray.length(); i++) {
                    ProvinceEntity provinceEntity = new ProvinceEntity();
                    JSONObject provinceObject = provincesArray.getJSONObject(i);
                    provinceEntity.setId(provinceObject.getString("id"));
                    provinceEntity.setName(provinceObject.getString("name"));
                    provinceEntity.setFirstLetter(provinceObject.getString("firstletter"));
                    JSONArray cityesArray = provinceObject.getJSONArray("citys");
                    List<CityEntity> cityEntityList = new ArrayList<>();
                    for (int j = 0; j < cityesArray.length(); j++) {
                        CityEntity cityEntity = new CityEntity();
                        JSONObject cityObject = cityesArray.getJSONObject(j);
                        cityEntity.setId(cityObject.getString("id"));
                        cityEntity.setName(cityObject.getString("name"));
                        cityEntity.setFirstLetter(cityObject.getString("firstletter"));
                        cityEntity.setProvinceId(provinceEntity.getId());
                        cityEntity.setProvinceName(provinceEntity.getName());
                        cityEntityList.add(cityEntity);
                    }
                    provinceEntity.setCityList(cityEntityList);
                    provinceArrayList.add(provinceEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before onCreateView; later calls only change the stored flag.
     */
    public void setAllFlag(boolean allFlag){
        allCountryFlag = allFlag;
    }

    /**
     * @param listener 设置Item Click 监听器
     */
    public void setProvinceCityOnItemClickListener(
            ProvinceCityOnItemClickListener listener) {
        this.mProvinceCityOnItemClickListener = listener;
    }

    public void setProvinceCityCountyOnItemClickListener(ProvinceCityCountyOnItemClickListener mProvinceCityCountyOnItemClickListener) {
        this.mProvinceCityCountyOnItemClickListener = mProvinceCityCountyOnItemClickListener;
    }

    /**
     * @param isHide 是否隐藏全国选项
     */
    public void setHideAllProvince(boolean isHide){
        // Updates the stored flag and the province list together; mLocationList must already
        // exist.
        isHideAllProvince = isHide;
        mLocationList.setHideAllProvince(isHide);
    }

    /**
     * 设置定位城市
     * <pre>
     *     <例>
     *         setLocationCity("深圳市");
     * </pre>
     */
    public void setLocationCity(String city){
        mLocationList.setLocationCity(city);
    }

    /**
     * 设置显示全国，默认显示
     */
    public void setNationwide() {
        mLocationList.setNationwide();
    }

    /**
     * 启动定位
     */
    public void startLocationClient(){
        mLocationList.startLocationClient();
    }

    /**
     * 设置省列表标题
     * @param title
     */
    public void setProvinceTitle(String title){
        mLocationList.setTitle(title);
    }

    /**
     * 设置市列表标题
     * @param title
     */
    public void setCityTitle(String title){
        mLocationCtiyList.setTitle(title);
    }

    /**
     * Applies to the province list only; the city and county lists get their own close actions in
     * onCreateView.
     */
    public void setCloseAction(View.OnClickListener closeAction){
        mLocationList.setCloseAction(closeAction);
    }

    /**
     * Used only for closing the city list. On end it makes the province list visible, hides the
     * city list, detaches its animation and hides the backdrop before clearing isAnimRun.
     */
    private Animation.AnimationListener mAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            isAnimRun = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mLocationList.setVisibility(View.VISIBLE);
            mLocationCtiyList.setVisibility(View.GONE);
            mLocationCtiyList.clearAnimation();
            mAnimBgView.setVisibility(View.GONE);
            isAnimRun = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Used only for closing the county list. It leaves the province and city lists as they were,
     * so whichever layer lay beneath stays shown.
     */
    private Animation.AnimationListener mAnimCountryListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            isAnimRun = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mLocationCountryList.setVisibility(View.GONE);
            mLocationCountryList.clearAnimation();
            mAnimBgView.setVisibility(View.GONE);
            isAnimRun = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * This is not a Fragment callback, so the host activity must forward key events. Returning
     * true consumes the back press; false lets the host handle it. While a slide is running, back
     * is swallowed. The county list, which opens over the city list, is checked before it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isAnimRun){
                return true;
            }
            if(mLocationCountryList.getVisibility() == View.VISIBLE && !isAnimRun){
                hideCountryList();
                return true;
            }
            if(mLocationCtiyList.getVisibility() == View.VISIBLE && !isAnimRun){
                toAnimCityList();
                return true;
            }
        }
        // Also returned for non-back keys and when neither overlay is visible.
        return false;
    }

    /**
     * The province list is made visible first so it is revealed as the city list slides away; the
     * city list is hidden only in mAnimListener.onAnimationEnd.
     */
    private void toAnimCityList() {
        mAnimBgView.setVisibility(View.VISIBLE);
        mLocationList.setVisibility(View.VISIBLE);
        mAnimBgView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ahlib_anim_view_alpha_out));
        AnimViews.viewTransSlideFromLeft2RightAnim(mLocationCtiyList, null, mAnimListener);
    }

    /**
     * A null city yields an empty county list. The city is stored with setCityData so a later
     * county tap can report it.
     */
    private void showCountryList(CityEntity gpsCityEntity){
        List<DistrictEntity> countryList = new ArrayList<>();
        if(gpsCityEntity != null){
            countryList = gpsCityEntity.getDistrictList();
        }
        mLocationCountryList.clear();
        mLocationCountryList.setData(countryList);
        mLocationCountryList.setCityData(gpsCityEntity);
        mLocationCountryList.setVisibility(View.VISIBLE);
        mAnimBgView.setVisibility(View.VISIBLE);
        mAnimBgView.setAnimation(AnimationUtils
                .loadAnimation(getContext(), R.anim.ahlib_anim_view_alpha_in));
        AnimViews.viewTransSlideFromRight2LeftAinm(mLocationCountryList, null,
                null);
    }

    /**
     * The county list stays visible during the slide; mAnimCountryListener hides it when the
     * animation ends.
     */
    private void hideCountryList(){
        mAnimBgView.setVisibility(View.VISIBLE);
        mAnimBgView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ahlib_anim_view_alpha_out));
        AnimViews.viewTransSlideFromLeft2RightAnim(mLocationCountryList, null, mAnimCountryListener);
    }

    /**
     * 设置是否显示搜索框
     */
    public void showSearchView(boolean ifShow){
        // Returns silently if called before onCreateView.
        if (mLocationList == null){
            return;
        }
        if(ifShow){
            mLocationList.getSearchLayout().setVisibility(View.VISIBLE);
        }else {
            mLocationList.getSearchLayout().setVisibility(View.GONE);
        }
    }

    /**
     * 设置定位条是否显示
     */
    public void showLocationView(boolean ifShow){
        if (mLocationList == null){
            return;
        }
        // True sets the location row from LocationHelper's current city name. False does not hide
        // a view; it clears the list's location map.
        if(ifShow){
            String currentCityName = LocationHelper.getInstance().getCurrentCityName();
            mLocationList.setLocationCity(currentCityName);
        }else {
            if(mLocationList.getLocationMap() != null){
                mLocationList.getLocationMap().clear();
            }
        }
    }

    public void setCustomView(String customView) {
        mCustomView = customView;
    }

    /**
     * These overrides only delegate to Fragment and add no behaviour.
     */
    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
