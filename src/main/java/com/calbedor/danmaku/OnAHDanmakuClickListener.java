/*
 * Receives taps, long taps and view taps forwarded by AHDanmakuView; each result goes back to the
 * inner view.
 */
package com.calbedor.danmaku;

import android.view.View;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface OnAHDanmakuClickListener {

    boolean onDanmakuClick(IDanmakus danmakus);

    boolean onDanmakuLongClick(IDanmakus danmakus);

    boolean onViewClick(View view);

}
