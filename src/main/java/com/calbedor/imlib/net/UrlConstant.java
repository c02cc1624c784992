/*
 * Holds the endpoint URLs used by the IM requests, each formed by appending an API path to one
 * shared host. Paths group by area: custom for tokens and reporting; user, group, chatroom and
 * periodical for messaging; sys for upload and service status; and conversation for notification
 * state.
 */
package com.calbedor.imlib.net;

public class UrlConstant {

    /**
     * Every public URL here is built from this host. Because each URL is a constant expression,
     * its value is inlined into the classes that use it, so those classes must be recompiled when
     * the host changes.
     */
    private static final String HOST_MESSAGE = "https://messaging.example";

    //IM-session初始化接口
    public static final String GET_AUTOHOME_TOKEN = HOST_MESSAGE + "/api/custom/getImToken";
    //IM-session初始化接口--临时用户
    public static final String GET_AUTOHOME_TOKEN_TEMPORARY = HOST_MESSAGE + "/api/custom/getImVisitorToken";
    //IM-获取RongCloudToken接口
    public static final String GET_RONGCOULD_TOKEN = HOST_MESSAGE + "/api/custom/getRongcloudToken";
    //IM-获取RongCloudToken接口--临时用户
    public static final String GET_RONGCOULD_TOKEN_TEMPORARY = HOST_MESSAGE + "/api/custom/getRongcloudVisitorToken";
    //IM-上报调试信息接口
    public static final String LOG_REPORTING = HOST_MESSAGE + "/api/custom/logReporting";
    //IM-全局上报接口
    public static final String GLOBAL_REPORTING = HOST_MESSAGE + "/api/custom/globalReporting";


    //IM-发送私聊消息接口
    public static final String SEND_MESSAGE_USER = HOST_MESSAGE + "/api/user/tokenSendMessage";
    //IM-发送群聊消息接口
    public static final String SEND_GROUP_MESSAGE = HOST_MESSAGE + "/api/group/tokenSendMessage";
    //IM-发送聊天室消息接口
    public static final String SEND_MESSAGE_CHATROOM = HOST_MESSAGE + "/api/chatroom/tokenSendMessage";
    //IM-加入聊天室接口
    public static final String JOIN_CHATROOM = HOST_MESSAGE + "/api/chatroom/tokenJoin";
    //IM-退出聊天室接口
    public static final String QUIT_CHATROOM = HOST_MESSAGE + "/api/chatroom/tokenQuit";
    //IM-上传图片
    public static final String UPLOAD_IMAGE = HOST_MESSAGE + "/api/sys/tokenUploadImage";
    //IM-获取服务状态
    public static final String IMSWITCH = HOST_MESSAGE + "/api/sys/imswitch";
    //IM-设置通知状态（单聊、群聊、公众号）
    public static final String SET_ACCEPT_STATE = HOST_MESSAGE + "/api/conversation/tokenSetAcceptState";

    /**
     * Recall endpoints for private, group and periodical conversations, chosen by
     * RecallMessageRequest from the conversation type.
     */
    public static final String RECALL_USER_MESSAGE = HOST_MESSAGE + "/api/user/tokenRecallMessage";
    public static final String RECALL_GROUP_MESSAGE = HOST_MESSAGE + "/api/group/tokenRecallMessage";
    public static final String RECALL_PERIODICAL_MESSAGE = HOST_MESSAGE + "/api/periodical/tokenRecallMessage";


    //IM-发送公众号消息接口
    public static final String SEND_PERIODICAL_MESSAGE = HOST_MESSAGE + "/api/periodical/tokenSendMessage";

    //历史消息
    public static final String GET_HISTORY_USER_MESSAGE = HOST_MESSAGE + "/api/user/tokenGetHistoryMessage";
    /**
     * History endpoints follow the same per-type split as recall, with the private one above and
     * the periodical one below.
     */
    public static final String GET_HISTORY_GROUP_MESSAGE = HOST_MESSAGE + "/api/group/tokenGetHistoryMessage";
    public static final String GET_HISTORY_PERIODICAL_MESSAGE = HOST_MESSAGE + "/api/periodical/tokenGetHistoryMessage";

}
