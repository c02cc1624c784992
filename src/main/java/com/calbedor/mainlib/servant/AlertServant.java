/*
 * Builds a prompt-request URL and fetches it through the inherited getData, then turns the JSON
 * reply into a list of AlertEntity objects, each holding its buttons. The URL carries fixed app
 * and platform values, the device IMEI and a channel stored in SpHelper. getRequestParams first
 * reconciles the stored channel with the application's current one and then sends whatever
 * SpHelper holds. parseData overrides the BaseServant method of the same signature and maps every
 * alert and button field by name.
 */
package com.calbedor.mainlib.servant;

import android.text.TextUtils;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.bean.AlertEntity;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.common.util.MIUIUtils;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertServant extends BaseServant<ArrayList<AlertEntity>> {

    private final static String URL_ALERT_URL = "https://comm.app.example/mobilefast/getprompt";

    /**
     * A current channel equal to this value never replaces a channel that is already stored.
     */
    private static final String SYS_CHANNEL = "m.autohome";
    /**
     * Fallback sent when the application reports a null or empty channel.
     */
    private static final String ERR_CHANNEL = "android_error";
    public void getRequestParams(ResponseListener<ArrayList<AlertEntity>> listener) {
    	List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("app", "18"));
        nameValuePairs.add(new BasicNameValuePair("platform", "2"));
        nameValuePairs.add(new BasicNameValuePair("deviceid", DeviceHelper.getIMEI()));
        String channel = AHBaseApplication.getInstance().getUMSChannelValue();
        if (TextUtils.isEmpty(channel)) {
            channel = ERR_CHANNEL;
        }
        String sp_channel = SpHelper.getChannel();
        // Because && binds tighter than ||, the store is written when nothing is stored yet, or
        // when the current channel differs from the stored one and is not SYS_CHANNEL. For
        // example, stored "a" with current "m.autohome" keeps "a", while an empty store takes
        // "m.autohome".
        if(TextUtils.isEmpty(sp_channel) || !channel.equals(sp_channel) && !SYS_CHANNEL.equals(channel)){
            SpHelper.setChannel(channel);
        }
        // The channel is read back from SpHelper, so the value sent can differ from the
        // application's current channel.
        nameValuePairs.add(new BasicNameValuePair("channel",SpHelper.getChannel()));
        URLFormatter formater = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.NULL, nameValuePairs, URL_ALERT_URL);
        getData(formater.getFormatUrl(), listener);
    }

	@Override
	public ArrayList<AlertEntity> parseData(String jsonString)
			throws ApiException {
		// Stays empty when returncode is not 0 or there is no "result" key, so callers get an
		// empty list rather than an error.
		ArrayList<AlertEntity> mLstAlertEntities = new ArrayList<AlertEntity>();
		JSONObject dJsonObject;
        try {
            dJsonObject = new JSONObject(jsonString);
            // getInt throws if "returncode" is missing or not numeric, and that becomes the
            // ApiException below.
            if (dJsonObject.getInt("returncode") == 0 && dJsonObject.has("result")) {
                JSONArray mAlertArray = dJsonObject.getJSONObject("result").getJSONArray("alertlist");
                for (int i = 0; i < mAlertArray.length(); i++) {
                    JSONObject mAlertObject = mAlertArray.getJSONObject(i);
                    AlertEntity ItemEntity = new AlertEntity();
                    ItemEntity.setSign(mAlertObject.getString("id"));
                    ItemEntity.setTitle(mAlertObject.getString("title"));
                    ItemEntity.setMessage(mAlertObject.getString("content"));
                    ItemEntity.setDelayMinite(mAlertObject.getInt("interval"));
                    // optInt gives 0 when "type" is absent, while the fields above use get* and
                    // fail the whole parse when absent.
                    ItemEntity.setType(mAlertObject.optInt("type"));
                    JSONArray mBtnlistArray = mAlertObject.getJSONArray("buttonlist");
                    for (int j = 0; j < mBtnlistArray.length(); j++) {
                        JSONObject mBtnObject = mBtnlistArray.getJSONObject(j);
                        // The button is created before filtering, but a skipped button is never
                        // added to the list.
                        AlertEntity.BtnEntity btnEntity = new AlertEntity.BtnEntity(ItemEntity);
                        String type = mBtnObject.optString("type");
                        //type=2 表示更新
                        if ("2".equals(type)) {
                            ItemEntity.setUpdate(true);
                        }
                        // A type "3" button is dropped unless MIUIUtils.isMIUI() or
                        // MIUIUtils.queryMarket() returns true. The update flag above is set
                        // independently of this filter.
                        if ("3".equals(type) && !MIUIUtils.isMIUI() && !MIUIUtils.queryMarket()) {
                            continue;
                        } else {
                            btnEntity.setType(type);
                            btnEntity.setAction(mBtnObject.getString("action"));
                            btnEntity.setBackurl(mBtnObject.getString("backurl"));
                            btnEntity.setBtntitle(mBtnObject.getString("btntitle"));
                            btnEntity.setOpenurl(mBtnObject.getString("openurl"));

                            // The share fields are optional, and optString yields "" when one is
                            // missing.
                            btnEntity.setShareurl(mBtnObject.optString("shareurl"));
                            btnEntity.setSharelogo(mBtnObject.optString("sharelogo"));
                            btnEntity.setSharecontent(mBtnObject.optString("sharecontent"));
                            ItemEntity.getBtnList().add(btnEntity);
                        }
                    }
                    mLstAlertEntities.add(ItemEntity);
                }
            }

            return mLstAlertEntities;
        } catch (JSONException e) {
            // A single malformed alert or button throws, and the whole list is discarded rather
            // than returning the alerts parsed so far.
            throw new ApiException(-20002, "解析Json异常", e);
        }
	}

	/**
	 * An empty string is returned as the cache key.
	 */
	public String getCachekey() {
		return "";
	}

}
