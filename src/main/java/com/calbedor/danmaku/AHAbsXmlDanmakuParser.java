/*
 * Works like the JSON parser but for XML: the string goes through the shared XML loader as an
 * AndroidFileSource, and subclasses read the stream passed to parseDanmakuByJson.
 */
package com.calbedor.danmaku;

import java.io.InputStream;
import java.util.List;

import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public abstract class AHAbsXmlDanmakuParser extends AbsDanmakuParser{


    public void initDanmakuData(String xml){
        AHXmlDanmakuLoader loader = AHXmlDanmakuLoader.instance();
        loader.loadWithXml(xml);
        load(loader.getDataSource());
    }

    @Override
    protected List<AHDanmakuInfo> parseDanmaku() {
        AndroidFileSource mDataSource = (AndroidFileSource)this.mDataSource;
        if(mDataSource!=null && mDataSource.data()!=null){
            return parseDanmakuByJson(mDataSource.data());
        }
        // Null when nothing was loaded; the base parse then returns an empty collection.
        return null;
    }

    protected abstract List<AHDanmakuInfo> parseDanmakuByJson(InputStream inputStream);

}
