/*
 * Lets the user pick a car spec to add to a running comparison, either from the stored compare
 * list or through brand selection. onCreate reads the specs already being compared from the host
 * Activity's Intent. fillStaticUIData then lists the stored specs newest first, leaves out those
 * already compared, and puts an add button in the list header. Tapping a row, or returning from
 * brand selection with a valid new spec, finishes the Activity with RESULT_OK and a "specEntity"
 * extra. Specs picked through brand selection are also saved through CarsContrastSpHelper, and
 * this class caps that stored list at 30 entries.
 */
package com.calbedor.plugin.carscontrastspeed.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.event.DataChangeEvent;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrastspeed.ui.activity.SelectBrandActivity;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.SpecCompareListAdapter;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.uikit.loading.AHLoadingConfig;
import com.calbedor.uikit.loading.AHUILoadingView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OwnerContrastGoAddFragment extends BaseFragment implements View.OnClickListener {

    private View mainView;
    private AHUILoadingView mErrorLayout;
    private ListView mListView;

    private SpecCompareListAdapter mAdapter;
    /**
     * Specs already in the comparison, taken from the "mSpecList" Intent extra; they are removed
     * from the list shown here.
     */
    private ArrayList<SpecEntity> mCurrentComparelist;
    /**
     * Stored compare cars, reversed by initData, that back the adapter; isShowCompare reads its
     * size, so it must be filled before that call.
     */
    private ArrayList<SpecEntity> mSpecComparelist;
    private TextView vAddvs;
    private View mHeadView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the current comparison is available before fillStaticUIData
        // subtracts it from the stored list.
        mCurrentComparelist = getActivity().getIntent().getParcelableArrayListExtra("mSpecList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.owner_contrast_go_addvs, null);
        openThread = true;
        return mainView;
    }

    @Override
    public void fillUI() {

    }

    @Override
    public void fillStaticUIData() {
        mListView = (ListView) mainView.findViewById(R.id.owner_contrast_go_addvs_list);
        mListView.setDivider(null);
        mErrorLayout = (AHUILoadingView) mainView.findViewById(R.id.add_contrast_errorlayout);
        mErrorLayout.setAHLoadingConfig(new AHLoadingConfig().setNoDataImageResource(R.drawable.icon_error_no_data_white));
        // 头部添加车型按钮
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_contrast_add_spec_view,
                null);
        vAddvs = (TextView) mHeadView.findViewById(R.id.owner_contrast_add_spec);
        vAddvs.setOnClickListener(this);
        // Adding the header shifts every data row down by one, so ListView positions do not match
        // indexes in mSpecComparelist.
        mListView.addHeaderView(mHeadView);

        mAdapter = new SpecCompareListAdapter(getActivity());
        initData();
        // Entries equal to ones already being compared are dropped, so the user cannot pick a spec
        // twice; this runs after initData has reversed the list.
        mSpecComparelist.removeAll(mCurrentComparelist);
        mAdapter.setAddMode(true);
        mAdapter.setList(mSpecComparelist);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView wraps the adapter because of the header, so position 0 returns the
                // header's item data, which addHeaderView(View) sets to null.
                Object object = parent.getAdapter().getItem(position);
                // Returns early for the header row, whose click is handled by onClick instead of
                // being returned as a spec.
                if (object == null) {
                    return;
                }
                SpecEntity entity = (SpecEntity) object;
                Intent intent = new Intent();
                intent.putExtra("needRefresh", true);
                // The caller receives the chosen spec directly; no storage is written on this path
                // because the spec is already in the stored list.
                intent.putExtra("specEntity", (Parcelable) entity);

                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        isShowCompare();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.owner_contrast_add_spec) {
            // Uses the same 30-entry limit that onActivityResult checks before it saves.
            if (CarsContrastSpHelper.getCompareCars().size() >= 30) {
                AHCustomDialog.showOKDialog(getActivity(), "", "抱歉，" + "最多支持添加 " +
                                30 + " 款车型", "知道了",
                        null);
            } else {

                lauchToCarBrandSelect();
            }
        }
    }

    private void lauchToCarBrandSelect() {
        // The selection flow is expected to reply to this fragment through onActivityResult with
        // request code 104.
        SelectBrandActivity.invoke(getActivity(), this, "6853441");
    }

    /**
     * 车型库是否有数据 Iten的控制
     */
    private void isShowCompare() {
        if (mErrorLayout == null) {
            return;
        }
        // The empty state shows whenever nothing is left after removing the current comparison,
        // even if the stored list itself is not empty.
        if (mSpecComparelist.size() > 0) {
            mErrorLayout.setVisibility(View.GONE);
        } else {
            mErrorLayout.setNoDataContent("车型库还空着呐！添加车型对比吧");
            mErrorLayout.setLoadingType(3);
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mSpecComparelist = CarsContrastSpHelper.getCompareCars();
        List<SpecEntity> transedList = new LinkedList<>();
        // Walks backwards so that specs appended last come first; for example, stored [A, B, C]
        // becomes [C, B, A].
        for (int i = mSpecComparelist.size() - 1; i >= 0; i--) {
            transedList.add(mSpecComparelist.get(i));
        }
        // Reverses in place through the list returned by the helper, so mSpecComparelist keeps
        // that list object.
        mSpecComparelist.clear();
        mSpecComparelist.addAll(transedList);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only results from the brand-selection flow are handled; other request codes fall through
        // to the super call.
        if (requestCode == 104) {
            CarSeriesEntity carSeriesEntity = (CarSeriesEntity) data.getSerializableExtra("series");
            CarSpecsEntity carSpecsEntity = (CarSpecsEntity) data.getSerializableExtra(
                    "spec");

            SpecEntity specEntity = null;
            if (carSpecsEntity == null) {
                return;
            }
            int specid = carSpecsEntity.getId();
            String specName = carSpecsEntity.getName();
            // A spec with id 0 or an empty name is ignored without a message.
            if (specid == 0 || TextUtils.isEmpty(specName)) {
                return;
            } else if ("0".equals(carSpecsEntity.getParamIsShow()) || "false".equals(
                    carSpecsEntity.getParamIsShow())) {
                // Specs whose getParamIsShow is "0" or "false" are refused with a toast, because
                // they have no published config parameters to compare.
                AHUIToast.makeNormalText(getActivity(), "该车型配置参数未公布,不支持对比!", Toast.LENGTH_SHORT);
                return;
            } else {
                // The stored list is read fresh here, separately from mSpecComparelist, and
                // checked for a duplicate id.
                ArrayList<SpecEntity> compareCarsList = CarsContrastSpHelper.getCompareCars();
                boolean isAdded = false;
                for (int i = 0; i < compareCarsList.size(); i++) {
                    SpecEntity item = compareCarsList.get(i);
                    if (item.getId() == carSpecsEntity.getId()) {
                        isAdded = true;
                    }
                }

                // Only a new id goes on to the limit check; a duplicate only shows the "already
                // added" toast and the screen stays open.
                if (!isAdded) {
                    // With 30 or more stored specs nothing is saved or posted, but the code below
                    // still runs.
                    if (compareCarsList.size() >= 30) {
                        AHUIToast.makeNormalText(getActivity(), "最多" + 30 + "个车型",
                                Toast.LENGTH_SHORT);
                    } else {
                        specEntity = new SpecEntity();
                        specEntity.setId(carSpecsEntity.getId());
                        specEntity.setName(carSpecsEntity.getName());
                        // seriesId comes from the spec with 0 passed as the default; the series
                        // result, when present, then replaces both series fields.
                        specEntity.setSeriesId(StringUtil.getInt(carSpecsEntity.getSeriesId(), 0));
                        specEntity.setSeriesName(carSpecsEntity.getSeriesName());
                        specEntity.setPrice(carSpecsEntity.getPrice());
                        if (carSeriesEntity != null) {
                            specEntity.setSeriesId(carSeriesEntity.getId());
                            specEntity.setSeriesName(carSeriesEntity.getName());
                        }
                        compareCarsList.add(specEntity);
                        // The whole list is written back after the append, so the new spec becomes
                        // the last stored entry and the first one shown after reversing.
                        CarsContrastSpHelper.saveCompareCars(compareCarsList);
                        // Broadcasts the added spec so other parts of the comparison can react
                        // without waiting for this Activity's result.
                        EventBus.getDefault().post(new DataChangeEvent(1, specEntity));
                    }
                    // Rebuilds mSpecComparelist from storage in newest-first order before the
                    // Activity finishes.
                    initData();
                    Intent intent = new Intent();
                    intent.putExtra("needRefresh", true);
                    intent.putExtra("specEntity", (Parcelable) specEntity);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    AHUIToast.makeNormalText(getActivity(), "该车型已添加", Toast.LENGTH_SHORT);
                }
            }
        }
        // The super call is reached only for results that did not return early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSkinChangedFragment() {

    }
}
