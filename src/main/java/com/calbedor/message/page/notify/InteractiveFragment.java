/*
 * Shows the interaction messages page: a list of InteractiveBean rows with pull-to-refresh and
 * load-more, plus a drop-down filter menu opened from the title. onViewCreated runs setPagePv,
 * initView and initData in that order. initView wires the back, title, menu and refresh listeners,
 * and initData fills the menu from MessageModel, sets both adapters and starts refreshData. The
 * chosen menu entry is kept in mMenuItem and sent with the last item's uniqueid on every list
 * request, so choosing a filter reloads the list and later pages stay filtered. Row taps log a
 * click and open the video detail or the user's profile.
 */
package com.calbedor.message.page.notify;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calbedor.lib.ums.bean.AutoVideoUmsParams;
import com.calbedor.lib.ums.bean.UmsParams;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.GYMoreLayout;
import com.calbedor.lib.view.RefreshHeadWithJson;
import com.calbedor.message.R;
import com.calbedor.message.adapter.notify.InteractiveAdapter;
import com.calbedor.message.bean.InteractiveBean;
import com.calbedor.message.bean.InteractiveMenuBean;
import com.calbedor.message.bean.NetError;
import com.calbedor.message.interfaces.IInteractiveListener;
import com.calbedor.message.model.BaseModel;
import com.calbedor.message.model.MessageModel;
import com.calbedor.message.utils.ClickUtil;
import com.calbedor.message.utils.RouterUtil;
import com.calbedor.message.utils.StatisticalUtil;
import com.calbedor.message.view.RefreshRecyclerViewUtil;
import com.calbedor.lib.test.CommonAdapter;
import com.calbedor.lib.test.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calmeria.architecture.ui.page.BaseFragment;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动
 */
public class InteractiveFragment extends BaseFragment implements IInteractiveListener {

    //title相关
    private TextView tvTitle;
    private ImageView ivBack;
    //菜单相关
    private LinearLayout mLlMenu;
    private ListView mLvMenu;
    /**
     * Holds the menu entries. Each entry has a selected flag that the menu adapter reads to show
     * its tick, and a menu click leaves at most one entry selected.
     */
    private List<InteractiveMenuBean> mMenuData = new ArrayList<>();
    private BaseAdapter mLvAdapter;
    /**
     * The current filter, or null before any choice is made. It is passed as is to
     * getMessageInteraction on both refresh and load-more.
     */
    private InteractiveMenuBean mMenuItem = null;
    //recycleview相关
    private RefreshRecyclerViewUtil<InteractiveBean, InteractiveAdapter.Holder> mRRVUtil;

    private MessageModel model;
    private boolean isDark = false;//是否显示暗黑模式


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mStatusStyle is a base-class field. Setting it in onAttach puts the value in place
        // before onCreateView and onViewCreated run.
        mStatusStyle = 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meslib_fragment_interactive, container, false);
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        if (getResources() != null && isDark) {
            return new StatusBarStyleBean(getResources().getColor(R.color.meslib_message_bg, null), false);
        }
        return new StatusBarStyleBean(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPagePv();//pv统计
        initView();
        initData();
    }

    private void setPagePv() {
        mPvareaId = "6850335";
        setPvLabel("svideo_msg_hudong");
        UmsParams umsParams = StatisticalUtil.params_msg_pv(mPvareaId);
        // Video fields are added to the page-view params, with all three arguments null, before
        // the params are stored.
        StatisticalUtil.addVideoParams(umsParams, null, null, null);
        setPvParams(umsParams);
    }

    private void initView() {

        ivBack = getView().findViewById(R.id.meslib_iv_back);
        tvTitle = getView().findViewById(R.id.meslib_tv_title);

        mRRVUtil = new RefreshRecyclerViewUtil<>(getView(), getContext(), false);

        //刷新UI相关
        ((RefreshHeadWithJson) getView().findViewById(R.id.meslib_refresh_head)).setTextMode(true);
        ((GYMoreLayout) getView().findViewById(R.id.meslib_refresh_footer)).setTextMode(true);
        ((GYErrorLayout) getView().findViewById(R.id.meslib_error_layout)).setStyle(false);

        mLlMenu = getView().findViewById(R.id.meslib_ll_menu);
        mLvMenu = getView().findViewById(R.id.meslib_gv_menu);

        // Registering even a null listener makes the menu container clickable. Taps on the open
        // menu's background are therefore consumed instead of reaching the list beneath it.
        mLlMenu.setOnClickListener(null);

        //==========================================================================================事件部分
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //标题切换排序
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap target passes its own first argument to this log: 1 for the title, 2
                // for the avatar, 3 for the picture and 4 for the content.
                StatisticalUtil.svideo_msg_hudong_click(1, null);

                // The title toggles the menu. A hidden menu is opened with the down arrow, and any
                // other state closes it with the up arrow. initData starts the menu as GONE, so
                // the first tap opens it.
                if (mLlMenu.getVisibility() == View.GONE) {
                    mLlMenu.setVisibility(View.VISIBLE);
                    setTitleStyle(true);
                } else {
                    mLlMenu.setVisibility(View.GONE);
                    setTitleStyle(false);
                }
            }
        });


        //选择后
        mLvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click arriving before initData has set the menu adapter.
                if (mLvAdapter == null) {
                    return;
                }

                // Marks only the tapped entry as selected and clears the rest. For example,
                // tapping position 2 of 4 leaves entries 0, 1 and 3 unselected and makes entry 2
                // the filter. mMenuItem stays null if the position is outside the data.
                mMenuItem = null;
                for (int index = 0; index < mMenuData.size(); index++) {
                    mMenuData.get(index).selected = (index == position);
                    if (index == position) {
                        mMenuItem = mMenuData.get(index);
                    }
                }
                mLvAdapter.notifyDataSetChanged();
                mLlMenu.setVisibility(View.GONE);

                if (mMenuItem != null) {
                    tvTitle.setText(mMenuItem.title);
                } else {
                    // Falls back to the all-messages title when no entry matched.
                    tvTitle.setText("全部消息");
                }
                setTitleStyle(false);

                //埋点 闪辑-互动信息-周期顶部菜单单击日志
                StatisticalUtil.svideo_msg_hudong_rank_board_click(position + 1);

                // Reloads the list with the new filter, after the menu has been closed and the
                // title updated.
                refreshData();

            }
        });

        //刷新回调
        mRRVUtil.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                moreData();
            }
        });

    }

    private void setTitleStyle(boolean show) {
        // show set to true picks the down arrow used while the menu is open. setCompoundDrawables
        // draws with the drawable's own bounds, so setBounds to its minimum size is needed or the
        // icon has no size.
        Drawable drawable = ContextCompat.getDrawable(getContext(), show ? R.drawable.meslib_topbar_arrow_down : R.drawable.meslib_topbar_arrow_up_light);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    private void initData() {

        mRRVUtil.showLoading();
        //初始化加载
        model = new MessageModel();

        // The menu entries come straight back from the model rather than through a callback, so
        // the menu list can be built immediately.
        mMenuData.addAll(model.getInteractiveMessageMenuData());
        // Assigning mLvAdapter in the same expression lets the menu click handler's null check
        // pass from here on. convert draws the title, the icon and a tick that shows only for the
        // selected entry; otherwise the tick is INVISIBLE, so every row keeps the same layout.
        mLvMenu.setAdapter(mLvAdapter = new CommonAdapter<InteractiveMenuBean>(getActivity(), R.layout.meslib_fragment_interactive_menu_item, mMenuData) {

            @Override
            public void convert(ViewHelper holder, int position, InteractiveMenuBean t) {
                holder.setText(R.id.meslib_menu_tv_title, t.title);
                holder.setImageResource(R.id.meslib_menu_iv_icon, t.iconResId);
                holder.setVisibility(R.id.meslib_menu_iv_selected, t.selected ? View.VISIBLE : View.INVISIBLE);
            }
        });

        mLlMenu.setVisibility(View.GONE);

        // The list adapter must be set before refreshData, because getLastUniqueid reads its
        // lastItemBean.
        mRRVUtil.setAdapter(new InteractiveAdapter(getContext(), this));

        model.getRemoteHistoryPredicateList("p_ckynewapp_periodical001");
        refreshData();
    }

    //点击条目-视频
    @Override
    public void onItemPicClick(InteractiveBean bean, int postion) {
        if (bean == null) {
            return;
        }

        //防抖动
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        //闪辑-互动信息-单子触发日志 点击后触发
        StatisticalUtil.svideo_msg_hudong_click(3, bean);
        //闪辑-互动信息-视频单击日志  点击后触发
        StatisticalUtil.svideo_msg_hudong_video_click(bean, postion);
        RouterUtil.openVideoDetail(getActivity(), bean.vid, mPvareaId);
    }

    private AutoVideoUmsParams getAutoVideoUmsParams(InteractiveBean info, int position) {
        // Builds video statistics params. rank_number is 1-based, so position 0 gives "1", and vid
        // is turned into a string by concatenation.
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        params.put("brand_id", info.seriesids);
        params.put("series_id", info.specids);
        params.put("video_id", info.vid + "");
        params.put("rank_number", position + 1 + "");

        return params;
    }

    //点击简要 正文
    @Override
    public void onItemContentClick(InteractiveBean bean, int postion) {
        if (bean == null) {
            return;
        }

        //防抖动
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        //闪辑-互动信息-单子触发日志
        StatisticalUtil.svideo_msg_hudong_click(4, bean);

        // Content taps open the same video detail as picture taps, but log only the generic click
        // with code 4.
        RouterUtil.openVideoDetail(getActivity(), bean.vid, mPvareaId);
    }

    //点击 头像
    @Override
    public void onItemUserIconClick(InteractiveBean bean, int postion) {
        if (bean == null) {
            return;
        }

        //防抖动
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        //闪辑-互动信息-单子触发日志
        StatisticalUtil.svideo_msg_hudong_click(2, bean);
        // Avatar taps open the profile with the uid as a string, the name and this page's pv area
        // id.
        RouterUtil.openUserInfo(getActivity(), String.valueOf(bean.uid), bean.uname, mPvareaId);

    }

    /**
     * Returns the last loaded item's uniqueid, or 0 when there is no adapter or last item. Each
     * request is made from this id together with the current filter.
     */
    public long getLastUniqueid() {
        long lastUniqueid = 0;
        if (mRRVUtil.getAdapter() != null && mRRVUtil.getAdapter().lastItemBean != null) {
            lastUniqueid = mRRVUtil.getAdapter().lastItemBean.uniqueid;
        }
        return lastUniqueid;
    }

    private void refreshData() {
        // The id is read after mRRVUtil.refreshData, so it reflects the adapter as that call
        // leaves it.
        mRRVUtil.refreshData();
        model.getMessageInteraction(mMenuItem, getLastUniqueid(), new BaseModel.OnModelRequestCallback<List<InteractiveBean>>() {
            @Override
            public void onSuccess(List<InteractiveBean> interactiveBeans) {
                mRRVUtil.refreshDataSuccess(interactiveBeans);

                // After the rows are handed to the list, one request log is sent per row with its
                // 0-based index in this batch; three rows give indices 0, 1 and 2. Load-more
                // batches are not logged this way.
                for (int i = 0; i < interactiveBeans.size(); i++) {
                    StatisticalUtil.svideo_msg_hudong_video_req(interactiveBeans.get(i), i);
                }

            }

            @Override
            public void onFailure(NetError error) {
                // The retry runs the full refreshData again with the same mMenuItem.
                mRRVUtil.refreshDataFaild(new RefreshRecyclerViewUtil.OnLoadListener() {
                    @Override
                    public void onLoadClick() {
                        refreshData();
                    }
                });

            }
        });

    }

    private void moreData() {
        // Appends the next page with the same filter. A failure goes to LoadMoreDataFaild with no
        // retry callback.
        model.getMessageInteraction(mMenuItem, getLastUniqueid(), new BaseModel.OnModelRequestCallback<List<InteractiveBean>>() {
            @Override
            public void onSuccess(List<InteractiveBean> interactiveBeans) {
                mRRVUtil.LoadMoreDataSuccess(interactiveBeans);
            }

            @Override
            public void onFailure(NetError error) {
                mRRVUtil.LoadMoreDataFaild();
            }
        });
    }
}
