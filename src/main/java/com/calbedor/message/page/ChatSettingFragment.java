/*
 * Shows the settings page for one private chat partner, loaded from a cached TargetInfo whose id
 * comes from the fragment arguments. initData fills the header and both switches from that cache,
 * then refresh fetches the partner's guest page to update name, signature, follow relation and
 * block state. The do-not-disturb switch first changes the status on the IM server and only then
 * stores the local flag, while the pin switch writes straight to preferences. Listeners share
 * mTargetInfo, mRelation and mUserBlock, and most of them return early while mTargetInfo is null.
 */
package com.calbedor.message.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.imlib.core.ErrorCode;
import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.message.Conversation;
import com.calbedor.lib.ums.bean.UmsParams;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.ToastUtils;
import com.calbedor.lib.view.CustomerTextView;
import com.calbedor.lib.view.dialog.CustomerDialog;
import com.calbedor.message.R;
import com.calbedor.message.adapter.HolderHelper;
import com.calbedor.message.bean.GuestPageBean;
import com.calbedor.message.bean.NetError;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.model.BaseModel;
import com.calbedor.message.model.GuestPageModel;
import com.calbedor.message.utils.PrefUtil;
import com.calbedor.message.utils.RouterUtil;
import com.calbedor.message.utils.StatisticalUtil;
import com.calbedor.message.view.AttentionBottomSheet;
import com.calbedor.message.widget.BaseSwitch;
import com.calbedor.message.widget.IMSwitch;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calmeria.architecture.ui.page.BaseFragment;
import com.calmeria.architecture.utils.NetworkUtils;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

/**
 * 悄悄
 */
public class ChatSettingFragment extends BaseFragment {

    private ImageView mIvBack;

    private TextView mTvTitle;

    private AHPictureView mIvIcon;

    private TextView mTvName;

    private TextView mTvSubTitle;

    private CustomerTextView mTvAttention;

    private IMSwitch mSwitchMdr;

    private IMSwitch mSwitchZd;

    private LinearLayout mLlJb;

    private LinearLayout mLlLh;

    private TextView mTvLh;

    /**
     * Cached chat partner; null before initData loads it and briefly while initData sets the
     * switches, which the listeners treat as a signal to do nothing.
     */
    private TargetInfo mTargetInfo = null;

    private AttentionBottomSheet mBottomSheet;

    /**
     * Follow relation from the last successful guest page fetch; 0 until then, and passed
     * unchanged to the follow button, its statistics and the bottom sheet.
     */
    private int mRelation = 0;

    private GuestPageModel model;

    /**
     * True when the partner is blocked; decides which branch the block row click takes.
     */
    private boolean mUserBlock = false;

    private boolean isDark = false;

    public static ChatSettingFragment newInstance(Bundle param){
        ChatSettingFragment fragment = new ChatSettingFragment();
        fragment.setArguments(param);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meslib_fragment_chat_setting, container, false);
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        // Without resources, or when not dark, falls back to the style built from true; otherwise
        // the bar takes the message background colour with the false flag.
        if (getResources() == null || !isDark) {
            return new StatusBarStyleBean(true);
        }
        int color = getResources().getColor(R.color.meslib_message_bg, null);
        return new StatusBarStyleBean(color, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void setPagePv() {
        // Stored in the inherited page id field, which the report and profile routes later pass on
        // as their source id.
        mPvareaId = "6850342";
        setPvLabel("svideo_msg_landing_details_set");
        UmsParams params = StatisticalUtil.params_msg_pv(mPvareaId);
        // Runs after mTargetInfo is loaded in initData, so the partner id is normally present; the
        // empty string covers a null target.
        params.put("talk_partner_user_id", mTargetInfo != null ? mTargetInfo.getId() : "");
        setPvParams(params);
    }

    private void initView() {
        mIvBack = getView().findViewById(R.id.meslib_iv_back);
        mTvTitle = getView().findViewById(R.id.meslib_tv_title);

        mIvIcon = getView().findViewById(R.id.meslib_iv_icon);
        mTvName = getView().findViewById(R.id.meslib_tv_name);
        mTvSubTitle = getView().findViewById(R.id.meslib_tv_subtitle);
        mTvAttention = getView().findViewById(R.id.meslib_tv_attention);

        mSwitchMdr = getView().findViewById(R.id.meslib_switch_mdr);
        mSwitchZd = getView().findViewById(R.id.meslib_switch_zd);

        mLlJb = getView().findViewById(R.id.meslib_ll_jb);
        mLlLh = getView().findViewById(R.id.meslib_ll_lh);
        mTvLh = getView().findViewById(R.id.meslib_tv_lh);

        // Created once per view and reused for every follow click.
        mBottomSheet = new AttentionBottomSheet(getContext());

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick();
            }
        });
        mSwitchMdr.setOnExpandListener(new BaseSwitch.OnExpandListener() {
            @Override
            public void onBtnClick(boolean requestedChecked) {
                // Checked before any request, so with no network the switch is left as it was.
                if(getActivity() == null || !NetworkUtils.isNetworkAvailable(getActivity())){
                    ToastUtils.INSTANCE.showToast(R.string.meslib_network_follow_toast);
                    return;
                }
                // Checked means do-not-disturb: requesting true sends DO_NOT_DISTURB, requesting
                // false sends NOTIFY.
                Conversation.NotificationStatus notify = requestedChecked ? Conversation.NotificationStatus.DO_NOT_DISTURB : Conversation.NotificationStatus.NOTIFY;
                IMClient.getInstance().setConversationNotificationStatus(mTargetInfo.type, mTargetInfo.getId(),
                        notify, new IMClient.ResultCallback<Conversation.NotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.NotificationStatus notificationStatus) {
                                // The switch only moves after the server accepts the change; on
                                // error it keeps its old state and just shows the error message.
                                mSwitchMdr.setChecked(requestedChecked);
                            }

                            @Override
                            public void onError(ErrorCode errorCode) {
                                ToastUtils.INSTANCE.showToast(errorCode.getMessage());
                            }
                        });
            }
        });
        mSwitchMdr.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                if (mTargetInfo == null) {
                    return;
                }
                // Persists the switch state into the cached TargetInfo. This is not reached when
                // initData sets the switch.
                setLocalMdrSetting(isChecked);
            }
        });
        mSwitchZd.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                if (mTargetInfo == null) {
                    return;
                }
                // Pinning is local only: the flag is saved to preferences and logged as click code
                // 4 when pinned or 5 when unpinned.
                mTargetInfo.isTop = isChecked;
                PrefUtil.getInstance().saveTargetInfo(mTargetInfo);
                StatisticalUtil.svideo_msg_landing_details_set_click(mTargetInfo.isTop ? 4 : 5, mTargetInfo);
            }
        });
        mLlJb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTargetInfo == null) {
                    return;
                }
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Report clicks are logged as code 6, and the inherited page id is passed as the
                // report source.
                StatisticalUtil.svideo_msg_landing_details_set_click(6, mTargetInfo);

                RouterUtil.openReportPersonal(getActivity(), mPvareaId, mTargetInfo.getId());
            }
        });

        mLlLh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTargetInfo == null) {
                    return;
                }
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // A blocked partner is unblocked at once (code 8) with no confirmation, while
                // blocking (code 7) first asks through the dialog.
                if (mUserBlock) {
                    StatisticalUtil.svideo_msg_landing_details_set_click(8, mTargetInfo);
                    userBlockRequest(false);
                } else {
                    StatisticalUtil.svideo_msg_landing_details_set_click(7, mTargetInfo);
                    blockDialog();
                }
            }
        });
        // Avatar, name and signature share one listener that opens the partner's profile.
        mIvIcon.setOnClickListener(onUserInfoClick);
        mTvName.setOnClickListener(onUserInfoClick);
        mTvSubTitle.setOnClickListener(onUserInfoClick);

        // Hidden but still taking its space until refresh has a relation to show.
        mTvAttention.setVisibility(View.INVISIBLE);
    }


    private void initData() {
        model = new GuestPageModel();

        // Without a cached TargetInfo for this id the page has nothing to show, so the hosting
        // activity is closed.
        String targetId = getArguments().getString("targetId");
        mTargetInfo = PrefUtil.getInstance().getTargetInfo(targetId);
        if (mTargetInfo == null) {
            getActivity().finish();
            return;
        }
        setPagePv();
        // UI
        HolderHelper.setUserIcon(mIvIcon, mTargetInfo.getPortrait());
        mTvName.setText(mTargetInfo.getName());
        setTvSubTitle(null);
        // The target is cleared while both switches are set so that any onChecked callback these
        // calls trigger sees null and returns, instead of saving the same values back and logging
        // clicks; it is restored right after.
        TargetInfo info = mTargetInfo;
        mTargetInfo = null;
        mSwitchZd.setChecked(info.isTop);
        // The do-not-disturb switch is the inverse of showUnreadCount: a target with
        // showUnreadCount false shows the switch on.
        mSwitchMdr.setChecked(!info.showUnreadCount);
        mTargetInfo = info;

        // Relies on mTargetInfo having been restored above, since refresh reads its id.
        refresh();
    }

    /**
     * Null and empty signatures both get the placeholder text.
     */
    private void setTvSubTitle(String subTitle) {
        // 个人签名
        mTvSubTitle.setText(TextUtils.isEmpty(subTitle)
                ? "TA没有任何签名,为人比较低调" : subTitle);
    }

    private View.OnClickListener onUserInfoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTargetInfo == null) {
                return;
            }
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            StatisticalUtil.svideo_msg_landing_details_set_click(1, mTargetInfo);
            // Logged as click code 1 before routing to the profile.
            RouterUtil.openUserInfo(getActivity(), mTargetInfo.getId(), mTargetInfo.getName(), mPvareaId);
        }
    };

    /**
     * 刷新，关注状态
     */
    private void refresh() {
        // Server data overrides the cached name and signature; a null body or a failure leaves the
        // page as initData drew it.
        model.getGuestPage(mTargetInfo.getId(), new BaseModel.OnModelRequestCallback<GuestPageBean>() {
            @Override
            public void onSuccess(GuestPageBean o) {
                if (o == null) {
                    return;
                }
                mRelation = o.relation;
                mTvName.setText(o.uname);
                setTvSubTitle(o.desc);
                HolderHelper.setAttention(mTvAttention, mRelation);
                // blockedStatus 1 means blocked; any other value is shown as not blocked.
                setBlockStatus(o.blockedStatus == 1);

                //外露
                StatisticalUtil.svideo_public_attention_button_fourstatus_show(mTargetInfo,mRelation);
            }

            @Override
            public void onFailure(NetError error) {
            }
        });
    }

    /**
     * 关注点击事件
     */
    private void onFollowClick() {
        //点击
        StatisticalUtil.svideo_public_attention_button_fourstatus_click(mTargetInfo,mRelation);

        // Whether the sheet adds or removes the follow depends on mRelation; either success
        // re-fetches the guest page so relation and button text come from the server again.
        mBottomSheet.showConfirm(mRelation, mTargetInfo.getId(), new AttentionBottomSheet.OnListener() {
            @Override
            public void onDeleteSuccess(int relation) {
                refresh();
            }

            @Override
            public void onAddSuccess(int relation) {
                refresh();
            }
        });
    }

    /**
     * 拉黑提示弹窗
     */
    private void blockDialog() {
        // Confirming sends the block request and logs choice 1; cancelling only logs choice 2.
        CustomerDialog.Companion.showOKAndCancelDialog(requireContext(),"",
                        "拉黑后,对方不能查看你的作品,也不能再给你发私信了",
                        "拉黑",
                        (dialog, which) -> {
                            userBlockRequest(true);
                            StatisticalUtil.svideo_msg_landing_shielding_click(mTargetInfo,1);
                        },
                        "取消",
                        (dialog, which) -> StatisticalUtil.svideo_msg_landing_shielding_click(mTargetInfo,2));
    }

    /**
     * 调用黑名单接口
     *
     * @param isBlockUser true为拉黑请求、false为停止拉黑
     */
    private void userBlockRequest(boolean isBlockUser) {
        // With no network no request is sent and the block state stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
            ToastUtils.INSTANCE.showToast(R.string.meslib_network_follow_toast);
            return;
        }

        model.setBlockUser(isBlockUser, mTargetInfo, new BaseModel.OnModelRequestCallback<String>() {
            @Override
            public void onSuccess(String o) {
                // Local state and the row label follow the request only on success; failure just
                // shows a toast.
                ToastUtils.INSTANCE.showToast(isBlockUser ? "已拉黑" : "解除拉黑成功");
                setBlockStatus(isBlockUser);
                // 发送广播
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Intent msg_intent = new Intent();
                    msg_intent.setAction("com.calbedor.svideo.MESSAGE.BLOCK");
                    msg_intent.putExtra("blockAction", isBlockUser);
                    msg_intent.putExtra("userid", mTargetInfo.getId());
                    getActivity().sendBroadcast(msg_intent);
                }
            }

            @Override
            public void onFailure(NetError error) {
                ToastUtils.INSTANCE.showToast(isBlockUser ? "拉黑失败" : "解除拉黑失败");
            }
        });
    }

    /**
     * 设置拉黑状态
     */
    private void setBlockStatus(boolean blockUser) {
        mUserBlock = blockUser;
        // The label shows the action the next click will take: unblock when blocked, block
        // otherwise.
        mTvLh.setText(blockUser ? "解除拉黑" : "拉黑");
    }

    /**
     * 设置接收悄悄勿扰
     */
    private void setLocalMdrSetting(boolean set) {
        // Checking do-not-disturb (set true) stores showUnreadCount false and logs code 2;
        // unchecking stores true and logs code 3.
        mTargetInfo.showUnreadCount = !set;
        PrefUtil.getInstance().saveTargetInfo(mTargetInfo);
        //统计
        StatisticalUtil.svideo_msg_landing_details_set_click(mTargetInfo.showUnreadCount ? 3 : 2, mTargetInfo);
    }

}
