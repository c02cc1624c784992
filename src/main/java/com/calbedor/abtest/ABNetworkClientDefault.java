/*
 * Sends the A/B request as a form POST on the SDK's background executor and parses the answer into
 * TestItems. The listener is then called on that same background thread. An exception, an
 * unsuccessful status or a missing body ends in failure(); a parsed answer ends in success, even
 * when its list is empty.
 */
package com.calbedor.abtest;

import com.calbedor.abtest.entity.TestItem;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used when the app gives no network client: POSTs the parameters and reads
 * {"result":{"list":[{"variable":..,"version":..}]}} (also a bare "result" array).
 */
public class ABNetworkClientDefault implements IABNetworkClient {
    /**
     * One shared client for every call, so its connection pool is reused between requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void getABTestApi(final String url, final Map<String, String> params, final ApiListener listener) {
        ABAsyncTaskExecutor.getInstance().addTask(new ABAsyncTask() {
            @Override
            protected void doTask() {
                ArrayList<TestItem> items = null;
                try {
                    FormBody.Builder fb = new FormBody.Builder();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            // Entries with a null key or a null value are left out of the form
                            // instead of being sent.
                            if (e.getKey() != null && e.getValue() != null) fb.add(e.getKey(), e.getValue());
                        }
                    }
                    // Try-with-resources closes the response, and so releases its connection,
                    // whether or not the body was read.
                    try (Response r = CLIENT.newCall(new Request.Builder().url(url).post(fb.build()).build()).execute()) {
                        if (r.isSuccessful() && r.body() != null) {
                            // A body that is not JSON makes parse throw; the catch below turns
                            // that into failure().
                            items = parse(r.body().string());
                        }
                    }
                } catch (Exception ignored) {
                    items = null;
                }
                if (listener != null) {
                    if (items != null) listener.success(items);
                    else listener.failure();
                }
            }
        });
    }

    /**
     * Accepts "result" either as the array itself or as an object that holds "list"; when neither
     * is found it returns an empty list, not null. For example,
     * {"result":[{"variable":"a","version":"B"}]} gives one item a/B, and {"result":{}} gives an
     * empty list. A missing field becomes "" through optString, and TestItem.verify would reject
     * such an item.
     */
    static ArrayList<TestItem> parse(String body) throws Exception {
        JSONObject root = new JSONObject(body);
        JSONArray list = root.optJSONArray("result");
        if (list == null) {
            JSONObject result = root.optJSONObject("result");
            list = result == null ? null : result.optJSONArray("list");
        }
        ArrayList<TestItem> items = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // getJSONObject throws if an element is not an object, so one bad element fails
                // the whole parse.
                JSONObject o = list.getJSONObject(i);
                items.add(new TestItem(o.optString("variable"), o.optString("version")));
            }
        }
        return items;
    }
}
