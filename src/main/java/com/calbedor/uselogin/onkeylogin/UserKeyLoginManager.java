/*
 * Decides whether one-key phone login can proceed by combining the device's channel type with a
 * phone record cached as JSON in shared preferences. One eagerly created instance keeps the latest
 * listener, which getPhoneMaster and getOneKeyAccessRequest replace and phoneInfo later answers.
 * When the cache is empty or expired, getPhoneMaster clears it and asks OneKeyLoginManager for
 * fresh data. That manager calls back into phoneInfo, which parses the carrier JSON into a
 * PhoneInfoEntity, stores it with a new timestamp and forwards a result code. Because the listener
 * field is shared, a second request made before the callback arrives receives the earlier result.
 */
package com.calbedor.uselogin.onkeylogin;

import android.text.TextUtils;
import android.util.Pair;

import com.calbedor.lib.sp.UserSpUtils;
import com.calbedor.uselogin.bean.PhoneInfoEntity;
import com.calbedor.uselogin.onkeylogin.consts.OneKeyLoginConsts;
import com.calbedor.uselogin.onkeylogin.consts.OneLoginResponse;
import com.calbedor.uselogin.onkeylogin.listener.PhoneMastInfoListener;
import com.calbedor.uselogin.onkeylogin.listener.UserOneKeyPhoneLoginListener;
import com.calbedor.uselogin.onkeylogin.manager.OneKeyLoginManager;
import com.calbedor.uselogin.onkeylogin.utils.ChannelManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取手机信息
 */
public class UserKeyLoginManager implements PhoneMastInfoListener {
    /**
     * Overwritten by each request, so phoneInfo reports to whichever listener was set last; a null
     * value here silences callbacks.
     */
    private UserOneKeyPhoneLoginListener mUserPhoneLoginListener;//用户登录信息回调

    /**
     * Created at class load, so getInstance needs no locking.
     */
    private static final UserKeyLoginManager instance = new UserKeyLoginManager();

    public static UserKeyLoginManager getInstance() {
        return instance;
    }

    public void getPhoneMaster(UserOneKeyPhoneLoginListener listener) {
        mUserPhoneLoginListener = listener;

        /**获取渠道类型**/
        int channelType = ChannelManager.getChannelType();
        /**获取本地缓存的手机信息**/
        PhoneInfoEntity entity = getPhoneEntity();

        /**获取是否支持秒验渠道**/
        if (!ChannelManager.isContainChannelType(channelType)) {//走原来验证码登录方式
            // Unsupported channel: reports failure but still passes the cached entity, which may
            // be null.
            if (mUserPhoneLoginListener != null)
                mUserPhoneLoginListener.onUserResult(OneLoginResponse.GET_PHONE_FAILURE, entity);
            return;
        }
        /**判断是否有数据
         *  1、无数据，调秒验获取
         *  2、有数据，判断对应的时间戳过期，在获取本地，否则回到秒验获取
         */
        if (null == entity) {
            // Nothing is cached, so the store is written as an empty string before the carrier
            // query starts.
            setPhoneInfoEntity(null);//清除上一次数据
            // The result comes back through phoneInfo, because this instance is passed as the
            // PhoneMastInfoListener.
            OneKeyLoginManager.getInstance().getPhoneInfo(this);

        } else {
            // isCodeInvalid returns true while the record is still valid. For example, with
            // createTime 1000 and expiredTime 1200, the cache is served until the clock reaches
            // 2200 seconds.
            if (isCodeInvalid(entity.getCreateTime(), entity.getExpiredTime())) {
                if (mUserPhoneLoginListener != null)
                    mUserPhoneLoginListener.onUserResult(OneLoginResponse.GET_PHONE_SUCCESS, entity);
            } else {
                // Drops the expired record, so later reads see no record until phoneInfo stores a
                // fresh one.
                setPhoneInfoEntity(null);//清除上一次数据
                OneKeyLoginManager.getInstance().getPhoneInfo(this);
            }
        }
    }

    //登录失败后回调---专门处理秒验之后失败
    public void onLoginResultFailure(boolean isHasResult) {
        // Clears the cache and restarts the lookup. With isHasResult false, the listener becomes
        // null, so the refresh re-caches data without notifying anyone.
        setPhoneInfoEntity(null);//清除上一次数据
        getInstance().getPhoneMaster(isHasResult ? mUserPhoneLoginListener : null);
    }


    @Override
    public void phoneInfo(int channelType, int code, Pair<Integer, JSONObject> pair) {
        // Parsing also stores the entity, so the cache is refreshed even when code is not a
        // success.
        PhoneInfoEntity entity = getPhoneEntity(channelType, pair);
        // The code becomes failure only if parsing gave nothing. The entity is passed only when
        // code is success, so a parsed entity with any other code yields that code with null.
        if (mUserPhoneLoginListener != null)
            mUserPhoneLoginListener.onUserResult(null == entity ? OneLoginResponse.GET_PHONE_FAILURE : code,
                    code != OneLoginResponse.GET_PHONE_SUCCESS ? null : entity);
    }

    /**
     * 取出对应运营商数据
     *
     * @param channelType 1-移动网关，2-联通手机，3-电信网关
     * @return 手机信息，无数据时返回null
     */
    private PhoneInfoEntity getPhoneEntity(int channelType, Pair<Integer, JSONObject> pair) {
        // A missing pair or payload gives null, which phoneInfo turns into a failure.
        if (null == pair || pair.second == null) return null;
        JSONObject jsonObject = pair.second;
        PhoneInfoEntity entity = new PhoneInfoEntity();
        // Channel types other than 1, 2 and 3 fall through to the final null without storing
        // anything.
        switch (channelType) {
            case 2: //联通渠道
                try {
                    // A missing key throws JSONException, which breaks out of the switch and
                    // returns null before anything is stored.
                    JSONObject object = jsonObject.getJSONObject(OneKeyLoginConsts.CU_RESULT_DATA);
                    String accessToke = object.getString(OneKeyLoginConsts.CU_ACCESS_TOKEN);
                    String mPhone = object.getString(OneKeyLoginConsts.CU_MOBILE);
                    long expireTime = object.getLong(OneKeyLoginConsts.CU_EXPIRES_IN);

                    entity.setMaskPhoneNum(mPhone);
                    entity.setProtocolName(OneKeyLoginConsts.CU_PROCESS_NAME);
                    entity.setProtocolUrl(OneKeyLoginConsts.CU_TERM_URL);
                    entity.setVendor(OneKeyLoginConsts.CU_VENDER);

                    entity.setAccessCode(accessToke);
                    entity.setExpiredTime(expireTime);
                    entity.setPhoneType(OneKeyLoginConsts.CU_PHONE_TYPE);

                    // Stores the entity and stamps createTime in the same step.
                    setPhoneInfoEntity(entity);

                    return entity;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3: //电信渠道

                try {
                    JSONObject object = jsonObject.getJSONObject(OneKeyLoginConsts.CT_RESULT_DATA);
                    String accessToke = object.getString(OneKeyLoginConsts.CT_ACCESS_TOKEN);
                    String authKey = object.getString(OneKeyLoginConsts.CT_AUTH);
                    String phoneNumber = object.getString(OneKeyLoginConsts.CT_MOBILE);
                    // Read as an int and widened into the long expiredTime.
                    int expireTime = object.getInt(OneKeyLoginConsts.CT_EXPIRES_IN);

                    entity.setMaskPhoneNum(phoneNumber);
                    entity.setProtocolName(OneKeyLoginConsts.CT_PROCESS_NAME);
                    entity.setProtocolUrl(OneKeyLoginConsts.CT_TERM_URL);
                    entity.setVendor(OneKeyLoginConsts.CT_VENDER);

                    entity.setAccessCode(accessToke);
                    entity.setAuth(authKey);
                    entity.setExpiredTime(expireTime);
                    entity.setPhoneType(OneKeyLoginConsts.CT_PHONE_TYPE);

                    setPhoneInfoEntity(entity);
                    return entity;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1://移动网关
                // optString returns an empty string for a missing key, so the empty check rejects
                // both absent and blank numbers.
                String phoneNumber = jsonObject.optString(OneKeyLoginConsts.CM_SECURITY_PHONE);
                if (TextUtils.isEmpty(phoneNumber)) return null;
                // This value is not checked, so a missing token is stored as an empty access code.
                String accessToke = jsonObject.optString(OneKeyLoginConsts.KEY_APP_TOKEN);

                entity.setMaskPhoneNum(phoneNumber);
                entity.setProtocolUrl(OneKeyLoginConsts.CM_TERM_URL);
                entity.setProtocolName(OneKeyLoginConsts.CM_PROCESS_NAME);
                entity.setVendor(OneKeyLoginConsts.CM_VENDER);
                entity.setPhoneType(OneKeyLoginConsts.CM_PHONE_TYPE);

                entity.setAccessCode(accessToke);
                // This payload carries no lifetime, so a fixed 20 × 60 = 1200 seconds is used.
                entity.setExpiredTime(20 * 60);

                setPhoneInfoEntity(entity);
                return entity;

        }
        return null;
    }

    /**
     * 存储获取的手机号信息
     */
    public void setPhoneInfoEntity(PhoneInfoEntity entity) {
        // The timestamp is in seconds to match expiredTime. A null entity skips the stamp and
        // writes an empty string, which getPhoneEntity reads back as no record.
        if (entity != null)
            entity.setCreateTime(System.currentTimeMillis() / 1000);
        UserSpUtils.encodeOneKeyPhoneData(null == entity ? "" : new Gson().toJson(entity));
    }

    /**
     * 获取手机信息
     */
    private PhoneInfoEntity getPhoneEntity() {
        String phoneInfo = UserSpUtils.decodeOneKeyPhoneData();
        if (!TextUtils.isEmpty(phoneInfo))
            try {
                // Malformed JSON is caught below and treated like a missing record.
                return new Gson().fromJson(phoneInfo, new TypeToken<PhoneInfoEntity>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    /**
     * 判断对应的时间是否过期
     *
     * @param createTime  创建时间（秒）
     * @param expiredTime 过期时间（秒）
     * @return true即为没有过期，false过期
     */
    private boolean isCodeInvalid(long createTime, long expiredTime) {
        // The comparison is strict, so at exactly createTime + expiredTime the record counts as
        // expired.
        return System.currentTimeMillis() / 1000 < (createTime + expiredTime);
    }


    /**
     * 获取手机
     */
    public boolean getOneKeyAccessRequest(UserOneKeyPhoneLoginListener listener) {
        /**获取渠道类型**/
        int channelType = ChannelManager.getChannelType();
        /**获取本地缓存的手机信息**/
        PhoneInfoEntity entity = getPhoneEntity();//取默认值

        // Replaces the shared listener before any check, so failures also go to this caller.
        mUserPhoneLoginListener = listener;
        // Only reads the cache and never starts a carrier query. Unlike getPhoneMaster, a failure
        // here sends null instead of the cached entity.
        if (!ChannelManager.isContainChannelType(channelType) || null == entity) {
            if (mUserPhoneLoginListener != null)
                mUserPhoneLoginListener.onUserResult(OneLoginResponse.GET_PHONE_FAILURE, null);
            return false;
        }
        long createTime = entity.getCreateTime();//创建时间戳（秒为单位）
        long expiredTime = entity.getExpiredTime();//过期时间（秒为单位）
        // An expired record, or one without a masked number, is refused but left in storage.
        if (!isCodeInvalid(createTime, expiredTime) || TextUtils.isEmpty(entity.getMaskPhoneNum())) {
            if (mUserPhoneLoginListener != null)
                mUserPhoneLoginListener.onUserResult(OneLoginResponse.GET_PHONE_FAILURE, null);
            return false;
        }

        if (mUserPhoneLoginListener != null)
            mUserPhoneLoginListener.onUserResult(OneLoginResponse.GET_PHONE_SUCCESS, entity);
        // The return value matches the code sent to the listener, so callers can branch without
        // waiting for the callback.
        return true;
    }
}
