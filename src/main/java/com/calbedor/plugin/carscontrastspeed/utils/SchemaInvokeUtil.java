/*
 * Builds navigation requests to other pages of the app. Most methods compose a URI on the app's
 * custom scheme from a fixed host and path plus query parameters taken from the arguments, put it
 * in an Intent and hand it to IntentHelper to start. The add-spec and choice-spec helpers instead
 * target CommonSubActivity directly with extras, told apart by the pageTo value. Methods taking a
 * requestCode start for a result, tied to the passed Activity or Fragment. invokeNativeScheme
 * passes a caller-supplied URI string through, diverting invoke actions to PluginDataHelper; no
 * method keeps state, so they can be called in any order.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.ui.activity.CommonSubActivity;

import java.util.ArrayList;
import java.util.List;

public class SchemaInvokeUtil {

    /**
     * Uri.Builder percent-encodes each appended value, so a full url with its own query survives
     * as one parameter. showSharebtn is a boxed Boolean, so String.valueOf gives "true", "false"
     * or, for null, the text "null".
     */
    public static void invokeInsideBrowser(Context context, String url, Boolean showSharebtn) {
        Uri invokeUri = Uri.parse("autosvideo://insidebrowser/").buildUpon()
                .appendQueryParameter("url", url)
                .appendQueryParameter("showsharebtn", String.valueOf(showSharebtn)).build();
        // Unlike the ACTION_VIEW helpers below, this intent carries only the data URI and no
        // action.
        Intent intent = new Intent();
        intent.setData(invokeUri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * specIds is passed through as one string in whatever form the caller built it; nothing here
     * splits or checks it.
     */
    public static void invokeContrastDetail(final Context context, final String fromType, final String specIds) {
        Uri uri = Uri.parse("autosvideo://carcompare/paramcontrast").buildUpon()
                .appendQueryParameter("specids", specIds)
                .appendQueryParameter("fromtype", fromType)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * Takes no car arguments: seriesid is always the fixed value in the code, so every call opens
     * the same series.
     */
    public static void invokeARContrastDetail(final Context context) {
        Uri uri = Uri.parse("autosvideo://carcompare/arparamcontrast").buildUpon()
                .appendQueryParameter("seriesid", "692")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * Same specids and fromtype pair as invokeContrastDetail, but on the comprehensive contrast
     * path and with the caller's pvareaid added.
     */
    public static void invokeCarcompareContrastDetail(final Context context, final String fromType, final String specIds, String pvareaid) {
        Uri uri = Uri.parse("autosvideo://carcompare/comprehensivecontrast").buildUpon()
                .appendQueryParameter("specids", specIds)
                .appendQueryParameter("fromtype", fromType)
                .appendQueryParameter("pvareaid", pvareaid)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * Starts the collect-car page for a result tied to requestCode, so the caller can match the
     * reply; type is the only parameter.
     */
    public static void invokeCollectCarForResult(Activity activity, int requestCode, String type) {
        Uri uri = Uri.parse("autosvideo://car/carscollect").buildUpon()
                .appendQueryParameter("type", type)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivityForResult(activity, intent, requestCode);
    }

    /**
     * 配置主页
     */
    public static void invokeSpecMain(final Context context, final int seriesid, final String seriesname, final int specid, final String specname) {
        // Integer ids become text by concatenation with an empty string, so specid 0 is sent as
        // "0" rather than left out; the names pass through as given.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autosvideo://car/specmain")
                .buildUpon()
                .appendQueryParameter("seriesid", seriesid + "")
                .appendQueryParameter("seriesname", seriesname)
                .appendQueryParameter("specid", specid + "")
                .appendQueryParameter("specname", specname)
                .build());

        IntentHelper.startActivity(context, intent);
    }

    /**
     * seriesname and dealerid are always sent empty whatever the input, and askPriceFrom goes out
     * under the key enfrom. isFloat is stringified the same way, e.g. 1 becomes "1".
     */
    public static void jumpInquiryPrice(Context mContext, int seriesId, int specId, String specName, String pageCode, String askPriceFrom, String objectId, String eid, int isFloat) {
        Uri.Builder uriBuilder = Uri.parse("autosvideo://car/asklowprice").buildUpon();
        uriBuilder.appendQueryParameter("seriesid", seriesId + "")
                .appendQueryParameter("seriesname", "")
                .appendQueryParameter("specid", specId + "")
                .appendQueryParameter("specname", specName)
                .appendQueryParameter("dealerid", "")
                .appendQueryParameter("objectid", objectId)
                .appendQueryParameter("eid", eid)
                .appendQueryParameter("isfloat", isFloat + "")
                .appendQueryParameter("enfrom", askPriceFrom);

        Intent intent = new Intent();
        intent.setData(uriBuilder.build());
        IntentHelper.startActivity(mContext, intent);
    }


    /**
     * Both ids are sent as decimal text; no other parameters are added.
     */
    public static void invokeSpecPic(final Context context, final int seriesId, final int specId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autosvideo://car/specpicture")
                .buildUpon()
                .appendQueryParameter("seriesid", seriesId + "")
                .appendQueryParameter("specid", specId + "")
                .build());

        IntentHelper.startActivity(context, intent);
    }

    public static void invokeCheZhuPrice(final Context context, final int brandId, final int seriesId, final String seriesName, final int specId, final String specName) {
        String url = "autosvideo://rninsidebrowser?url=rn://Club_OwnerPrice/OwnerPriceList";
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter("fromkey", "2");
        uriBuilder.appendQueryParameter("brandid", brandId + "");
        uriBuilder.appendQueryParameter("seriesid", seriesId + "")
                .appendQueryParameter("seriesname", seriesName)
                .appendQueryParameter("specid", specId + "")
                .appendQueryParameter("specname", specName);

        Intent intent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
        // FLAG_ACTIVITY_NEW_TASK lets the launch proceed when context is not an Activity, such as
        // an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivity(context, intent);

    }

    /**
     * Unlike most helpers here, the ids and the price arrive as strings and pass through
     * unchanged; specPrice is sent under the key inputprice.
     */
    public static void invokeCalculateDetail(final Context context, final String type, final String specName, final String specId, final String seriesId, final String specPrice) {
        Uri uri = Uri.parse("autosvideo://car/calculatedetail").buildUpon()
                .appendQueryParameter("type", type)
                .appendQueryParameter("specname", specName)
                .appendQueryParameter("specid", specId)
                .appendQueryParameter("seriesid", seriesId)
                .appendQueryParameter("inputprice", specPrice)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * from goes out as koubeifromkey, and the ids are converted with String.valueOf, so brandId 0
     * becomes "0". NEW_TASK is added, as in invokeCheZhuPrice.
     */
    public static void invokeKoubeiList(Context context, final int from, final int seriesId, final String seriesName, final int specId, final String specName, final int brandId, final String brandName) {
        Uri.Builder uriBuilder = Uri.parse("autosvideo://koubeilist/").buildUpon();
        uriBuilder
                .appendQueryParameter("koubeifromkey", String.valueOf(from))
                .appendQueryParameter("seriesid", String.valueOf(seriesId))
                .appendQueryParameter("seriesname", seriesName)
                .appendQueryParameter("specid", String.valueOf(specId))
                .appendQueryParameter("specname", specName)
                .appendQueryParameter("brandid", String.valueOf(brandId))
                .appendQueryParameter("brandname", brandName);

        Intent intent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeSpecVideoPage(Context context, String seriesId, String seriesName, String specId, String specName) {
        // A null context makes the call a silent no-op. The sale rank, series dealer, article
        // detail, series main and native scheme helpers check this as well; the other methods pass
        // context on unchecked.
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse("autosvideo://article/specvideolist").buildUpon()
                .appendQueryParameter("seriesid", seriesId)
                .appendQueryParameter("seriesname", seriesName)
                .appendQueryParameter("specid", specId)
                .appendQueryParameter("specname", specName)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeSaleRankPage(Context context, String seriesId, String specId, String specName, String brandId) {
        if (context == null) {
            return;
        }
        // rankfrom is always "2"; seriesId and brandId are sent as the given strings.
        Uri uri = Uri.parse("autosvideo://car/saleprice").buildUpon()
                .appendQueryParameter("rankfrom", "2")
                .appendQueryParameter("seriesid", seriesId)
                .appendQueryParameter("specid", specId)
                .appendQueryParameter("specname", specName)
                .appendQueryParameter("brandid", brandId)
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeQuestionList(Context context, String clubType, String clubId, String clubName, String seriesId) {
        // from is fixed at "2" and categoryid is always empty; the club fields and seriesId pass
        // through unchanged.
        Uri uri = Uri.parse("autosvideo://ask/askmain").buildUpon()
                .appendQueryParameter("clubid", clubId)
                .appendQueryParameter("clubname", clubName)
                .appendQueryParameter("from", "2")
                .appendQueryParameter("seriesid", seriesId)
                .appendQueryParameter("clubtype", clubType)
                .appendQueryParameter("categoryid", "")
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    public static void invokeSeriesDealer(Context context, int seriesId) {
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse("autosvideo://car/seriesdealer").buildUpon()
                .appendQueryParameter("seriesid", seriesId + "")
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 添加车型页面Activity
     */
    public static void invokeAddSpecActivity(Fragment fragment, List<SpecEntity> specList, int requestCode) {
        // The explicit component bypasses URI routing. The add-spec helpers send pageTo 2 with
        // isNormalMode false, while the choice-spec helpers send pageTo 3. fragment must be
        // attached so that getActivity yields its host.
        Intent intent = new Intent(fragment.getActivity(), CommonSubActivity.class);
        intent.putExtra("pageTo", 2);
        intent.putExtra("isNormalMode", false);
        // The raw cast requires specList to be an ArrayList at runtime, or it throws
        // ClassCastException; its SpecEntity items are written as Parcelables.
        intent.putParcelableArrayListExtra("mSpecList", (ArrayList) specList);
        IntentHelper.startActivityForResult(fragment, intent, requestCode);
    }

    /**
     * 添加车型页面Activity
     */
    public static void invokeAddSpecActivity(Activity activity, List<SpecEntity> specList, int requestCode) {
        // Same extras as the Fragment overload, but the result is tied to activity instead.
        Intent intent = new Intent(activity, CommonSubActivity.class);
        intent.putExtra("pageTo", 2);
        intent.putExtra("isNormalMode", false);
        intent.putParcelableArrayListExtra("mSpecList", (ArrayList) specList);
        IntentHelper.startActivityForResult(activity, intent, requestCode);
    }

    /**
     * 选择车型页面Activity
     */
    public static void invokeChoiceSpecActivity(Fragment fragment, int seriesId, int pageId, List<String> specList, int requestCode) {
        // pageTo 3 goes with the series id. pageId is sent under the extra key specid, and the
        // given spec id strings under specids.
        Intent intent = new Intent(fragment.getActivity(), CommonSubActivity.class);
        intent.putExtra("pageTo", 3);
        intent.putExtra("seriesid", seriesId);
        intent.putExtra("specid", pageId);
        // As above, the cast needs an ArrayList instance, or it throws ClassCastException.
        intent.putStringArrayListExtra("specids", (ArrayList<String>) specList);
        IntentHelper.startActivityForResult(fragment, intent, requestCode);
    }

    /**
     * 选择车型页面Activity
     */
    public static void invokeChoiceSpecActivity(Activity activity, int seriesId, int pageId, List<String> specList, int requestCode) {
        // Activity-based twin of the Fragment overload, with identical extras.
        Intent intent = new Intent(activity, CommonSubActivity.class);
        intent.putExtra("pageTo", 3);
        intent.putExtra("seriesid", seriesId);
        intent.putExtra("specid", pageId);
        intent.putStringArrayListExtra("specids", (ArrayList<String>) specList);
        IntentHelper.startActivityForResult(activity, intent, requestCode);
    }

    /**
     * 文章详情
     */
    public static void invokeArticleDetail(Context context, String newsId, String title, String pageindex, int newstype) {
        if (context == null) {
            return;
        }

        // newstype is converted with String.valueOf, while pageindex is already a string and
        // passes through unchanged.
        Uri uri = Uri.parse("autosvideo://article/articledetail").buildUpon()
                .appendQueryParameter("newsid", newsId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("newstype", String.valueOf(newstype))
                .appendQueryParameter("pageindex", pageindex)
                .build();

        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 车系页面
     */
    public static void invokeSeriesMain(Context context, String seriesId, String seriesName
    ) {
        if (context == null) {
            return;
        }

        Uri uri = Uri.parse("autosvideo://car/seriesmain").buildUpon()
                .appendQueryParameter("seriesid", seriesId)
                .appendQueryParameter("seriesname", seriesName)
                .build();

        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    /**
     * 登录页面
     */
    public static void invokeLogin(Fragment fragment, int requestCode) {
        // No parameters are appended, so buildUpon().build() yields the same URI; the result is
        // tied to fragment under requestCode.
        Uri uri = Uri.parse("autosvideo://login/login").buildUpon().build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentHelper.startActivityForResult(fragment, intent, requestCode);
    }


    /**
     * A null context or a null/empty action does nothing. An action marked as invoke is handed to
     * PluginDataHelper.getData and starts no activity, and anything else is launched as the data
     * of a plain Intent.
     */
    public static void invokeNativeScheme(Context context, String action) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (isInvokeAction(action)) {
            PluginDataHelper.getData(Uri.parse(action));
            return;
        }

        // buildUpon().build() adds nothing, so the parsed URI goes out exactly as given, including
        // its own query.
        Uri uri = Uri.parse(action).buildUpon().build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);
    }

    private static boolean isInvokeAction(String action) {
        return !TextUtils.isEmpty(action) && action.contains("actiontype=invoke");
    }

    /**
     * pvareaid is the fixed value in the code rather than a caller argument, unlike
     * invokeCarcompareContrastDetail; origin goes out as origintype.
     */
    public static void invokeContrastCar(Context context, String origin, int seriesId, int specId) {
        Uri uri = Uri.parse("autosvideo://carcompare/contrast").buildUpon()
                .appendQueryParameter("origintype", origin)
                .appendQueryParameter("seriesid", seriesId + "")
                .appendQueryParameter("pvareaid", "6853350")
                .appendQueryParameter("specid", specId + "")
                .build();
        Intent intent = new Intent();
        intent.setData(uri);
        IntentHelper.startActivity(context, intent);

    }
}
