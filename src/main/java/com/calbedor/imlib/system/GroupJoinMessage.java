/*
 * Carries the frame type and the id of the group the user joined.
 */
package com.calbedor.imlib.system;

import java.io.Serializable;

/** The user joined a group. */
public class GroupJoinMessage implements Serializable {
    private String type;
    /**
     * A String id; it stays null until set.
     */
    private String groupId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return "GroupJoinMessage{" + "type=" + type + ", groupId=" + groupId + "}";
    }
}
