/*
 * Holds the two status values, expand and contract, that ExpandableStatusFix reads and writes.
 */
package com.calbedor.lib.view.expendtextview;

public enum StatusType {

    STATUS_EXPAND,
    STATUS_CONTRACT
}
