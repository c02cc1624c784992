/*
 * Supplies the current page's PV value to callers needing business info.
 */
package com.calbedor.common.player.callback;

public interface IBusinessInfoCallback {
    String getCurrentPagePv();
}
