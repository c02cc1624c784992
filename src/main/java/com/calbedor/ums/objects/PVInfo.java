/*
 * Builds one page-view log record from an event id, an activity, an end time and a parameter map,
 * and lays it out as JSON for upload. The constructor reads the reserved keys (info id, content
 * id, log type, referring PV and click ids) and then removes them from the caller's map. What is
 * left is split by initMap into numbered custom slots or one free-form JSON object.
 * containerJSONObject writes every field into mObjectJSON and adds referral lists and
 * previous/last page PV from shared UmsContents state. It then deletes this event's entries from
 * those shared maps. Building a record also reads and resets the landing-page flag held in
 * UmsConstants.
 */
package com.calbedor.ums.objects;

import android.content.Context;

import com.calbedor.ums.common.CommonUtil;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConstants;
import com.calbedor.ums.common.UmsContents;
import com.calbedor.ums.common.pvpath.PVPathUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PV上报信息
 * 含义：PV: Page View(页面展示), 上传页面的访问日志
 */
public class PVInfo extends BaseInfo{

    /**
     * Page event id, also the key used to look up and later remove this page's entries in
     * UmsContents.mRefClicksInfo and mRefPVsInfo.
     */
    private String mEventId;
    /**包名和类名*/
    private String mActivity;
    private String mEndTime;
    /**
     * Fixed category; every PV record is written with logcategory "pvlog".
     */
    private String mLogCategory = "pvlog";
    /**
     * JSON text of all plain custom parameters; stays null when the parameter map is empty.
     */
    private String mCustArgv;
    /**内容ID*/
    private String mContentId;
    // landpage sdk
    private String mLandPageInfo;
    /**
     * Snapshot of UmsConstants.sIsLandPage taken when the record is built.
     */
    private int mIsLandPage;
    private String mLogType;

    /**
     * Slots 1 to 10 are filled from keys ending in "#1" to "#10"; unset slots stay null.
     */
    private String mCustArgv1;
    private String mCustArgv2;
    private String mCustArgv3;
    private String mCustArgv4;
    private String mCustArgv5;
    private String mCustArgv6;
    private String mCustArgv7;
    private String mCustArgv8;
    private String mCustArgv9;
    private String mCustArgv10;
    private String mRefOutUrl;
    /**
     * Collects parameters whose key has no '#' after its first character.
     */
    private JSONObject mCustArgsObject = new JSONObject();

    /**
     * Referral ids come from reserved keys in custParam, not from shared state.
     */
    private String mRefPVEventId;
    private String mRefPVContentId;
    private String mRefPVMessId;
    private String mRefClickEventId;
    private String mRefClickContentId;
    private String mRefClickMessId;

    /**
     * The reserved keys must be read and removed before initMap runs, or they would end up in the
     * custom JSON. The caller's map is changed in place.
     */
    public PVInfo(Context context, String eventId, String activity, String endTime, HashMap<String, String> custParam) {
        super(
                context,
                custParam.get("infoId")
        );

        mContentId = custParam.get("contentId");
        mLogType = custParam.get("logtype");

        mRefPVEventId = custParam.get(UmsContents.REF_PV_EVENT_ID_KEY);
        mRefPVContentId = custParam.get(UmsContents.REF_PV_CONTENT_ID_KEY);
        mRefPVMessId = custParam.get(UmsContents.REF_PV_MESS_ID_KEY);

        mRefClickEventId = custParam.get(UmsContents.REF_CLICK_EVENT_ID_KEY);
        mRefClickContentId = custParam.get(UmsContents.REF_CLICK_CONTENT_ID_KEY);
        mRefClickMessId = custParam.get(UmsContents.REF_CLICK_MESS_ID_KEY);

        /** 删除不需要的key */
        custParam.remove("infoId");
        custParam.remove("contentId");
        custParam.remove("logtype");

        custParam.remove(UmsContents.REF_PV_EVENT_ID_KEY);
        custParam.remove(UmsContents.REF_PV_CONTENT_ID_KEY);
        custParam.remove(UmsContents.REF_PV_MESS_ID_KEY);

        custParam.remove(UmsContents.REF_CLICK_EVENT_ID_KEY);
        custParam.remove(UmsContents.REF_CLICK_CONTENT_ID_KEY);
        custParam.remove(UmsContents.REF_CLICK_MESS_ID_KEY);

        // initMap runs after initData because a "#0" key overwrites the inherited mStartTime.
        // composeJsonObject comes last so that every field is set first.
        initData(context, eventId, activity, endTime);
        initMap(custParam);
        composeJsonObject(mEventId, "eventInfo");
    }

    private void initData(Context context, String eventId, String activity, String endTime) {
        this.mEventId = eventId;
        this.mActivity = activity;
        this.mEndTime = endTime;
        // landpage
        mRefOutUrl = CommonUtil.getOutRefUrl(context);
        // The flag is snapshotted and then cleared, so only this PV reports it. Example: with
        // sIsLandPage=1 and sLandPageInfo="a", this record gets is_landpage=1 and
        // landpage_info="a". The globals then become 0 and this eventId.
        mIsLandPage = UmsConstants.sIsLandPage;
        mLandPageInfo = UmsConstants.sLandPageInfo;
        if (UmsConstants.sIsLandPage > 0) {
            UmsConstants.sIsLandPage = 0;
            UmsConstants.sLandPageInfo = eventId;
        }

    }

    /**
     * 拆分自定义上下文参数，先找到指定下标的自定义参数，如果找不到自定义参数，或者自己定义的参数名不是以#＋数字结尾，
     * 那么将会把该参数当做JSONObject对象，然后取自定义参数
     * @param custParam
     */
    private void initMap(HashMap<String, String> custParam) {
        // For a null or empty map nothing is set and mCustArgv remains null.
        if (custParam != null && !custParam.isEmpty()) {
            // 遍历参数
            for (Map.Entry<String, String> entry: custParam.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Requires '#' past position 0. A key such as "#3" (index 0) is treated as a plain
                // key and goes into the JSON object.
                int index = key.indexOf('#');
                // 查找自定义参数
                if (index > 0 ) {
                    // #后的下标+1
                    try {
                        // For example "title#2" parses "2" and sets mCustArgv2. "a#x" throws
                        // NumberFormatException and the entry is logged and dropped. Numbers below
                        // 0 or above 10 fall to default and are ignored.
                        int argIndex = Integer.parseInt(key.substring(index+1));
                        switch (argIndex) {
                            // Index 0 replaces the start time inherited from BaseInfo, which
                            // isValid checks.
                            case 0:
                                mStartTime = value;
                                break;
                            case 1:
                                mCustArgv1 = value;
                                break;
                            case 2:
                                mCustArgv2 = value;
                                break;
                            case 3:
                                mCustArgv3 = value;
                                break;
                            case 4:
                                mCustArgv4 = value;
                                break;
                            case 5:
                                mCustArgv5 = value;
                                break;
                            case 6:
                                mCustArgv6 = value;
                                break;
                            case 7:
                                mCustArgv7 = value;
                                break;
                            case 8:
                                mCustArgv8 = value;
                                break;
                            case 9:
                                mCustArgv9 = value;
                                break;
                            case 10:
                                mCustArgv10 = value;
                                break;
                            default:
                                break;
                        }
                    } catch (NumberFormatException e) {
                        LogUtil.printError("UMS_PostObjectEvent_PostObjEvent",
                                "参数索引转换错误，#后存在非数字字符", e);
                    } catch(Exception e) {
                        LogUtil.printError("UMS_PostObjectEvent_PostObjEvent",
                                "Exception: "+e.getMessage(), e);
                    }
                } else {
                    // 没有#，即普通的自定义参数
                    // 将自定义参数放入JSONObject
                    try {
                        // Under org.json, putting a null value removes the key, so null values
                        // never appear.
                        mCustArgsObject.put(key, value);
                    } catch(JSONException e) {
                        LogUtil.printError("UMS_PVInfo_initMap",
                                "Exception: "+e.getMessage(), e);
                    }
                }
                // Recomputed after every entry, indexed ones included, so the final string holds
                // all plain keys.
                mCustArgv = mCustArgsObject.toString();
            }
        }
    }

    /**
     * 是否是有效的对象
     * @return
     */
    @Override
    public boolean isValid() {
        // For example, a start time of "0" supplied through a "#0" key makes the record invalid.
        return (mStartTime != null && !"0".equals(mStartTime));
    }

    /**
     * A null field passed to put is omitted from the JSON, so unset custom slots and referral ids
     * leave no key.
     */
    @Override
    protected void containerJSONObject() {
        try {
            mObjectJSON.put(UmsConstants.logcategory, mLogCategory);
            mObjectJSON.put(UmsConstants.ref_url, mRefOutUrl);
            mObjectJSON.put(UmsConstants.is_landpage, mIsLandPage);
            mObjectJSON.put(UmsConstants.landpage_info, mLandPageInfo);

            mObjectJSON.put(UmsConstants.ref_click_event_id, mRefClickEventId);
            mObjectJSON.put(UmsConstants.ref_click_content_id, mRefClickContentId);
            mObjectJSON.put(UmsConstants.ref_click_message_id, mRefClickMessId);
            mObjectJSON.put(UmsConstants.ref_pv_event_id, mRefPVEventId);
            mObjectJSON.put(UmsConstants.ref_pv_content_id, mRefPVContentId);
            mObjectJSON.put(UmsConstants.ref_pv_message_id, mRefPVMessId);

            mObjectJSON.put(UmsConstants.log_type, mLogType);
            mObjectJSON.put(UmsConstants.activity, mActivity);
            mObjectJSON.put(UmsConstants.eventid, mEventId);
            mObjectJSON.put(UmsConstants.endtime, mEndTime);
            mObjectJSON.put(UmsConstants.content_id, mContentId);

            mObjectJSON.put(UmsConstants.custargv1, mCustArgv1);
            mObjectJSON.put(UmsConstants.custargv2, mCustArgv2);
            mObjectJSON.put(UmsConstants.custargv3, mCustArgv3);
            mObjectJSON.put(UmsConstants.custargv4, mCustArgv4);
            mObjectJSON.put(UmsConstants.custargv5, mCustArgv5);
            mObjectJSON.put(UmsConstants.custargv6, mCustArgv6);
            mObjectJSON.put(UmsConstants.custargv7, mCustArgv7);
            mObjectJSON.put(UmsConstants.custargv8, mCustArgv8);
            mObjectJSON.put(UmsConstants.custargv9, mCustArgv9);
            mObjectJSON.put(UmsConstants.custargv10, mCustArgv10);

            // The same custom-argument string is also kept globally as g_page_pv_param.
            mObjectJSON.put(UmsConstants.cust_argv, mCustArgv);

            // 存储页面PV值
            UmsContents.g_page_pv_param = mCustArgv;

            // expand
            JSONObject extObject = new JSONObject(mBaseExpanded);

            // clicks pvs
            extObject.put(UmsContents.REF_CLICKS_KEY, UmsContents.mRefClicksInfo.get(mEventId));
            // Lists are read by this event id; a missing entry gives null, so the key is left out.
            // The expand object is built from mBaseExpanded, and text that is not valid JSON
            // throws here.
            extObject.put(UmsContents.REF_PVS_KEY, UmsContents.mRefPVsInfo.get(mEventId));

            // pre and last page pv
            extObject.put(UmsContents.PRE_PAGE_PV, UmsContents.g_pre_page_pv);
            extObject.put(UmsContents.LAST_PAGE_PV, UmsContents.g_last_page_pv);

            // Stored as a JSON string, not as a nested object.
            mObjectJSON.put(UmsConstants.baseexpand, extObject.toString());

            // 清除不需要的click
            UmsContents.mRefClicksInfo.remove(mEventId);
            // Removal comes after the lists are copied, so each list goes out with one PV only. If
            // a JSONException happens earlier, this is skipped and the lists stay.
            UmsContents.mRefPVsInfo.remove(mEventId);

            LogUtil.printLog("PVInfo",
                    "postPVEnd printDataStack " + mActivity + " ** " + mEventId);
            PVPathUtil.printDataStack();
        } catch (JSONException e) {
            // A JSONException stops the remaining puts; mObjectJSON keeps the fields already
            // written.
            LogUtil.printError("UMS_AssembJSONObj_getEventJSONObj", "JSONException: "+e.getMessage(), e);
        }
    }

    /**
     * Matches the type name passed to composeJsonObject in the constructor.
     */
    @Override
    public String getInfoType() {
        return "eventInfo";
    }

}
