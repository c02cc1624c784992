/*
 * Shows an empty comparison state: a header that offers to add a car, above a list of recommended
 * comparisons for one series. onCreate reads the series id from the arguments. onCreateView builds
 * the list and its header, and onActivityCreated requests recommendations that fill the title and
 * the adapter. The header's no-data action opens the brand selector with this fragment as the
 * result target. When request code 104 returns, onActivityResult checks the chosen spec, appends
 * it to the stored comparison cars, and notifies the refresh listener.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.refreshableview.AHRefreshableListView;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.business.view.scrolllayout.BaseScrollFragment;
import com.calbedor.mainlib.business.view.serieslistview.CarSeriesEntity;
import com.calbedor.mainlib.business.view.specslistview.CarSpecsEntity;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.bean.RemmendBigEntity;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.servant.RecommendBigDataServant;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;
import com.calbedor.plugin.carscontrastspeed.ui.activity.SelectBrandActivity;
import com.calbedor.plugin.carscontrastspeed.ui.adapter.RecommContrastSpecAdapter;
import com.calbedor.plugin.carscontrastspeed.utils.StringUtil;
import com.calbedor.uikit.loading.AHLoadingConfig;
import com.calbedor.uikit.loading.AHUILoadingView;

import java.util.ArrayList;

public class SpecEmptyDataFragment extends BaseScrollFragment {

    private AHRefreshableListView mHeadListView;
    private TextView mTitle;
    private AHUILoadingView mHeadErrorLayout;

    private RecommendBigDataServant mRecommendBigDataServant;

    private RecommContrastSpecAdapter mHeadAdapter;

    /**
     * Captured in onCreate. initView casts it to Activity, so the fragment must be hosted by an
     * Activity.
     */
    private Context mContext;

    /**
     * Stays "" without arguments. If arguments exist but lack the key, getString sets it to null.
     */
    private String mSeriesId = "";

    /**
     * Called after a selected spec has been saved to the stored comparison list.
     */
    public static interface IOnRefreshTabListener{
        void onRefreshTab();
    }

    /**
     * Optional; onActivityResult skips the callback when it is null.
     */
    private IOnRefreshTabListener mIOnRefreshTabListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSeriesId = bundle.getString("seriesid");
        }
        mContext = getContext();
    }

    public void setIOnRefreshTabListener(IOnRefreshTabListener IOnRefreshTabListener) {
        mIOnRefreshTabListener = IOnRefreshTabListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_empty_data_list, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadRecommData();
    }

    /**
     * 初始化View
     */
    public void initView(View rootView) {
        //对比车型内容
        mHeadListView = rootView.findViewById(R.id.owner_contrast_list);
        // The list only hosts the header and recommendations, so refresh and paging are off. The
        // header is added before the adapter is set.
        mHeadListView.setPullRefreshEnabled(false);
        mHeadListView.setLoadMoreEnabled(false);
        addHeadView();
        mHeadAdapter = new RecommContrastSpecAdapter((Activity) mContext);
        mHeadListView.setAdapter(mHeadAdapter); //设置数据
        mHeadListView.getListView().setSelector(R.color.transparent); //去掉选中色
    }

    private void addHeadView() {
        View headListview = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_headview_content, null);
        mTitle = headListview.findViewById(R.id.tv_title);

        mHeadErrorLayout = headListview.findViewById(R.id.head_errorlayout);
        // Starts in the no-data state, whose action button is the "add car" entry point.
        mHeadErrorLayout.setLoadingType(3);

        mHeadErrorLayout.setAHLoadingConfig(new AHLoadingConfig().setNoDataImageResource(R.drawable.icon_error_no_data_white));
        mHeadErrorLayout.setNoDataContent("暂无对比车型");
        mHeadErrorLayout.getLoadAssistTipTv().setMaxLines(1);
        mHeadErrorLayout.getLoadAssistTipTv().setText("至少选择2辆车才能进行对比");
        mHeadErrorLayout.getNoDataTextView().setVisibility(View.VISIBLE);
        mHeadErrorLayout.getNoDataTextView().setText("添加车型");
        mHeadErrorLayout.setActionListener(new AHUILoadingView.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {

            }

            @Override
            public void onNoDataStatusAction(View v) {
                //选择对比车型,选完之后应该在当前tab显示
                SelectBrandActivity.invoke(v.getContext(),SpecEmptyDataFragment.this,"6853441");
            }
        });
        mHeadListView.addHeaderView(headListview);
    }

    private void loadRecommData() {
        if (mRecommendBigDataServant == null) {
            mRecommendBigDataServant = new RecommendBigDataServant();
        }
        mRecommendBigDataServant.getRecommBigData(mSeriesId, 1, new ResponseListener<RemmendBigEntity>() {
            @Override
            public void onReceiveData(RemmendBigEntity resultList, EDataFrom eDataFrom, Object o) {
                // Ignores responses that arrive after the fragment is detached, so views are not
                // touched.
                if (!isAdded()) {
                    return;
                }
                if (resultList != null) {
                    RemmendBigEntity.RecommendPKInfo pkinfo = resultList.getPkinfo();
                    // A response without pkinfo leaves the title and list unchanged.
                    if (pkinfo == null) {
                        return;
                    }
                    // An empty recommendation list hides the title, but the adapter still receives
                    // that list.
                    if (CollectionUtils.isEmpty(pkinfo.getList())) {
                        mTitle.setVisibility(View.GONE);
                    } else {
                        mTitle.setText(pkinfo.getTitle());
                        mTitle.setVisibility(View.VISIBLE);
                    }
                    mHeadAdapter.setList(pkinfo.getList());
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                // On failure only the title is hidden; any existing adapter rows stay.
                mTitle.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mRecommendBigDataServant != null) {
            // Cancels the in-flight request and drops the servant, so a late response does not
            // reach this fragment.
            mRecommendBigDataServant.cancel();
            mRecommendBigDataServant = null;
        }
    }
    @Override
    public void onSkinChangedFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK return before super.onActivityResult is called.
        if (resultCode != Activity.RESULT_OK){
            return;
        }

        if (requestCode == 104) {
        CarSeriesEntity series = (CarSeriesEntity) data.getSerializableExtra("series");
            CarSpecsEntity spec = (CarSpecsEntity) data.getSerializableExtra("spec");
        //spec为null时数据有问题，不处理
        if (spec == null) {
            return;
        }
        // A spec with id 0 or no name is ignored silently.
        if(spec.getId() == 0 || TextUtils.isEmpty(spec.getName())) {
            return;
        }

        // Specs whose parameters are marked hidden ("0" or "false") are refused with a toast and
        // not stored.
        if ("0".equals(spec.getParamIsShow()) || "false".equals(spec.getParamIsShow())) {
                AHUIToast.makeNormalText(getActivity(), "该车型配置参数未公布,不支持对比!", Toast.LENGTH_SHORT);
                return;
                }
                SpecEntity specEntity = new SpecEntity();
                specEntity.setId(spec.getId());
                specEntity.setName(spec.getName());
                // The series id is first parsed from the spec's string, with 0 as the fallback. It
                // is overwritten below when a series entity came back with the result.
                specEntity.setSeriesId(StringUtil.getInt(spec.getSeriesId(), 0));
                specEntity.setSeriesName(spec.getSeriesName());
                specEntity.setPrice(spec.getPrice());
                if (series != null) {//不为空的时候赋值这两个变量
                specEntity.setSeriesId(series.getId());
                specEntity.setSeriesName(series.getName());
                }

                //把车添加到本地
                ArrayList<SpecEntity> specEntitys = CarsContrastSpHelper.getCompareCars();
                specEntitys.add(specEntity);
                CarsContrastSpHelper.saveCompareCars(specEntitys);
                if (mIOnRefreshTabListener != null) {
                    mIOnRefreshTabListener.onRefreshTab();
                }
        }
        // Reached for OK results with other request codes and after a successful add. All early
        // returns skip it.
        super.onActivityResult(requestCode, resultCode, data);
        }

    @Override
    public View getScrollableView() {
        // Gives the scroll container the list as the view whose scrolling it tracks.
        return mHeadListView;
    }


}
