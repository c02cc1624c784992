/*
 * Wraps the single int state of the user's IM accept switch, readable, settable and printable.
 */
package com.calbedor.imlib.modle;

/** The user's IM accept switch. */
public class IMSwitchModel {
    /**
     * Stays 0 until setState is called.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "IMSwitchModel{" + "state=" + state + "}";
    }
}
