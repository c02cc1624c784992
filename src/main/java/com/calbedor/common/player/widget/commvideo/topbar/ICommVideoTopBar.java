/*
 * Declares the on-demand player's top bar as a set of view accessors for its root, title, icons
 * and corner containers, plus the callback for the right-side list, toggles for its speed and
 * playlist panels, and the speed label.
 */
package com.calbedor.common.player.widget.commvideo.topbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.common.player.rlist.CommRightListCall;

/** The top bar of the on-demand player: back, title, casting, speed and playlist entries. */
public interface ICommVideoTopBar {
    View getView();

    ImageView getBlackImageView();

    TextView getTitleTextView();

    ImageView getScreenProjection();

    LinearLayout getTopLeftCorner();

    LinearLayout getTopRightCorner();

    void setCommRightListDataCall(CommRightListCall commRightListCall);

    void hideOrShowVideoSpeedList(boolean isShow);

    void hideOrShowPlayListView(boolean isShow);

    void setVideoSpeedText(String text);
}
