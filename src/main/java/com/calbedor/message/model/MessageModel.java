package com.calbedor.message.model;

import android.text.TextUtils;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.core.ErrorCode;
import com.calbedor.imlib.core.IMClient;
import com.calbedor.imlib.message.Conversation;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.UserInfo;
import com.calbedor.lib.util.EmptyUtil;
import com.calbedor.message.R;
import com.calbedor.message.bean.CarAssistantBean;
import com.calbedor.message.bean.FansBean;
import com.calbedor.message.bean.InteractiveBean;
import com.calbedor.message.bean.InteractiveMenuBean;
import com.calbedor.message.bean.MessageContentExtraInfo;
import com.calbedor.message.bean.NoticeActivityBean;
import com.calbedor.message.bean.NoticeSystemBean;
import com.calbedor.message.bean.TargetInfo;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.message.utils.JsonUtil;
import com.calbedor.message.utils.PrefUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MessageModel extends BaseModel {
    private final String GET_MESSAGE_INTERACTION = "/api/message/interaction"; // "消息交互"
    private final String GET_MESSAGE_FOLLOWERLIST = "/api/message/followerlist"; // "关注和粉丝"
    private final String GET_MESSAGE_ACTIVITYNOTICELIST = "/openapi/gy-messagecenter-api/public/message/activitynoticelist"; // "活动消息"
    private final String GET_MESSAGE_SYSTEMNOTICELIST = "/openapi/gy-messagecenter-api/public/message/systemnoticelist"; // "系统消息"
    private final String GET_MESSAGE_CARASSISTANTLIST = "/openapi/gy-messagecenter-api/public/message/carassistantlist"; // "车主助手消息"

    private final int PAGESIZE = 20;

    public int periodicalCount = 0;
    public List<TargetInfo> periodicalData = new ArrayList();
    List<TargetInfo> topData = new ArrayList();
    List<TargetInfo> otherData = new ArrayList();
    List<TargetInfo> periodicalConversationData = new ArrayList<>();

    public MessageModel() {
        initPeriodicalData();
    }

    private void initPeriodicalData() {
        periodicalData.clear();
        periodicalData.add(newPeriodical("p_ckynewapp_periodical001"));
        periodicalData.add(newPeriodical("p_ckynewapp_followme001"));
        periodicalData.add(newPeriodical("p_ckynewapp_activitynotice001"));
        periodicalData.add(newPeriodical("p_ckynewapp_systemnotice001"));
        periodicalData.add(newPeriodical("p_ckynewapp_carassistant001"));
        periodicalCount = periodicalData.size();
    }

    public TargetInfo newPeriodical(String periodicalId) {
        TargetInfo targetInfo = PrefUtil.getInstance().getTargetInfo(periodicalId);
        if (targetInfo == null) {
            targetInfo = new TargetInfo(periodicalId, "", "");
        }
        targetInfo.type = ConversationType.PERIODICAL;
        if (TextUtils.isEmpty(targetInfo.lastMsgText)) targetInfo.lastMsgText = "还没有消息哦~";
        PrefUtil.getInstance().saveTargetInfo(targetInfo);
        return targetInfo;
    }

    public void getMsgList2(final OnMsgListCallback callback) {
        IMClient.getInstance().getConversationList(new IMClient.ResultCallback<List<Conversation>>() {
            List<String> existTarget = new ArrayList<>();

            @Override
            public void onSuccess(List<Conversation> conversations) {
                topData.clear();
                otherData.clear();
                periodicalConversationData.clear();
                if (callback == null) return;
                for (Conversation conversation : conversations) {
                    String targetId = conversation.getTargetId();
                    if (conversation != null && !TextUtils.isEmpty(targetId)) {
                        switch (conversation.getConversationType()) {
                            case PRIVATE:
                                updateTargetInfo(targetId, conversation);
                                break;
                            case PERIODICAL://公众会话
                                updatePeriodical(targetId, conversation);
                                break;
                            default:
                                break;
                        }
                    }
                }
                callback.complete(topData, otherData);
            }

            private void updateTargetInfo(String targetId, Conversation conversation) {
                if (!existTarget.contains(targetId)) {
                    TargetInfo targetInfo = PrefUtil.getInstance().getTargetInfo(targetId);
                    if (targetInfo == null) targetInfo = new TargetInfo(conversation.getTargetId(), "", "");
                    targetInfo.unReadCount = conversation.getUnreadMessageCount();
                    targetInfo.lastMsgTime = conversation.getSentTime();
                    MessageContent lastMessageContent = conversation.getLastMessage();
                    UserInfo userInfo = lastMessageContent != null ? lastMessageContent.getUser() : null;
                    if (userInfo != null && targetInfo.getId().equals(lastMessageContent.getUser().getId())) {
                        targetInfo.setName(userInfo.getName());
                        targetInfo.setPortrait(userInfo.getPortrait());
                    } else if (lastMessageContent != null) {
                        MessageContentExtraInfo extraInfo = JsonUtil.parseMessageContentExtra(lastMessageContent.rawJSONData);
                        if (extraInfo != null && extraInfo.getTargetuserinfo() != null) {
                            targetInfo.setName(extraInfo.getTargetuserinfo().getName());
                            targetInfo.setPortrait(extraInfo.getTargetuserinfo().getAvatar());
                        }
                    }
                    ChatUtil.updateListItemLastMsgTxt(targetInfo, lastMessageContent);
                    if (targetInfo.isTop) {
                        topData.add(targetInfo);
                    } else {
                        otherData.add(targetInfo);
                    }
                    existTarget.add(targetId);
                    PrefUtil.getInstance().saveTargetInfo(targetInfo);
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback == null) return;
                callback.complete(topData, otherData);
            }
        });
    }

    private void updatePeriodical(String conversationId, Conversation conversation) {
        //公众会话
        TargetInfo targetInfo = PrefUtil.getInstance().getTargetInfo(conversationId);
        if (targetInfo != null) {
            periodicalConversationData.add(targetInfo);
            targetInfo.type = ConversationType.PERIODICAL;
            targetInfo.lastMsgTime = conversation.getSentTime();
            targetInfo.unReadCount = conversation.getUnreadMessageCount();

            ChatUtil.updateListItemLastMsgTxt(targetInfo, conversation.getLastMessage());
            PrefUtil.getInstance().saveTargetInfo(targetInfo);
        }
    }

    public List<InteractiveMenuBean> getInteractiveMessageMenuData() {
        List<InteractiveMenuBean> menuBeanList = new ArrayList<>();
        InteractiveMenuBean all = new InteractiveMenuBean(0, "全部消息", R.mipmap.meslib_interactive_menu_msg_light);
        all.selected = true;
        menuBeanList.add(all);
        menuBeanList.add(new InteractiveMenuBean(2, "赞", R.mipmap.meslib_interactive_menu_live_light));
        menuBeanList.add(new InteractiveMenuBean(1, "评论", R.mipmap.meslib_interactive_menu_comment_light));
        return menuBeanList;
    }

    /**
     * 获取消息交互列表
     *
     * @param menu     1评论 2 赞 0全部
     * @param lastId   上次数据返回的lastId，用于获取下一页数据
     * @param callback 返回结果
     */
    public void getMessageInteraction(InteractiveMenuBean menu, long lastId, OnModelRequestCallback<List<InteractiveBean>> callback) {
        int messType = menu != null ? menu.messtype : 0;
        TreeMap<String, String> tree = new TreeMap<>();
        addUidAndUticket(tree);
        tree.put("messtype", String.valueOf(messType));
        tree.put("lastid", String.valueOf(lastId));
        tree.put("pagesize", String.valueOf(PAGESIZE));
        TypeToken<List<InteractiveBean>> typeToken = new TypeToken<List<InteractiveBean>>() {
        };
        get(getUrl(GET_MESSAGE_INTERACTION), tree, typeToken, callback);
    }

    /**
     * 获取关注和粉丝列表
     *
     * @param lastId   上次数据返回的lastId，用于获取下一页数据
     * @param callback 返回结果
     */
    public void getMessageFollowerlist(long lastId, OnModelRequestCallback<List<FansBean>> callback) {
        TreeMap<String, String> tree = new TreeMap<>();
        addUidAndUticket(tree);
        tree.put("lastid", String.valueOf(lastId));
        tree.put("pagesize", String.valueOf(PAGESIZE));
        TypeToken<List<FansBean>> typeToken = new TypeToken<List<FansBean>>() {
        };
        get(getUrl(GET_MESSAGE_FOLLOWERLIST), tree, typeToken, callback);
    }

    /**
     * 获取活动消息列表
     *
     * @param lastId   上次数据返回的lastId，用于获取下一页数据
     * @param callback 返回结果
     */
    public void getMessageActivitynoticelist(long lastId, OnModelRequestCallback<List<NoticeActivityBean>> callback) {
        TreeMap<String, String> tree = new TreeMap<>();
        addUidAndUticket(tree);
        tree.put("lastid", String.valueOf(lastId));
        tree.put("pagesize", String.valueOf(PAGESIZE));
        TypeToken<List<NoticeActivityBean>> typeToken = new TypeToken<List<NoticeActivityBean>>() {
        };
        get(getUrl(GET_MESSAGE_ACTIVITYNOTICELIST), tree, typeToken, callback);
    }

    /**
     * 获取系统消息列表
     *
     * @param lastId   上次数据返回的lastId，用于获取下一页数据
     * @param callback 返回结果
     */
    public void getMessageSystemnoticelist(long lastId, OnModelRequestCallback<List<NoticeSystemBean>> callback) {
        TreeMap<String, String> tree = new TreeMap<>();
        addUidAndUticket(tree);
        tree.put("lastid", String.valueOf(lastId));
        tree.put("pagesize", String.valueOf(PAGESIZE));
        TypeToken<List<NoticeSystemBean>> typeToken = new TypeToken<List<NoticeSystemBean>>() {
        };
        get(getUrl(GET_MESSAGE_SYSTEMNOTICELIST), tree, typeToken, callback);
    }

    /**
     * 获取汽车助手消息列表
     *
     * @param lastId   上次数据返回的lastId，用于获取下一页数据
     * @param callback 返回结果
     */
    public void getMessageCarassistantlist(long lastId, OnModelRequestCallback<List<CarAssistantBean>> callback) {
        TreeMap<String, String> tree = new TreeMap<>();
        addUidAndUticket(tree);
        tree.put("lastid", String.valueOf(lastId));
        tree.put("pagesize", String.valueOf(PAGESIZE));
        TypeToken<List<CarAssistantBean>> typeToken = new TypeToken<List<CarAssistantBean>>() {
        };
        get(getUrl(GET_MESSAGE_CARASSISTANTLIST), tree, typeToken, callback);
    }

    /**
     * 获取消息总未读数量
     */
    public static void getTotalUnReadCount(OnTotalUnReadLocalStatistics onTotalUnReadStatics) {
        getChatTotalUnReadCount(onTotalUnReadStatics);
    }

    private static void getChatTotalUnReadCount(final OnTotalUnReadLocalStatistics onTotalUnReadStatics) {
        IMClient.getInstance().getConversationList(new IMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int totalUnReadCount = 0;
                boolean hasUnRead = false;
                for (Conversation conversation : conversations) {
                    TargetInfo targetInfo = PrefUtil.getInstance().getTargetInfo(conversation.getTargetId());
                    int unreadMessageCount = conversation.getUnreadMessageCount();
                    if (targetInfo == null || targetInfo.showUnreadCount) totalUnReadCount = totalUnReadCount + unreadMessageCount;
                    if (unreadMessageCount > 0) hasUnRead = true;
                }
                onTotalUnReadStatics.onUnReadCount(totalUnReadCount, hasUnRead);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                onTotalUnReadStatics.onUnReadCount(0, false);
            }
        });
    }

    /**
     * 依次拉取各公众会话的最新一条历史消息
     */
    private void getHistoryPredicateList(final int predicateCount, final OnMsgListCallback callback) {
        if (EmptyUtil.isEmpty(periodicalData)) initPeriodicalData();
        if (predicateCount == periodicalData.size()) {
            callback.complete(topData, otherData);
        } else {
            IMClient.getInstance().getRemoteHistoryMessages(ConversationType.PERIODICAL, periodicalData.get(predicateCount).getId(), 0, 1, new IMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> values) {
                    getHistoryPredicateList(predicateCount + 1, callback);
                    if (!EmptyUtil.isNotEmpty(values)) return;
                    final Message firstMsgItem = values.get(0);
                    if (firstMsgItem == null) return;
                    final TargetInfo bean = new TargetInfo(firstMsgItem.getTargetId(), "", "");
                    bean.type = ConversationType.PERIODICAL;
                    bean.lastMsgTime = firstMsgItem.getSentTime();
                    IMClient.getInstance().getUnreadCount(ConversationType.PERIODICAL, periodicalData.get(predicateCount).getId(), new IMClient.ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer unreadCount) {
                            bean.unReadCount = unreadCount;
                            ChatUtil.updateListItemLastMsgTxt(bean, firstMsgItem.getContent());
                            PrefUtil.getInstance().saveTargetInfo(bean);
                        }

                        @Override
                        public void onError(ErrorCode errorCode) {
                            ChatUtil.updateListItemLastMsgTxt(bean, firstMsgItem.getContent());
                            PrefUtil.getInstance().saveTargetInfo(bean);
                        }
                    });
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    getHistoryPredicateList(predicateCount, callback);
                }
            });
        }
    }

    //请求远程历史消息列表（如果本地没有消息的话去请求远程的历史列表）
    public void getRemoteHistoryPredicateList(final String conversationId) {
        TargetInfo targetInfo = PrefUtil.getInstance().getTargetInfo(conversationId);
        if (targetInfo != null && targetInfo.lastMsgTime == 0) {
            IMClient.getInstance().getRemoteHistoryMessages(ConversationType.PERIODICAL, conversationId, 0, 1, new IMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> values) {
                    //清理未读数
                    ChatUtil.clearUnreadStatusPeriodical(conversationId);
                }

                @Override
                public void onError(ErrorCode errorCode) {
                }
            });
        }
    }

    public interface OnMsgListCallback {
        void complete(List<TargetInfo> topData, List<TargetInfo> otherData);
    }
}
