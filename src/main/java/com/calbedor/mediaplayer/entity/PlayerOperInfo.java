/*
 * Records one player operation: its OperEventType, the time it happened, and, for value changes,
 * the new and old values as strings. The two-argument constructor leaves both values null.
 * Instances order by operTime, so a sorted list runs from earliest to latest.
 */
package com.calbedor.mediaplayer.entity;

public class PlayerOperInfo implements Comparable {

    private OperEventType operEventType;

    private long operTime;

    private String newValue;

    private String oldValue;

    public PlayerOperInfo(OperEventType operEventType, long operTime) {
        this.operEventType = operEventType;
        this.operTime = operTime;
    }

    public PlayerOperInfo(OperEventType operEventType, long operTime, String newValue, String oldValue) {
        this.operEventType = operEventType;
        this.operTime = operTime;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    public OperEventType getOperEventType() {
        return operEventType;
    }

    public void setOperEventType(OperEventType operEventType) {
        this.operEventType = operEventType;
    }

    public long getOperTime() {
        return operTime;
    }

    public void setOperTime(long operTime) {
        this.operTime = operTime;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    /**
     * Compares only operTime and ignores the type and values: a time of 100 against 250 gives -1,
     * and equal times give 0. A null argument also gives 0, and an argument that is not a
     * PlayerOperInfo throws ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object o) {
        if (o == null) {
            return 0;
        }

        if (operTime > ((PlayerOperInfo) o).operTime) {
            return 1;
        } else if (operTime < ((PlayerOperInfo) o).operTime) {
            return -1;
        }

        return 0;
    }
}
