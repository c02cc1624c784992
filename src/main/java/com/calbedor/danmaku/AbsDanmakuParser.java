/*
 * Asks subclasses for a list of AHDanmakuInfo and converts each item into a library BaseDanmaku.
 * The conversion uses the parser's context, timer and display density, and all items go into one
 * Danmakus collection. The JSON and XML parsers supply the list through parseDanmaku.
 */
package com.calbedor.danmaku;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public abstract class AbsDanmakuParser extends BaseDanmakuParser {

    /**
     * Read once at the start of parse, so a change takes effect on the next parse.
     */
    protected boolean filterDanmakuByTime = true;

    @Override
    protected IDanmakus parse() {

        // The flag picks one of two constructor arguments for the collection.
        Danmakus danmakus = new Danmakus(filterDanmakuByTime ? 0 : 4);
        List<AHDanmakuInfo> targetDanmakuList = parseDanmaku();
        if (targetDanmakuList == null) {
            return danmakus;
        }
        for (AHDanmakuInfo danmaku : targetDanmakuList) {
            BaseDanmaku baseDanmaku;
            baseDanmaku = mContext.mDanmakuFactory.createDanmaku(danmaku.getType(), mContext);
            baseDanmaku.flags = mContext.mGlobalFlagValues;
            baseDanmaku.setTimer(mTimer);
            baseDanmaku.setTime(danmaku.getTime());
            baseDanmaku.tag = danmaku.getTag();
            baseDanmaku.userId = danmaku.getUseid();
            baseDanmaku.priority = (byte) danmaku.getPriority();
            baseDanmaku.text = danmaku.getText();
            baseDanmaku.textColor = danmaku.getTextColor();
            // Scaled to pixels by display density; for example, 14 at density 2 gives 28.
            baseDanmaku.textSize = danmaku.getTextSize() * (mDispDensity);
            baseDanmaku.textShadowColor = danmaku.getTextShadowColor();
            baseDanmaku.borderColor = danmaku.getBorderColor();
            // isLive and padding are not copied here, unlike in AHDanmakuView.addDanmaku.
            baseDanmaku.isGuest = danmaku.isGuest();
            if (danmaku.getUnderlineColor() != 0) {
                baseDanmaku.underlineColor = danmaku.getUnderlineColor();
            }


            // An item whose start has passed but whose duration has not run out begins part way
            // through. For example, timer 10000, start 8000 and duration 3800 give an offset of
            // 2000.
            long time = mTimer.currMillisecond - danmaku.getTime();
            if (time > 0 && time < baseDanmaku.duration.value) {
                baseDanmaku.setTimeOffset(time);
            }
            // Each add holds the collection's own synchronizer lock.
            synchronized (danmakus.obtainSynchronizer()) {
                danmakus.addItem(baseDanmaku);
            }
        }
        return danmakus;
    }

    public void setFilterDanmakuByTime(boolean filterDanmakuByTime) {
        this.filterDanmakuByTime = filterDanmakuByTime;
    }

    /**
     * Returning null yields an empty collection.
     */
    protected abstract List<AHDanmakuInfo> parseDanmaku();
}
