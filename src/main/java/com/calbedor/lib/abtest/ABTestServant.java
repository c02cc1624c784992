/*
 * Fetches AB test settings. The constructor stores a URL and query map, requestPatch joins them
 * through BaseRequest.appendParams and starts getData, and parseData turns the JSON reply into
 * TestItem objects or throws. The constructor must therefore run before requestPatch, which sends
 * whatever mUrl and mParams hold.
 */
package com.calbedor.lib.abtest;

import com.calbedor.abtest.entity.TestItem;
import com.calbedor.lib.net.BaseRequest;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ABTest的servant，继承自AHBaseServant
 */
public class ABTestServant extends AHBaseServant<ArrayList<TestItem>> {
    /**
     * Set only by the constructor and read by requestPatch.
     */
    private String mUrl;
    private Map<String ,String> mParams;

    public ABTestServant(String url, Map<String ,String>  params)
    {
        mUrl= url;
        mParams = params;
    }

    public void requestPatch(ResponseListener<ArrayList<TestItem>> responseListener)
    {
        String urlAB = BaseRequest.appendParams(mUrl,mParams);
        getData(urlAB,responseListener);
    }

    /**
     * Returns an empty list when returncode is 0 but resultlist is missing or holds no objects.
     */
    @Override
    public ArrayList<TestItem> parseData(String s) throws Exception {
        JSONObject jsobj = new JSONObject(s);

        ArrayList<TestItem>  list = new ArrayList<TestItem>();
        // A missing returncode defaults to -1, so a reply without it is taken as an error.
        int returnCode = jsobj.optInt("returncode", -1);
        // Any non-zero code throws an exception carrying the code and message.
        if (returnCode == 0)
        {
            JSONArray jsArr = jsobj.optJSONArray("resultlist");
            if (jsArr != null)
            {
                for (int i=0;i<jsArr.length();i++)
                {
                    JSONObject jsItem = jsArr.optJSONObject(i);
                    // Entries that are not JSON objects are skipped rather than failing the whole
                    // list.
                    if (jsItem != null)
                    {
                        // optString yields an empty string when a key is missing, so a TestItem is
                        // still built.
                        String name = jsItem.optString("variable");
                        String version = jsItem.optString("version");
                        TestItem item = new TestItem(name,version);
                        list.add(item);
                    }
                }
            }
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            String message = jsobj.optString("message");
            // The exception message is the code and the message joined by an ampersand; for
            // example, returncode 3 with message x gives "3&x".
            sb.append(returnCode).append("&").append(message);
            throw new Exception(sb.toString());
        }

        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
