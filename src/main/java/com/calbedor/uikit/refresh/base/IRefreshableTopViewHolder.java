package com.calbedor.uikit.refresh.base;

import com.calbedor.microvideo.common.view.tipview.RefreshableTopViewHolder;

/** The uikit name of a view holder carrying a tip bar at its top (see RefreshableTopViewHolder). */
public interface IRefreshableTopViewHolder extends RefreshableTopViewHolder {
}
