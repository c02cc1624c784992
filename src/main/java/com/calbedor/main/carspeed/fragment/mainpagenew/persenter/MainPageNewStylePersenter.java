/*
 * Drives the brand-selection page for one channel, where 1 means cars and 2 means new energy. It
 * loads the brand map, intel info and entry data from the model's cache and then from the network.
 * Each result reaches the view only while the host activity is alive and the presenter is active,
 * and network entry data, once shown, keeps later cached entry data from replacing it. It also
 * builds the letter index for the brand map and turns a brand tap into a SeriesSubActivity launch
 * plus a click event. setChannelId must come before the load calls, since each reads channelId
 * when it runs.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.persenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calbedor.commonlib.view.headerlistview.LetterListView;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.carspeed.activitys.SeriesSubActivity;
import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.bean.HomeEntryInfoBean;
import com.calbedor.main.carspeed.bean.IntelInfo;
import com.calbedor.main.carspeed.fragment.mainpagenew.model.MainPageNewStyleModelImpl;
import com.calbedor.main.carspeed.fragment.mainpagenew.view.IMainPageView;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mvp.base.AbsBasePresenter;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*******
 * 车系选择主页
 */


public class MainPageNewStylePersenter extends AbsBasePresenter<IMainPageView, MainPageNewStyleModelImpl> {
    /**
     * The host activity, taken from the view in createModel; that cast needs the view to be a
     * Fragment.
     */
    private Activity mActivity;
    /**
     * 1 selects car data and 2 new-energy data; any other value loads no brand list, while the
     * intel and entry requests still send it.
     */
    private int channelId  = 1;
    private int key;
    /** Set once the server's entries are shown: cached or built-in ones read later do not replace them. */
    private boolean mDynamicFromNet;
    /**
     * 车系选择 key
     */
    public static final int FROM_SELECTCAR_KEY = 1;
    /**
     * 新能源 key
     */
    public static final int FROM_NEWENERGY_KEY = 2;

    @Override
    public MainPageNewStyleModelImpl createModel() {
        // Runs when the model is created, so mActivity is set before any load call.
        mActivity = ((Fragment) getView()).getActivity();
        return new MainPageNewStyleModelImpl();
    }

    public void loadCacheData(){
        // This is the only place the activity is handed to the model, and it happens before the
        // three cache reads.
        getModel().setContext(mActivity);
        loadBaseDataFromCache();
        loadIntelInfoFromCache();
        loadDynamicDataFromCache();
    }

    public void loadNetData(){
        // Network results arrive later and replace what the cache showed; their failure callbacks
        // do nothing, so cached data stays on screen.
        loadBaseDataFromNet();
        loadIntelInfoFromNet();
        loadDynamicDataFromNet();
    }

    private void loadBaseDataFromCache(){
        if(channelId == 1){
            getModel().loadCarBaseDataFromCache(iloadCaCheIpmpl);
        }else if(channelId == 2){
            getModel().loadNewEnergyBaseDataFromCache(iloadCaCheIpmpl);
        }
    }

    private void loadIntelInfoFromCache(){
        getModel().loadCarIntelInfoFromCache(iloadCaCheIpmpl,channelId);
    }

    private void loadDynamicDataFromCache(){
        getModel().loadDynamicDataFromCache(iloadCaCheIpmpl,channelId);
    }

    private void loadBaseDataFromNet(){
        if(channelId == 1){
            getModel().loadCarBaseData(new SecureResponseListener<Map<String, List<BrandBean>>>(this) {
                @Override
                public void onSecureReceiveData(Map<String, List<BrandBean>> data, EDataFrom dataFrom, Object tag) {
                    if (mActivity == null || mActivity.isFinishing())
                        return;
                    // A null or empty map shows nothing, which keeps any list the cache showed.
                    // Otherwise each brand in every non-empty section reports one show event.
                    if (isActive() && (data != null && !data.isEmpty())) {
                        getView().showListData(data);
                        for (Map.Entry<String, List<BrandBean>> entry : data.entrySet()) {
                            List<BrandBean> brandBeans = entry.getValue();
                            if(CollectionUtils.isEmpty(brandBeans)){
                                continue;
                            }
                            for (int i = 0; i < brandBeans.size(); i++) {
                                CarStatisticUtils.svideo_selected_car_page_brand_list_req_show("" + brandBeans.get(i).getId());
                            }
                        }
                    }
                }

                @Override
                public void onSecureFailure(AHError error, Object tag) {

                }
            });
        }else if(channelId == 2){
            getModel().loadNewEnergyBaseData(new SecureResponseListener<Map<String, List<BrandBean>>>(this) {
                @Override
                public void onSecureReceiveData(Map<String, List<BrandBean>> data, EDataFrom dataFrom, Object tag) {
                    if (mActivity == null || mActivity.isFinishing())
                        return;
                    if (isActive() && (data != null && !data.isEmpty())) {
                        getView().showListData(data);
                        for (Map.Entry<String, List<BrandBean>> entry : data.entrySet()) {
                            List<BrandBean> brandBeans = entry.getValue();
                            if(CollectionUtils.isEmpty(brandBeans)){
                                continue;
                            }
                            for (int i = 0; i < brandBeans.size(); i++) {
                                CarStatisticUtils.svideo_selected_energyresourcescar_brand_list_req_show("" + brandBeans.get(i).getId());
                            }

                        }
                    }
                }

                @Override
                public void onSecureFailure(AHError error, Object tag) {

                }
            });
        }
    }


    private void loadIntelInfoFromNet(){
        getModel().loadIntelInfoData(channelId,new SecureResponseListener<IntelInfo>(this) {
            @Override
            public void onSecureReceiveData(IntelInfo intelInfo, EDataFrom dataFrom, Object o) {
                // Forwards the reply to the view as received; failures are ignored.
                getView().showIntelInfo(intelInfo);
            }

            @Override
            public void onSecureFailure(AHError ahError, Object o) {

            }
        });
    }

    private void loadDynamicDataFromNet(){
        getModel().loadDynamicData(new SecureResponseListener<HomeEntryInfoBean>(this) {
            @Override
            public void onSecureReceiveData(HomeEntryInfoBean data, EDataFrom dataFrom, Object tag) {
                if (mActivity == null || mActivity.isFinishing())
                    return;
                if (isActive() && data != null) {
                    mDynamicFromNet = true;
                    getView().showDynamicData(data);
                }
            }

            @Override
            public void onSecureFailure(AHError error, Object tag) {

            }
        },channelId);
    }

    public Activity getActivity() {
        return mActivity;
    }

    //创建字母表
    public ArrayList<LetterListView.LetterEntity> extractLetters(Map<String,
            List<BrandBean>> mapList) {
        // A null or empty map returns null rather than an empty list.
        ArrayList<LetterListView.LetterEntity> result = null;
        if (mapList != null && mapList.size() > 0) {
            result = new ArrayList<>();
            List<Map.Entry<String, List<BrandBean>>> entrys = new ArrayList<>(mapList.entrySet());
            for (int i = 0; i < entrys.size(); i++) {
                Map.Entry<String, List<BrandBean>> entry = entrys.get(i);
                // The index letter is the key's first character, so every key must be non-empty.
                String letter = entry.getKey().substring(0, 1);
                // This cast needs each value to be an ArrayList instance.
                ArrayList<BrandBean> item = (ArrayList<BrandBean>) entry.getValue();
                if (item == null || item.size() <= 0) {
                    continue;
                }

                LetterListView.LetterEntity letterEntity = new LetterListView.LetterEntity();
                letterEntity.letter = letter;
                letterEntity.data = entry.getKey();
                // section is the entry's position in map order, counting skipped empty sections.
                // For example, keys A, B (empty) and C give A at 0 and C at 2, and with the extra
                // entry put first the sections read -1, 0, 2.
                letterEntity.section = i;
                result.add(letterEntity);
            }
            addExtrasIndex(result);
        }
        return result;
    }

    private void addExtrasIndex(ArrayList<LetterListView.LetterEntity> letterList) {
        LetterListView.LetterEntity letterEntity = new LetterListView.LetterEntity();
        letterEntity.letter = "选";
        letterEntity.data = "选车神器";
        // Section -1 marks this entry as pointing at no brand section.
        letterEntity.section = -1;
        letterList.add(0, letterEntity);
    }

    public void onClickList(Object item) {
        // Items that are not brands are ignored.
        if(item instanceof BrandBean) {
            BrandBean brand = (BrandBean)item;
            Intent intent = new Intent(mActivity,SeriesSubActivity.class);
            intent.putExtra("brandid",String.valueOf(brand.getId()));
            intent.putExtra("brandname", brand.getName());
            // fromtype is the channel minus one, so 0 for cars and 1 for new energy; the second
            // put writes the same value again.
            intent.putExtra("fromtype",channelId-1);
            intent.putExtra("fromtype",channelId-1);
            // pvareaid is set only for channels 1 and 2.
            if(channelId==1){
                intent.putExtra("pvareaid", String.valueOf(6853365));
            }else if(channelId==2){
                intent.putExtra("pvareaid", String.valueOf(6853366));
            }

            IntentHelper.invokeActivity(mActivity,intent);
            // Channel 1 reports a car brand click; any other channel reports the new-energy one.
            if(channelId==1){
                CarStatisticUtils.brandListClick(brand.getId());
            }else{
                CarStatisticUtils.brandEnergyresourcescarListClick(brand.getId());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter's own teardown.
        getModel().onDestroy();
        super.onDestroy();
    }


    public int getFromType() {
        // Returns channelId itself (1 or 2), not the zero-based fromtype put into the launch
        // intent.
        return channelId;
    }

    public void setChannelId(int channelId) {
        // Every load call reads this when it runs, so set it before loadCacheData and loadNetData.
        this.channelId = channelId;
    }

    /**
     * Receives the model's cache results and applies the same alive-and-active check as the
     * network callbacks before showing them.
     */
    private IloadCaChe iloadCaCheIpmpl = new IloadCaChe() {
        @Override
        public void setBaseData(Map<String, List<BrandBean>> mapList) {
            if (mActivity != null && !mActivity.isFinishing() && isActive()) {
                getView().showListData(mapList);
            }

        }
        @Override
        public void setIntelInfo(IntelInfo intelInfo) {
            if (mActivity != null && !mActivity.isFinishing() && isActive()) {
                getView().showIntelInfo(intelInfo);
            }
        }

        @Override
        public void setDynamicData(HomeEntryInfoBean homeEntryInfoBean) {
            if (!mDynamicFromNet && mActivity != null && !mActivity.isFinishing() && isActive()) {
                getView().showDynamicData(homeEntryInfoBean);
            }
        }
    };

    /**
     * Hook the model calls with cache results, one method per kind of data.
     */
    public interface IloadCaChe {
        void setBaseData(Map<String, List<BrandBean>> mapList);
        void setIntelInfo(IntelInfo intelInfo);
        void setDynamicData(HomeEntryInfoBean homeEntryInfoBean);
    }


    public void setKey(int key) {
        this.key = key;
    }

}
