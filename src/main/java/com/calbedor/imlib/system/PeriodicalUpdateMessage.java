/*
 * Carries a periodical channel update frame: the type, the channel id and the new name.
 */
package com.calbedor.imlib.system;

import java.io.Serializable;

/** A periodical channel's name changed. */
public class PeriodicalUpdateMessage implements Serializable {
    private String type;
    private String periodicalId;
    /**
     * The only changed value it carries; unlike GroupUpdateMessage there is no portrait field.
     */
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints all three fields, null ones as the text null.
        return "PeriodicalUpdateMessage{" + "type=" + type + ", periodicalId=" + periodicalId + ", name=" + name + "}";
    }
}
