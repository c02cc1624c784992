/*
 * Holds one process-wide audit-state flag in an eagerly created singleton reached through get();
 * it starts false and changes only through setIsInAuditState.
 */
package com.calbedor.mainlib.business.audit;

public class AuditStateManager {

    private static AuditStateManager sAuditStateManager = new AuditStateManager();
    /**
     * 是否在审核状态下
     */
    private boolean mIsInAuditState = false;

    private AuditStateManager() {

    }

    public static AuditStateManager get() {
        return sAuditStateManager;
    }

    public boolean isInAuditState() {
        return mIsInAuditState;
    }

    public void setIsInAuditState(boolean isInAuditState) {
        mIsInAuditState = isInAuditState;
    }
}
