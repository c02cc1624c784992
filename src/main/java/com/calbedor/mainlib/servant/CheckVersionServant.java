/*
 * Asks the update-check endpoint about the application's channel and maps the reply into an
 * UpdateVersionInfo. checkVersion sends the channel as the "c" parameter with A_PM_V parameter
 * info in HTML_PARAM form and hands the URL to the inherited getData. parseData fills either the
 * update fields or only the server message, depending on returncode.
 */
package com.calbedor.mainlib.servant;

import com.calbedor.mainlib.common.bean.UpdateVersionInfo;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.mainlib.core.AHBaseApplication;
import com.calbedor.net.core.ResponseListener;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionServant extends BaseServant<UpdateVersionInfo> {

    public CheckVersionServant() {

    }
    
    public void checkVersion( ResponseListener<UpdateVersionInfo> responseListener ) {
        List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
        String channel = AHBaseApplication.getInstance().getUMSChannelValue();
        // Unlike AlertServant, the channel is sent as returned, with no fallback for an empty
        // value.
        nameValuePairs.add(new BasicNameValuePair("c", channel));       
        URLFormatter dFormatter = new URLFormatter(URLFormatter.EParamType.HTML_PARAM,
                URLFormatter.EParamInfo.A_PM_V, nameValuePairs, "https://mobilenc.app.example/set_v7.5.0/mobile/checkupdate");
        this.getData(dFormatter.getFormatUrl(), responseListener);
    }
    

    @Override
    public UpdateVersionInfo parseData(String jsonString) throws JSONException {
        JSONObject dJsonObject = new JSONObject(jsonString);
        UpdateVersionInfo updateInfo = new UpdateVersionInfo();
        // returncode is read as a string and then parsed, so a non-numeric value throws
        // NumberFormatException, which is not a JSONException.
        int code = Integer.parseInt(dJsonObject.getString("returncode"));
        if (code == 0) {
            JSONObject updateObject = dJsonObject.getJSONObject("result");
            if (updateObject != null) {
                JSONObject mInfoJSONObj = updateObject.getJSONObject("updateinfo");
                updateInfo.setTitle(mInfoJSONObj.getString("title"));
                // isupdate is read as an int, and getInt throws if the value is missing or not
                // numeric.
                updateInfo.setIsUpdate(mInfoJSONObj.getInt("isupdate"));
                updateInfo.setContent(mInfoJSONObj.getString("content"));
                updateInfo.setDownloadurl(mInfoJSONObj.getString("downloadurl"));
                updateInfo.setNewversion(mInfoJSONObj.getString("newversion"));

            }
        } else {
            // On a nonzero code only the message is set, and the title, content, URL and version
            // keep their defaults.
            updateInfo.setMsg(dJsonObject.getString("message"));
        }
        return updateInfo;

    }

}
