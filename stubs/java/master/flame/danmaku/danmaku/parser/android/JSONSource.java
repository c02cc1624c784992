// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves; written from
// its callers in com.calbedor.danmaku and the player views.
package master.flame.danmaku.danmaku.parser.android;

import org.json.JSONArray;
import org.json.JSONException;

import master.flame.danmaku.danmaku.parser.IDataSource;

/** Danmaku data as a JSON array. */
public class JSONSource implements IDataSource<JSONArray> {
    private JSONArray mData;

    public JSONSource(String json) throws JSONException {
        mData = new JSONArray(json);
    }

    public JSONSource(JSONArray array) {
        mData = array;
    }

    @Override
    public JSONArray data() {
        return mData;
    }

    @Override
    public void release() {
        mData = null;
    }
}
