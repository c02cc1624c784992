/*
 * Defines the names shared by the push SDK's SQLite storage and its content provider: two table
 * names, the UriMatcher codes for those tables, and the column names and content URI of each
 * table. The two isValid methods each test a name against a fixed whitelist for one table.
 */
package com.calbedor.pushsdk.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 数据库表和字段定义
 *
 */
public class DataBaseContract {

    public static final String PUSH_TABLE_NAME = "push";

    public static final String MSG_TABLE_NAME = "msg";

    /**
     * Cannot be instantiated; every member is static.
     */
    private DataBaseContract() {
    }

    /**
     * PushContentProvider's UriMatcher returns these codes for the push and msg paths, and its
     * getType and getTableName switch on them.
     */
    public static final int PUSH_CODE = 1;

    public static final int MSG_CODE = 2;

    /**
     * Because this is a String switch, a null column throws NullPointerException. BRAND, FLAG_CODE
     * and the inherited _ID are missing from the list. So isValidPushColumn("brand") returns
     * false, while "push_type" returns true.
     */
    public static boolean isValidPushColumn(String column) {

        switch (column) {
            case PushColumns.USER_ID:
            case PushColumns.DEVICE_TOKEN:
            case PushColumns.PUSH_TYPE:
            case PushColumns.SYS_ALLOW:
            case PushColumns.USER_ALLOW:
            case PushColumns.START_TM:
            case PushColumns.END_TM:
            case PushColumns.STATUS_CODE:
            case PushColumns.PUSH_NAME:
            case PushColumns.TIMESTAMP:
            case PushColumns.RESERVE:
                return true;
            default:
                return false;
        }

    }

    /**
     * Accepts each of the twelve MsgColumns names but not the inherited _ID; as in
     * isValidPushColumn, a null column throws NullPointerException.
     */
    public static boolean isValidMsgColumn(String column) {

        switch (column) {
            case MsgColumns.MSG_CATEGORY:
            case MsgColumns.MSG_TYPE:
            case MsgColumns.PUSH_NAME:
            case MsgColumns.PUSH_TYPE:
            case MsgColumns.MSG_ID:
            case MsgColumns.TITLE:
            case MsgColumns.CONTENT:
            case MsgColumns.SCHEMA:
            case MsgColumns.STATUS:
            case MsgColumns.TIMESTAMP:
            case MsgColumns.FSCHEMA:
            case MsgColumns.RESERVE:
                return true;
            default:
                return false;
        }

    }

    /**
     * Implementing BaseColumns supplies the _ID and _COUNT names alongside the push table's own
     * columns.
     */
    public static final class PushColumns implements BaseColumns {

        /**
         * 设备品牌
         */
        public static final String BRAND = "brand";

        /**
         * 设备推送类型
         */
        public static final String PUSH_TYPE = "push_type";

        /**
         * Token(设备标识)
         */
        public static final String DEVICE_TOKEN = "device_token";

        /**
         * 登录用户id
         */
        public static final String USER_ID = "user_id";

        /**
         * 系统通知开关
         */
        public static final String SYS_ALLOW = "sys_allow";

        /**
         * 用户互动开关
         */
        public static final String USER_ALLOW = "user_allow";

        /**
         * 免打扰启用通知时间：开始时间
         */
        public static final String START_TM = "start_tm";

        /**
         * 免打扰启用通知时间：结束时间
         */
        public static final String END_TM = "end_tm";

        /**
         * 前置条件标记
         */
        public static final String FLAG_CODE = "flag_code";

        /**
         * 状态码
         */
        public static final String STATUS_CODE = "status_code";

        /**
         * pushname
         */
        public static final String PUSH_NAME = "push_name";

        /**
         * 时间戳
         */
        public static final String TIMESTAMP = "timestamp";

        /**
         * 保留字段
         */
        public static final String RESERVE = "reserve";

        /**
         * Its authority and path must match those registered in PushContentProvider's UriMatcher,
         * or calls through this URI match no table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.calbedor.svideo.PushSdkProvider/push");
    }

    /**
     * PUSH_TYPE here names the column device_type, while the push table's PUSH_TYPE is push_type.
     * PUSH_NAME and TIMESTAMP have the same column names in both tables.
     */
    public static final class MsgColumns implements BaseColumns {

        /**
         * 消息大类
         */
        public static final String MSG_CATEGORY = "msg_category";

        /**
         * 消息类型
         */
        public static final String MSG_TYPE = "msg_type";

        /**
         * pushname
         */
        public static final String PUSH_NAME = "push_name";

        /**
         * push推送设备类型
         */
        public static final String PUSH_TYPE = "device_type";

        /**
         * push消息id
         */
        public static final String MSG_ID = "msg_id";

        /**
         * 消息标题
         */
        public static final String TITLE = "title";

        /**
         * 消息内容
         */
        public static final String CONTENT = "content";

        /**
         * 消息schema
         */
        public static final String SCHEMA = "schema";

        /**
         * 消息状态
         */
        public static final String STATUS = "status";

        /**
         * 收到消息的时间
         */
        public static final String TIMESTAMP = "timestamp";

        /**
         * 消息fschema
         */
        public static final String FSCHEMA = "fschema";

        /**
         * 保留字段
         */
        public static final String RESERVE = "reserve";


        /**
         * Uses the same authority as the push URI, with the msg path that maps to MSG_CODE.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.calbedor.svideo.PushSdkProvider/msg");
    }

}
