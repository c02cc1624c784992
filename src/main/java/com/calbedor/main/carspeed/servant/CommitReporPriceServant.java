/*
 * Submits a user's phone number, together with the series, spec, city and device, to the
 * report-ask-price endpoint, and reads the discount text from the reply. commitPrice stores its
 * arguments in fields and then calls getData with the URL. getPostParams reads those fields, so it
 * reflects the latest commitPrice call on the instance. parseData always records returncode but
 * fills the toast and discount fields only when it is 0.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.business.devicetools.AHDeviceUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesPopInfoSuccess;
import com.calbedor.main.carspeed.constant.UrlConstant;
import com.calbedor.main.carspeed.util.LocationHelperWrapper;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.SignHelper;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.ums.UmsAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 向报价提交用户手机号
 */
public class CommitReporPriceServant extends BaseServant<SeriesPopInfoSuccess> {
    /**
     * 车系首页
     */
    public static final int FROM_SERIES_SUMMARY = 1;

    /**
     * 车系首页发票价
     */
    public static final int FROM_SERIES_SUMMARY_INVOICE_PRICE = 4;

    /**
     * Expected to hold one of the FROM_ constants, 1 for the series home page or 4 for its
     * invoice-price entry.
     */
    private int fromtype;

    private int seriesid;

    private int specid;

    private String phone;

    /**
     * The fields are assigned before getData so that the post parameters carry this call's values.
     */
    public void commitPrice(int fromtype, int seriesid, int specid, String phone, ResponseListener<SeriesPopInfoSuccess> responseListener) {
        this.fromtype = fromtype;
        this.seriesid = seriesid;
        this.specid = specid;
        this.phone = phone;
        StringBuilder url = new StringBuilder();
        url.append(UrlConstant.CAR_SPEED_APP).append("/speedcars_v1.0.0/new/reportaskprice");
        getData(url.toString(), responseListener);

    }

    @Override
    public Map<String, String> getPostParams() {
        // a, pm and v are fixed values sent with every submission alongside the request data.
        Map<String, String> params = new HashMap<>();
        params.put("a", "18");
        params.put("pm", "2");
        params.put("v", "2.9.5");
        params.put("seriesid", seriesid + "");
        params.put("specid", specid + "");
        params.put("phone", phone);
        // getCityInfo runs twice here, reading the chosen city's id and name afresh each time.
        params.put("cityid", getCityInfo()[0]);
        params.put("cityname", getCityInfo()[1]);
        params.put("fromtype", fromtype + "");
        params.put("deviceid", AHDeviceUtils.getDeviceId(PluginContext.getInstance().getContext()));
        // auth is an empty string when no user bean exists; otherwise it is getPcpopclub turned
        // into a string.
        params.put("auth", UserHelper.getInstance().getUserBean() != null ? UserHelper.getInstance().getPcpopclub() + "" : "");
        params.put("visit_info", UmsAgent.getVisitInfo());

        // The map goes through SignHelper.makePostParamsWithTimeStamp, and that method's result is
        // what gets returned.
        return SignHelper.makePostParamsWithTimeStamp(params);
    }

    private String[] getCityInfo() {
        String[] ret = new String[2];
        ret[0] = LocationHelperWrapper.getChoseCityId() + "";
        ret[1] = LocationHelperWrapper.getChoseCityName();
        return ret;
    }

    @Override
    public SeriesPopInfoSuccess parseData(String sourceData) throws Exception {
        SeriesPopInfoSuccess seriesSummaryCommitPrice = new SeriesPopInfoSuccess();
        JSONObject json = new JSONObject(sourceData);
        // optInt gives 0 for a missing returncode, so such a reply enters the success branch,
        // where getJSONObject throws if result is absent.
        seriesSummaryCommitPrice.setReturncode(json.optInt("returncode"));
        // On a nonzero code the toast and discount fields keep the bean's defaults.
        if (json.optInt("returncode") == 0) {
            JSONObject result = json.getJSONObject("result");
            seriesSummaryCommitPrice.setToast(result.optString("toast"));
            seriesSummaryCommitPrice.setDiscont(result.optString("discont"));
            seriesSummaryCommitPrice.setDiscont_pref(result.optString("discont_pref"));
            seriesSummaryCommitPrice.setDiscont_cent(result.optString("discont_cent"));
            seriesSummaryCommitPrice.setDiscont_suff(result.optString("discont_suff"));
        }
        return seriesSummaryCommitPrice;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public boolean isHttpDNSEnable() {
        return false;
    }


    /**
     * 报价弹框来源
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface REPORPRICE_FROMTYPE {

    }
}
