package com.calbedor.mainlib.common.net.mock.model;

/**
 * A mock rule: when open, urls starting with condition are redirected; type "host" swaps the host
 * for forward, type "mock" replaces the whole url with forward.
 */
public class MockDataEntity {
    private boolean open;
    private String condition;
    private String type;
    private String forward;

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }
}
