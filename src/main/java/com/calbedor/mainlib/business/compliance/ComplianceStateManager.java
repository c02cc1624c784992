/*
 * Keeps one process-wide integer compliance state in an eagerly created singleton reached through
 * get(); the state starts at 0 and changes only through setComplianceState.
 */
package com.calbedor.mainlib.business.compliance;

public class ComplianceStateManager {
    private static ComplianceStateManager sComplianceStateManager = new ComplianceStateManager();

    //认证状态
    private int mComplianceState = 0;

    private ComplianceStateManager() {

    }

    public static ComplianceStateManager get() {
        return sComplianceStateManager;
    }


    public int getComplianceState() {
        return mComplianceState;
    }

    public void setComplianceState(int complianceState) {
        mComplianceState = complianceState;
    }
}
