/*
 * Builds app-internal deep-link URIs, mostly under the autosvideo scheme, from page arguments and
 * launches the matching screens through IntentHelper. Most methods follow one path: they may first
 * reject a null Context or an empty key argument, then append each argument as an encoded query
 * parameter on a fixed base URI. The result goes into an Intent's data and is handed to a
 * plain-start, for-result or invokeActivity variant of IntentHelper. Scheme strings supplied by
 * callers go through invokeNativeScheme instead, which sends invoke-action links to
 * PluginDataHelper and starts an Activity only when the Context is an Activity and
 * CarBackgroundUtils reports it as foreground. All members are static, so the class keeps no state
 * between calls and needs no call order.
 */
package com.calbedor.main.carspeed.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.constant.SchemaConstant;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.core.AHBaseApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemaInvokeUtil {
    public static final String FROM_CAR = "1";
    public static final String SUBTAB_SERIES = "1";
    public static final int INSURE_VIEW = 1;
    public static final int REQUIRE_VIEW = 2;

    /**
     * Integer ids become decimal strings with + "", so seriesid 123 becomes seriesid=123. This
     * variant also sends pvareaid, which the for-result variant below leaves out.
     */
    public static void invokeContrastCar(Context context, String origintype, int seriesid, int specid, int pvareaId) {
        Uri target = Uri.parse("autosvideo://carcompare/contrast").buildUpon()
                .appendQueryParameter("origintype", origintype)
                .appendQueryParameter("seriesid", seriesid + "")
                .appendQueryParameter("pvareaid", pvareaId + "")
                .appendQueryParameter("specid", specid + "")
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * Uses the same contrast URI as invokeContrastCar but without pvareaid, and passes the
     * Activity and requestCode to IntentHelper's for-result start.
     */
    public static void invokeContrastCarForResult(Activity ac, String origintype, int seriesid, int specid, int requestCode){
        Uri target = Uri.parse("autosvideo://carcompare/contrast").buildUpon()
                .appendQueryParameter("origintype", origintype)
                .appendQueryParameter("seriesid", seriesid + "")
                .appendQueryParameter("specid", specid + "")
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivityForResult(ac, intent, requestCode);
    }

    /**
     * All arguments are already strings and go in unchanged. tabtype is sent under the key type
     * and specPrice under inputprice, so the receiving page reads those keys, not the parameter
     * names.
     */
    public static void invokeCalculateDetail(Context context, String tabtype, String specname, String specid, String seriesid, String specPrice, String from) {
        Uri target = Uri.parse("autosvideo://car/calculatedetail").buildUpon()
                .appendQueryParameter("type", tabtype)
                .appendQueryParameter("specname", specname)
                .appendQueryParameter("specid", specid)
                .appendQueryParameter("seriesid", seriesid)
                .appendQueryParameter("from", from)
                .appendQueryParameter("inputprice", specPrice)
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeSearch(Context context, String search_type, String search_keyword, String search_club_id, String search_club_name, String search_club_source) {
        // A null context, or a null or empty search_type, ends the call silently with no page
        // opened; the keyword and club fields are not checked.
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(search_type)) {
            return;
        }

        // disablepv is fixed at 1 for every search launch from here.
        Uri target = Uri.parse("autosvideo://search/home").buildUpon()
                .appendQueryParameter("searchtype", search_type)
                .appendQueryParameter("searchkeyword", search_keyword)
                .appendQueryParameter("disablepv", "1")
                .appendQueryParameter("searchclubid", search_club_id)
                .appendQueryParameter("searchclubname", search_club_name)
                .appendQueryParameter("searchclubsource", search_club_source)
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeVideoDetail(Context context, String newsid, String title, String pageindex, String videofrom, String seriesid) {
        // Only the context is checked, and newsid and the other fields go in as given. seriesid is
        // appended before videofrom, so the query order differs from the argument order.
        if (null == context) {
            return;
        }
        Uri target = Uri.parse("autosvideo://article/videodetail").buildUpon()
                .appendQueryParameter("newsid", newsid)
                .appendQueryParameter("title", title)
                .appendQueryParameter("pageindex", pageindex)
                .appendQueryParameter("seriesid", seriesid)
                .appendQueryParameter("videofrom", videofrom)
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeInsideBrowser(Context context, String url, Boolean showShareBtn) {
        // String.valueOf on the Boolean gives "true" or "false", and "null" when a null Boolean is
        // passed, so showsharebtn always carries some text.
        Uri target = Uri.parse("autosvideo://insidebrowser/").buildUpon()
                .appendQueryParameter("url", url)
                .appendQueryParameter("showsharebtn", String.valueOf(showShareBtn))
                .build();

        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeSeriesMain(Context context, String seriesId, String seriesName, int pvareaid) {
        // Unlike most launchers here, this one goes through IntentHelper.invokeActivity rather
        // than startActivity. pvareaid is converted with String.valueOf, so 5 becomes "5".
        if (null == context) {
            return;
        }
        Uri target = Uri.parse("autosvideo://car/seriesmain").buildUpon()
                .appendQueryParameter("seriesid", seriesId)
                .appendQueryParameter("seriesname", seriesName)
                .appendQueryParameter("pvareaid", String.valueOf(pvareaid))
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.invokeActivity(context, intent);
    }

    public static void invokeSeriesDetail(Fragment fragment, String seriesid, String seriesname, int requestCode) {
        // Reuses the seriesmain URI of invokeSeriesMain without pvareaid and starts it from the
        // Fragment with requestCode. No null check is made on the fragment.
        Uri target = Uri.parse("autosvideo://car/seriesmain").buildUpon()
                .appendQueryParameter("seriesid", seriesid)
                .appendQueryParameter("seriesname", seriesname)
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivityForResult(fragment, intent, requestCode);
    }

    public static void invokeSpecDetail(Fragment fragment, String seriesname, String specid, String specname, int requestCode) {
        // Shares the specmain URI with the Context overload below; the two differ only in a
        // for-result launch from a Fragment versus a plain start.
        Uri target = Uri.parse("autosvideo://car/specmain").buildUpon()
                .appendQueryParameter("seriesname", seriesname)
                .appendQueryParameter("specid", specid)
                .appendQueryParameter("specname", specname)
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivityForResult(fragment, intent, requestCode);
    }

    public static void invokeSpecDetail(Context context, String seriesname, String specid, String specname) {
        Uri target = Uri.parse("autosvideo://car/specmain").buildUpon()
                .appendQueryParameter("seriesname", seriesname)
                .appendQueryParameter("specid", specid)
                .appendQueryParameter("specname", specname)
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 打开询底价页面
     */
    public static void invokeSaleInquiry(Context context, String series_id, String series_name, String spec_id, String spec_name, String dealer_id, String inquiry_type, String inquiry_from, String enfrom) {
        // A null context or an empty series_id aborts. The spec, dealer and inquiry fields may be
        // empty and are still appended.
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(series_id)) {
            return;
        }

        Uri target = Uri.parse("autosvideo://car/asklowprice").buildUpon()
                .appendQueryParameter("seriesid", series_id)
                .appendQueryParameter("seriesname", series_name)
                .appendQueryParameter("specid", spec_id)
                .appendQueryParameter("specname", spec_name)
                .appendQueryParameter("dealerid", dealer_id)
                .appendQueryParameter("inquirytype", inquiry_type)
                .appendQueryParameter("inquiryfrom", inquiry_from)
                .appendQueryParameter("enfrom", enfrom)
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 参数配置页面
     */
    public static void gotoSeriesParamConfig(Context context, ArrayList<SpecEntity> speclist) {
        // Each SpecEntity becomes one JSON object with specid, specname, seriesid and seriesname.
        // A JSONException is caught per entry, so a failing entity is dropped before root.put and
        // the loop goes on with the rest. A null list throws NullPointerException at the for-each,
        // and an empty list yields the text [].
        JSONArray root = new JSONArray();
        for (SpecEntity specEntiy : speclist) {
            try {
                JSONObject object = new JSONObject();
                object.put("specid", specEntiy.getId());
                object.put("specname", specEntiy.getName());
                object.put("seriesid", specEntiy.getSeriesId());
                object.put("seriesname", specEntiy.getSeriesName());
                root.put(object);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // The whole array text is sent as one speclist query value, which the builder
        // percent-encodes. Two entities, for example, give a two-element array in a single
        // parameter.
        String vals = root.toString();

        Uri target = Uri.parse("autosvideo://carcompare/paramcontrast").buildUpon()
                .appendQueryParameter("fromtype", "1")
                .appendQueryParameter("speclist", vals)
                .build();

        // Uses the ACTION_VIEW constructor instead of setData on an empty Intent, so this Intent
        // carries an action as well as the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, target);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeCollectCarForResult(Activity activity, int requestCode, int showtype){
        // showtype is sent as the type parameter, so 2 becomes type=2, and the page is opened for
        // a result with requestCode.
        Uri target = Uri.parse("autosvideo://car/carscollect").buildUpon()
                .appendQueryParameter("type", showtype + "")
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivityForResult(activity, intent, requestCode);
    }

    public static void invokeLogin(Fragment fragment, String fposition, String sposition, int requestCode){
        // fposition and sposition are appended as given. The overloads below send the same login
        // URI with no query at all.
        Uri target = Uri.parse("autosvideo://login/login").buildUpon()
                .appendQueryParameter("fposition", fposition)
                .appendQueryParameter("sposition", sposition)
                .build();
        IntentHelper.startActivityForResult(fragment, new Intent(Intent.ACTION_VIEW, (target)), requestCode);
    }

    public static void invokeLogin(Fragment fragment, int requestCode){
        // buildUpon().build() with nothing appended leaves the URI unchanged, so this is the bare
        // login URI.
        Uri target = Uri.parse("autosvideo://login/login").buildUpon().build();
        IntentHelper.startActivityForResult(fragment, new Intent(Intent.ACTION_VIEW, (target)), requestCode);
    }

    public static void invokeLogin(Activity activity, int requestCode){
        Uri target = Uri.parse("autosvideo://login/login").buildUpon().build();
        IntentHelper.startActivityForResult(activity, new Intent(Intent.ACTION_VIEW, (target)), requestCode);
    }

    public static void invokeSpecDetailWithLocation(Context context, String seriesname, String seriesName, String specname, int proid, String proname, int cityid, String cityname) {
        // Sends the second String argument under the specid key and adds fromtype=1. Province and
        // city ids are converted to text, so cityid 10 gives cityid=10.
        if (null == context) {
            return;
        }
        Uri target = Uri.parse("autosvideo://car/specmain").buildUpon()
                .appendQueryParameter("seriesname", seriesname)
                .appendQueryParameter("specid", seriesName)
                .appendQueryParameter("specname", specname)
                .appendQueryParameter("proid", proid + "")
                .appendQueryParameter("proname", proname)
                .appendQueryParameter("cityid", cityid + "")
                .appendQueryParameter("cityname", cityname)
                .appendQueryParameter("fromtype", "1")
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * Mutable holder of the picture page arguments. Any field a caller leaves unset stays at
     * Java's int default of 0 and is still sent as "0".
     */
    public static class PictureParams {
        public int specid;
        public int seriesid;
        public int index;
        public int categoryid;
        public int neishitype;
        public int colorid;
        public int cartype;
        public int x;
        public int y;
        public int w;
        public int h;
    }

    public static void invokeCarPicture(Context context, PictureParams pictureParams) {
        // Only the context is checked, so a null pictureParams throws NullPointerException on the
        // first field read. All eleven fields are appended, which means x, y, w and h are sent
        // even when zero.
        if (null == context) {
            return;
        }
        Uri target = Uri.parse("autosvideo://car/caralbum").buildUpon()
                .appendQueryParameter("seriesid", pictureParams.seriesid+"")
                .appendQueryParameter("specid", pictureParams.specid+"")
                .appendQueryParameter("index", pictureParams.index+"")
                .appendQueryParameter("colorid", pictureParams.colorid+"")
                .appendQueryParameter("neishitype", pictureParams.neishitype+"")
                .appendQueryParameter("categoryid", pictureParams.categoryid+"")
                .appendQueryParameter("cartype", pictureParams.cartype+"")
                .appendQueryParameter("x", pictureParams.x+"")
                .appendQueryParameter("y", pictureParams.y+"")
                .appendQueryParameter("w", pictureParams.w+"")
                .appendQueryParameter("h", pictureParams.h+"")
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeVideoDetailPage(Context context, String seriesId, String vid, int index, String pvareaid) {
        if (null == context) {
            return;
        }
        // This overload sends its pvareaid argument under the key fromtype, spells seriesId with a
        // capital I, and fixes servicetype at 15. The overload below uses different keys and a
        // different value, so the two are not interchangeable.
        Uri target = Uri.parse("autosvideo://video/detail").buildUpon()
                .appendQueryParameter("vid", vid)
                .appendQueryParameter("seriesId", seriesId)
                .appendQueryParameter("index", index + "")
                .appendQueryParameter("fromtype", pvareaid)
                .appendQueryParameter("servicetype", "15")
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeVideoDetailPage(String vid, int index, String pvareaid, String vids, Context context) {
        if (null == context) {
            return;
        }
        // Takes the context last and sends pvareaid under its own key, the vids string as given,
        // and servicetype 7, with no seriesId.
        Uri target = Uri.parse("autosvideo://video/detail").buildUpon()
                .appendQueryParameter("vid", vid)
                .appendQueryParameter("index", index + "")
                .appendQueryParameter("pvareaid", pvareaid)
                .appendQueryParameter("vids", vids)
                .appendQueryParameter("servicetype", "7")
                .build();
        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeAiScheme(Context context, String scheme, String from, String seriesid) {
        // A null context or an empty scheme aborts. from and seriesid are appended only when
        // non-empty, so an empty value leaves no key= pair behind.
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        Uri.Builder builder = Uri.parse(scheme).buildUpon();
        if (!TextUtils.isEmpty(from)) {
            builder = builder.appendQueryParameter("from", from);
        }
        if (!TextUtils.isEmpty(seriesid)) {
            builder = builder.appendQueryParameter("seriesid", seriesid);
        }
        // Passing the built string to invokeNativeScheme means the invoke-action, Activity and
        // foreground checks there all apply to these links too.
        String schemeNew = builder.toString();
        invokeNativeScheme(context, schemeNew);
    }

    public static void invokeAiNative(Context context, int from) {
        if (null == context) {
            return;
        }

        // setPackage limits the broadcast to the package name of AHBaseApplication.getContext(),
        // so only receivers in that package get it. from rides along as an int extra.
        Intent intent = new Intent();
        intent.setAction("Assistant_Action_AI_Float_State");
        intent.putExtra("from", from);
        intent.setPackage(AHBaseApplication.getContext().getPackageName());

        context.sendBroadcast(intent);
    }

    public static void invokeNativeScheme(Context context, String scheme) {
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        // Invoke-action links are not opened as pages: the parsed URI goes to
        // PluginDataHelper.getData and the method returns, so no Intent is built for them.
        if (isInvokeAction(scheme)) {
            Uri invokeUri = Uri.parse(scheme);
            PluginDataHelper.getData(invokeUri);
            return;
        }
        // Parsing and rebuilding with no changes keeps the scheme as it is; the round trip only
        // yields a Uri object for the Intent.
        Uri target = Uri.parse(scheme).buildUpon().build();


        Intent intent = new Intent();
        intent.setData(target);

        // Nothing starts when the context is not an Activity, such as an Application context, or
        // when CarBackgroundUtils does not report the Intent as foreground. In both cases the call
        // returns silently.
        if (context instanceof Activity) {
            if (CarBackgroundUtils.getInstance().isForeground(context, intent)) {
                IntentHelper.invokeActivity(context, intent);
            }
        }
    }

    /**
     * Routes the same way as invokeNativeScheme, but the final launch goes through
     * IntentHelper.invokeActivityForResult with requestCode.
     */
    public static void invokeNativeSchemeForResult(Activity context, String scheme, int requestCode) {
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        if (isInvokeAction(scheme)) {
            Uri invokeUri = Uri.parse(scheme);
            PluginDataHelper.getData(invokeUri);
            return;
        }
        Uri target = Uri.parse(scheme).buildUpon().build();


        Intent intent = new Intent();
        intent.setData(target);

        if (context instanceof Activity) {
            if (CarBackgroundUtils.getInstance().isForeground(context, intent)) {
                IntentHelper.invokeActivityForResult(context, intent, requestCode);
            }
        }
    }

    private static boolean isInvokeAction(String scheme) {
        return !TextUtils.isEmpty(scheme) && scheme.contains("actiontype=invoke");
    }

    public static void startSelectCity(final Activity activity, final boolean isChina, final boolean openGPS, final boolean hideProvince, final boolean isLinkCity, final int requestCode) {
    }

    // 发布口碑页面
    public static void invokePublishKoubei(Context context, int brandid, int seriesid, String seriesname, int specid, String specname) {
        // Ids are prefixed with "" to become text, so brandid 33 becomes brandid=33. from is fixed
        // at 11 for every publish launch.
        if (null == context) {
            return;
        }

        Uri target = Uri.parse("autosvideo://reputation/reputationpublish").buildUpon()
                .appendQueryParameter("brandid", "" + brandid)
                .appendQueryParameter("seriesid", "" + seriesid)
                .appendQueryParameter("seriesname", seriesname)
                .appendQueryParameter("specid", "" + specid)
                .appendQueryParameter("specname", specname)
                .appendQueryParameter("from", "11")
                .build();

        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeSeriesPicture(Context context, int bannerid, int seriesid, String seriesname, int categoryid, String pvareaid, String vrecolor, String vricolor) {
        if (null == context) {
            return;
        }
        Uri.Builder builder = Uri.parse("autosvideo://car/seriespicture").buildUpon().appendQueryParameter("bannerid", "" + bannerid)
                .appendQueryParameter("seriesid", "" + seriesid)
                .appendQueryParameter("seriesname", seriesname);
        // A categoryid of 1 is left out of the URI, so 1 produces no categoryid key while 3
        // produces categoryid=3. The color and pvareaid parameters are appended after it either
        // way.
        if (categoryid != 1) {
            builder.appendQueryParameter("categoryid", categoryid + "");
        }

        builder.appendQueryParameter("vrecolor", vrecolor);
        builder.appendQueryParameter("vricolor", vricolor);
        builder.appendQueryParameter("pvareaid", pvareaid);
        Uri target = builder.build();

        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 打开车型图片页
     */
    public static void invokeSpecPicture(Context context, int seriesid, String seriesname, int specid, String pvareaid) {
        // Only the context is checked. The int ids become text, and pvareaid is appended as given.
        if (null == context) {
            return;
        }
        Uri target = Uri.parse("autosvideo://car/specpicture").buildUpon()
                .appendQueryParameter("seriesid", "" + seriesid)
                .appendQueryParameter("seriesname", seriesname)
                .appendQueryParameter("specid", "" + specid)
                .appendQueryParameter("pvareaid", pvareaid)
                .build();

        Intent intent = new Intent();
        intent.setData(target);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 打开热谈聊天室
     */
    public static void invokeHotChatRoom(Context context, String seriesid, String targetType){
        // The base URI comes from SchemaConstant rather than a literal. seriesid is sent under the
        // key targetId, and the context is not null-checked.
        Uri target = Uri.parse(SchemaConstant.URI_INVOKE_HOT_CHAT_ROOM).buildUpon()
                .appendQueryParameter("targetId", seriesid)
                .appendQueryParameter("targetType", targetType)
                .build();

        IntentHelper.startActivity(context, new Intent(Intent.ACTION_VIEW,(target)));
    }

    /**
     * 打开导航地图页
     */
    public static void invokeNavMapPage(Context context, int fromtype, String flat, String flon, String tlat, String tlon, String from, String to){
        // Coordinates arrive as strings and go in unchanged; fromtype is the only int, converted
        // with + "".
        Uri target = Uri.parse("autosvideo://car/navmap").buildUpon()
                .appendQueryParameter("fromtype", fromtype+"")
                .appendQueryParameter("flat", flat)
                .appendQueryParameter("flon", flon)
                .appendQueryParameter("tlat", tlat)
                .appendQueryParameter("tlon", tlon)
                .appendQueryParameter("from", from)
                .appendQueryParameter("to", to)
                .build();
        IntentHelper.startActivity(context, new Intent(Intent.ACTION_VIEW,(target)));
    }

    /**
     * 车系经销商 地图页
     */
    public static void invokeDetailMapPage(Context context, String title, int fromtype, int orderby, int brandid,  int seriesid, int specid, int cityid, int proid){
        // Shares the detailmap URI with invokeDetailMapDealerPage below. This one sends brand,
        // series, spec, city and province ids plus orderby, while the dealer variant sends a
        // dealer id instead.
        Uri target = Uri.parse("autosvideo://car/detailmap").buildUpon()
                .appendQueryParameter("fromtype", fromtype+"")
                .appendQueryParameter("orderby", orderby+"")
                .appendQueryParameter("title", title)
                .appendQueryParameter("brandid", brandid+"")
                .appendQueryParameter("seriesid", seriesid+"")
                .appendQueryParameter("specid", specid+"")
                .appendQueryParameter("cityid", cityid+"")
                .appendQueryParameter("proid", proid+"")
                .build();
        IntentHelper.startActivity(context, new Intent(Intent.ACTION_VIEW,(target)));
    }

    /**
     * 经销商 地图页
     */
    public static void invokeDetailMapDealerPage(Context context, int fromtype, String title, int dealerId, int seriesId){
        // Sends dealerid and seriesid only, with no orderby or location ids, on the same detailmap
        // URI.
        Uri target = Uri.parse("autosvideo://car/detailmap").buildUpon()
                .appendQueryParameter("fromtype", fromtype + "")
                .appendQueryParameter("title", title)
                .appendQueryParameter("dealerid", dealerId + "")
                .appendQueryParameter("seriesid", seriesId + "")
                .build();
        IntentHelper.startActivity(context, new Intent(Intent.ACTION_VIEW,(target)));
    }

    public static void invokeCommonSharePage(Context context, String shareData, String fromType){
        // shareData is passed through as one encoded query value under share_data, and the launch
        // uses invokeActivity rather than startActivity.
        Uri target = Uri.parse("autosvideo://car/share").buildUpon()
                .appendQueryParameter("share_data",shareData)
                .appendQueryParameter("from_type",fromType)
                .build();
        IntentHelper.invokeActivity(context, new Intent(Intent.ACTION_VIEW,(target)));
    }

    public static void startBuyCarPriceListActivity(Context context, String seriesid, String specid, String fromtype,String cityId) {
        Uri target = Uri.parse("autosvideo://flutter").buildUpon()
                .appendQueryParameter("url", "flutter://autosvideo/ownerspecprice?")
                .appendQueryParameter("seriesid",seriesid)
                .appendQueryParameter("specid",specid)
                .appendQueryParameter("chosecityid",cityId)
                .appendQueryParameter("fromtype",fromtype)
                .build();
        IntentHelper.invokeActivity(context, new Intent(Intent.ACTION_VIEW,(target)));
    }
}
