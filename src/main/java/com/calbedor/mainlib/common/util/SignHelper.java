/*
 * Builds signed POST parameter maps. The given pairs are copied, a seconds timestamp is appended
 * as _timestamp, and a signature from the inherited getInterfaceSign over those pairs and the
 * timestamp is appended as _sign. The list is then converted to a map. The map overload converts
 * to a pair list first and reuses the same path.
 */
package com.calbedor.mainlib.common.util;

import com.calbedor.commonlib.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SignHelper extends BlackBoxSignHelper {
    public static final String KEY_TIMESTAMP = "_timestamp";
    public static final String KEY_SIGN = "_sign";

    public static final String TAG = "SignHelper";

    public static final int SIGNATURE_TYPE_DEFAULT = 0;//默认加盐类型
    public static final int SIGNATURE_TYPE_VIDEO_PLATFORM = 1;//视频平台加盐方式
    public static final int SIGNATURE_TYPE_VIOLATION_PLATFORM = 2;//违章平台加盐方式
    public static final int SIGNATURE_TYPE_CLUB_PUBLISH_PRICE_PLATFORM = 3;
    public static final int SIGNATURE_TYPE_PLATFORM_REFUELING_TOPUP = 4;//油卡充值
    public static final int SIGNATURE_TYPE_PINGAN_WALLET_USER_DEBUG = 5;//开发环境
    public static final int SIGNATURE_TYPE_PINGAN_WALLET_USER_RELEASE = 6;//生产环境
    public static final int SIGNATURE_TYPE_DISCOUNT_COUPON = 7;
    public static final int SIGNATURE_TYPE_DELETE_USER_MESSAGE = 8;//删除消息接口认证
    public static final int SIGNATURE_TYPE_RN_VIOLATION = 9;//违章RN
    public static final int SIGNATURE_TYPE_FORUM_NEW = 10;//论坛
    public static final int SIGNATURE_TYPE_KOUBEI_NEW = 11;//口碑签名
    public static final int SIGNATURE_TYPE_VIDEO_NEW = 12;
    public static final int SIGNATURE_TYPE_QUESTIONS_AND_ANSWERS = 13;//问答

    public static Map<String, String> makePostParamsWithTimeStamp(List<NameValuePair> params) {
        List<NameValuePair> sortedParams = new ArrayList<NameValuePair>();

        // Null or empty input counts as no parameters, so the result then holds only _timestamp
        // and _sign; the caller's list itself is not modified.
        if (!ListUtils.equalsNull(params)) {
            sortedParams.addAll(params);
        }
        // Device seconds are the fallback; TimeStampHelper's server-adjusted value replaces them
        // unless parsing it throws.
        long timeStamp = System.currentTimeMillis() / 1000;
        try {
            timeStamp = Long.parseLong(TimeStampHelper.getTimeStamp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timestamp pair is added before signing so the signature covers it, while _sign is
        // appended afterwards and is not part of its own input.
        sortedParams.add(new BasicNameValuePair(KEY_TIMESTAMP, timeStamp + ""));
        String interfaceSign = getInterfaceSign(sortedParams, timeStamp);
        sortedParams.add(new BasicNameValuePair(KEY_SIGN, interfaceSign));
        return convertNameValuePairToMap(sortedParams);
    }

    public static Map<String, String> makePostParamsWithTimeStamp(Map<String, String> params) {
        return makePostParamsWithTimeStamp(convertNameValuePairToList(params));
    }
    

    /**
     * Delegates to the BlackBox singleton with the same data and key.
     */
    public static String data818Encrypt(String data, String key) {
        return BlackBox.getInstance().data818Encrypt(data, key);
    }
}
