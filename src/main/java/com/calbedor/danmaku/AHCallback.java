package com.calbedor.danmaku;

/** Events of a danmaku view: ready to show, one danmaku shown (its text), all drawn. */
public interface AHCallback {
    void onPrepared();

    void onDanmakuShow(String text);

    void drawingFinished();
}
