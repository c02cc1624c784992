/*
 * Adapts the library's view-based cache stuffer to AHDanmakuInfo. On each bind it copies the text,
 * color, size, time and a selection flag from the BaseDanmaku into a fresh AHDanmakuInfo and
 * passes that to the abstract overload. Subclasses also create the view holders.
 */
package com.calbedor.danmaku;

import android.text.TextPaint;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

/**
 * 自定义弹幕样式
 */
public abstract class AHViewCacheStuffer extends ViewCacheStuffer<AHViewCacheStuffer.AHViewHolder> {
    @Override
    public void onBindViewHolder(int position, AHViewHolder holder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
        AHDanmakuInfo ahDanmakuInfo = new AHDanmakuInfo();
        String content = String.valueOf(danmaku.text);
        ahDanmakuInfo.setText(content);
        ahDanmakuInfo.setTextColor(danmaku.textColor);
        // This is the density-scaled size set by addDanmaku or parse, not the size first given.
        ahDanmakuInfo.setTextSize(danmaku.textSize);
        ahDanmakuInfo.setTime(danmaku.getTime());
        // Selection comes from tag key 1; a missing tag reads as false.
        boolean isSelect = (Boolean) danmaku.getTag(1) != null ? (boolean) danmaku.getTag(1) : false;
        ahDanmakuInfo.setSelect(isSelect);
        // displayerConfig is not passed on to the subclass.
        onBindViewHolder(position,holder,ahDanmakuInfo,paint);
    }

    public abstract void onBindViewHolder(int position, AHViewHolder holder, AHDanmakuInfo ahDanmakuInfo,TextPaint paint);

    @Override
    public abstract AHViewHolder onCreateViewHolder(int viewType);

    public static class AHViewHolder extends ViewHolder {
        public AHViewHolder(View itemView) {
            super(itemView);
        }
    }
}
