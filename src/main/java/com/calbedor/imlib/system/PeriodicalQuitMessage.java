/*
 * Carries the frame type and the id of the periodical channel the user left.
 */
package com.calbedor.imlib.system;

import java.io.Serializable;

/** The user left a periodical channel. */
public class PeriodicalQuitMessage implements Serializable {
    private String type;
    /**
     * A String id, null until set, the same type as in PeriodicalJoinMessage.
     */
    private String periodicalId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPeriodicalId() {
        return periodicalId;
    }

    public void setPeriodicalId(String periodicalId) {
        this.periodicalId = periodicalId;
    }

    @Override
    public String toString() {
        return "PeriodicalQuitMessage{" + "type=" + type + ", periodicalId=" + periodicalId + "}";
    }
}
