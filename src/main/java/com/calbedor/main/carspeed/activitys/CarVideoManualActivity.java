/*
 * Lists video manual groups for one car series. onCreate reads the series and brand ids from the
 * intent and sets up the title bar, list and error layout. loadCarVideoManualData then requests
 * the groups through CarVideoManualServant. A successful response fills the RecyclerView through a
 * new CarVideoManualMainAdapter and reports one statistic per video card. A failure or missing
 * network shows the error layout, whose retry actions call the same load method again. Resume and
 * pause bracket a page-view statistic.
 */
package com.calbedor.main.carspeed.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.activitys.base.CarBaseFragmentActivity;
import com.calbedor.main.carspeed.adapter.CarVideoManualMainAdapter;
import com.calbedor.main.carspeed.bean.CarVideoManualEntity;
import com.calbedor.main.carspeed.bean.CarVideoManualGroupBean;
import com.calbedor.main.carspeed.servant.CarVideoManualServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.util.List;

public class CarVideoManualActivity extends CarBaseFragmentActivity implements View.OnClickListener {

    private String  serialid;
    private String brandId;
    RecyclerView recyclerView;
    CarVideoManualMainAdapter carVideoManualMainAdapter;
    CarVideoManualServant mCarVideoManualServant;
    private TextView mtvTitle;
    private GYErrorLayout mErrorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place when the base class's onCreate runs.
        mStatusStyle=3;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_video_manual);


        // Both ids stay strings and go to the adapter and statistics as given; seriesid must also
        // parse as an int for loading.
        serialid = getIntent().getStringExtra("seriesid");
        brandId = getIntent().getStringExtra("brandid");

        initView();
        loadCarVideoManualData();
    }
    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        return new StatusBarStyleBean(true);
    }
    private void initView() {
        //暴露无数据页面点击重新加载
        initErrorView();
        findViewById(R.id.btn_back).setOnClickListener(this);
        mtvTitle = (TextView)findViewById(R.id.tv_title);
        mtvTitle.setText(getString(R.string.car_video_manual));
        mtvTitle.setCompoundDrawables(null,null,null,null);
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.car_video_manual_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    private void initErrorView() {
        // The layout starts in its loading state; both the fail and no-data actions retry the full
        // load.
        mErrorLayout =  findViewById(R.id.seven_contrast_errorlayout);
        mErrorLayout.setStyle(false);
        mErrorLayout.showLoading();
        mErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                loadCarVideoManualData();
            }
            @Override
            public void onNoDataStatusAction(View view) {
                loadCarVideoManualData();
            }
        });

    }



    private void loadCarVideoManualData() {
        //判断网络
        if (!NetUtil.CheckNetState()) {
            mErrorLayout.setLoadingType(1);
            return;
        }
        // A new servant is built for every load, including retries. Integer.parseInt throws if
        // seriesid is absent or not a number.
        mCarVideoManualServant = new CarVideoManualServant();
        mCarVideoManualServant.setParams(Integer.parseInt(serialid));
        mCarVideoManualServant.getCarVideoManualList(new NetResponseListener<List<CarVideoManualGroupBean>>() {
            @Override
            public void onResponse(int MojorKey, List<CarVideoManualGroupBean> resultEntity, EDataFrom DataFrom, Object Tag) {
                // A null result or a finishing activity ends the callback before any view is
                // touched.
                if (isFinishing() || resultEntity == null) {
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                mErrorLayout.hideView();
                onRefreshListUI(resultEntity);
                reportCarVideoManualListReq(resultEntity);

            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object Tag) {
                // The error layout is made visible with loading type 1 while the list is hidden,
                // so only the error state shows.
                mErrorLayout.showLoading();
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorLayout.setLoadingType(1);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onStart(Object Tag) {
                recyclerView.setVisibility(View.VISIBLE);

            }
        });
    }


    private void  onRefreshListUI(List<CarVideoManualGroupBean> resultEntitys) {

        // An empty group list shows the no-data view, whose action reloads; otherwise a fresh
        // adapter replaces any earlier one.
        if (resultEntitys == null || resultEntitys.size() == 0) {
            mErrorLayout.noDataView();
            return;
        }

        carVideoManualMainAdapter = new CarVideoManualMainAdapter(resultEntitys);
        carVideoManualMainAdapter.setConstantValue(brandId,serialid);
        recyclerView.setAdapter(carVideoManualMainAdapter);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.btn_back == id) {
            finish();
        }
    }
    @Override
    public void onSkinChangedFragmentActivity() {
    }

    @Override
    public void onResume() {
        super.onResume();
        CarStatisticUtils.pvVideoInstructionBegin(brandId,serialid,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CarStatisticUtils.pvVideoInstructionEnd();
    }
    //车型视频手册列表请求上报
    private void reportCarVideoManualListReq(List<CarVideoManualGroupBean> resultEntitys){
        // Reports every non-null video that has data, group by group. The position sent is the
        // index within its group, not across the whole list. Example: group A with two videos and
        // group B with one send (A, 0), (A, 1), (B, 0).
        if (resultEntitys != null) {
            int carVideoManualMainAdapterListSize = resultEntitys.size();
            for (int i = 0; i < carVideoManualMainAdapterListSize; i++) {
                CarVideoManualGroupBean carVideoManualGroupBean = resultEntitys.get(i);
                if (carVideoManualGroupBean != null && carVideoManualGroupBean.videolist != null) {
                    int videoListSize = carVideoManualGroupBean.videolist.size();
                    for (int j = 0; j < videoListSize; j++) {
                        CarVideoManualEntity carVideoManualEntity = carVideoManualGroupBean.videolist.get(j);
                        if (carVideoManualEntity != null && carVideoManualEntity.data != null) {
                            CarStatisticUtils.videoManualCardReq(brandId+"",serialid+"",carVideoManualEntity.data.id,j,carVideoManualGroupBean.name);
                        }
                    }
                }
            }
        }

    }

}
