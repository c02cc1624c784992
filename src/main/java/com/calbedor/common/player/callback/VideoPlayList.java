package com.calbedor.common.player.callback;

import com.calbedor.common.player.rlist.RightBean;

import java.util.List;

/** The episodes of the right-hand playlist, and the choice of one. */
public interface VideoPlayList {
    List<RightBean> getPlayList();

    void onClick(RightBean bean);
}
