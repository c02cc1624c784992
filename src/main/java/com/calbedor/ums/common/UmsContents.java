/*
 * Holds process-wide static state for the analytics code: cached base info, per-page PV and click
 * timings with their extra parameters, and the reference trails that link a click or page view to
 * what came before it. updateRefPVInfo first copies the current PV eventId, contentId and messId
 * in mRefPVInfo into the reference slots, then stores the new values as current. Each call
 * therefore makes the previous page the reference of the next, and calling it twice with the same
 * page makes that page its own reference. updateRefClickInfo just overwrites the reference click.
 * updateRefClicksInfo snapshots the mRefClicks and mRefPVs lists into comma-joined strings kept
 * under the same event id in mRefClicksInfo and mRefPVsInfo.
 */
package com.calbedor.ums.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 缓存常用的数据
 */
public class UmsContents {
	
	//是否请求过基本信息接口
	public static AtomicBoolean isRuningBg = new AtomicBoolean(false);
	//基本信息
	public static HashMap<String, String> baseInfoCache = new HashMap<String, String>();

	//保存PV存活时间（毫秒）和扩展参数值
	public static HashMap<String,HashMap<String,String>> mPVTimeAndParams = new HashMap<String,HashMap<String,String>>();
	//保存click存活时间（毫秒）和扩展参数值
	public static HashMap<String,HashMap<String,String>> mEventTimeAndParams = new HashMap<String,HashMap<String,String>>();
	//位置信息监听
	public static LocationListener locationListener = null;
	
	//保存页面pv时间，毫秒时间
	public static ConcurrentHashMap<String,String> mPageTimes = new ConcurrentHashMap<String,String>();
	
	//引用pv信息
	public static HashMap<String,String> mRefPVInfo = new HashMap<String,String>();
	//引用click信息
	public static HashMap<String,String> mRefClickInfo = new HashMap<String,String>();
	//引用click列表
	public static CopyOnWriteArrayList<String> mRefClicks = new CopyOnWriteArrayList<String>();
	//保存各个页面click的最新信息 key=eventId,value=最新到最旧的ref_click/ref_pv 点逗号分隔
	public static ConcurrentHashMap<String,String> mRefClicksInfo = new ConcurrentHashMap<String,String>();
	/**
	 * When passed as needFix, this suffix lets only ids such as home_click through
	 * updateRefClicksInfo.
	 */
	public static final String EventSuffix = "_click";
	public static int MAX_REF_CLICKS_SIZE = 10;
	//引用pv列表
	public static CopyOnWriteArrayList<String> mRefPVs = new CopyOnWriteArrayList<String>();
	//保存各个页面Click的最新信息 key=eventId,value=最新到最旧的ref_click/ref_pv 点逗号分隔
	public static ConcurrentHashMap<String,String> mRefPVsInfo = new ConcurrentHashMap<String,String>();
	/**
	 * The page view counterpart of EventSuffix: as needFix it accepts ids such as home_pv.
	 */
	public static final String PVSuffix = "_pv";
	public static int MAX_REF_PV_SIZE = 10;
	
	//作弊信息
	public static String gPreventFakeInfo = "";
	
	//引用pv eventId
	public static String REF_PV_EVENT_ID_KEY = "refPVEventId";
	//引用pv contentId
	public static String REF_PV_CONTENT_ID_KEY = "refPVContentId";
	//引用pv messId
	public static String REF_PV_MESS_ID_KEY = "refPVMessId";
	
	//当前pv eventId
	public static String CUR_PV_EVENT_ID_KEY = "curPVEventId";
	//当前pv contentId
	public static String CUR_PV_CONTENT_ID_KEY = "curPVContentId";	
	//当前pv messId
	public static String CUR_PV_MESS_ID_KEY = "curPVMessId";
	
	//引用click eventId
	public static String REF_CLICK_EVENT_ID_KEY = "refClickEventId";
	//引用click contentId
	public static String REF_CLICK_CONTENT_ID_KEY = "refClickContentId";
	//引用click messId
	public static String REF_CLICK_MESS_ID_KEY = "refClickMessId";
	
	public static String REF_CLICKS_KEY = "ref_click_list";
	public static String REF_PVS_KEY = "ref_pv_list";
	
	/**
	 * 原始上一个页面事件id
	 */
	public static String PRE_PAGE_PV = "ahprepagepv";
	/**
	 * 可信上一个页面事件id
	 */
	public static String LAST_PAGE_PV = "ahlastpagepv";
	public static String g_pre_page_pv = "";
	public static String g_last_page_pv = "";
	
	public static String PAGE_PV_PARAM = "ahpagepvparam";
	public static String g_page_pv_param = "";
	
	/**
	 * 更新pv相关信息，更新click时候需要用到
	 * @param eventID
	 * @param contentID
	 * @param messId
	 */
	public static void updateRefPVInfo(String eventID, String contentID, String messId){
		//更新引用pv的eventId
		mRefPVInfo.put(REF_PV_EVENT_ID_KEY, mRefPVInfo.get(CUR_PV_EVENT_ID_KEY));
		//更新引用pv的contentId
		mRefPVInfo.put(REF_PV_CONTENT_ID_KEY, mRefPVInfo.get(CUR_PV_CONTENT_ID_KEY));
		//更新引用pv的消息id
		mRefPVInfo.put(REF_PV_MESS_ID_KEY, mRefPVInfo.get(CUR_PV_MESS_ID_KEY));
		//更新当前pv的eventId
		mRefPVInfo.put(CUR_PV_EVENT_ID_KEY, eventID);
		//更新当前pv的contentId
		mRefPVInfo.put(CUR_PV_CONTENT_ID_KEY, contentID);
		//更新当前pv的messId
		mRefPVInfo.put(CUR_PV_MESS_ID_KEY, messId);
	}
	
	/**
	 * 更新click相关信息，更新pv时候不用
	 * @param eventID
	 * @param contentID
	 * @param messID
	 */
	public static void updateRefClickInfo(String eventID, String contentID, String messID){
		//更新引用click的eventId
		mRefClickInfo.put(REF_CLICK_EVENT_ID_KEY, eventID);
		//更新引用click的contentId
		mRefClickInfo.put(REF_CLICK_CONTENT_ID_KEY, contentID);
		//更新引用click的消息id
		mRefClickInfo.put(REF_CLICK_MESS_ID_KEY, messID);
	}
	
	/**
	 * 最新点击与曝光相关信息
	 * @param eventId eventId或者PageId
	 * @param needFix 用来区分是click还是pv
	 */
	public static void updateRefClicksInfo(String eventId,String needFix){
		LogUtil.printLog("UmsContents updateRefClicksInfo", "eventId = " + eventId);
		LogUtil.printLog("UmsContents updateRefClicksInfo", "needFix = " + needFix);
		// Null or empty ids are ignored and leave both info maps unchanged; needFix must not be
		// null, since endsWith is called on it next.
		if(TextUtils.isEmpty(eventId)){
			return;
		}
		//eventId 不以 needFix 结尾，不往下走
		if(!eventId.endsWith(needFix)){
			return;
		}
		// Joins the click trail in list order; iterating a CopyOnWriteArrayList walks a snapshot,
		// so adds made during the loop are not seen.
		StringBuffer buffer = new StringBuffer();
		for (String str : mRefClicks) {
			buffer.append(str);
			buffer.append(",");
		}
		String refClicks = buffer.toString();
		// Drops the trailing comma, so a list of a and b gives a,b, then a,b. An empty list yields
		// the empty string, which is still stored.
		if (refClicks.endsWith(",")) {
			refClicks = refClicks.substring(0, refClicks.length()-1);
		}
		LogUtil.printLog("UmsContents updateRefClicksInfo", "refClicks = " + refClicks);
		// Replaces any trail saved earlier for this event id.
		mRefClicksInfo.put(eventId, refClicks);
		
		// Builds the PV trail the same way and stores it under the same key, so both maps stay
		// aligned by event id.
		buffer = new StringBuffer();
		for (String str : mRefPVs) {
			buffer.append(str);
			buffer.append(",");
		}
		String refPVs = buffer.toString();
		if (refPVs.endsWith(",")) {
			refPVs = refPVs.substring(0, refPVs.length()-1);
		}
		LogUtil.printLog("UmsContents updateRefClicksInfo", "refPVs = " + refPVs);
		mRefPVsInfo.put(eventId, refPVs);
		
	}
}
