package com.calbedor.common.player.listener;

/** Screen-casting events; empty by default. */
public class SimpleScreenProjectionListener {
    public void onScreenProjectionBtnClick() {
    }

    public void onProjectionDiscoveryFinish() {
    }
}
