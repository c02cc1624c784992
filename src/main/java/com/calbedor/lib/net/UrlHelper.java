/*
 * Builds endpoint URL strings for question-and-answer topic features by joining one of several
 * fixed base-address constants with a relative path and, where given, a topic id. All methods are
 * static and keep no state. Each method picks its own base constant, so endpoints for the same
 * feature can resolve to different path prefixes on the same host. Ids are pasted into the path as
 * given, with no encoding or checking.
 */
package com.calbedor.lib.net;

public class UrlHelper {

    /**
     * Every base address ends with a slash, so the method paths below are appended without a
     * leading one.
     */
    public static final String URL_BASE_HOST         = "https://qa-api.example/app/1000/api/";
    /**
     * The test-host bases use plain http, while most of the other bases use https.
     */
    public static final String URL_BASE_TEST         = "http://qa-api-test.example/app/1000/api/";
    public static final String URL_BASE_HOST_V1010   = "https://qa-api.example/app/1010/api/";
    public static final String URL_BASE_TEST_V1010   = "http://qa-api-test.example/app/1010/api/";
    public static final String URL_BASE_HOST_V1020   = "https://qa-api.example/app/1020/api/";
    public static final String URL_BASE_HOST_V1030   = "https://qa-api.example/app/1030/api/";
    public static final String URL_BASE_HOST_V1040   = "https://qa-api.example/app/1040/api/";
    public static final String URL_BASE_HOST_V1050   = "https://qa-api.example/app/1050/api/";
    public static final String URL_BASE_HOST_V1040_CUPID   = "http://bot-gateway.example/aiqa/app/1050/api/";
    public static final String URL_BASE_HOST_V1060   = "https://qa-api.example/app/1060/api/";
    public static final String URL_BASE_HOST_V1070   = "https://qa-api.example/app/1070/api/";
    public static final String URL_BASE_HOST_V1100   = "https://qa-api.example/app/1100/api/";
    public static final String URL_BASE_HOST_V1120   = "https://qa-api.example/app/1120/api/";
    public static final String URL_BASE_HOST_V1140   = "https://qa-api.example/app/1140/api/";

    //问答列表
    public static String getAskListUrl(int catagory) {
        // Only 0 and 1 are distinct cases, choosing between the full list and the suggested list.
        // Any other value, such as 5, falls through to the same plain "topic" path as 0.
        if (catagory == 0) {
            //全部
            return URL_BASE_HOST + "topic";
        } else if (catagory == 1) {
            //推荐
            return URL_BASE_HOST + "topic/suggested";
        } else {
            // This fallback makes unknown categories behave like category 0 instead of failing.
            return URL_BASE_HOST + "topic";
        }
    }
    //问答列表
    public static String getAskListUrlV10(int catagory) {
        // The category logic matches getAskListUrl, but the result is built on the V1010 base.
        if (catagory == 0) {
            //全部
            return URL_BASE_HOST_V1010 + "topic";
        } else if (catagory == 1) {
            //推荐
            return URL_BASE_HOST_V1010 + "topic/suggested";
        } else {
            return URL_BASE_HOST_V1010 + "topic";
        }
    }
    //问答列表
    public static String getAskListUrlV1070() {
        return URL_BASE_HOST_V1140 + "topic/special";
    }

    //问答精选
    public static String getAskSelectionListUrl() {
        return URL_BASE_HOST + "topic/selected";
    }

    //最新问答
    public static String getAskTodayUrl() {
        return URL_BASE_HOST_V1010 + "topic/newest";
    }

    //问答列表-降价
    public static String getAskSeriesPriceDownUrl() {
        return URL_BASE_HOST_V1010 + "topic/ad/pricereduction";
    }

    //问答详情
    public static String getAskDetailUrl(String askId) {
        // askId becomes a raw path segment. A null id yields the text "topic/null" through string
        // concatenation instead of throwing.
        return URL_BASE_HOST_V1010 + "topic/" + askId;
    }

    //删除问题
    public static String getAskDetailDelUrl(String askId) {
        // This is the detail path of the same topic with an "/own" suffix, built on the plain base
        // rather than the V1010 base used for the detail page.
        return URL_BASE_HOST + "topic/" + askId + "/own";
    }

    //问答详情回答列表
    public static String getAskDetailListUrl(String askId) {
        return URL_BASE_HOST_V1050 + "topic/" + askId + "/reply";
    }

    //问答详情精彩回答列表
    public static String getAskDetailExcellentUrl(String askId) {
        return URL_BASE_HOST_V1030 + "topic/" + askId + "/excellentreply";
    }

    //问答详情，折叠回答列表
    public static String getAskDetailFoldUrl(String askId) {
        return URL_BASE_HOST + "topic/" + askId + "/foldreply";
    }

    //采纳回答
    public static String getAskDetailAdoptUrl(String askId) {
        return URL_BASE_HOST + "topic/" + askId + "/adopted";
    }

    //问答详情点赞回答
    public static String getAskDetailLikeUrl() {
        // Takes no id, so any reply identifier has to travel in the request body or query rather
        // than the path.
        return URL_BASE_HOST + "replylike/add";
    }

    //问答详情,相关推荐
    public static String getAskDetailRecommendUrl(String askId) {
        return URL_BASE_HOST_V1060 + "topic/related";
    }

}
