/*
 * Runs as an IntentService that takes push actions one at a time on its worker thread and sends
 * each one to token registration, message display or click handling. Incoming data is parsed into
 * a PushCommand, whose flag selects a PushType and whose data is either a device token or a
 * message payload. Token and message state lives in the PushDBUtil tables. Channel rows carry a
 * status_code: 0 registered, 1 register failed, 2 settings synced, 3 sync failed; the network
 * action retries rows at 1 and 3. Message rows carry a status: 9 on first receipt plus 10 for each
 * earlier stored copy, and 10 on click. A received message action keeps its parcelable extra in a
 * field, so a later notification for channel flag 8 can attach it to the delete broadcast.
 */
package com.calbedor.pushsdk;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.calbedor.push.R;
import com.calbedor.push.core.BusinessConstant;
import com.calbedor.push.core.IPushMessage;
import com.calbedor.push.core.PushCommand;
import com.calbedor.push.core.PushType;
import com.calbedor.push.core.TransmitDataManager;
import com.calbedor.push.report.AHPushConfig;
import com.calbedor.push.utils.L;
import com.calbedor.push.utils.ThreadUtils;
import com.calbedor.push.utils.Utils;
import com.calbedor.pushsdk.bean.CommonResultEntity;
import com.calbedor.pushsdk.bean.MsgDaoEntity;
import com.calbedor.pushsdk.bean.PushDaoEntity;
import com.calbedor.pushsdk.bean.PushEntity;
import com.calbedor.pushsdk.bean.SettingEntity;
import com.calbedor.pushsdk.business.showNotificationTask;
import com.calbedor.pushsdk.callback.IPushCallback;
import com.calbedor.pushsdk.db.PushDBUtil;
import com.calbedor.pushsdk.servant.PushCountServant;
import com.calbedor.pushsdk.utils.PushUtil;

import java.util.List;

/**
 * 推送服务，处理token、推送消息及通知点击
 */
public class PushService extends IntentService implements BusinessConstant {

    private static final String TAG = "pushsdk";
    private static final String ACTION_NOTIFICATION_DELETE = "com.notification.delete";
    public static final String KEY_PUSH_TOKEN = "pushToken";
    public static final String MESSAGE_PREFIX = "singleid";//单推消息前缀
    public static final String PUSH_PREFIX = "taskid";//推送消息前缀
    public static final String KEY_PUSH_TYPE = "pushType";
    public static final String KEY_MSG_TYPE = "messageType";
    public static final String KEY_PUSH_DATA = "pushData";
    private static final int BADGE_ADD_ONLY = 1;
    private static final int BADGE_COVER_ONLY = 2;
    private static final int BADGE_ADD_SHOW_NOTIFICATION = 3;
    private static final int BADGE_COVER_SHOW_NOTIFICATION = 4;
    private static final String NOTIFICATION_TITLE = "汽车之家";
    private static final String KEY_ALI_MSG = "aliyunmsg";
    private static final String KEY_ALI_MSG2 = "aliyun_message";


    private static final String CHANNEL_ID_PUSH = "push";

    /**
     * Set in onCreate to the service itself. The two activity classes are read from PushManager at
     * the same time, so a change made there afterwards is not seen by this instance.
     */
    private Context mContext;
    private Class<? extends PushJumpActivity> mPushJumpActivity;
    private Class<? extends Activity> mAppLogoActivity;
    /**
     * Written only by receivePushData for the message action and read by createNotification. It
     * carries over between intents, so a notification built on the notification action may attach
     * a value stored by an earlier message.
     */
    private IPushMessage mAliPushMessage;

    public PushService() {
        super("PushService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, ">> onCreate()");
        mContext = PushService.this;
        mPushJumpActivity = PushManager.instance().getPushJumpActivity();
        mAppLogoActivity = PushManager.instance().getLogoActivity();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without an action are dropped here, because switching on a null String would
        // throw.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        L.i(TAG, "PushService#onHandleIntent action:" + action);

        switch (action) {
            case "com.calbedor.push.CHANGE_NETWORK_STATE": {
                onNetworkAvailable(mContext);
                break;
            }
            case "com.calbedor.push.ACTION_INIT_PUSH": {
                PushManager.instance().register();
                break;
            }
            case "com.calbedor.push.ACTION_RECEIVE_TOKEN": {
                //接收token
                receiveDeviceToken(mContext, intent);
                break;
            }
            // Both actions share one path; the action string is passed on only so that the message
            // action can capture its extra.
            case "com.calbedor.push.ACTION_RECEIVE_MESSAGE":
            case "com.calbedor.push.ACTION_RECEIVE_NOTIFICATION": {
                receivePushData(action, intent);
                break;
            }
            case "com.calbedor.push.ACTION_RECEIVE_NOTIFICATION_CLICK": {
                onNotificationMessageClicked(intent);
                break;
            }
            default: {
                L.e(TAG, "PushService#onHandleIntent unknown action");
                break;
            }
        }
    }

    private String getPushCommandData(PushCommand pushCommand) {
        String data = null;
        if (pushCommand != null) {
            data = pushCommand.getData();
        }
        return data;
    }

    private String getPushExtraMsg(PushCommand pushCommand) {
        String extraMsg = null;
        if (pushCommand != null) {
            extraMsg = pushCommand.getExtraMsg();
        }
        return extraMsg;
    }

    /**
     * Yields null for a null command or when the flag lookup finds no type; every caller treats
     * null as a reason to stop.
     */
    private PushType getPushType(PushCommand pushCommand) {
        PushType pushType = null;
        if (pushCommand != null) {
            int flagCode = pushCommand.getFlag();
            pushType = Utils.findPushTypeByFlag(flagCode);
        }
        return pushType;
    }

    /**
     * Returns null, so the service cannot be bound and is used only through started intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        L.i(TAG, "onBind() >>");
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        L.i(TAG, "onUnbind() >>");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        L.i(TAG, "onRebind() >>");
        super.onRebind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        L.i(TAG, "onDestroy() >>");
        super.onDestroy();
    }

    /**
     * Retries work that failed earlier by scanning channel rows by status_code: rows at 1 are
     * registered again and rows at 3 push the current local settings again. Each retry's callback
     * rewrites status_code, so a row that fails again stays eligible for the next network change.
     */
    private void onNetworkAvailable(Context context) {
        L.i(TAG, "onNetworkAvailable >>");
        String condition = "status_code=1";
        //尝试注册
        List<PushDaoEntity> failedRegisterList = PushDBUtil.getPushEntitiesByConditions(mContext, condition);
        if (failedRegisterList != null && !failedRegisterList.isEmpty()) {
            for (PushDaoEntity entity : failedRegisterList) {
                PushType pushType = Utils.findPushTypeByFlag(entity.getFlagCode());
                String token = entity.getDeviceToken();
                // Rows whose flag no longer maps to a type are skipped and keep their status.
                if (pushType != null) {
                    dispatchPushRegister(context, pushType, token);
                }
            }
        }
        //尝试同步推送设置到服务端
        String syncCondition = "status_code=3";
        List<PushDaoEntity> failedSyncSetting = PushDBUtil.getPushEntitiesByConditions(mContext, syncCondition);
        if (failedSyncSetting != null && !failedSyncSetting.isEmpty()) {
            for (PushDaoEntity entity : failedSyncSetting) {
                PushType pushType = Utils.findPushTypeByFlag(entity.getFlagCode());
                String token = entity.getDeviceToken();
                if (pushType != null) {
                    dispatchBatchSave(context, pushType, token, PushManager.instance().getPushSettings(context));
                }
            }
        }
    }

    private void needSyncPushSettings() {
    }

    private void retryRegister() {
    }

    /**
     * Parses a token delivery and either starts registration or, when the token matches the stored
     * one, only refreshes the row's timestamp. Example: a channel's first token has no saved
     * settings, so checkPreRegister returns true, a default row is inserted and registration is
     * dispatched; a later identical token only touches timestamp.
     */
    private void receiveDeviceToken(Context context, Intent intent) {
        PushCommand pushCommand = TransmitDataManager.parsePushData(intent);

        PushType pushType = getPushType(pushCommand);
        String deviceToken = getPushCommandData(pushCommand);
        L.d(TAG, "receiveDeviceToken pushType:" + pushType + " deviceToken:" + deviceToken);
        if (!TextUtils.isEmpty(deviceToken) && pushType != null) {
            boolean needPrePreRegister = checkPreRegister(context, pushType, deviceToken);
            L.i(TAG, "receiveDeviceToken needPrePreRegister:" + needPrePreRegister);
            if (needPrePreRegister) {
                //发起初始化注册
                final PushDaoEntity oldEntity = PushDBUtil.getPushEntity(context, pushType);
                // An existing row keeps its status and settings and only takes the new token. A
                // default row is inserted only for a channel seen for the first time.
                if (oldEntity == null) {
                    PushDBUtil.insertPushInfo(context, PushDBUtil.getDefaultPushEntity(pushType, deviceToken));
                } else {
                    PushDBUtil.updatePushColumnValue(context, pushType.getFlag(), "device_token", deviceToken);
                }

                //注册
                dispatchPushRegister(context, pushType, deviceToken);
            } else {
                PushDBUtil.updatePushColumnValue(context, pushType.getFlag(), "timestamp", System.currentTimeMillis());
            }
        }
    }

    /**
     * Returns true when no settings are stored for the type or when the stored token differs from
     * the new one. It returns false for a null type or an empty token, so those never register.
     */
    private boolean checkPreRegister(Context context, PushType pushType, String deviceToken) {
        boolean needRegister = false;
        if (pushType != null && !TextUtils.isEmpty(deviceToken)) {
            SettingEntity savedSetting = PushDBUtil.getPushSettings(context, pushType);
            if (savedSetting == null) {
                needRegister = true;
            } else {
                String savedDeviceToken = PushDBUtil.getDeviceToken(context, pushType);
                L.e(TAG, "check deviceToken [" + deviceToken + " <---> " + savedDeviceToken + "]");
                if (!deviceToken.equals(savedDeviceToken)) {
                    needRegister = true;
                }
            }
        }
        return needRegister;
    }

    /**
     * Parses the payload into a PushEntity and reports it to PushManager with state 0. It then
     * sends type 1 to the external path and every other type to the internal path. Any exception
     * from parsing or handling is logged and the intent is dropped.
     */
    private void receivePushData(String action, Intent intent) {
        PushCommand pushCommand = TransmitDataManager.parsePushData(intent);

        PushType pushType = getPushType(pushCommand);
        String messageType = getPushExtraMsg(pushCommand);
        String data = getPushCommandData(pushCommand);
        L.d(TAG, "receivePushData pushType:" + pushType + " messageType [" + messageType + "] data [" + data + "]");

        // A missing type or an empty payload ends handling before any listener is told.
        if (pushType == null || TextUtils.isEmpty(data)) {
            return;
        }

        if ("com.calbedor.push.ACTION_RECEIVE_MESSAGE".equals(action)) {
            mAliPushMessage = intent.getParcelableExtra(KEY_ALI_MSG);
        }

        PushEntity pushEntity;
        try {
            pushEntity = PushUtil.parseData(pushType.getPushName(), data);
            if (pushEntity == null) {
                L.e(TAG, "receivePushData pushEntity is null");
                return;
            }

            PushManager.instance().dispatchReceivedMessage(pushType, 0, pushEntity);

            if (pushEntity.getType() == 1) {
                //外部推送
                doExternalPush(pushType, pushEntity);
            } else {
                //内部推送
                doInternalPush(pushType, pushEntity, messageType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "-== 推送消息解析失败 ==-" + e.toString());
        }

    }

    /**
     * Handles a tap on a notification. It reports the entity with state 1, opens the target unless
     * a click listener takes it, and then records and reports status 10 for the message.
     */
    private void onNotificationMessageClicked(Intent intent) {
        PushCommand pushCommand = TransmitDataManager.parsePushData(intent);

        PushType pushType = getPushType(pushCommand);
        String messageType = getPushExtraMsg(pushCommand);
        String data = getPushCommandData(pushCommand);
        L.d(TAG, "onNotificationMessageClicked pushType:" + pushType + " messageType [" + messageType + "] data [" + data + "]");

        if (pushType == null || TextUtils.isEmpty(data)) {
            return;
        }

        PushEntity pushEntity;
        try {
            pushEntity = PushUtil.parseData(pushType.getPushName(), data);
            if (pushEntity == null) {
                L.e(TAG, "onNotificationMessageClicked pushEntity is null");
                return;
            }

            PushManager.instance().dispatchReceivedMessage(pushType, 1, pushEntity);

            // Without an id the message cannot be matched in the table, so nothing is opened or
            // recorded.
            final String taskId = pushEntity.getId();
            if (TextUtils.isEmpty(taskId)) {
                L.e(TAG, "onNotificationMessageClicked taskId is null");
                return;
            }
            // The activity is started before the database work is posted, so the jump does not
            // wait on the status update; a notice-click listener that takes the click opens its own.
            Intent mIntent = createIntentByPushEntity(pushEntity);
            if (!PushManager.instance().dispatchNoticeClick(pushEntity)) {
                mContext.startActivity(mIntent);
            }
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    //判断消息是否存在
                    String condition = "msg_id" + "=" + DatabaseUtils.sqlEscapeString(taskId);
                    // An existing row has its status set to 10; if no row was stored for this id,
                    // a new one is inserted with status 10. Either way the click is then counted
                    // with status 10.
                    int count = PushDBUtil.getMsgCountByConditions(mContext, condition);
                    if (count > 0) {
                        //更新
                        PushDBUtil.updateMsgColumnValue(mContext, taskId, "status", 10);
                    } else {
                        //插入
                        MsgDaoEntity msgDaoEntity = PushUtil.getMsgDaoEntityByPushEntity(pushType, pushEntity, 10);
                        PushDBUtil.insertMsgInfo(mContext, msgDaoEntity);
                    }
                    dispatchPushCount(taskId, pushType, pushEntity.getSchema(), 10);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "-== 推送消息解析失败 ==-" + e.toString());
        }
    }

    /**
     * Handles the register response. Null marks the channel failed (status_code 1, retried on the
     * next network change). Otherwise the row gets status_code 0, and for brand channels and one
     * further type the returned settings are stored when none exist locally, or compared with the
     * local ones.
     */
    private void dealRegisterCallback(Context context, PushType pushType, String deviceToken, SettingEntity result) {
        if (result != null) {
            //标记注册成功
            PushDBUtil.updatePushColumnValue(context, pushType.getFlag(), "status_code", 0);

            boolean needPushSetting = pushType.isBrand() || pushType.equals(PushType.GeXin);
            if (!needPushSetting) {
                return;
            }

            SettingEntity localSetting = PushManager.instance().getPushSettings(context);
            if (localSetting == null) {
                PushDBUtil.setPushSettings(context, pushType, result);
            } else {
                //判断推送设置是否需要同步
                checkPushSetting(context, pushType, deviceToken, localSetting, result);
            }
        } else {
            //标记注册失败
            PushDBUtil.updatePushColumnValue(context, pushType.getFlag(), "status_code", 1);
        }
    }

    /**
     * An allowSystem value of 0 counts as allowed here, matching allow(), which blocks system
     * pushes at 1. Example: local 0 and remote 1 makes the remote settings replace the local ones.
     * Every other combination sends the local settings to the server only when
     * PushUtil.needSyncPushSettings returns true.
     */
    private void checkPushSetting(Context context, PushType pushType, String deviceToken, SettingEntity oldSetting, SettingEntity newSetting) {
        boolean localSystemStatus = oldSetting.getAllowSystem() == 0;
        boolean remoteSystemStatus = newSetting.getAllowSystem() == 0;
        L.d(TAG, "checkPushSetting localSwitch:" + localSystemStatus + " remoteSwitch:" + remoteSystemStatus);

        if (localSystemStatus && !remoteSystemStatus) {
            //更新本地数据
            L.i(TAG, "本地应用服务器配置");
            PushDBUtil.setPushSettings(context, pushType, newSetting);
        } else {
            if (PushUtil.needSyncPushSettings(oldSetting, newSetting)) {
                L.i(TAG, "同步本地推送设置到服务端");
                //同步本地推送到服务器
                dispatchBatchSave(context, pushType, deviceToken, oldSetting);
            }
        }
    }

    /**
     * The registration result arrives through the callback, which writes status_code via
     * dealRegisterCallback; context, type and token are captured for that later call.
     */
    private void dispatchPushRegister(final Context context, final PushType pushType, final String deviceToken) {
        PushManager.instance().dispatchPushRegister(context, pushType, deviceToken, new IPushCallback<SettingEntity>() {
            @Override
            public void onCallback(SettingEntity result, String message) {
                dealRegisterCallback(context, pushType, deviceToken, result);
            }
        });
    }

    /**
     * The callback records status_code 2 when the server returns a result and 3 when it returns
     * null; rows at 3 are retried by onNetworkAvailable.
     */
    private void dispatchBatchSave(final Context context, PushType pushType, String deviceToken, SettingEntity localSetting) {
        PushManager.instance().dispatchBatchSave(context, pushType, deviceToken, 1, localSetting, new IPushCallback<CommonResultEntity>() {
            @Override
            public void onCallback(CommonResultEntity result, String message) {
                int resultState = result != null ? 2 : 3;
                L.i(TAG, "本地推送设置同步服务端状态：" + resultState);
                PushDBUtil.updatePushColumnValue(context, pushType.getFlag(), "status_code", resultState);
            }
        });
    }


    /**
     * Reads the channel's stored token and the user id at report time, so the count uses whatever
     * token the table holds at that moment.
     */
    private void dispatchPushCount(String taskId, PushType pushType, String schema, int status) {
        String deviceToken = PushDBUtil.getDeviceToken(mContext, pushType);
        int userId = PushManager.instance().getUserId();
        PushCountServant pushCountServant = new PushCountServant();
        pushCountServant.pushCount(mContext, userId, taskId, deviceToken, pushType, schema, status, null);
    }

    /**
     * Internal path. Settings may block display, and only ids with the push prefix are handled. A
     * notification is built only for the first copy on a non-brand channel, while every handled
     * copy is inserted and counted.
     */
    private void doInternalPush(PushType pushType, PushEntity pushEntity, String messageType) {

        String taskId = pushEntity.getId();
        //是否能展示通知
        L.i(TAG, "doInternalPush pushType:" + pushType + " taskId:" + taskId);
        if (!allow(messageType, pushEntity.getId())) {
            L.e(TAG, "Checking push settings does not allow displaying messages");
            return;
        }
        // Single-message ids that passed allow() still stop here, so only push-prefixed ids are
        // stored or shown.
        if (TextUtils.isEmpty(taskId) || !taskId.startsWith(PUSH_PREFIX)) {
            return;
        }
        int status;
        //判断消息是否存在
        String condition = "msg_id" + "=" + DatabaseUtils.sqlEscapeString(taskId);
        int count = PushDBUtil.getMsgCountByConditions(mContext, condition);
        if (count == 0 && !pushType.isBrand()) {
            //非三方通道，需展示通知，
            createNotification(createIntentByPushEntity(pushEntity), pushType.getFlag(), pushEntity);
        }
        // The status records how many copies were already stored: the first copy is 9, and with
        // count earlier rows it is 9 + 10 * count; for example, 2 earlier rows give 29.
        status = 9;
        if (count > 0) {
            status = status + count * 10;
        }

        //插入数据库
        MsgDaoEntity msgDaoEntity = PushUtil.getMsgDaoEntityByPushEntity(pushType, pushEntity, status);
        PushDBUtil.insertMsgInfo(mContext, msgDaoEntity);
        dispatchPushCount(taskId, pushType, pushEntity.getSchema(), status);
    }

    /**
     * External path: there is no settings check and no brand check. The first copy is displayed by
     * showNotificationTask, which receives the entity's icon as its execute argument.
     */
    private void doExternalPush(PushType pushType, PushEntity pushEntity) {
        String taskId = pushEntity.getId();
        L.i(TAG, "doExternalPush pushType:" + pushType + " taskId:" + taskId);
        if (TextUtils.isEmpty(taskId) || !taskId.startsWith(PUSH_PREFIX)) {
            return;
        }
        int status;
        String condition = "msg_id" + "=" + DatabaseUtils.sqlEscapeString(taskId);
        int count = PushDBUtil.getMsgCountByConditions(mContext, condition);
        if (count == 0) {
            new showNotificationTask(mContext, mPushJumpActivity, pushEntity).execute(pushEntity.getIcon());
        }
        // Same rule as the internal path: 9 for a first copy, 19 after one earlier row.
        status = 9;
        if (count > 0) {
            status = status + count * 10;
        }

        MsgDaoEntity msgDaoEntity = PushUtil.getMsgDaoEntityByPushEntity(pushType, pushEntity, status);
        PushDBUtil.insertMsgInfo(mContext, msgDaoEntity);
        dispatchPushCount(taskId, pushType, pushEntity.getSchema(), status);
    }

    /**
     * Returns false only when settings exist and either a single-message id has allowPerson 1, or
     * a push id with an empty message type has allowSystem 1. Missing settings or an empty id
     * always allow. Example: an id starting with taskid, an empty messageType and allowSystem 1
     * give false; a non-empty messageType gives true.
     */
    private boolean allow(String messageType, String taskId) {
        SettingEntity settingEntity = PushManager.instance().getPushSettings(mContext);
        boolean isallow = true;
        if (settingEntity != null && !TextUtils.isEmpty(taskId)) {
            L.d(TAG, "System:" + settingEntity.getAllowSystem() + " User:" + settingEntity.getAllowPerson());
            if ((taskId.startsWith(MESSAGE_PREFIX) && settingEntity.getAllowPerson() == 1) ||
                    (taskId.startsWith(PUSH_PREFIX) && TextUtils.isEmpty(messageType)
                            && settingEntity.getAllowSystem() == 1)) {
                isallow = false;
            }
        }
        L.d(TAG, "check taskId :" + taskId + " isAllow:" + isallow);

        return isallow;
    }

    /**
     * Builds the jump intent: an explicit component only when a logo activity is configured, the
     * schema as data URI when present, and the whole entity as the pushentity extra.
     * FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from a service context, not
     * an activity.
     */
    private Intent createIntentByPushEntity(PushEntity newsModel) {
        Intent intent = new Intent();
        if (mAppLogoActivity != null) {
            intent.setClass(mContext.getApplicationContext(), mAppLogoActivity);
        }

        String schema = newsModel.getSchema();

        if (!TextUtils.isEmpty(schema)) {
            intent.setData(Uri.parse(schema));
        }

        intent.putExtra("pushentity", newsModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    /**
     * Creates the channel on Android O and later, which the platform permits repeatedly for the
     * same id. It then posts one notification whose id and PendingIntent request codes are the
     * current time cast to int. Distinct request codes keep each notification's content intent
     * separate even with FLAG_UPDATE_CURRENT.
     */
    private void createNotification(Intent intent, int messageType, PushEntity newsModel) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_PUSH, "新闻推送", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
        long when = System.currentTimeMillis();
        PendingIntent pendigIntent = PendingIntent.getActivity(mContext.getApplicationContext(), (int) when, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent deletePendingIntent = null;
        // The flag here is the channel flag, not the message type. Only flag 8 gets a delete
        // broadcast. It shares the notification's request code and is one-shot.
        if (messageType == 8) {
            Intent it = new Intent();
            it.setAction(ACTION_NOTIFICATION_DELETE);
            it.putExtra(KEY_ALI_MSG2, mAliPushMessage);
            deletePendingIntent = PendingIntent.getBroadcast(this, (int) when, it, PendingIntent.FLAG_ONE_SHOT);
        }
        // An empty entity title falls back to the default title constant.
        mNotificationManager.notify((int) when, getNotification(TextUtils.isEmpty(newsModel.getTitle()) ? NOTIFICATION_TITLE : newsModel.getTitle(), newsModel.getContent(), pendigIntent, deletePendingIntent, when, true));
    }

    /**
     * The builder starts with an empty channel id and gets the real one only on O and later, where
     * channels exist. The isOutPush branch adds a vibration pattern, a green light and default
     * sound and vibration after build(); createNotification, its only caller, always passes true.
     */
    private Notification getNotification(String contentTitle, String tinker, PendingIntent intent, PendingIntent deletePendingIntent, long when, boolean isOutPush) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID_PUSH);
        }
        builder.setContentTitle(contentTitle);
        builder.setContentText(tinker);
        builder.setTicker(tinker);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), getNotificationBigIconResId()));
        builder.setSmallIcon(getNotificationSmallIconResId());
        builder.setAutoCancel(true);
        builder.setWhen(when);
        builder.setContentIntent(intent);
        builder.setDeleteIntent(deletePendingIntent);
        Notification notification = builder.build();
        if (isOutPush) {
            notification.vibrate = new long[]{200, 500, 200, 500};
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.ledARGB = Color.GREEN;
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        }
        return notification;
    }

    /**
     * Uses the configured large icon when a config exists and the id is positive; otherwise it
     * uses the default drawable.
     */
    private int getNotificationBigIconResId() {
        int result;
        if (AHPushConfig.instance().getPushConfig() != null) {
            result = AHPushConfig.instance().getPushConfig().getNotificationLargeIcon();
            if (result <= 0) {
                result = R.drawable.push_sdk_default_icon;
            }
        } else {
            result = R.drawable.push_sdk_default_icon;
        }
        return result;
    }

    /**
     * Same fallback rule as the large icon, but reading the configured small icon.
     */
    private int getNotificationSmallIconResId() {
        int result;
        if ((AHPushConfig.instance().getPushConfig() != null)) {
            result = AHPushConfig.instance().getPushConfig().getNotificationSmallIcon();
            if (result <= 0) {
                result = R.drawable.push_sdk_default_icon;
            }
        } else {
            result = R.drawable.push_sdk_default_icon;
        }
        return result;
    }
}
