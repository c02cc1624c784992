package com.calbedor.videodlna.callback;

/** Reports of casting: the cast button was clicked, a cast session lasted time seconds. */
public interface ProjectionPVCallback {
    void onScreenProjectionBtnClick();

    void onProjectionTime(long time);
}
