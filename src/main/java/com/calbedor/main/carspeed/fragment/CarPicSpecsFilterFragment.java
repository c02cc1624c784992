/*
 * Lists the specs of one tab, grouped into pinned sections, for choosing a spec to filter pictures
 * by. Data comes from the FilterBean in the activity intent, picked by the tab's "timekey"
 * argument. The 全部车型 tab instead flattens every time key into one section each and adds a header
 * row meaning "all". Selection is reset and re-applied from the intent's prespecId when the view
 * is built. Tapping an item or the header finishes the activity with RESULT_OK and the chosen id.
 * Page-view timing follows tab visibility through setMenuVisibility, onResume and onPause.
 */
package com.calbedor.main.carspeed.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.lib.util.statistical.listview.OnListViewItemVisibleHelper;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.CarPicFilterPageActivity;
import com.calbedor.main.carspeed.adapter.SampleSectionSelectAdapter;
import com.calbedor.main.carspeed.bean.FilterBean;
import com.calbedor.main.carspeed.util.pv.PVCarSeriesSpecPicUtils;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.uikit.loading.AHUILoadingView;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 车系图片筛选
 */
public class CarPicSpecsFilterFragment extends BaseFragment  implements LazyFragmentPagerAdapter.ILazyLoadFragment{

    private int mFiterId;
    private int mNeishiType;
    private AHQuickIndexListView vListview;
    private AHUILoadingView mNoDataLayout;
    private Map<String, List<ChooseEntity>> mFiterMap;
    private SampleSectionSelectAdapter mAdapter;
    private View mHeadView;
    /**
     * Never changed here, so every result from this fragment carries currentType 2.
     */
    private int mCurrentType = 2;
    private RadioButton vAllRadioBtn;
    private TextView vAllSpecsTx;
    private int mSeriesId;
    private String mTimeKey;
    private OnListViewItemVisibleHelper mOnListViewItemHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A LinkedHashMap keeps sections in the bean's iteration order, which becomes the
        // on-screen section order.
        mFiterMap = new LinkedHashMap<>();
        Intent intent = getActivity().getIntent();
        if (intent!=null) {
            // The arguments must carry a timekey and the intent a filterBean, because both are
            // dereferenced below and mTimeKey is also dereferenced in initView.
            mTimeKey = getArguments().getString("timekey");
            FilterBean filterBean = (FilterBean) intent.getSerializableExtra("filterBean");
            mSeriesId = intent.getIntExtra("seriesid",0);
            mFiterId = intent.getIntExtra("prespecId",0);
            if (mTimeKey.equals("全部车型")) {
                buildAllData(filterBean);
            }else {
                // For a single tab, the section lists are shared with the bean rather than copied,
                // so checked states set later change the bean's entities.
                Map<String, List<ChooseEntity>> fiters = filterBean.fiterMap.get(mTimeKey);
                if (fiters != null) {
                    mFiterMap.putAll(fiters);
                }
            }
        }
    }

    /**
     * Merges each time key's sections into one list, in order. For example, {A: {s1: [a, b], s2:
     * [c]}} becomes {A: [a, b, c]}, so the time keys become section titles.
     */
    private void buildAllData(FilterBean filterBean) {
        Iterator<Map.Entry<String, LinkedHashMap<String, List<ChooseEntity>>>> iterator =
                filterBean.fiterMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LinkedHashMap<String, List<ChooseEntity>>> next = iterator.next();
            String timekey = next.getKey();
            LinkedHashMap<String, List<ChooseEntity>> value = next.getValue();
            List<ChooseEntity> list = new ArrayList<>();
            for (List<ChooseEntity> chooseEntities : value.values()) {
                list.addAll(chooseEntities);
            }
            mFiterMap.put(timekey,list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_series_pic_filter_list,null);

        // Page-view reporting for this tab is driven by the visibility callbacks below.
        setPvEnabled(false);
        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {
        mNoDataLayout = view.findViewById(R.id.loadingLayout);
        vListview = view.findViewById(R.id.ah_list_drawer_list);
        // An empty map hides the list and switches the loading view to type 3 showing. Otherwise
        // the list is shown.
        if (mFiterMap == null || mFiterMap.size() == 0) {
            mNoDataLayout.setLoadingType(3);
            mNoDataLayout.show();
            vListview.setVisibility(View.GONE);
        }else {
            mNoDataLayout.dismiss();
            vListview.setVisibility(View.VISIBLE);
        }
        vListview.setLetterListViewShowed(false);
        vListview.setDividerHeight(0);
        if (mTimeKey.equals("全部车型")) {
            // The header is added here, before setAdapter is called on the list.
            initHeadView();
        }
        vListview.getPinnedHeaderListView().setSelector(R.drawable.bg_listview_item_selector);
        mAdapter = new SampleSectionSelectAdapter(getContext(), false);
        mAdapter.setData(mFiterMap);
        vListview.setAdapter(mAdapter);
        vListview.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section,
                                    int position, long id) {
                ChooseEntity chooseEntity = (ChooseEntity) vListview.getItem(section, position);
                final String sectionTitle = mAdapter.getSection(section);
                if (!TextUtils.isEmpty(chooseEntity.getSid()) && sectionTitle != null) {
                    mFiterId = Integer.parseInt(chooseEntity.getSid());
                    mNeishiType = chooseEntity.getNeishiType();
                    CarStatisticUtils.recordSpecFilterClick("","" + mSeriesId,
                            "" + mFiterId,"",mTimeKey,String.valueOf(position+1),sectionTitle);
                    PVCarSeriesSpecPicUtils.recordSpecFilterClickPV(""+mSeriesId, ""+mFiterId, mTimeKey.replace("款",""));
                    finishResult();
                }
            }
        });
    }

    private void initListViewReporter() {
        mOnListViewItemHelper = new OnListViewItemVisibleHelper.Builder()
                .setOnScrollStatusListener(new OnListViewItemVisibleHelper.OnScrollStatusListener() {
                    @Override
                    public void onItemViewVisible(int mPosition) {
                        //位置、相对位置、对象 、区头
                        if (mAdapter.getCount() == 0){
                            return;
                        }
                        if (mAdapter.getCount() <= mPosition ){
                            return;
                        }
                        int sectionForPosition = mAdapter.getSectionForPosition(mPosition);
                        int positionInSectionForPosition = mAdapter.getPositionInSectionForPosition(mPosition);
                        Object item = mAdapter.getItem(sectionForPosition,positionInSectionForPosition);
                        String sectionTitle = mAdapter.getSection(sectionForPosition);
                        if (item instanceof ChooseEntity && sectionTitle != null){
                            ChooseEntity chooseEntity = (ChooseEntity) item;
                            CarStatisticUtils.sVideoChoiceSpecShow("",""+mSeriesId,""+chooseEntity.getId(),"",mTimeKey,String.valueOf(positionInSectionForPosition+1),sectionTitle);
                        }
                    }
                })
                .create();
        vListview.getPinnedHeaderListView().setOnScrollListener(mOnListViewItemHelper.getOnScrollListener());
    }

    private void initHeadView() {
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_car_pic_filter_head,null);
        vAllRadioBtn = mHeadView.findViewById(R.id.allRadioBtn);
        vAllSpecsTx = mHeadView.findViewById(R.id.allSpecs);
        vListview.addHeaderView(mHeadView);
        // Tapping the header means "all specs": id 0 and interior type 0 are returned.
        // initPreTitleView also treats id 0 as no specific spec.
        mHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFiterId = 0;
                mNeishiType = 0;
                finishResult();
            }
        });
    }

    /**
     * initSelection clears all checks before initPreTitleView re-applies the incoming id. Both use
     * mAdapter, so initView must run first.
     */
    private void initData() {
        initSelection();
        initPreTitleView();
        initListViewReporter();
    }

    private void initPreTitleView() {
        // With no preselected spec, only the 全部车型 tab marks its header as chosen. Other tabs show
        // nothing checked.
        if (mFiterId == 0) {
            if (mTimeKey.equals("全部车型")) {
                vAllRadioBtn.setChecked(true);
                vAllSpecsTx.setTextColor(getResources().getColor(R.color.color_blue));
            }
            return;
        }
        if (mTimeKey.equals("全部车型")) {
            vAllRadioBtn.setChecked(false);
            vAllSpecsTx.setTextColor(getResources().getColorStateList(R.color.text3_to_text2_selector));
        }

        addSelectionById(mFiterId);
    }


    private void finishResult() {
        // Does nothing once the activity is gone or already finishing, so repeated taps cannot set
        // a second result.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The host must be a CarPicFilterPageActivity, or this cast throws. Its getmPreTime value
        // is returned as pretimekey.
        CarPicFilterPageActivity activity = (CarPicFilterPageActivity) getActivity();
        Intent intent = new Intent();
        intent.putExtra("fiterId", mFiterId);
        intent.putExtra("neishiType", mNeishiType);
        intent.putExtra("currentType",mCurrentType);
        if (activity != null) {
            intent.putExtra("pretimekey", activity.getmPreTime());
        }
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    /**
     * Unchecks every entity in every section and refreshes the list. An empty or null map is left
     * untouched.
     */
    public void initSelection() {
        if (mFiterMap != null && mFiterMap.size() > 0) {
            Iterator<Map.Entry<String, List<ChooseEntity>>> iterator = mFiterMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<ChooseEntity>> next = iterator.next();
                List<ChooseEntity> values = next.getValue();
                for (int i = 0; i < values.size(); i++) {
                    values.get(i).setChecked(false);

                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The break leaves only the current section, so a sid that appears under several time keys in
     * the 全部车型 tab gets checked once in each. With sections [1, 2] and [2, 3], id 2 checks both
     * entries.
     */
    public void addSelectionById(final int... ids) {
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            Iterator<Map.Entry<String, List<ChooseEntity>>> iterator = mFiterMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<ChooseEntity>> next = iterator.next();
                List<ChooseEntity> values = next.getValue();
                for (int k = 0; k < values.size(); k++) {
                    ChooseEntity chooseEntity = values.get(k);
                    if (chooseEntity.getSid() != null &&
                            chooseEntity.getSid().equals(id + "")) {
                        chooseEntity.setChecked(true);
                        break;
                    }
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // mTimeKey is null until onCreate, so visibility changes that arrive before it are
        // ignored.
        if (TextUtils.isEmpty(mTimeKey)) {
            return;
        }
        // Ending before beginning means a tab that becomes visible again starts a fresh page-view
        // span rather than overlapping an open one.
        if (isVisibleToUser) {
            PVCarSeriesSpecPicUtils.pvPicSpecsFilterEnd();
            PVCarSeriesSpecPicUtils.pvPicSpecsFilterBegin(mSeriesId, mTimeKey.replace("款", ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Begins timing only for the tab the user can see, matching onPause, which ends it only
        // under the same visibility check.
        if (getUserVisibleHint() && !TextUtils.isEmpty(mTimeKey)) {
            PVCarSeriesSpecPicUtils.pvPicSpecsFilterBegin(mSeriesId, mTimeKey.replace("款", ""));
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            PVCarSeriesSpecPicUtils.pvPicSpecsFilterEnd();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only this fragment's map entries. For a single tab, the section lists themselves
        // remain held by the bean.
        if (mFiterMap != null) {
            mFiterMap.clear();
            mFiterMap = null;
        }
    }

}
