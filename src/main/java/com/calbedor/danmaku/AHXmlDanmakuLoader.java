/*
 * Keeps one process-wide loader that turns an XML string, stream or path into an
 * AndroidFileSource. Each load replaces the single stored source, which AHAbsXmlDanmakuParser then
 * reads through getDataSource.
 */
package com.calbedor.danmaku;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

/**
 * XML 弹幕加载器
 */

public class AHXmlDanmakuLoader implements ILoader {

    private static AHXmlDanmakuLoader _instance;

    private AndroidFileSource dataSource;

    private AHXmlDanmakuLoader() {
    }

    public static AHXmlDanmakuLoader instance() {
        // Created on the first call and reused after that.
        if (_instance == null) {
            _instance = new AHXmlDanmakuLoader();
        }
        return _instance;
    }

    @Override
    public void load(String path) throws IllegalDataException {
        try {
            this.dataSource = new AndroidFileSource(path);
        } catch (Exception e) {
            // Any failure while building the source is rethrown as IllegalDataException.
            throw new IllegalDataException(e);
        }
    }

    @Override
    public void load(InputStream stream) {
        dataSource = new AndroidFileSource(stream);
    }

    public void loadWithXml(String xml) {
        // Encodes with the platform default charset; a null string throws NullPointerException.
        load(new ByteArrayInputStream(xml.getBytes()));
    }

    @Override
    public AndroidFileSource getDataSource() {
        // Null until a load has run.
        return dataSource;
    }
}
