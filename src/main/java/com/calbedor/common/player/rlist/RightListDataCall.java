package com.calbedor.common.player.rlist;

import android.os.Bundle;

import java.util.List;

/** Hands the rows of a right-hand list of a type, and clicks in it, to the view that shows it. */
public interface RightListDataCall {
    void notificationData(String type, RightListClickListener listener, List<RightBean> list);

    void notificationClick(String type, Bundle bundle);
}
