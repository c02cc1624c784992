/*
 * Abstract sink that receives page-view data as a JSON object.
 */
package com.calbedor.webview.config;

import org.json.JSONObject;

public abstract class IPVReporter {

    public abstract void postPvData(JSONObject object);

}
