package com.calbedor.common.player.callback;

/** Extra information the player reports during play; empty by default. */
public abstract class AbsVideoInfoCallback {
    /** SEI text carried in the stream. */
    public void onVideoSeiInfo(String seiInfo) {
    }
}
