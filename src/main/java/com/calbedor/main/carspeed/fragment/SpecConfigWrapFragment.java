/*
 * Builds a tabbed parameter-configuration page for one spec. It reads specid, hassummaryconfig and
 * typeid from the host activity's launch data, requests the channel list, turns each supported
 * channel into a child fragment and shows them in a ViewPager under a tab bar. onCreate has to run
 * before onCreateView, because the request sends mSpecId and mShowSummary. Load progress goes to
 * the inherited _handler as message codes, and the error layout's retry action sends the same
 * request again. Activity results are passed to the visible tab, and page-view statistics start
 * and end as visibility changes and on resume and pause.
 */
package com.calbedor.main.carspeed.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calbedor.commonlib.view.AHViewPager;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.commontools.java.StringUtils;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.adapter.CommMemoryFragmentPagerAdapter;
import com.calbedor.main.carspeed.bean.ConfigChannelEntity;
import com.calbedor.main.carspeed.servant.ConfigChannelServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.webview.CarCommWebviewFragment;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.uikit.tabbar.AHViewPagerTabBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 车型参数配置页,按频道构建tab
 */
public class SpecConfigWrapFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Channel type that buildFragmentWithChannel maps to SpecConfigFragment; it is also the tab
     * forced open when mShowSummary is 0.
     */
    public static final int TAB_CONFIG = 2;

    /**
     * mTitles, mFragments and mChannelList are kept parallel after initTabView: index i in each
     * refers to the same tab, because channels that yield no fragment are removed from
     * mChannelList.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private List<ConfigChannelEntity.ChannelItem> mChannelList = new ArrayList<>();

    private ImageView mBtnBack;
    private AHViewPagerTabBar mTabBar;
    private AHViewPager mViewPager;


    private int mSpecId;
    private int mShowSummary;
    private int mTypeId;
    /**
     * Page shown after loading. It stays 0 until a channel type matches, and a reload with no
     * match keeps the earlier value.
     */
    private int initIndex;
    private boolean recordBYEnter;
    /**
     * Holds the most recent SpecConfigFragment built for a type-2 channel.
     */
    private SpecConfigFragment mSpecConfigFragment;
    private View mainView;//最外层布局视图


    /**
     * Takes no arguments; onCreate reads the page parameters from the activity intent instead.
     */
    public static SpecConfigWrapFragment newInstance() {

        return new SpecConfigWrapFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no activity attached, every parameter stays 0.
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            Uri uri = intent.getData();
            // 通过scheme进入时从uri取参数,否则从intent extra取参数
            if (uri != null) {
                mSpecId = StringUtils.getInt(uri.getQueryParameter("specid"), 0);
                mShowSummary = StringUtils.getInt(uri.getQueryParameter("hassummaryconfig"), 0);
                mTypeId = StringUtils.getInt(uri.getQueryParameter("typeid"), 0);
            } else {
                mSpecId = intent.getIntExtra("specid", 0);
                mShowSummary = intent.getIntExtra("hassummaryconfig", 0);
                mTypeId = intent.getIntExtra("typeid", 0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be inflated before initView, which looks up its children in mainView.
        // loadTabData comes after initView because its callbacks use the tab bar, the pager and
        // the error layout.
        mainView = inflater.inflate(R.layout.fragment_spec_config_wrap, container, false);
        initView();
        loadTabData();
        return mainView;
    }

    private void loadTabData() {
        // Creates a new servant on every call, including retries from the error layout.
        new ConfigChannelServant().getChannel(mSpecId, mShowSummary, new NetResponseListener() {

            @Override
            public void onResponse(int MojorKey, Object DestObj, EDataFrom datafrom, Object Tag) {
                if (DestObj != null) {
                    // A non-null result sends code 5 and then builds the tabs; the cast expects
                    // the servant to deliver a ConfigChannelEntity.
                    _handler.sendEmptyMessage(5);
                    initTabView((ConfigChannelEntity) DestObj);
                } else {
                    // A null result sends 3, a failure sends 1 and the start of the request sends
                    // 4, so the base class can tell these states apart.
                    _handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object Tag) {
                _handler.sendEmptyMessage(1);
            }

            @Override
            public void onStart(Object Tag) {
                _handler.sendEmptyMessage(4);
            }

        });
    }

    private void initTabView(ConfigChannelEntity entity) {
        // An empty or missing channel list sends code 1, the same code onFailed uses.
        if (entity == null || entity.getSpecconfigchannel() == null || entity.getSpecconfigchannel().size() == 0) {
            _handler.sendEmptyMessage(1);
            return;
        }

        int initType = mTypeId;
        // This local shadows the field; -1 means no channel has matched yet.
        int initIndex = -1;

        // Clearing first stops a retry from appending tabs to an earlier load.
        mTitles.clear();
        mFragments.clear();
        mChannelList.clear();
        mChannelList.addAll(entity.getSpecconfigchannel());


        if (mShowSummary == 0) {
            initType = TAB_CONFIG;
        }


        Iterator<ConfigChannelEntity.ChannelItem> iterator = mChannelList.iterator();
        while (iterator.hasNext()) {
            ConfigChannelEntity.ChannelItem channelItem = iterator.next();
            BaseFragment fragment = buildFragmentWithChannel(channelItem);
            if (fragment != null) {
                mFragments.add(fragment);
                mTitles.add(channelItem.name);
                // If several channels share the wanted type, the last one wins.
                if (initType == channelItem.type) {
                    initIndex = mFragments.size() - 1;
                }
            } else {
                iterator.remove();
            }
        }

        if (initIndex >= 0 && initIndex < mFragments.size()) {
            this.initIndex = initIndex;
        }

        // The indicator is hidden when there is only one tab.
        mTabBar.setIndicatorVisible(mFragments.size() > 1);
        CommMemoryFragmentPagerAdapter adapter = new CommMemoryFragmentPagerAdapter(getChildFragmentManager(),
                mFragments, mTitles);
        mViewPager.setAdapter(adapter);
        mTabBar.setViewPager(mViewPager);
        mTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Uses the field, so a failed match falls back to the earlier or default page.
        mViewPager.setCurrentItem(this.initIndex);
    }


    /**
     * 根据channel 类型构建tab fragment 有些type没有的情况 返回null
     **/
    private BaseFragment buildFragmentWithChannel(ConfigChannelEntity.ChannelItem channelItem) {
        // Type 2 always gets the native config page, whatever its scheme holds.
        if (channelItem.type == 2) {
            mSpecConfigFragment = new SpecConfigFragment();
            return mSpecConfigFragment;
        }

        if (TextUtils.isEmpty(channelItem.scheme)) {
            return null;
        }

        // 配置自定义h5
        Uri uri = Uri.parse(channelItem.scheme);
        // The host must be exactly "car"; any other scheme yields no tab.
        if (uri == null
                || uri.getHost() == null
                || !uri.getHost().equals("car")) {
            return null;
        }

        String path = uri.getPath();

        BaseFragment fragment = null;

        // Only the /custombrowser path is recognised, and its url query value is passed to the web
        // fragment under "url". Any other path returns null.
        switch (path) {
            case "/custombrowser":
                fragment = new CarCommWebviewFragment();
                Bundle args = new Bundle();
                args.putString("url", uri.getQueryParameter("url"));
                fragment.setArguments(args);
                break;
        }

        return fragment;
    }


    private void initView() {
        // mGYErrorLayout is inherited and must be assigned here before it is styled and given
        // listeners.
        mGYErrorLayout = mainView.findViewById(R.id.error_layout);

        mBtnBack = mainView.findViewById(R.id.iv_back);
        mBtnBack.setOnClickListener(this);

        mTabBar = mainView.findViewById(R.id.main_nav_layout);
        mTabBar.setStyle(1);
        mViewPager = mainView.findViewById(R.id.view_pager);


        mGYErrorLayout.setStyle(false);
        mGYErrorLayout.setActionListener(new GYErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View v) {

            }

            @Override
            public void onFailStatusAction(View v) {
                // The failure action repeats the whole channel request; the no-data action does
                // nothing.
                loadTabData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将结果转发给当前页的fragment
        if (mViewPager != null && !CollectionUtils.isEmpty(mFragments)) {

            // The index is bounds-checked against mFragments before the result is handed on.
            int index = mViewPager.getCurrentItem();

            if (index < mFragments.size()) {
                Fragment fragment = mFragments.get(index);

                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }

            // super is called only inside this block, so it is skipped when there are no tabs or
            // no pager.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSkinChangedFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visible means begin and hidden means end, so each begin is paired with an end.
        super.setUserVisibleHint(isVisibleToUser);

        // 可见性变化时开始或结束PV统计
        if (isVisibleToUser) {
            beginSpecConfigPv();
        } else {
            endSpecConfigPv();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause act only while the hint is visible, so a page hidden inside a pager
        // records nothing when the activity resumes or pauses.
        if (getUserVisibleHint()) {
            beginSpecConfigPv();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            endSpecConfigPv();
        }
    }

    private void beginSpecConfigPv() {
        // Only the spec id is reported; the other arguments are passed as empty strings.
        CarStatisticUtils.pvSpecParaConfigPageBegin("", "", String.valueOf(mSpecId), "");
    }

    private void endSpecConfigPv() {
        CarStatisticUtils.pvSpecParaConfigPageEnd();
    }
}
