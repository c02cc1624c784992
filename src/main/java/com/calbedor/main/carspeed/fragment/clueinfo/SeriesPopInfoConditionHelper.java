/*
 * Decides whether the series lead popup may be shown, and keeps its records in CarSpHelper
 * storage. These records are a cached server popup entity with its fetch time, stored per page
 * type; a map from series id to show count; the last show date; the current popup id; and a
 * per-day list of series the user has browsed. checPopInfokDialogLegal reads the count map and the
 * last date that updateSeriesPopInfoData writes, and resets both whenever the server's popup id
 * differs from the stored one. Only the two cache keys carry the page type, so counts and dates
 * are shared across page types.
 */
package com.calbedor.main.carspeed.fragment.clueinfo;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.framework.tools.PluginConstant;
import com.calbedor.main.carspeed.abtest.ABTestManager;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesSummaryPopInfoEntity;
import com.calbedor.main.carspeed.bean.specsummary.SpecClueInfo;
import com.calbedor.main.carspeed.storage.utils.CarSpHelper;
import com.calbedor.main.carspeed.util.CarCommonUtil;
import com.calbedor.main.carspeed.util.GsonUitl;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.StringUtil;
import com.calbedor.main.carspeed.util.TimeStatisUtils;
import com.calbedor.net.core.EDataFrom;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车系留资弹窗 相关策略清洗以及清楚缓存等逻辑
 */
public class SeriesPopInfoConditionHelper {

    /**
     * Used only as the suffix that buildCommonKey adds to the cache keys.
     */
    private int mPageType;

    /**
     * 策略,感兴趣且浏览过当前车系,的车系id
     */
    public static final int STRATEGY_INTERESTED = 1;
    /**
     * 策略,浏览过当前车系,且当天是第一次访问的车系
     */
    public static final int STRATEGY_CURRENTDAY_FIRSTSERIES = 2;


    /**
     * Marks the strategyId parameter so that only the two constants above are accepted in source.
     */
    @IntDef({STRATEGY_INTERESTED, STRATEGY_CURRENTDAY_FIRSTSERIES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STRATEGY_POPINFO {

    }

    public SeriesPopInfoConditionHelper(int pageType) {
        mPageType = pageType;
    }


    /**
     * Does not check the cache's age; checkClueCacheValid does that and blanks the stored info
     * once it expires.
     */
    public SeriesSummaryPopInfoEntity readCachePopInfo() {
        String cacheInfo = CarSpHelper.getString(buildCommonKey(ClueConstant.KEY_SERIES_POPINFO_CACHE_INFO));
        return GsonUitl.getObjectfromJson(SeriesSummaryPopInfoEntity.class, cacheInfo);
    }

    public void initCacheClue(EDataFrom datafrom, SeriesSummaryPopInfoEntity clueInfo) {
        // Only network data is stored and timestamped, so data served from cache never extends the
        // one-day lifetime.
        if (datafrom == EDataFrom.FromNet) {
            CarSpHelper.commitLong(buildCommonKey(ClueConstant.KEY_SERIES_POPINFO_TIME), System.currentTimeMillis());
            CarSpHelper.commitString(buildCommonKey(ClueConstant.KEY_SERIES_POPINFO_CACHE_INFO), GsonUitl.toJson(clueInfo));
        }
    }


    /**
     * 留资弹窗数据缓存是否在一天内有效,过期则清空缓存
     */
    public boolean checkClueCacheValid() {
        Long lastTime = CarSpHelper.getLong(buildCommonKey(ClueConstant.KEY_SERIES_POPINFO_TIME), 0L);
        // 0 means nothing has been fetched for this page type, so the method returns false and
        // clears nothing.
        if (lastTime != 0L) {
            // On expiry only the info is blanked and the timestamp is kept, so every later call
            // returns false until initCacheClue writes a new time.
            if (!CarCommonUtil.passOneDay(lastTime, System.currentTimeMillis())) {
                return true;
            } else {
                CarSpHelper.commitString(buildCommonKey(ClueConstant.KEY_SERIES_POPINFO_CACHE_INFO), "");
            }
        }
        return false;
    }


    /**
     * 检验留资弹窗是否满足展示条件,策略id变化时清空展示记录
     *
     * @return true: 可以展示弹窗
     */
    public boolean checPopInfokDialogLegal(SeriesSummaryPopInfoEntity seriesPopInfo, int seriesId, @STRATEGY_POPINFO int strategyId) {

        // A missing popup or an empty button title means the popup cannot be shown.
        if (seriesPopInfo == null || seriesPopInfo.getAskpricepop() == null) {
            return false;
        }

        SeriesSummaryPopInfoEntity.AskpricepopBean askpricepop = seriesPopInfo.getAskpricepop();

        if (TextUtils.isEmpty(askpricepop.getBtntitle())) {
            return false;
        }


        // The id is compared as text. Example: with nothing stored, popupid 12 gives "12" against
        // "", so counts and the date are cleared and "12" is stored before the checks below read
        // them.
        if (isChangeStrategyId(askpricepop.getPopupid() + "")) {
            clear();
            //记录id
            CarSpHelper.commitString(ClueConstant.KEY_SERIES_POPINFO_ID, askpricepop.getPopupid() + "");
        }

        boolean accessPopInfoDialog = false;
        // Both strategy values run the same test: the total shows across all series must be below
        // totalpopnum, and the interval since the last show must have passed.
        if (STRATEGY_INTERESTED == strategyId) {
            accessPopInfoDialog = isPopInfoMaxCount(askpricepop.getTotalpopnum()) && !isShowNDay(seriesPopInfo);//感兴趣的车系留资弹窗展示隔N天
        } else {
            accessPopInfoDialog = isPopInfoMaxCount(askpricepop.getTotalpopnum()) && !isShowNDay(seriesPopInfo);//感兴趣的车系留资弹窗展示隔N天
        }
        return accessPopInfoDialog;
    }


    /**
     * 更新留资弹窗的展示次数及展示日期
     */
    public void updateSeriesPopInfoData(int seriesId) {


        // Adds one to this series' count and records today's date string, which isShowNDay later
        // reads.
        updateSeriesShowCount(seriesId + "");


        //记录当前天展示
        CarSpHelper.commitString(ClueConstant.KEY_POPINFO_DIALOG_LAST_SHOW_DATE, StringUtil.getToday());

    }


    /**
     * 记录用户当前浏览车系
     */
    public void recordBrowseSeriesCurrentDay(int seriesid) {
        List<String> ids;
        // The key includes today's date, so each day starts with an empty list; lists from earlier
        // days stay under their own keys. Example: browsing 101, 205 and then 101 stores
        // ["101","205"], and the repeat returns without writing.
        String serieslistKey = ClueConstant.KEY_READ_SERIES_CURRENTDAY + StringUtil.getToday();
        String bowserSeriesInfo = CarSpHelper.getString(serieslistKey, "");
        if (!TextUtils.isEmpty(bowserSeriesInfo)) {
            ids = GsonUitl.getObjectfromJson(List.class, bowserSeriesInfo);
            if (ids != null) {
                if (ids.indexOf(seriesid + "") != -1) {//包含
                    return;
                }
                ids.add(seriesid + "");
            }
        } else {
            ids = new ArrayList<>();
            ids.add(seriesid + "");
        }
        CarSpHelper.commitString(serieslistKey, GsonUitl.toJson(ids));
    }


    /**
     * 获取当天车系浏览集合
     */
    private List<String> getBrowseSeriesIds() {
        // Returns null when nothing has been recorded today.
        String bowserSeriesInfo = CarSpHelper.getString(ClueConstant.KEY_READ_SERIES_CURRENTDAY + StringUtil.getToday(), "");
        if (!TextUtils.isEmpty(bowserSeriesInfo)) {
            return GsonUitl.getObjectfromJson(List.class, bowserSeriesInfo);
        }
        return null;
    }


    /**
     * 返回值：true:策略id变化
     */
    private boolean isChangeStrategyId(String seriesid) {
        // A missing id reads as an empty string, so the first popup id ever seen counts as a
        // change.
        String strategyid = CarSpHelper.getString(ClueConstant.KEY_SERIES_POPINFO_ID, "");
        return !strategyid.equals(seriesid);
    }


    private String buildCommonKey(String keyStr) {
        // Example: page type 3 turns key_series_popinfo_time into "key_series_popinfo_time:3".
        return keyStr + ":" + mPageType;
    }

    //--------------留资弹窗缓存信息------------------

    /**
     * 是否到了最大总数量展示
     *
     * @return true 没达到,需要继续展示
     */
    private boolean isPopInfoMaxCount(int maxNum) {
        // Sums the shows of all series. Example: {"101":1,"205":1} gives 2, which passes when
        // totalpopnum is 3 and fails when it is 2. No record at all always passes, even when the
        // limit is 0.
        HashMap<String, Integer> popInfoList = getSeriesPopInfoInfo();

        if (popInfoList != null && !popInfoList.isEmpty()) {

            int totalNum = 0;

            for (Map.Entry<String, Integer> map : popInfoList.entrySet()) {
                totalNum += map.getValue();
            }

            //所有车系总展示次数未达上限
            return totalNum < maxNum;
        }
        //空  .则判断通过可以弹窗
        return true;
    }


    /**
     * 记录车系展示一次
     */
    private void updateSeriesShowCount(String seriesId) {

        HashMap<String, Integer> popInfoList = getSeriesPopInfoInfo();

        // No stored map means this is the first show ever, or the first since clear(), so the
        // count starts at 1.
        if (popInfoList == null) {
            popInfoList = new HashMap<>();
            popInfoList.put(seriesId, 1);
        } else {
            if (popInfoList.containsKey(seriesId)) {//包含,则累加
                popInfoList.put(seriesId, popInfoList.get(seriesId) + 1);
            } else {
                popInfoList.put(seriesId, 1);
            }
        }
        String understandInfo = GsonUitl.toJson(popInfoList);
        LogUtil.d("hyp", "ClueSeriesInfo 更新后:" + understandInfo);
        // Stored without the page-type suffix, so counts build up across all pages.
        CarSpHelper.commitString(ClueConstant.KEY_SERIES_POPINFO_SHOW_INFO, understandInfo);
    }

    private int getCurrIdShowCount(String seriesId) {

        // Returns 0 for a series with no recorded shows.
        HashMap<String, Integer> popInfoList = getSeriesPopInfoInfo();

        if (popInfoList != null && !popInfoList.isEmpty()) {
            if (popInfoList.containsKey(seriesId)) {
                return popInfoList.get(seriesId);
            }
        }
        return 0;

    }

    public HashMap<String, Integer> getSeriesPopInfoInfo() {
        String understandInfo = CarSpHelper.getString(ClueConstant.KEY_SERIES_POPINFO_SHOW_INFO);

        // An empty string, which is also what clear() writes, reads as no record, and that resets
        // the total to zero.
        if (TextUtils.isEmpty(understandInfo)) {
            return null;
        }
        LogUtil.d("hyp", "ClueSeriesInfo 已弹窗:" + understandInfo);
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        return GsonUitl.getObjectfromJson(type, understandInfo);
    }


    /**
     * 是否是感兴趣列表的某一个车系
     *
     * @return true:当前车系在感兴趣列表中
     */
    private boolean isLegalCurrIdShow(SeriesSummaryPopInfoEntity seriesPopInfoEntity, int currSeriesId) {
        // True only when the current id appears in the server's list of interested series; a
        // missing list gives false.
        if (seriesPopInfoEntity != null && seriesPopInfoEntity.getInterestseriesids() != null) {
            for (Integer id : seriesPopInfoEntity.getInterestseriesids()) {
                if (id == currSeriesId) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 当天是否浏览过多个车系,且有车系信息
     *
     * @return true ,弹窗逻辑进行 下一步
     */
    private boolean isSecondBrowerSeries(SpecClueInfo specClueInfo) {
        // Needs at least two series browsed today and a non-empty series list in specClueInfo.
        List<String> ids = getBrowseSeriesIds();
        return !CollectionUtils.isEmpty(ids)
                && ids.size() > 1
                && specClueInfo != null
                && !CollectionUtils.isEmpty(specClueInfo.getSerieslist());
    }


    /**
     * 当前天是否已展示过
     *
     * @return true:今天已展示
     */
    private boolean isShowCurrentDay() {
        String currDay = CarSpHelper.getString(ClueConstant.KEY_POPINFO_DIALOG_LAST_SHOW_DATE);
        // Compares against the same getToday string format that updateSeriesPopInfoData stores.
        return currDay.equals(StringUtil.getToday());
    }

    /**
     * 距上次展示是否仍在间隔天数内
     *
     * @return true:仍在间隔内
     */
    private boolean isShowNDay(SeriesSummaryPopInfoEntity seriesPopInfo) {
        if (seriesPopInfo == null) {
            // A missing entity counts as still inside the interval, so it blocks the popup.
            return true;
        }
        String currDay = CarSpHelper.getString(ClueConstant.KEY_POPINFO_DIALOG_LAST_SHOW_DATE);

        // No stored date, meaning never shown or cleared by clear(), counts as outside the
        // interval.
        if (TextUtils.isEmpty(currDay)) {//无上次展示日期
            return false;
        }

        Date currDate = new Date();
        Date startDate = TimeStatisUtils.getDateFromString(currDay);

        int durDays = TimeStatisUtils.durDays(startDate, currDate);
        // The fix is written into the caller's entity. Example: interval 0 becomes 1, so a popup
        // shown today (durDays 0) is blocked until durDays reaches 1.
        if (seriesPopInfo.getIntervaltime() <= 0) {//预防后台错误
            seriesPopInfo.setIntervaltime(1);
        }
        return durDays < seriesPopInfo.getIntervaltime();
    }


    public static boolean isOpenSeriesPopInfoDialog() {
        // In plugin mode only group "B" of this experiment enables the popup; otherwise it is
        // always enabled.
        if (PluginConstant.isPlugin()) {
            return "B".equals(ABTestManager.getInstance().obtainVersion("speed_carplugin_seriessummary_downprice_android"));
        }
        return true;
    }


    /**
     * 清空展示次数及上次展示日期
     */
    private void clear() {
        // Writes empty strings, which getSeriesPopInfoInfo and isShowNDay treat as no record.
        CarSpHelper.commitString(ClueConstant.KEY_SERIES_POPINFO_SHOW_INFO, "");
        CarSpHelper.commitString(ClueConstant.KEY_POPINFO_DIALOG_LAST_SHOW_DATE, "");
    }

}
