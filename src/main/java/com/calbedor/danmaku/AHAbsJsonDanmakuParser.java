/*
 * Loads a JSON danmaku string through the shared JSON loader and hands the loader's data source to
 * the base parser. Subclasses turn the resulting JSONArray into AHDanmakuInfo items.
 */
package com.calbedor.danmaku;

import android.util.Log;

import java.util.List;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

import org.json.JSONArray;

public abstract class AHAbsJsonDanmakuParser extends AbsDanmakuParser{

    public void initDanmakuData(String json) {
        AHJsonDanmakuLoader loader = AHJsonDanmakuLoader.instance();
        try {
            //本地加载弹幕数据
            loader.loadWithJson(json);
        } catch (IllegalDataException e) {
            e.printStackTrace();
            Log.e("AHAbsJsonDanmakuParser",e.getMessage());
        }
        // Runs even when loading failed and the error was only logged.
        load(loader.getDataSource());
    }
    @Override
    protected List<AHDanmakuInfo> parseDanmaku() {
        JSONSource mDataSource = (JSONSource) this.mDataSource;
        if (mDataSource != null && mDataSource.data() != null) {
            return parseDanmakuByJson(mDataSource.data());
        }
        // A null return makes AbsDanmakuParser.parse produce an empty collection.
        return null;
    }
    protected abstract List<AHDanmakuInfo> parseDanmakuByJson(JSONArray jsonArray);
}
