/*
 * A contract for any object that stores a StatusType and returns it.
 */
package com.calbedor.lib.view.expendtextview.model;

import com.calbedor.lib.view.expendtextview.StatusType;

public interface ExpandableStatusFix {

    void setStatus(StatusType status);
    StatusType getStatus();
}
