package com.calbedor.svideo.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.imlib.core.ErrorCode;
import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.core.MessageDirection;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.lib.test.TestFragment;
import com.calbedor.lib.util.SpUtils;
import com.calbedor.lib.util.ToastUtils;
import com.calbedor.lib.view.CustomerTextView;
import com.calbedor.lib.view.GYErrorLayout;
import com.calbedor.lib.view.GYMoreLayout;
import com.calbedor.lib.view.RefreshHeadWithJson;
import com.calbedor.message.adapter.MsgListAdapter;
import com.calbedor.message.bean.IMEvenRefrehUnreadCountBean;
import com.calbedor.message.bean.IMEventNewMessageBean;
import com.calbedor.message.bean.MessageContentExtraInfo;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.interfaces.IMsgListListener;
import com.calbedor.message.model.BaseModel;
import com.calbedor.message.model.MessageModel;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.message.utils.ClickUtil;
import com.calbedor.message.utils.JsonUtil;
import com.calbedor.message.utils.LogUtil;
import com.calbedor.message.utils.PrefUtil;
import com.calbedor.message.utils.RouterUtil;
import com.calbedor.message.utils.StatisticalUtil;
import com.calbedor.message.widget.DeleteDialog;
import com.calbedor.svideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calmeria.architecture.ui.page.BaseActivity;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表
 */
public class MsgListActivity extends BaseActivity implements IMsgListListener {
    private ImageView mCloseBtn;
    private CustomerTextView mPushBtn;
    private AppCompatImageView mMsgBackBtn;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTitle;
    private MsgListAdapter mAdapter;
    private MessageModel model;
    List<TargetInfo> mTopData = new ArrayList<>();
    List<TargetInfo> mOtherData = new ArrayList<>();
    private IMClient.ConnectionStatus connectionStatus;
    private boolean isInitData;
    RelativeLayout mSetSettingLayout;
    private String pvId;
    private LinearLayout mLlRoot;
    private DeleteDialog deleteDialog;
    public boolean isDark = false;

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        connectionStatus = IMClient.getInstance().getCurrentConnectionStatus();
        //是否手动点击引导框
        if(!SpUtils.decodeBoolean("isCLickForPush")){
            //是否开启通知栏权限
            boolean areNotificationsEnabled = NotificationManagerCompat.from(MsgListActivity.this).areNotificationsEnabled();
            if(areNotificationsEnabled){
                mSetSettingLayout.setVisibility(View.GONE);
                SpUtils.encode("isCLickForPush",true);
            }else{
                mSetSettingLayout.setVisibility(View.VISIBLE);
            }
        }else{
            mSetSettingLayout.setVisibility(View.GONE);
        }


        if (connectionStatus != IMClient.ConnectionStatus.CONNECTED) {
            ChatUtil.startConnect(new BaseModel.OnCompleteCallback() {
                @Override
                public void complete(Object obj) {
                    refreshData();
                }
            });
        } else {
            if (mAdapter != null && !isInitData) {
                refreshData();
            }
        }
        isInitData = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final IMEventNewMessageBean event) {
        if (event == null || event.message == null) {
            return;
        }
        if (isPageFinishing()) return;

        Message message = event.message;
        if (message == null || message.getContent() == null || TextUtils.isEmpty(message.getTargetId())) {
            return;
        }


        final String targetId = message.getTargetId();
        switch (message.getConversationType()) {
            case PRIVATE:
                updateTargetInfo(targetId, message);
                break;
            case PERIODICAL:
                updatePeriodical(targetId, message);
                break;
        }
    }

    private boolean isPageFinishing() {
        if (mAdapter == null || isFinishing()) {
            return true;
        }
        return false;
    }

    private void updateTargetInfo(String targetId, Message message) {
        List<TargetInfo> data = mAdapter.getData();
        if (data == null) {
            return;
        }
        int position = -1;
        TargetInfo targetInfo = null;
        for (int i = data.size() - 1; i >= 0; i--) {
            targetInfo = data.get(i);
            if (targetInfo != null && targetId.equals(targetInfo.getId())) {
                position = i;
                break;
            }
        }
        if (targetInfo == null || position == -1) {
            refreshData();
        } else {
            TargetInfo info = PrefUtil.getInstance().getTargetInfo(targetId);
            if (info != null) {
                if (message.getMessageDirection() == MessageDirection.RECEIVE) {
                    info.unReadCount++;
                }
                info.lastMsgTime = message.getSentTime();
                ChatUtil.updateListItemLastMsgTxt(info, message.getContent());
                UserInfo userInfo = message.getContent().getUser();
                if (userInfo != null && !TextUtils.isEmpty(info.getId()) && info.getId().equals(userInfo.getId())) {
                    info.setName(userInfo.getName());
                    info.setPortrait(userInfo.getPortrait());
                } else {
                    MessageContentExtraInfo extraInfoBean = JsonUtil.parseMessageContentExtra(message.getContent().rawJSONData);
                    if (extraInfoBean != null && extraInfoBean.getTargetuserinfo() != null) {
                        info.setName(extraInfoBean.getTargetuserinfo().getName());
                        info.setPortrait(extraInfoBean.getTargetuserinfo().getAvatar());
                    }
                }
                PrefUtil.getInstance().saveTargetInfo(info);
            }
            final int tempPos = position;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemChanged(tempPos);
                }
            });
        }
    }

    private void updatePeriodical(String targetId, Message message) {
        TargetInfo periodical = PrefUtil.getInstance().getTargetInfo(targetId);
        if (periodical != null) {
            periodical.unReadCount++;
            periodical.lastMsgTime = message.getSentTime();
            ChatUtil.updateListItemLastMsgTxt(periodical, message.getContent());

            PrefUtil.getInstance().saveTargetInfo(periodical);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemRangeChanged(0, model.periodicalCount);
                }
            });
        }
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        if (getResources() != null && isDark == true) {
            int color = getResources().getColor(R.color.meslib_message_bg, null);
            return new StatusBarStyleBean(color, false);
        }
        return new StatusBarStyleBean(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meslib_fragment_msg_list);
        EventBus.getDefault().register(this);

        pvId = getIntent().getStringExtra("fromtype");
        setPagePv();
        initView();
        initData();
    }

    private void setStatusBar() {
        int notchVerticalPadding = getStatusNotchProperty().geNotchHeight();
        mLlRoot.setPadding(0,notchVerticalPadding,0,0);
    }

    private void setPagePv() {
        setPvLabel("svideo_msg_centr_total");
        if (!TextUtils.isEmpty(pvId)) {
            setPvParams(StatisticalUtil.params_msg_pv(pvId));
        }else {
            setPvParams(StatisticalUtil.params_msg_pv(mPvareaId));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        mTitle = findViewById(R.id.meslib_tv_title);
        mMsgBackBtn = findViewById(R.id.msg_back_btn);
        mSetSettingLayout = findViewById(R.id.set_setting_layout);
        mRefreshLayout = findViewById(R.id.meslib_refresh_layout);
        mRecyclerView = findViewById(R.id.meslib_recycler);
        mCloseBtn = findViewById(R.id.push_close_btn);
        RefreshHeadWithJson refreshHead = findViewById(R.id.meslib_refresh_head);
        refreshHead.setTextMode(true);
        GYMoreLayout refreshFooter = findViewById(R.id.meslib_refresh_footer);
        refreshFooter.setTextMode(true);
        GYErrorLayout errorLayout = findViewById(R.id.meslib_error_layout);
        errorLayout.setStyle(false);
        //初始化引导框
        //是否手动点击引导框
        if(!SpUtils.decodeBoolean("isCLickForPush")){
            //是否开启通知栏权限
            boolean areNotificationsEnabled = NotificationManagerCompat.from(MsgListActivity.this).areNotificationsEnabled();
            if(areNotificationsEnabled){
                mSetSettingLayout.setVisibility(View.GONE);
            }else{
                mSetSettingLayout.setVisibility(View.VISIBLE);
            }
        }else{
            mSetSettingLayout.setVisibility(View.GONE);
        }
        //消息设置引导关闭按钮.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.encode("isCLickForPush",true);
                mSetSettingLayout.setVisibility(View.GONE);
                StatisticalUtil.svideo_msg_centr_supernatant_openmsg_click("svideo_msg_centr_supernatant_openmsg","2");
            }
        });
        //消息设置引导推送按钮.
        mPushBtn = findViewById(R.id.open_push_btn);
        mPushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("GILBERT","dianjianniu");
                startNotificationSetting(MsgListActivity.this);
                StatisticalUtil.svideo_msg_centr_supernatant_openmsg_click("svideo_msg_centr_supernatant_openmsg","1");
            }
        });
        mMsgBackBtn.setOnClickListener(v -> finish());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.meslib_msglist_item_divider);
        divider.setDrawable(drawable);
        mRecyclerView.addItemDecoration(divider);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);

        mAdapter = new MsgListAdapter(this);
        mAdapter.setListener(this);


    }

    @Override
    public void onItemIconClick(TargetInfo targetInfo, int pos) {
        onItemClick(targetInfo, pos);
    }

    @Override
    public void onItemClick(TargetInfo item, int position) {

            if (null == item || null == mAdapter) {
                return;
            }
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            //点击Item跳转事件统计
            StatisticalUtil.svideo_msg_centr_total_click(position, item.getId());

            if (position < 5) {
                ChatUtil.clearUnreadStatusPeriodical(item.getId());
                RouterUtil.openIMScheme(MsgListActivity.this, String.valueOf(position));
            } else {
                RouterUtil.openIMChat(this, item);
            }

    }

    @Override
    public void onLongItemClick(TargetInfo item, int position) {

    }

    /**
     * 删除数据库数据
     */
    private void deleteDBConversation(final TargetInfo bean, final int position) {
        IMClient.getInstance().deleteConversation(bean.type, bean.getId(), new IMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtils.INSTANCE.showToast("删除成功");
                List<TargetInfo> dataList = mAdapter.getData();
                mAdapter.notifyItemRemoved(position);
                mAdapter.notifyItemRangeChanged(position, dataList.size() - position);
                dataList.remove(position);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                ToastUtils.INSTANCE.showToast("删除失败");
            }
        });
    }

    @Override
    public void initData() {

        model = new MessageModel();
        mRecyclerView.setAdapter(mAdapter);

        refreshUI(model.periodicalData);
        connectionStatus = IMClient.getInstance().getCurrentConnectionStatus();
        if (connectionStatus == IMClient.ConnectionStatus.CONNECTED) {
            isInitData = true;
            refreshData();
        }
    }


    private void refreshUI(final List<TargetInfo> dataList) {
        if (dataList == null || mAdapter == null || isFinishing()) {
            return;
        }
        runOnUiThread(()->{
            mRefreshLayout.finishRefresh(true);
            mAdapter.setData(dataList);
        });

    }

    private void refreshData() {
        model.getMsgList2((topData, otherData) -> {
            mTopData.clear();
            mOtherData.clear();
            if (topData != null && !topData.isEmpty()) {
                mTopData.addAll(topData);
            }
            if (otherData != null && !otherData.isEmpty()) {
                mOtherData.addAll(otherData);
            }
            refreshUI(combinedData());
        });
        EventBus.getDefault().post(new IMEvenRefrehUnreadCountBean());
    }

    private List<TargetInfo> combinedData() {
        List<TargetInfo> dataList = new ArrayList<>();
        dataList.addAll(model.periodicalData);
        if (mTopData != null && !mTopData.isEmpty()) {
            dataList.addAll(mTopData);
        }
        if (mOtherData != null && !mOtherData.isEmpty()) {
            dataList.addAll(mOtherData);
        }
        return dataList;
    }

    /**
     * 切换 Debug开关
     */
    private void changeDebugSwitch() {
        mTitle.setOnClickListener(new View.OnClickListener() {

            final static int COUNTS = 5;//点击次数
            final static long DURATION = 1000;//规定有效时长
            long[] mHits = new long[COUNTS];

            @Override
            public void onClick(View v) {
                //每次点击时，数组向前移动一位
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //为数组最后一位赋值
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                    int size = mHits.length;
                    mHits = new long[COUNTS];//重新初始化数组
                    RouterUtil.openIMScheme(MsgListActivity.this, TestFragment.class.getSimpleName());
                }
            }
        });
    }

    public static void startNotificationSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            //出现异常则跳转到应用设置界面
            e.printStackTrace();
            goSetting(context);
        }

    }

    private static void goSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            //拼装Uri对象
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            //设置Action属性
            intent.setData(uri);
            //启用通知界面
            context.startActivity(intent);
        } catch (Exception e) {
            //异常捕获
            e.printStackTrace();
        }
    }
}
