/*
 * Drives the hot-chat entry in a series header, a view flipper that rotates chat members every two
 * seconds and opens the chat room when tapped. onAttachView binds views and data only when the
 * entity carries chat info with a slogan. Rotation runs as a self-reposting handler message,
 * guarded by the isStarted flag. Scrolling, resume and pause start and stop the rotation, and
 * onDestroy drops the flipper reference so the loop stops.
 */
package com.calbedor.main.carspeed.fragment.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.ChatInfo;
import com.calbedor.main.carspeed.bean.MemberEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.fragment.IOnGetParamsListener;
import com.calbedor.main.carspeed.fragment.widget.SeriesSummaryHeaderHotChatView;
import com.calbedor.main.carspeed.util.CommonLocationUtil;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.carspeed.view.AHCarViewFlipper_2_0;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.ArrayList;

/**
 * 热聊板块
 */
public class SeriesHeaderHotChatWrapper implements View.OnClickListener {
    /**
     * Interval in milliseconds between flipper pages; DELAY_MSG is the message code that the
     * start, stop and handler logic all share.
     */
    private static final int DELAY = 2000;
    private static final int DELAY_MSG = 42;
    private Context mContext;
    private AHCarViewFlipper_2_0<MemberEntity> viewFlipper;
    private ArrayList<MemberEntity> mTitleList = new ArrayList<>();
    private TextView vMemberCount;
    private ViewGroup mRootView;
    private ViewGroup mParentView;
    private ChatInfo mChatInfo;
    private IOnGetParamsListener mParamsListener;

    public SeriesHeaderHotChatWrapper(Context context, IOnGetParamsListener fragment, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        mParamsListener = fragment;
    }

    /**
     * Returns without touching views when the parent, the entity, its chat info or its slogan is
     * missing, so views are looked up only for usable data.
     */
    public void onAttachView(int position,SeriesOperateEntity seriesOperateEntity) {
        if (mParentView == null || seriesOperateEntity == null) {
            return;
        }
        ChatInfo chatInfo = seriesOperateEntity.getFcscroll();
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getSlogan())) {
            return;
        }
        initView();
        initData(chatInfo);

    }

    private void initData(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        // Stores the chat info for click tracking and keeps the root GONE.
        mRootView.setVisibility(View.GONE);
    }

    private void initView() {
        mRootView = mParentView.findViewById(R.id.series_summary_head_chat);
        vMemberCount = mRootView.findViewById(R.id.count);
        vMemberCount.setTypeface(FontsUtil.getGilRoyBoldFont());
        viewFlipper = mRootView.findViewById(R.id.series_summary_head_chat_vf);
        viewFlipper.setInAnimation(mContext, R.anim.in_bottomtop);
        viewFlipper.setOutAnimation(mContext, R.anim.out_bottomtop);
        // The flipper builds each page as a SeriesSummaryHeaderHotChatView.
        viewFlipper.setViewFactory((context, parent) -> new SeriesSummaryHeaderHotChatView(context));
        mRootView.setOnClickListener(this);
    }

    private void addReplayList(ChatInfo chatInfo) {
        if (!CollectionUtils.isEmpty(chatInfo.getList())) {
            mTitleList.clear();
            mTitleList.addAll(chatInfo.getList());
            viewFlipper.setDataList(mTitleList);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so the chat room isn't opened twice; tracking falls back to
        // type 0 when no chat info was stored.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        SchemaInvokeUtil.invokeHotChatRoom(mContext, mParamsListener.getSeriesId() + "", "1");
        PVSeriesOverViewUtils.pvSeriesContentClick(mParamsListener.getSeriesId(), mChatInfo != null ? mChatInfo.getTypeid() : 0);
    }

    public void onScrolling() {
        // Rotates only while the flipper is on screen, and stops the pending message once it
        // scrolls out.
        if (CommonLocationUtil.isInWindows(viewFlipper)) {
            runFlipper();
        } else {
            stopFlipper();
        }
    }

    private boolean isStarted = false;

    private void runFlipper() {
        // The flag makes repeated calls from scrolling or resume queue only one message; without
        // it the pages would advance several times per interval.
        if (!isStarted) {
            Message message = mHandler.obtainMessage(DELAY_MSG);
            mHandler.sendMessageDelayed(message, DELAY);
            isStarted = true;
        }
    }

    private void stopFlipper() {
        // Removing the pending message and clearing the flag together allow a later runFlipper to
        // start again.
        mHandler.removeMessages(DELAY_MSG);
        isStarted = false;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object. Each
     * message advances one page and queues the next.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_MSG:
                    // The loop ends when stopFlipper clears isStarted or onDestroy nulls the
                    // flipper; the message in flight then does nothing and queues nothing.
                    if (isStarted && viewFlipper != null) {
                        Log.d("ImageFlipper", "Next picture...");
                        viewFlipper.showNext();
                        Message message = this.obtainMessage(DELAY_MSG);
                        sendMessageDelayed(message, DELAY);
                    }
                    break;
            }
        }
    };

    public void onResume() {
        runFlipper();
    }

    public void onPause() {
        stopFlipper();
    }

    /**
     * After this, viewFlipper is null, so the handler loop and onScrolling's flipper checks see no
     * flipper.
     */
    public void onDestroy() {
        if (viewFlipper != null) {
            viewFlipper.clearAnimation();
            viewFlipper = null;
        }
        if (mRootView != null) {
            mRootView = null;
        }
    }

}
