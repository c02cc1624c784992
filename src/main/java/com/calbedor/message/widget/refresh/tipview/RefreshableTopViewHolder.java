/*
 * Lets callers get a RefreshableTopView from any implementing class.
 */
package com.calbedor.message.widget.refresh.tipview;

public interface RefreshableTopViewHolder {
    RefreshableTopView getRefreshableTopView();
}
