/*
 * Parses the list of optional extra products for series comparison into one MoreSendlInfo per
 * element of result.list, in list order.
 */
package com.calbedor.main.carspeed.servant;

import com.calbedor.main.carspeed.bean.MoreSendlInfo;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.net.BaseServant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//车系对比选配产品信息
public class CompareMoresendInfoServant extends BaseServant<List<MoreSendlInfo>> {

    @Override
    public List<MoreSendlInfo> parseData(String sourceData) throws ApiException {
        // Returned empty when returncode is not "0", or when result or list is missing.
        List<MoreSendlInfo> selectdatas = new ArrayList<>();
        try {
            JSONObject dataSource = new JSONObject(sourceData);
            // getString throws if returncode is missing, and that ends up as ApiException below.
            if (dataSource.getString("returncode").equals("0")) {
                if (dataSource.has("result")) {
                    JSONObject result = dataSource.getJSONObject("result");
                    JSONArray dataarray = result.optJSONArray("list");
                    if (dataarray != null) {
                        for (int j = 0; j < dataarray.length(); j++) {
                            JSONObject js = dataarray.getJSONObject(j);
                            MoreSendlInfo moreSendInfo = new MoreSendlInfo();
                            // Missing keys become empty strings through the explicit defaults, and
                            // a missing fromtype becomes 0.
                            moreSendInfo.item_id = js.optString("item_id", "");
                            moreSendInfo.item_type = js.optString("item_type", "");
                            // The reply keys prefixed with moresend map onto the shorter bean
                            // fields btnname, linkurl and subbtnname.
                            moreSendInfo.btnname = js.optString("moresendbtnname", "");
                            moreSendInfo.linkurl = js.optString("moresendlinkurl", "");
                            moreSendInfo.subbtnname = js.optString("moresendsubbtnname", "");
                            // Set from the loop index rather than from the reply, so the third
                            // element gets "2".
                            moreSendInfo.position = j + "";//item_pos值为位置，从0开始
                            moreSendInfo.product_type = js.optString("product_type", "");
                            moreSendInfo.yldf_locationid = js.optString("yldf_locationid", "");
                            moreSendInfo.fromtype = js.optInt("fromtype");
                            moreSendInfo.stra=js.optString("stra","");
                            moreSendInfo.object_id=js.optString("object_id","");
                            selectdatas.add(moreSendInfo);
                        }
                    }
                }
            }
            return selectdatas;
        } catch (JSONException e) {
            // Any JSONException during parsing becomes ApiException code -20002, carrying the
            // original as cause.
            throw new ApiException(-20002, "解析Json异常", e);
        }
    }
}
