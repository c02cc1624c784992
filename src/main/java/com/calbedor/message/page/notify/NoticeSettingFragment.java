/*
 * Shows a single switch row for a notice channel that is picked from the fragment arguments, and
 * keeps it in step with the IM client's notification status. The channel id is fixed in
 * onViewCreated before the base setup runs. init turns off pull-to-refresh and loads; each load
 * reads the status and rebuilds the one row. A change on the switch sends the new status, and the
 * row and switch are updated only when that call succeeds; on error a toast appears and nothing
 * else changes.
 */
package com.calbedor.message.page.notify;

import android.os.Bundle;
import android.view.View;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.core.ErrorCode;
import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.message.Conversation;
import com.calbedor.lib.util.ToastUtils;
import com.calbedor.message.R;
import com.calbedor.message.adapter.CommunalAdapter;
import com.calbedor.message.adapter.notify.NoticeSettingAdapter;
import com.calbedor.message.bean.NoticeSettingBean;
import com.calbedor.message.page.CommunalFragment;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.message.widget.IMSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice settings of one notice channel (route argument "type": "1" system notices, "2" official
 * activities): one row whose switch turns the channel's notifications on or off on the server
 * (IMClient.setConversationNotificationStatus); the switch follows only a successful call.
 */
public class NoticeSettingFragment extends CommunalFragment<NoticeSettingBean, NoticeSettingAdapter.Holder>
        implements NoticeSettingAdapter.NoticeSettingListener {

    /**
     * Defaults to the system-notice channel; any type other than "2", including a missing
     * argument, keeps this value.
     */
    private String mPeriodicalId = ChatUtil.Periodical_system_notice;

    public static NoticeSettingFragment newInstance(Bundle param) {
        NoticeSettingFragment fragment = new NoticeSettingFragment();
        fragment.setArguments(param);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments can be absent when the fragment is created without newInstance; type is then
        // null and the default channel stays.
        String type = args != null ? args.getString("type") : null;
        if ("2".equals(type)) {
            mPeriodicalId = ChatUtil.Periodical_activity_notice;
        }
        // The channel is chosen before the base setup, so every request below uses it.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public CommunalAdapter adapter() {
        return new NoticeSettingAdapter(getActivity(), this);
    }

    @Override
    public void init() {
        // No pull-to-refresh: the row loads once here and again only through the error retry.
        mRRVUtil.setEnableRefresh(false, false);
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Each success replaces the whole list with one freshly built row.
        IMClient.getInstance().getConversationNotificationStatus(ConversationType.PERIODICAL, mPeriodicalId,
                new IMClient.ResultCallback<Conversation.NotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.NotificationStatus status) {
                        List<NoticeSettingBean> list = new ArrayList<>();
                        NoticeSettingBean bean = new NoticeSettingBean();
                        bean.id = 1;
                        bean.title = "接收通知";
                        bean.subTitle = "关闭后将不再收到此类消息提醒";
                        // Any status other than DO_NOT_DISTURB shows the switch as on.
                        bean.selected = status != Conversation.NotificationStatus.DO_NOT_DISTURB;
                        list.add(bean);
                        mRRVUtil.refreshDataSuccess(list);
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                        // Shows the error state with a retry that repeats this same request.
                        mRRVUtil.refreshDataFaild(() -> onRefreshData());
                    }
                });
    }

    /**
     * Left empty; the switch is handled in OnItemExpandClick.
     */
    @Override
    public void OnItemSwitchClick(NoticeSettingBean bean, int position, boolean selected) {
    }

    @Override
    public void OnItemExpandClick(final IMSwitch imSwitch, final NoticeSettingBean bean, int position, final boolean isExpand) {
        // isExpand is the requested state: true asks for NOTIFY, false asks for DO_NOT_DISTURB.
        Conversation.NotificationStatus status = isExpand
                ? Conversation.NotificationStatus.NOTIFY : Conversation.NotificationStatus.DO_NOT_DISTURB;
        IMClient.getInstance().setConversationNotificationStatus(ConversationType.PERIODICAL, mPeriodicalId, status,
                new IMClient.ResultCallback<Conversation.NotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.NotificationStatus notificationStatus) {
                        // The bean and the switch are set only here, after success, so a failed
                        // call leaves the row matching the last known server state.
                        bean.selected = isExpand;
                        imSwitch.setChecked(isExpand);
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                        // Only a toast on error; the bean and the switch keep their old values.
                        ToastUtils.INSTANCE.showToast(R.string.meslib_network_follow_toast);
                    }
                });
    }

    @Override
    public void onTopBarRightClick() {
    }

    @Override
    public String topbarRightTitle() {
        // No right-hand title is given for the top bar.
        return null;
    }

    @Override
    public String topbarTitle() {
        return "通知设置";
    }
}
