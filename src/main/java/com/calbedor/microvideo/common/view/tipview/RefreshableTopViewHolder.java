package com.calbedor.microvideo.common.view.tipview;

/** A view that carries a tip bar at its top (a refreshable list). */
public interface RefreshableTopViewHolder {
    RefreshableTopView getRefreshableTopView();
}
