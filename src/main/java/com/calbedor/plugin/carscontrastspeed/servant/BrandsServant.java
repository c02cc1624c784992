/*
 * Fetches the brand list, grouped by initial letter, and parses it into an insertion-ordered map
 * from each letter to its brand entries with id, name and icon. getRequestParams reads the last
 * stored timestamp, sends it as the ts parameter and keeps it in a static field.
 * parseDataMakeCache later compares the response timestamp against that field and writes the newer
 * timestamp back only when it returns true. The cache policy and the caching choice come from the
 * constructor, and the cache key is always TAG.
 */
package com.calbedor.plugin.carscontrastspeed.servant;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.carscontrastspeed.bean.QuickIndexBaseEntity;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BrandsServant extends BaseServant<Map<String, List<QuickIndexBaseEntity>>>{
    public static final String TAG = "BrandsRequest";
    private AHBaseServant.ReadCachePolicy mReadCachePolicy = AHBaseServant.ReadCachePolicy.ReadNetOnly;
    private boolean mIsAddCache;

    public BrandsServant(AHBaseServant.ReadCachePolicy policy, boolean isAdd) {
        mReadCachePolicy = policy;
        mIsAddCache = isAdd;
    }

    /**
     * This field is shared by all instances and set on each request, so parsing compares against
     * whichever request wrote it last.
     */
    private static long localTime;

    public void getRequestParams(ResponseListener<Map<String, List<QuickIndexBaseEntity>>> responseListener) {
        localTime = CarsContrastSpHelper.getTimestamp4BrandsRequest();
        List<BasicNameValuePair> nameValuePairList = new LinkedList<>();
        nameValuePairList.add(new BasicNameValuePair("ts", String.valueOf(localTime)));
        URLFormatter urlFormatter = new URLFormatter(URLFormatter.EParamType.URL_PARAM, URLFormatter.EParamInfo.PM, nameValuePairList, "https://newvideo.carsite.example/openapi/shanliang-car-api/lightselectcarportal/brandlist");

        this.getData(urlFormatter.getFormatUrl(), responseListener);
    }

    @Override
    public AHBaseServant<Map<String, List<QuickIndexBaseEntity>>>.ParseResult<Map<String, List<QuickIndexBaseEntity>>> parseDataMakeCache(String s) throws Exception {

        // LinkedHashMap keeps letter groups in the order the response lists them; a repeated
        // letter replaces the earlier group.
        Map<String, List<QuickIndexBaseEntity>> lists = new LinkedHashMap<>();

        long timestamp = 0;

        JSONObject json = new JSONObject(s);

        int returnCode = json.getInt("returncode");
        // A non-zero code or a missing result leaves the map empty and timestamp at 0, which keeps
        // the flag below false. A missing field inside result throws JSONException.
        if (returnCode == 0 && json.has("result")) {
            JSONObject result = json.getJSONObject("result");
            timestamp = result.getLong("timestamp");
            JSONArray brandlist = result.getJSONArray("brandlist");
            for(int i = 0; i < brandlist.length(); i++) {
                JSONObject itemJson = brandlist.getJSONObject(i);
                JSONArray listJson = itemJson.getJSONArray("list");
                String itemkey = itemJson.getString("letter");
                List<QuickIndexBaseEntity> listQuickIndexBaseEntity = new ArrayList<>();
                for(int j = 0; j < listJson.length(); j++) {
                    JSONObject brandJson = listJson.getJSONObject(j);
                    QuickIndexBaseEntity entity = new QuickIndexBaseEntity();
                    entity.setBaseId(brandJson.getString("id"));
                    entity.setBaseName(brandJson.getString("name"));
                    entity.setBaseIcon(brandJson.getString("imgurl"));
                    listQuickIndexBaseEntity.add(entity);
                }
                lists.put(itemkey, listQuickIndexBaseEntity);
            }
        }

        // cache only newer, non-trivial data when caching is requested
        boolean movePromotion = false;

        // Example: two letter groups, a response timestamp of 1200, a stored timestamp of 1000 and
        // mIsAddCache true give true. A single letter group or a response timestamp of 1000 gives
        // false.
        if (!lists.isEmpty() && lists.size() > 1 && timestamp > localTime && mIsAddCache) {
            movePromotion = true;
        }

        if (movePromotion) {
            CarsContrastSpHelper.setTimestamp4BrandsRequest(timestamp);
        }

        return new ParseResult<>(lists, movePromotion);
    }

    @Override
    public AHBaseServant.ReadCachePolicy getReadPolicy() {
        return mReadCachePolicy;
    }

    @Override
    public String getCacheKey() {
        return TAG;
    }
}
