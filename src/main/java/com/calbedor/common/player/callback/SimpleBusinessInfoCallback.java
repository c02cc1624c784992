/*
 * Default IBusinessInfoCallback that reports no page PV and always returns null.
 */
package com.calbedor.common.player.callback;

public class SimpleBusinessInfoCallback implements IBusinessInfoCallback{
    @Override
    public String getCurrentPagePv() {
        return null;
    }
}
