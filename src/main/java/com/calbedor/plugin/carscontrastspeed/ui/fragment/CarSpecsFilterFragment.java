/*
 * Lists the specs of one series in sections so the user can pick a replacement spec for a
 * comparison slot. The current spec id, the series id and the ids already being compared come from
 * the host activity's intent. onCreateView starts a request whose on-sale and off-sale maps are
 * merged into mFiterMap, an insertion-ordered map whose data feeds the adapter. When data arrives,
 * the current spec is marked checked and the already-compared specs are made unclickable, followed
 * by one refresh. Tapping a row returns a SpecEntity with replace flags as the activity result, or
 * simply closes when the current spec is tapped again.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.CarSpecsForContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.servant.InAndOutSaleSpecServant;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.SampleSectionSelectAdapter;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarSpecsFilterFragment extends BaseFragment {

    /**
     * Spec currently in the slot, 0 when the intent lacks it; it is marked checked, and tapping it
     * closes without a result.
     */
    private int mFiterId;
    private int mSeriesId;
    private AHUILoadingView mAHErrorLayout;
    private AHQuickIndexListView vListview;
    /**
     * Insertion order decides section order: on-sale sections first, then off-sale. The entities
     * in it are the ones whose checked and clickable flags are changed before each refresh.
     */
    private Map<String, List<CarSpecsForContrastEntity>> mFiterMap = new LinkedHashMap<String, List<CarSpecsForContrastEntity>>();
    /**
     * Spec ids as strings; addEnableById compares them with each entity id turned into text.
     */
    private List<String> mCurrentIds;
    private SampleSectionSelectAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Values come from the host activity's intent, not from fragment arguments.
        if (getActivity().getIntent() != null) {
            mFiterId = getActivity().getIntent().getIntExtra("specid", 0);
            mSeriesId = getActivity().getIntent().getIntExtra("seriesid", 0);
            mCurrentIds = getActivity().getIntent().getStringArrayListExtra("specids");
        }
    }

    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specs_list_view, null);
        initView(view);
        // The request is made each time the view is created, after initView has set up the loading
        // layout and adapter it uses.
        getInAndOutSpecData();
        return view;
    }

    private void initView(View rootView) {
        mAHErrorLayout = (AHUILoadingView) rootView.findViewById(R.id.loadingLayout);
        vListview = (AHQuickIndexListView) rootView.findViewById(R.id.specs_list);
        vListview.setLetterListViewShowed(false);
        vListview.setDividerHeight(1);
        //列表adapter
        mAdapter = new SampleSectionSelectAdapter(getContext(), false);
        vListview.setAdapter(mAdapter);

        //选中车款
        vListview.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int pos, long id) {
                final CarSpecsEntity carSpecsEntity = (CarSpecsEntity) vListview.getItem(section, pos);
                finishResult(carSpecsEntity);
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View headerView, int i, long l) {
            }
        });
    }

    private InAndOutSaleSpecServant mInAndOutSaleSpecServant;

    private void getInAndOutSpecData() {
        mAHErrorLayout.show();
        mAHErrorLayout.setLoadingType(4);

        mInAndOutSaleSpecServant = new InAndOutSaleSpecServant();
        // The series id is passed as a string; the other arguments are passed unchanged to the
        // servant.
        mInAndOutSaleSpecServant.getRequestParams("", "0x001f", mSeriesId + "", 1, new ResponseListener<MultiMapEntity<CarSpecsForContrastEntity>>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                // Clearing on start keeps a repeated request from stacking duplicate sections; the
                // null check covers a start after onDestroy has nulled the map.
                if (mFiterMap != null)
                    mFiterMap.clear();
            }

            @Override
            public void onReceiveData(MultiMapEntity<CarSpecsForContrastEntity> dataEntity, EDataFrom eDataFrom, Object object) {
                if (!isAdded()) return;

                // Success needs at least one non-empty map; when both are null or empty the
                // loading view switches to type 3 and the list stays empty.
                if ((dataEntity.getIsOnSaleMap() != null && !dataEntity.getIsOnSaleMap().isEmpty()) || (dataEntity.getNoOnSaleMap() != null && !dataEntity.getNoOnSaleMap().isEmpty())) {
                    mAHErrorLayout.dismiss();
                    // putAll runs on-sale then off-sale, so a section key present in both maps
                    // ends up holding the off-sale list.
                    if (dataEntity.getIsOnSaleMap() != null)
                        mFiterMap.putAll(dataEntity.getIsOnSaleMap());
                    if (dataEntity.getNoOnSaleMap() != null)
                        mFiterMap.putAll(dataEntity.getNoOnSaleMap());

                    mAdapter.setData(mFiterMap);
                    preHandlerData();
                } else {
                    mAHErrorLayout.setLoadingType(3);
                }
            }

            @Override
            public void onFailure(AHError error, Object object) {
                super.onFailure(error, object);
                if (!isAdded()) return;
                mAHErrorLayout.setLoadingType(1);
            }
        });
    }

    /**
     * Checks and clickability are set first, then one notifyDataSetChanged redraws them all.
     */
    private void preHandlerData() {
        addSelectionById(mFiterId);
        addEnableById(mCurrentIds);

        mAdapter.notifyDataSetChanged();
    }

    private void finishResult(CarSpecsEntity carSpecsEntity) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // Re-selecting the current spec finishes without setResult, so the caller gets the default
        // canceled result.
        if (carSpecsEntity.getId() == mFiterId) {
            getActivity().finish();
            return;
        }

        //Entity为对比页专用Entity
        SpecEntity specEntity = new SpecEntity();
        specEntity.setId(carSpecsEntity.getId());
        specEntity.setName(carSpecsEntity.getName());
        specEntity.setSeriesId(mSeriesId);
        specEntity.setSeriesName(carSpecsEntity.getSeriesName());
        specEntity.setPrice(carSpecsEntity.getPrice());

        Intent intent = new Intent();
        intent.putExtra("needRefresh", true);
        intent.putExtra("isReplace", true);
        // The cast picks the Parcelable putExtra overload, so the caller reads the entity back
        // under "specEntity".
        intent.putExtra("specEntity", (Parcelable) specEntity);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Clears the checked flag on every entity in every section and refreshes; on an empty or null
     * map it does nothing.
     */
    public void initSelection() {

        if (mFiterMap != null && mFiterMap.size() > 0) {
            Set<Map.Entry<String, List<CarSpecsForContrastEntity>>> entry = mFiterMap.entrySet();
            Iterator<Map.Entry<String, List<CarSpecsForContrastEntity>>> iterator = entry.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<CarSpecsForContrastEntity>> map = iterator.next();
                List<CarSpecsForContrastEntity> mList = map.getValue();
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setChecked(false);
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For each id, every section is scanned and only the first match inside a section is checked;
     * the break ends only that section, so an id listed in two sections is checked in both.
     */
    public void addSelectionById(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            Set<Map.Entry<String, List<CarSpecsForContrastEntity>>> entry = mFiterMap.entrySet();
            Iterator<Map.Entry<String, List<CarSpecsForContrastEntity>>> iterator = entry.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<CarSpecsForContrastEntity>> map = iterator.next();
                List<CarSpecsForContrastEntity> mList = map.getValue();
                for (int j = 0; j < mList.size(); j++) {
                    if (mList.get(j).getId() == id) {
                        mList.get(j).setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Ids match as text: "1234" matches an entity whose id is 1234. A match becomes unclickable
     * but stays in the list, and each section stops at its first match.
     */
    public void addEnableById(List<String> ids) {
        Iterator<String> iterator = ids.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();

            Set<Map.Entry<String, List<CarSpecsForContrastEntity>>> entry = mFiterMap.entrySet();
            Iterator<Map.Entry<String, List<CarSpecsForContrastEntity>>> iteratorEntry = entry.iterator();
            while (iteratorEntry.hasNext()) {
                Map.Entry<String, List<CarSpecsForContrastEntity>> map = iteratorEntry.next();
                List<CarSpecsForContrastEntity> mList = map.getValue();
                for (int j = 0; j < mList.size(); j++) {
                    if (id.equals(mList.get(j).getId() + "")) {
                        mList.get(j).setClickable(false);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onDestroy() {
        // The map is cleared and dropped on destroy; the callbacks check isAdded before touching
        // it, and onStart checks it for null.
        super.onDestroy();

        if (mFiterMap != null) {
            mFiterMap.clear();
            mFiterMap = null;
        }
    }
}
