/*
 * Presenter for the AR comparison screen. It reads the series id from the host activity's intent,
 * asks the model for comparison data, and stores it as a map from group name to rows. It then
 * drives the view between two modes: every row, or only rows whose values differ between specs.
 * The hide-same button switches between the modes and rebuilds the category list that the classify
 * popup shows. initData must run before requestData, or the request is sent with a null id.
 */
package com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.persenter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CompareEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.ParamInfo;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.model.CompareModelImpl;
import com.calbedor.plugin.carscontrastspeed.ui.mvp.ar.view.ICompareView;
import com.calbedor.plugin.carscontrastspeed.utils.pv.PVARUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComparePersenterImpl extends AbsBasePresenter<ICompareView, CompareModelImpl> {

    private String mSeriesId;
    /**
     * Spec columns from the last successful response, passed to the view to build the header.
     */
    private List<SpecEntity> mSpecList;

    /**
     * Group name to rows for all-rows mode. It starts as an empty HashMap, so both mode switches
     * return early until data arrives.
     */
    private Map<String, List<CompareEntity>> mCompareMap = new HashMap<>();
    /**
     * LinkedHashMap, so the filtered groups keep the order in which mCompareMap iterated them.
     */
    private Map<String, List<CompareEntity>> mHideSameCompare = new LinkedHashMap<String, List<CompareEntity>>();

    private ArrayList<CompareEntity> comparelist = new ArrayList<CompareEntity>();
    private ArrayList<CompareEntity> comparelist2 = new ArrayList<CompareEntity>();

    /**
     * Popup categories for hide-same mode, built from mHideSameCompare.
     */
    private List<ChooseEntity> mPopConfigList = new ArrayList<>();
    /**
     * Popup categories for all-rows mode, built from mCompareMap.
     */
    private List<ChooseEntity> mPopAllConfigList = new ArrayList<>();
    /**
     * True while every row is shown. It picks which popup list is opened and which way
     * tv_hide_same switches.
     */
    private boolean isCurrentAllConfig = true;

    /**
     * Assumes the attached view is a Fragment; any other view type throws ClassCastException here.
     */
    private Context getContext(){
        return ((Fragment)getView()).getActivity();
    }

    public void initData(){
        // Needs the fragment to be attached to its activity; a missing extra leaves mSeriesId
        // null.
        mSeriesId = ((Fragment)getView()).getActivity().getIntent().getStringExtra("seriesid");
    }

    public void requestData(){
        if (!NetUtil.CheckNetState()){
            // Offline, the view gets the same loading state 1 that is used for an empty or failed
            // response.
            getView().showLoadingView(1);
            return ;
        }
        getModel().getCompareDatas(mSeriesId, new SecureResponseListener<ContrastEntity>(this) {
            @Override
            public void onSecureReceiveData(ContrastEntity data, EDataFrom from, Object tag) {
                // Drops the result if the fragment is being removed, so a late response does not
                // update a view that is going away.
                if (((Fragment)getView()).isRemoving()) return;
                // A null map from the server becomes an empty one, so the later size, isEmpty and
                // keySet calls work on it.
                mCompareMap = data.compareMap != null ? data.compareMap : new HashMap<String, List<CompareEntity>>();
                mSpecList = data.specList;
                if (mCompareMap==null|| mCompareMap.size()<=0){
                    getView().showLoadingView(1);
                }else{
                    getView().hideLoadingView();
                    setCompareData(true, mCompareMap);
                    getView().buildHeaderItem(mSpecList);
                }
                // Runs even for an empty map, so the all-rows popup list is cleared rather than
                // left stale.
                buildCategoryData(mPopAllConfigList,mCompareMap);
                getView().fillUI();
            }

            @Override
            public void onSecureFailure(AHError e, Object tag) {
                if (((Fragment)getView()).isRemoving()) return;
                getView().showLoadingView(1);
            }
        });
    }

    /**
     * Clears the list first, then numbers the keys from 1 in the map's iteration order; keys
     * "A","B" become ids 1 and 2.
     */
    private void buildCategoryData(List<ChooseEntity> popConfigList,Map<String, List<CompareEntity>> listMap) {
        popConfigList.clear();
        int i = 0;
        for (String key : listMap.keySet() ) {
            ChooseEntity item = new ChooseEntity();
            item.setId(++i);
            item.setName(key);
            popConfigList.add(item);
        }
    }

    public void setCompareData(boolean isAllConfig, Map<String, List<CompareEntity>> configDataMap) {
        if (isAllConfig) {
            getView().setAllCompareData(comparelist, configDataMap);
        } else {
            getView().setOutSameCompareData(comparelist2, configDataMap);
        }
    }

    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.btn_float_classify){
            PVARUtils.recordPvParamsForClassifyClick();
            // The popup gets the category list that matches the current mode.
            getView().initPopWindows(isCurrentAllConfig,isCurrentAllConfig?mPopAllConfigList:mPopConfigList);
        } else if (id == R.id.tv_hide_same) {
            if(isCurrentAllConfig){
                // setHideSameConfigMode rebuilds mHideSameCompare, so the categories must be built
                // after it.
                setHideSameConfigMode();
                buildCategoryData(mPopConfigList,mHideSameCompare);
            }else{
                setAllConfigMode();
                buildCategoryData(mPopAllConfigList,mCompareMap);
            }
        }
    }

    private void setAllConfigMode() {
        // With no data the mode flag stays unchanged, so the button does nothing.
        if (mCompareMap.isEmpty()) return;
        isCurrentAllConfig = true;
        if (mCompareMap.size() > 0) {
            setCompareData(true, mCompareMap);
        }
        getView().setAllConfigMode();
    }

    private void setHideSameConfigMode() {
        if (mCompareMap.isEmpty()) return;
        isCurrentAllConfig = false;
        // Recomputed on every switch from the current mCompareMap. If every row is identical the
        // map is empty and setCompareData is skipped.
        loadHideSameConfigData();
        getView().setHideSameConfigMode();
        if (mHideSameCompare.size() > 0) {
            setCompareData(false, mHideSameCompare);
        }
    }

    public void loadHideSameConfigData(){
        // A fresh map on each call, so groups from an earlier result never remain.
        mHideSameCompare = new LinkedHashMap<String, List<CompareEntity>>();
        Iterator<Map.Entry<String, List<CompareEntity>>> iterator = mCompareMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<CompareEntity>> speces = iterator.next();
            List<CompareEntity> list = new ArrayList<CompareEntity>();
            String configgroupname = speces.getKey();
            List<CompareEntity> paramslist = speces.getValue();
            for (CompareEntity entity : paramslist) {
                boolean isSameConfig = true;
                // the price row is always kept
                if ("参考价(元)".contains(entity.getName())) {
                    isSameConfig = false;
                } else {
                    // A row with one value or none finds no differing value and counts as identical,
                    // so it is hidden.
                    for (int i = 0; i < entity.getParams().size(); i++) {
                        // Every value is compared with the first; values "A","A","B" differ at
                        // i=2, so the row is kept.
                        String configvalue = entity.getParams().get(0).name;
                        if (!configvalue.equals(entity.getParams().get(i).name)) {
                            isSameConfig = false;
                            break;
                        }
                    }
                }
                if (!isSameConfig) {
                    list.add(entity);
                }
            }
            // A group whose rows are all identical is left out, and its category disappears from
            // the hide-same popup.
            if (list.size() > 0) {
                mHideSameCompare.put(configgroupname, list);
            }
        }
    }

    @Override
    public CompareModelImpl createModel() {
        return new CompareModelImpl();
    }

    public boolean isAll() {
        return isCurrentAllConfig;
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
        // Releases the model's pending request when the presenter is destroyed.
        if(getModel() != null) getModel().onDestroy();
    }
}
