/*
 * Shows a sectioned, quick-index list of specs that the caller passes in, and returns the one the
 * user taps. The caller supplies the groups (CHOOSE_LIST), a title, the id to mark as checked and
 * a series id. initView puts the groups into an ordered name-to-specs map and gives it to
 * SpecFilterAdapter, or shows a no-data state when there are no groups. A tap reports a click,
 * writes the position and spec into the launching intent, sets RESULT_OK and finishes. Items that
 * scroll into view are reported through OnListViewItemVisibleHelper, and page-view timing runs
 * from onResume to onPause.
 */
package com.calbedor.main.carspeed.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calbedor.commonlib.view.headerlistview.AHQuickIndexListView;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.lib.util.statistical.listview.OnListViewItemVisibleHelper;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseActivity;
import com.calbedor.main.carspeed.adapter.SpecFilterAdapter;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.SpecGroupEntity;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.uikit.nav.headerlistview.AHPinnedHeaderListView;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectEntityActivity extends CarBaseActivity implements View.OnClickListener {
    public static final String TITLE = "title";
    public static final String CHOOSE_ENTITY = "choose_entity";
    public static final String POSITION = "position";
    public static final String CHOOSE_LIST = "choose_list";
    public static final String CHECKED_ID = "ID";
    public static final String SERIES_ID = "seriesid";
    /**
     * Callers can match this code in their result handler to recognise the spec pick.
     */
    public static final int REQUEST_CODE_ENTITYS = 1001;
    public static final String TAG = "SelectEntityActivity";
    private AHCommonNavigationBar vMainNav;
    private AHQuickIndexListView vSpecListView;
    private SpecFilterAdapter adapter;
    private GYErrorLayout mErrorLayout;

    /**
     * LinkedHashMap keeps the groups in the caller's order. If two groups share a name, the later
     * list replaces the earlier one but keeps the first position.
     */
    private LinkedHashMap<String, List<SpecEntity>> inquirySpecList = new LinkedHashMap<>();
    private String specid;
    private String seriesid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both styles are set before super.onCreate so they are already in place when the base
        // class runs.
        mStatusStyle = 3;
        activityAnimationStyle = 1;//由下往上弹出缩回来的动画
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specs_list_layout);
        initView();
        setListener();
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        return new StatusBarStyleBean(true);
    }

    private void setListener() {
        vMainNav.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectEntityActivity.this.finish();
            }
        });
        vSpecListView.setOnItemClickListener(new AHPinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onSectionClick(AdapterView<?> arg0, View v, int section, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int arg3, long id) {
                // arg3 is the position inside the section, not in the whole list. The third item
                // of a section is arg3 2, which is reported as "3".
                SpecEntity serials = (SpecEntity) vSpecListView.getItem(section, arg3);
                String sectionName = adapter.getSection(section);
                if (sectionName != null && serials != null) {
                    CarStatisticUtils.recordSpecFilterClick("", String.valueOf(serials.getSeriesId()), String.valueOf(serials.getId()), "", "", String.valueOf(arg3 + 1), sectionName);

                }
                // The result reuses the launching intent, so the caller gets back every original
                // extra, including the full list, plus POSITION and CHOOSE_ENTITY.
                Intent data = getIntent();
                data.putExtra(POSITION, arg3);
                // The result is set even when the spec is null; only the statistics call above is
                // skipped.
                data.putExtra(CHOOSE_ENTITY, (Serializable) serials);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void initView() {
        // A missing checked id becomes "", so the adapter always gets a non-null id.
        if (getIntent().getStringExtra(CHECKED_ID) == null) {
            specid = "";
        } else {
            specid = getIntent().getStringExtra(CHECKED_ID);
        }
        seriesid = getIntent().getStringExtra(SERIES_ID);

        // Unchecked cast: the caller must put a List of SpecGroupEntity under CHOOSE_LIST. A
        // missing extra gives null, which setSpecMap treats as no data.
        List<SpecGroupEntity> data = (List<SpecGroupEntity>) getIntent().getSerializableExtra(CHOOSE_LIST);
        String title = getIntent().getStringExtra(TITLE) == null ? "" : getIntent().getStringExtra(TITLE);
        // The map is filled before the adapter is created so the emptiness check below can see the
        // data.
        setSpecMap(data);
        vMainNav = findViewById(R.id.list_main_nav);
        vMainNav.setDefaultLeftIcon(0);
        vMainNav.setTitleText(title);
        vMainNav.setTitleTextSize(ScreenUtils.dpToPx(this, 20));
        vSpecListView = findViewById(R.id.spec_list);
        vSpecListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        vSpecListView.setDividerHeight(ScreenUtils.dpToPxInt(this, 0));
        //设置页面状态
        mErrorLayout = findViewById(R.id.loadingLayout);
        mErrorLayout.setNoDataContent("暂无内容");
        mErrorLayout.setStyle(false);

        adapter = new SpecFilterAdapter(this, specid);
        // The field is never null here because it is initialised where declared, so only emptiness
        // matters. With no groups the adapter is never attached and the no-data layout is shown.
        if (inquirySpecList != null && inquirySpecList.size() != 0) {
            adapter.setData(inquirySpecList);
            vSpecListView.setAdapter(adapter);
        } else {
            showErrorTip();
        }
        //数据上报
        initListViewReporter();
    }

    private void setSpecMap(List<SpecGroupEntity> specGroupEntities) {
        // Clearing first means a second call replaces the map instead of adding to it.
        inquirySpecList.clear();
        if (EmptyUtil.isNotEmpty(specGroupEntities)) {
            for (SpecGroupEntity seriesGroupBean : specGroupEntities) {
                inquirySpecList.put(seriesGroupBean.getName(), seriesGroupBean.getGroups());
            }
        }
    }

    private void showErrorTip() {
        // 3: 无数据状态
        mErrorLayout.setLoadingType(3);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // onDestroy detaches the adapter from the list before dropping both references.
        if (adapter != null) {
            adapter = null;
        }
        if (vSpecListView != null) {
            vSpecListView.setAdapter(null);
            vSpecListView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSkinChangedActivity() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // mPvareaId is inherited from the base class. The end call is in onPause, so each visible
        // stretch is reported as one pair.
        CarStatisticUtils.pvSelectSpecBegin(seriesid, "", mPvareaId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CarStatisticUtils.pvSelectSpecEnd();
    }

    private OnListViewItemVisibleHelper mOnListViewItemHelper;

    private void initListViewReporter() {
        mOnListViewItemHelper = new OnListViewItemVisibleHelper.Builder()
                .setOnScrollStatusListener(position -> {
                    // Positions at or past the adapter's count, or any position while the adapter
                    // is missing or empty, are ignored.
                    if (adapter == null || adapter.getCount() == 0 || adapter.getCount() <= position) {
                        return;
                    }
                    // The flat scroll position is split into a section and an index inside it. The
                    // reported position is that index plus one, matching the click report.
                    int section = adapter.getSectionForPosition(position);
                    position = adapter.getPositionInSectionForPosition(position);
                    Object object = adapter.getItem(section, position);
                    String sectionName = adapter.getSection(section);
                    if (object instanceof SpecEntity && sectionName != null) {
                        SpecEntity serials = (SpecEntity) object;
                        int params_seriesid = serials.getSeriesId();
                        int params_id = serials.getId();
                        CarStatisticUtils.sVideoChoiceSpecShow("", String.valueOf(params_seriesid), String.valueOf(params_id), "", "", String.valueOf(position + 1), sectionName);
                    }
                }).create();
        // The listener goes on the inner pinned-header list, which is the one that scrolls.
        vSpecListView.getPinnedHeaderListView().setOnScrollListener(mOnListViewItemHelper.getOnScrollListener());
    }
}
