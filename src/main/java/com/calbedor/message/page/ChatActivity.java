/*
 * Runs a one-to-one private chat screen. initView builds the list, the input panel helper and the
 * touch and scroll listeners, and initData depends on those views. initData reads the intent
 * through parseScheme, creates the controller, attaches the ChatAdapter and requests history, the
 * unread count and the relation settings. The controller reports back through the IChatView
 * callbacks, which insert, update or scroll adapter items. mTargetInfo, mChatAdapter and the
 * mIsStop flags are shared by the lifecycle methods, which refresh settings on resume and save the
 * last-message summary on pause.
 */
package com.calbedor.message.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.emojilib.input.Emotion;
import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.message.ImageMessage;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.imlib.message.VideoMessage;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.lib.ums.UmsAnalytics;
import com.calbedor.lib.ums.bean.AutoVideoUmsParams;
import com.calbedor.lib.util.statistical.recycler.ItemViewRecordApi;
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory;
import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;
import com.calbedor.lib.view.dialog.CustomerDialog;
import com.calbedor.message.IMConfig;
import com.calbedor.message.R;
import com.calbedor.message.adapter.ChatAdapter;
import com.calbedor.message.adapter.HolderHelper;
import com.calbedor.message.bean.MessageContentExtraInfo;
import com.calbedor.message.bean.NetError;
import com.calbedor.message.bean.RelationsettingBean;
import com.calbedor.message.bean.Sharetopicinfo;
import com.calbedor.message.bean.Sharevideoinfo;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.interfaces.IChatController;
import com.calbedor.message.interfaces.IChatInputBottomListener;
import com.calbedor.message.interfaces.IChatView;
import com.calbedor.message.interfaces.IInputBoxOtherFeatures;
import com.calbedor.message.interfaces.IOnItemChatListener;
import com.calbedor.message.interfaces.impl.ChatControllerImpl;
import com.calbedor.message.interfaces.impl.InputBoxOtherFeaturesImpl;
import com.calbedor.message.model.BaseModel;
import com.calbedor.message.model.GuestPageModel;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.message.utils.ClickUtil;
import com.calbedor.message.utils.JsonUtil;
import com.calbedor.message.utils.PrefUtil;
import com.calbedor.message.utils.RouterUtil;
import com.calbedor.message.utils.StatisticalUtil;
import com.calbedor.message.view.ChatInputBottomViewUtil;
import com.calbedor.message.widget.AdjustSizeLinearLayout;
import com.calbedor.message.widget.loadmore.BaseHeaderFooterAdapter;
import com.calbedor.message.widget.loadmore.LoadMoreLinearLayoutManager;
import com.calbedor.message.widget.refresh.AHRefreshableRecyclerView;
import com.calbedor.message.widget.refresh.AbstractRefreshableView;
import com.calmeria.architecture.ui.page.BaseActivity;
import com.calmeria.architecture.utils.status.StatusBarStyleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity implements IChatView, IOnItemChatListener, IInputBoxOtherFeatures.FeaturesListener {

    //跳转activity请求码
    private static final int REQ_CODE_SETTING = 1001;


    protected RelativeLayout mContentContainer;


    protected AHRefreshableRecyclerView mChatList;

    /**
     * Alias of this, used as the Context inside anonymous listeners. showMessage checks it for
     * null and for finishing before showing a toast.
     */
    protected ChatActivity mMe = this;
    /**
     * Created only in parseScheme, and only when the intent carries a bundle. It handles sending,
     * resending, history loading and the unread count.
     */
    protected IChatController mController;


    /**
     * The conversation partner, either loaded from the PrefUtil cache or built from intent extras.
     * Relation settings and the settings result change it in memory, and updateLastMessage writes
     * it back.
     */
    private TargetInfo mTargetInfo;
    private UserInfo mCurrUser;


    private TextView mTitile;
    private ImageView mIvRight;
    private ImageView mBack;
    private ChatAdapter mChatAdapter;
    private TextView mUnreadCountTip;
    private IInputBoxOtherFeatures iInputBoxOtherFeatures;

    private AdjustSizeLinearLayout mRootLayout;

    /**
     * Becomes true only when the connection status reaches CONNECTED. Until then, pull-to-refresh
     * re-registers the controller listener instead of loading history.
     */
    private boolean mConnectSuccess = false;

    private ChatInputBottomViewUtil mInputBottomViewUtil;

    /**
     * Set in onStop and cleared in onResume, so it is true only while the screen is not visible.
     */
    private boolean mIsStop = false;
    /**
     * Records that a message arrived while stopped with the list at its bottom, so onResume
     * scrolls to the end again.
     */
    private boolean mIsStopReceiveMsg = false;

    /**
     * Exposure reporter for list items, created once by initItemViewRecordApi.
     */
    private ItemViewRecordApi itemViewRecordAPi;

    /**
     * Chooses between the two status bar colour and flag pairs in initStatusBarStyle. It defaults
     * to the second, light-colour branch.
     */
    public boolean isDark=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meslib_activity_chat);
        getWindow().setNavigationBarColor(Color.WHITE);
    }

    @Override
    public StatusBarStyleBean initStatusBarStyle() {
        // With isDark false, or with no resources, the else branch uses message_bg_color and
        // passes true.
        if(getResources()!=null&&isDark){
            return new StatusBarStyleBean(getResources().getColor(R.color.meslib_message_bg,null),false);
        }else{
            return new StatusBarStyleBean(getResources().getColor(R.color.message_bg_color,null),true);
        }
    }

    @Override
    public void initView() {
        mRootLayout = (AdjustSizeLinearLayout) findViewById(R.id.root_layout);
        // inputBottomListener is a field initializer, so it is already assigned when the activity
        // is constructed and the helper gets a non-null listener here.
        mInputBottomViewUtil=new ChatInputBottomViewUtil(mRootLayout,this,inputBottomListener);
        // The input panel starts hidden until the user opens it.
        mInputBottomViewUtil.setVisibility(View.GONE);
        mUnreadCountTip = (TextView) findViewById(R.id.unread_count_tip);
        mBack = (ImageView) findViewById(R.id.back);
        mTitile = (TextView) findViewById(R.id.title);
        mIvRight = (ImageView) findViewById(R.id.meslib_iv_right);
        mChatList = (AHRefreshableRecyclerView) findViewById(R.id.chat_list);
        mContentContainer = (RelativeLayout) findViewById(R.id.content_container);

        // The layout is vertical and not reversed, so the newest message is at index itemCount -
        // 1. The scroll helpers rely on this.
        LoadMoreLinearLayoutManager layoutManager = new LoadMoreLinearLayoutManager(this,  RecyclerView.VERTICAL, false);
        mChatList.setLayoutManager(layoutManager);
        mChatList.setDivider(ContextCompat.getDrawable(this, android.R.color.transparent));

        mChatList.setPullRefreshEnabled(true);

        // Gives the text field focus so the keyboard can attach to it.
        mInputBottomViewUtil.mInputContent.requestFocus();
        initListener();
    }

    @Override
    public void initData() {
        // parseScheme can leave mTargetInfo null (no bundle or empty targetId) or mCurrUser null,
        // and the screen then closes before any view is bound.
        parseScheme(getIntent());

        if (mTargetInfo == null || mCurrUser == null) {
            finish();
            return;
        }

        // Page-view tagging runs only for a valid conversation.
        setPagePv();

        mTitile.setText(HolderHelper.emptyIfNull(mTargetInfo.getName()));

        iInputBoxOtherFeatures=new InputBoxOtherFeaturesImpl(this,mTargetInfo,this);
        // The cast relies on iInputBoxOtherFeatures having just been created as an
        // InputBoxOtherFeaturesImpl.
        mInputBottomViewUtil.setInputAction((InputBoxOtherFeaturesImpl) iInputBoxOtherFeatures);

        //输入框按钮目前支持设置会话对象
        mInputBottomViewUtil.setTargetInfo(mTargetInfo);

        mChatAdapter = new ChatAdapter(this, mCurrUser, mTargetInfo);
        mChatAdapter.setOnCarFriendChatListener(this);
        // Tapping any list item collapses the input panel and keyboard.
        mChatAdapter.setOnItemClickListener(new BaseHeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int postion) {
                onItemOrScrollListHideKeyBoard();
            }
        });
        mChatList.setAdapter(mChatAdapter);

        // On this first load the list is not refreshing, so onHistoryMessageSuccess takes its else
        // branch and scrolls to the newest message.
        mController.getHistoryMessage();

        mController.getUnreadCount();
        // The relation request decides whether the input panel is muted and updates the partner's
        // name and avatar.
        initRelationsetting();
        initItemViewRecordApi();
    }

    private void initItemViewRecordApi() {
        // The null check keeps a second reporter from being attached to the same list.
        if(itemViewRecordAPi==null){
            itemViewRecordAPi = ItemViewReporterFactory.getItemReporter(mChatList.getListView());
            itemViewRecordAPi.setOnExposeCallback(new OnExposeCallback() {
                @Override
                public void onItemViewVisible(View itemView, int position) {
                    // Only the upper bound is checked. Reported positions at or beyond the
                    // adapter's item count are ignored.
                    if(position<mChatAdapter.getItemCount()){
                        Message message =  mChatAdapter.getItem(position);

                        // Only video messages whose extra JSON holds share-video info with a
                        // non-empty vid send an exposure event. The brand and series values are
                        // sent empty.
                        if(message.getContent() instanceof VideoMessage){
                            MessageContentExtraInfo messageContentExtraInfo = JsonUtil.parseMessageContentExtra(message.getContent().rawJSONData);
                            Sharevideoinfo videoinfo = messageContentExtraInfo != null ? messageContentExtraInfo.getSharevideoinfo() : null;
                           if(messageContentExtraInfo!=null&&videoinfo!=null){
                               String vid = videoinfo.getVid();
                               if(!TextUtils.isEmpty(vid)){
                                   AutoVideoUmsParams params=new AutoVideoUmsParams();
                                   params.put("video_id", vid);
                                   params.put("brand_id", "");
                                   params.put("series_id", "");
                                   params.put("user_id", "" + UserHelper.getInstance().getUserId());
                                   UmsAnalytics.postEventWithShowParams("svideo_msg_landing_share_video", params);
                               }

                           }
                        }
                    }

                }


            });
        }

    }

    /**
     * 私信会话
     */
    private void setPagePv() {
        // Uses one label for this screen, with parameters built from mPvareaId by StatisticalUtil.
        setPvLabel("svideo_msg_landing");
        setPvParams(StatisticalUtil.params_msg_pv(mPvareaId));
    }

    public void parseScheme(Intent intent) {
        // A null bundle returns before the controller is created. mController stays null, which is
        // why imClientConnectionChanged and onDestroy check it.
        Bundle bundle = RouterUtil.getBundle(intent);
        if (bundle == null) {
            return;
        }
        // Missing keys become empty strings. TextUtils.isEmpty also treats a null value stored
        // under a present key as empty.
        String targetId = bundle.containsKey("targetId") ? bundle.getString("targetId") : "";
        String targetName = bundle.containsKey("uname") ? bundle.getString("uname") : "";
        String targetPortrait = bundle.containsKey("headimg") ? bundle.getString("headimg") : "";

        if (!TextUtils.isEmpty(targetId)) {
            // Cached info takes priority, but non-empty intent values overwrite its name and
            // portrait. Example: cached name "A" with uname "" keeps "A", while uname "B" replaces
            // it.
            mTargetInfo = PrefUtil.getInstance().getTargetInfo(targetId);
            if (mTargetInfo == null) {
                mTargetInfo = new TargetInfo(targetId, targetName, targetPortrait);
            } else {
                if (!TextUtils.isEmpty(targetName)) {
                    mTargetInfo.setName(targetName);
                }

                if (!TextUtils.isEmpty(targetPortrait)) {
                    mTargetInfo.setPortrait(targetPortrait);
                }
            }

        }

        // The current user is read on every call, even when targetId was empty.
        mCurrUser = IMConfig.userInfo();

        mController = new ChatControllerImpl(this, this);
        // The controller receives both participants, which it needs before any history, unread or
        // send request.
        mController.setUserInfo(mCurrUser, mTargetInfo);

    }

    @Override
    public void imClientOnReceiveMessage(Message model) {
        // ChatUtil.messageFilter decides whether the incoming message belongs to this
        // conversation. Other messages are dropped.
        if (ChatUtil.messageFilter(model, mTargetInfo, mCurrUser)) {

            // A recall notice replaces the matching item in place. An id with no position
            // (negative) is ignored.
            if ("ac_recall".equals(model.getObjectName())) {
                long messageId = model.getMessageId();
                int position = mChatAdapter.getPositionByItemId(messageId);
                if (position >= 0) {
                    mChatAdapter.updateItemByPosition(position, model);
                    mChatAdapter.notifyItemChanged(position);
                }
            } else {
                // Sampled before addData, because adding an item changes which index is last.
                boolean isFooter = isListFooter();
                mChatAdapter.addData(model);
                if (isFooter) {
                    // Both branches scroll to the newest item. The footer branch also flags a
                    // message received while stopped, so onResume repeats the scroll.
                    if (mIsStop) {
                        mIsStopReceiveMsg = true;
                    }
                    smoothLastPosition();
                } else {
                    smoothLastPosition();
                }

            }


        }
    }

    @Override
    public void imClientOnMessageRecalled(Message model) {
        // getIndex returns -1 when the recalled message is not in the list, and nothing is
        // updated.
        int messageIndex = mChatAdapter.getIndex(model.getMessageId());
        if (messageIndex > -1) {
            mChatAdapter.updateData(messageIndex, model);
        }
    }

    @Override
    public void imClientConnectionChanged(IMClient.ConnectionStatus status) {
        if (mController == null) {
            return;
        }
        // Only CONNECTED matters here. It enables history paging and refreshes the unread count.
        if (status == IMClient.ConnectionStatus.CONNECTED) {
            mConnectSuccess = true;
            mController.getUnreadCount();
        }
    }

    @Override
    public void imClientOnSendMessageSuccess(long messageTime, Message model) {
        if (model == null) {
            return;
        }
        // The adapter finds the pending item by the local send time and updates its status.
        mChatAdapter.updateDataSendState(messageTime, model);
    }

    @Override
    public void imClientOnSendMessageFail(long messageTime, Message model, String errorMsg) {
        if (model == null) {
            return;
        }
        // Updates the item's status before showing the error. showMessage skips null or empty
        // text.
        mChatAdapter.updateDataSendState(messageTime, model);
        showMessage(errorMsg);
    }

    @Override
    public void imClientOnSendMessage(Message model) {
        if (model == null) {
            return;
        }
        // Shows the outgoing message at once. The selection is posted so it runs after the new
        // item is laid out.
        mChatAdapter.addData(model);

        mChatList.post(new Runnable() {
            @Override
            public void run() {
                // Jumps without animation to the last index, which is the message just added.
                mChatList.setSelection(mChatAdapter.getItemCount()-1);
            }
        });
    }

    @Override
    public void imClientOnResendMessage(long messageId, Message model) {
        if (model == null) {
            return;
        }
        // Here the adapter key is the messageId passed in, not a send time.
        mChatAdapter.updateDataSendState(messageId, model);
    }


    @Override
    public void onClickCameraComplete(String cameraImgPath) {
        mController.sendImageMessage(cameraImgPath);
    }

    @Override
    public void onClickSelectImageComplete(List<String> selectedImageList) {
        if (selectedImageList != null && !selectedImageList.isEmpty()) {
            // Each selected path becomes a separate image message, sent in list order. A null or
            // empty list sends nothing.
            for (int i = 0; i < selectedImageList.size(); ++i) {
                mController.sendImageMessage(selectedImageList.get(i));
            }
        }
    }

    @Override
    public void onItemIcon(UserInfo info) {
        if (info == null) {
            return;
        }
        // A fast second tap is dropped before statistics or navigation happen.
        if(ClickUtil.isFastDoubleClick()){
            return;
        }
        StatisticalUtil.svideo_msg_landing_click(mTargetInfo,1);
        onItemOrScrollListHideKeyBoard();

        // Opens the tapped user's profile with a fixed source code string.
        RouterUtil.openUserInfo(mMe, info.getId(), info.getName(), "6850478");
    }

    @Override
    public void onItemSendFail(Message item) {
        if (item != null) {
            showResendDialog(item);
        }
    }


    @Override
    public boolean onItemContentLongClick(View v, Message item, int position) {
        // Returns true only when both view and message are present, which consumes the long press
        // with no further action.
        return v != null && item != null;
    }


    private void updateLastMessage() {

        // Resets the unread count and copies the newest message's time and preview text into
        // mTargetInfo. It then saves the info and clears the unread status, so other screens see
        // the current summary.
        if (mTargetInfo != null && mChatAdapter != null) {
            mTargetInfo.unReadCount = 0;

            Message lastMessage = mChatAdapter.getLastMessage();
            if (lastMessage != null) {
                mTargetInfo.lastMsgTime = lastMessage.getSentTime();

                ChatUtil.updateListItemLastMsgTxt(mTargetInfo, lastMessage.getContent());
            }
            
            PrefUtil.getInstance().saveTargetInfo(mTargetInfo);
            ChatUtil.clearUnreadStatus(mTargetInfo.getId());

        }

    }

    @Override
    public void onItemContentClick(View v, Message item, int position) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }

        // ImageView taps go to clickImage, which handles both image and video content.
        if (v instanceof ImageView) {

            clickImage((ImageView) v, item, position); // 大图预览
        }

        // A card tap opens the aggregation list. Topic info takes priority, and the video vid is
        // used as the id only when no topic info exists.
        if(v instanceof RelativeLayout){
            MessageContentExtraInfo messageContentExtraInfo = JsonUtil.parseMessageContentExtra(item.getContent().rawJSONData);

          Sharetopicinfo sharetopicinfo = messageContentExtraInfo != null ? messageContentExtraInfo.getSharetopicinfo() : null;
          if(sharetopicinfo==null && messageContentExtraInfo!=null && messageContentExtraInfo.getSharevideoinfo()!=null){
              Sharevideoinfo videoinfo = messageContentExtraInfo.getSharevideoinfo();
              RouterUtil.openActivity(ChatActivity.this, "autosvideo://video/aggregationlistdetail?id="+videoinfo.getVid()+"&fromtype=6853641&type=2");
              AutoVideoUmsParams params = new AutoVideoUmsParams();
              params.put("topic_id", videoinfo.getVid());
              params.put("user_id", "" + UserHelper.getInstance().getUserId());
              UmsAnalytics.postEventWithClickParams("svideo_msg_landing_topiccard", params);
          }else if(sharetopicinfo!=null){
              RouterUtil.openActivity(ChatActivity.this, "autosvideo://video/aggregationlistdetail?id="+sharetopicinfo.getTid()+"&fromtype=6853641&type=2");
              AutoVideoUmsParams params = new AutoVideoUmsParams();
              params.put("topic_id",sharetopicinfo.getTid());
              params.put("user_id", "" + UserHelper.getInstance().getUserId());
              UmsAnalytics.postEventWithClickParams("svideo_msg_landing_topiccard", params);
          }

        }

        // Every content tap, including a handled one, ends by collapsing the keyboard and panel.
        onItemOrScrollListHideKeyBoard();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Relation settings are fetched again only when returning from a stopped state, since they
        // may have changed while away.
        if (mIsStop) {
            initRelationsetting();
        }

        mIsStop = false;
        // A message received while stopped at the bottom triggers one pending scroll, and the flag
        // is cleared first.
        if (mIsStopReceiveMsg) {
            mIsStopReceiveMsg = false;
            smoothLastPosition();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the last-message summary whenever the screen loses the foreground.
        updateLastMessage();

        hideSoftInput(mInputBottomViewUtil.mInputContent);
        // Clearing focus keeps the keyboard from coming back by itself when the screen returns.
        mInputBottomViewUtil.mInputContent.clearFocus();


    }

    @Override
    protected void onStop() {
        super.onStop();

        mIsStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops controller callbacks from reaching this finished activity.
        if (mController != null) {
            mController.unregisterListener();
        }
        if(mInputBottomViewUtil!=null){
            mInputBottomViewUtil.onDestroy();
        }
    }


    @Override
    public void onBackPressed() {

        // When the input panel is shown, back collapses it and restores the bottom style instead
        // of leaving the screen.
        if(mInputBottomViewUtil.isShown()){
            mInputBottomViewUtil.setVisible(0);
            mInputBottomViewUtil.setBottomStyle(true);
        }else{
            super.onBackPressed();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The settings screen saves its values to PrefUtil. Copying them back keeps the next
        // saveTargetInfo in onPause from writing older in-memory values over them.
        if (requestCode == REQ_CODE_SETTING && mTargetInfo != null) {
            TargetInfo targetInfo = PrefUtil.getInstance().getTargetInfo(mTargetInfo.getId());
            if (targetInfo != null) {
                mTargetInfo.showUnreadCount = targetInfo.showUnreadCount;
                mTargetInfo.isTop = targetInfo.isTop;
            }
        }
        // Every result is passed on to the input features, such as camera or album picks.
        iInputBoxOtherFeatures.onActivityResult(requestCode,resultCode,data);
    }


    protected void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtil.isFastDoubleClick()){
                    return;
                }
                StatisticalUtil.svideo_msg_landing_click(mTargetInfo,7);
                Map<String, String> params = new HashMap<>();
                // The settings screen is opened with the controller's target id and
                // REQ_CODE_SETTING.
                params.put("targetId", mController.getTargetId());

                RouterUtil.openIMScheme(mMe, ChatSettingFragment.class.getSimpleName(), params,  REQ_CODE_SETTING);
            }
        });

        mUnreadCountTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the raw count stored by onUnreadCountGot, which is used to scroll
                // up to the first unread message.
                Integer count = (Integer) v.getTag(R.id.unread_count_tip);
                if (count != null) {
                    smoothUpByItemCount(count);
                }

                ChatUtil.clearUnreadStatus(mTargetInfo.getId());
                mUnreadCountTip.setVisibility(View.GONE);
            }
        });
        mChatList.setPullToRefreshCallback(new AbstractRefreshableView.PullToRefreshCallback() {
            @Override
            public boolean onPullToRefresh(boolean refresh) {
                // The callback returns false after starting the history request. Completion comes
                // through onHistoryMessageSuccess or onHistoryMessageFail.
                if (mConnectSuccess) {
                    mController.getHistoryMessage();
                } else {
                    // Without a connection, the spinner stops at once and the controller listener
                    // is registered again.
                    mChatList.onRefreshComplete();
                    mController.registerListener();
                }
                return false;
            }
        });

        mChatList.getListView().setOnTouchListener((v, event) -> {
            if (mInputBottomViewUtil != null) {
                // A finger lift while the panel or keyboard is open only collapses them, and
                // returning true consumes the touch.
                if (event.getAction() == MotionEvent.ACTION_UP && (mInputBottomViewUtil.isShown() || mInputBottomViewUtil.isSoftInputShow())) {
                    onItemOrScrollListHideKeyBoard();
                    return true;
                }
            }
            return false;
        });

        mChatList.getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag collapses the keyboard and panel.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    onItemOrScrollListHideKeyBoard();
                }
            }
        });

    }

    private void onItemOrScrollListHideKeyBoard() {
        // The panel collapses first. The bottom style resets only when the input method is active.
        if (mInputBottomViewUtil.isShown()) {
            mInputBottomViewUtil.setVisible(0);
        }
        // InputMethodManager.isActive() with no view reports whether any view in the process is
        // the input target.
        if(isSoftInputActive()){
            hideSoftInput(getCurrentFocus());
            mInputBottomViewUtil.setBottomStyle(true);
        }
    }

    /**
     * Switches the window so the keyboard does not resize the layout. The input helper calls this
     * through the listener.
     */
    private void setSoftInputAdjustNothing() {
        Window window = ChatActivity.this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Switches the window so the layout shrinks to sit above the keyboard.
     */
    private void setSoftInputAdjustResize() {

        Window window = ChatActivity.this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void smoothLastPosition() {
        // A count of 0 means scrolling to the newest item.
        smoothUpByItemCount(0);
    }

    private void scrollToLastPosition() {
        if (mChatList != null && mChatList.getAdapter() != null) {
            // Jumps without animation to the last adapter index.
            mChatList.setSelection(mChatList.getAdapter().getItemCount() - 1);
        }
    }

    private void smoothUpByItemCount(final int smoothItemCount) {
        if (mChatList != null && mChatAdapter != null) {
            // Posted so the item count is read after pending adapter changes.
            mChatList.post(new Runnable() {
                @Override
                public void run() {
                    if (mChatAdapter == null) {
                        return;
                    }
                    int itemCount = mChatAdapter.getItemCount();
                    // Negative counts are treated as 0.
                    int count = smoothItemCount < 0 ? 0 : smoothItemCount;

                    // Example: 50 items with count 12 gives 50 - 12 - 2 = 36, while count 0 gives
                    // 49, the newest item.
                    int position = (count == 0 ? (itemCount - 1) : (itemCount - count - 2));

                    if (position < itemCount) {
                        mChatList.smoothScrollToPosition(position);
                    }
                }
            });

        }
    }


    @Override
    public void onHistoryMessageSuccess(final List<Message> messages, boolean hasMore) {
        if (mChatList == null || mChatAdapter == null) {
            return;
        }



        // Tells the adapter whether older pages exist before the batch is inserted.
        mChatAdapter.setHistoryIsMore(hasMore);
        // The refreshing state means a pull-to-refresh page of older messages.
        if (mChatList.isDataRefreshing()) {
            mChatList.onRefreshComplete();
            if (messages != null) {
                int position = 0;
                // When getAdapterItemCount reports exactly one item, the batch goes after it at
                // index 1. Otherwise it goes at the top.
                if (mChatAdapter.getAdapterItemCount() == 1) {
                    position = 1;
                }

                mChatAdapter.addData(position, messages);

                mChatList.post(new Runnable() {
                    @Override
                    public void run() {
                        // Selecting index messages.size() lands just past the inserted batch, near
                        // the message that was first before loading. Example: 20 older messages
                        // gives selection 20.
                        mChatList.setSelection(messages.size());
                    }
                });
            }

        } else {

            // On the first load, the batch is inserted the same way and the list then jumps to the
            // newest message.
            if (messages != null) {
                int position = 0;
                if (mChatAdapter.getAdapterItemCount() == 1) {
                    position = 1;
                }

                mChatAdapter.addData(position, messages);

                mChatList.post(new Runnable() {
                    @Override
                    public void run() {
                        mChatList.setSelection(mChatAdapter.getItemCount() - 1);
                    }
                });
            }
        }
        // Pull-down paging is disabled once the controller reports no older history.
        mChatList.setPullRefreshEnabled(hasMore);

    }
    @Override
    public void onHistoryMessageFail() {
        // Failure only stops a running refresh spinner. The list is left unchanged.
        if (mChatList.isDataRefreshing()) {
            mChatList.onRefreshComplete();
        }
    }


    @Override
    public void onMessageDeleted(long messageId) {
        // deleteMessageById returns the removed position. The change is posted to the UI thread
        // only when that position is before the last adapter item.
        final int position = mChatAdapter.deleteMessageById(messageId);
        if (position < mChatAdapter.getAdapterItemCount() - 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mChatAdapter.notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public void onUnreadCountGot(int count) {

        String showCount = String.valueOf(count);
        // Example: 1500 is shown as "999+", and 42 as "42".
        if (count > 999) {
            showCount = "999+";
        }


        // The tip is visible only for more than 10 unread messages. Example: 8 hides it and 11
        // shows it.
        mUnreadCountTip.setVisibility(count > 10 ? View.VISIBLE : View.GONE);
        mUnreadCountTip.setText(getString(R.string.meslib_message_unread_count_tip, showCount));
        // The raw count is kept for the tip's click handler.
        mUnreadCountTip.setTag(R.id.unread_count_tip, count);
    }

    private void updateDataSendState(long itemId, Message model) {
        if (model != null) {
            // Marking the message SENDING before the resend lets the item show its pending state
            // at once.
            model.setSentStatus(Message.SentStatus.SENDING);
            mChatAdapter.updateDataSendState(itemId, model);

        }

    }

    private void clickImage(ImageView v, Message item, int postion) {
        if (item != null) {
            if (item.getContent() instanceof ImageMessage) {
                ImageMessage model = (ImageMessage) item.getContent();
                // Unsent images may have no remote URL yet, so the local path is used instead.
                // That keeps the lookup in the list of all image URLs working.
                String url = TextUtils.isEmpty(model.getUrl()) ? model.getLocalPath() : model.getUrl();

                ArrayList<String> imageList = mChatAdapter.getAllImageUrls();
                if ( url != null && imageList != null) {

                    // indexOf gives -1 when the URL is not in the adapter's image list, and that
                    // value is still passed to the viewer.
                    int index = imageList.indexOf(url);
                    String[] imgArrays = new String[imageList.size()];
                    imageList.toArray(imgArrays);
                    RouterUtil.goBigPictureActivity(mMe, imgArrays, index);
                }
            }else if(item.getContent() instanceof VideoMessage){
                // Video cards with a non-empty vid send a click event and then open the video
                // detail page. Other video messages do nothing.
                MessageContentExtraInfo messageContentExtraInfo = JsonUtil.parseMessageContentExtra(item.getContent().rawJSONData);
                Sharevideoinfo videoinfo = messageContentExtraInfo != null ? messageContentExtraInfo.getSharevideoinfo() : null;
                if(messageContentExtraInfo!=null&&videoinfo!=null){
                    String vid = videoinfo.getVid();
                    if(!TextUtils.isEmpty(vid)){
                        AutoVideoUmsParams params=new AutoVideoUmsParams();
                        params.put("video_id", vid);
                        params.put("brand_id", "");
                        params.put("series_id", "");
                        params.put("user_id", "" + UserHelper.getInstance().getUserId());
                        UmsAnalytics.postEventWithClickParams("svideo_msg_landing_share_video", params);

                        String sourceType = "6851629";
                        RouterUtil.openActivity(ChatActivity.this, "autosvideo://video/detail?vid="+vid+"&fromtype="+sourceType);

                    }

                }

            }
        }
    }

    private void showResendDialog(final Message msg) {
        // The confirm action resets the status keyed by the message's sent time, then resends it.
        // Cancel does nothing.
        CustomerDialog.Companion.showOKAndCancelDialog(this, "重发该消息",
                "", "重发", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        updateDataSendState(msg.getSentTime(), msg);

                        // ac_img messages go through resendImageMessage, and every other type,
                        // ac_video included, goes through resendMessage.
                        if (msg.getObjectName().equals("ac_video")) {
                            mController.resendMessage(msg);
                        } else if (msg.getObjectName().equals("ac_img")) {
                            mController.resendImageMessage(msg);
                        } else {
                            mController.resendMessage(msg);
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });


    }


    protected boolean isListFooter() {
        if (mChatList == null || mChatAdapter == null) {
            return false;
        }

        // The cast relies on the manager set in initView being a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mChatList.getListView().getLayoutManager();
        int pos = layoutManager.findLastVisibleItemPosition();

        // True only when the newest item is at least partly visible. imClientOnReceiveMessage
        // checks this before adding the item.
        if (pos == mChatAdapter.getItemCount() - 1) {
            return true;
        }
        return false;
    }


    @Override
    public void showMessage(final String string) {
        // Toasts are skipped for a finishing screen and for null or empty text.
        if (mMe == null || mMe.isFinishing()) {
            return;
        }
        if (string == null || TextUtils.isEmpty(string)) {
            return;
        }
        ChatUtil.showToast(mMe, string);

    }

    private IChatInputBottomListener inputBottomListener=new IChatInputBottomListener() {
        @Override
        public void OnSendClick(EditText editText) {
            if(ClickUtil.isFastDoubleClick()){
                return;
            }
            // Empty input is ignored, but whitespace-only text is not empty to TextUtils.isEmpty
            // and is sent. The field is cleared only after the text is handed to the controller.
            String input = editText.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                mController.sendTextMessage(input);
                editText.setText("");
            }

        }

        @Override
        public void scrollToListBottom() {
            scrollToLastPosition();

        }

        // 模拟一次删除键按下与抬起
        @Override
        public void onExpressionDeleteClick(EditText editText) {
            // Passing the key events through the EditText lets its own handling remove the
            // character or span before the cursor.
            KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
            editText.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);

        }

        @Override
        public void initSoftInputAdjustNothing() {
            setSoftInputAdjustNothing();
        }

        @Override
        public void initSoftInputAdjustResize() {
            setSoftInputAdjustResize();
        }

        @Override
        public void hideSoftInput(EditText editText) {
            // Uses the application context's input manager. It does nothing when the activity
            // alias or the field is null.
            if (mMe != null&& editText!= null)
                ((InputMethodManager) (mMe.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE)))
                        .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

        @Override
        public void showSoftInput(EditText editText) {
            if (mMe != null&& editText!= null)
                ((InputMethodManager) mMe.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);

        }




        @Override
        public void onExpressionItemClick(EditText editText, Emotion key, Drawable value) {
        }
    };



    // Relationsetting接口
    private void initRelationsetting() {
        // Each call makes a new request. A failure is ignored, so the earlier mute state stays in
        // place.
        GuestPageModel model = new GuestPageModel();
        model.getRelationsetting(mTargetInfo, new BaseModel.OnModelRequestCallback<RelationsettingBean>() {
            @Override
            public void onSuccess(RelationsettingBean relationsettingBean) {
                if (relationsettingBean == null) {
                    return;
                }

                // Non-empty name and avatar values overwrite the partner's cached ones.
                if (!TextUtils.isEmpty(relationsettingBean.uname)) {
                    mTargetInfo.setName(relationsettingBean.uname);
                }

                if (!TextUtils.isEmpty(relationsettingBean.uavatar)) {
                    mTargetInfo.setPortrait(relationsettingBean.uavatar);
                }

                // With ustatus 0, the input is muted when status is 2 and relation is not 1, or
                // when status is 3 and relation is neither 1 nor 2. Example: status 3 with
                // relation 2 stays unmuted.
                if (relationsettingBean.ustatus == 0) {
                    mInputBottomViewUtil.muteMsg = "对方已设置隐私，无法收到你的消息";
                    if (relationsettingBean.status == 2 && relationsettingBean.relation != 1) {
                        mInputBottomViewUtil.isMute = true;
                    } else if (relationsettingBean.status == 3 && (relationsettingBean.relation != 1 && relationsettingBean.relation != 2)) {
                        mInputBottomViewUtil.isMute = true;
                    } else {
                        mInputBottomViewUtil.isMute = false;
                    }
                } else if (relationsettingBean.ustatus == 1) {
                    mInputBottomViewUtil.isMute = true;
                    mInputBottomViewUtil.muteMsg = "此帐号异常，无法收到消息";
                }
            }

            @Override
            public void onFailure(NetError error) {

            }
        });
    }


    /**
     * onItemOrScrollListHideKeyBoard uses this to decide whether to hide the keyboard and reset
     * the bottom style.
     */
    public boolean isSoftInputActive() {

        return ((InputMethodManager) (mMe.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)))
                .isActive();

    }
    public void showSoftInput(View view) {
        if (mMe != null&& view!= null)
            ((InputMethodManager) mMe.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
    public void hideSoftInput(View view) {
        // Hides the keyboard for the view's window. A null view, which can happen when nothing has
        // focus, is ignored.
        if (mMe != null&& view!= null) {
            ((InputMethodManager) (mMe.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE)))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
