package com.calbedor.abtest;

/** Has the last word on a variable's version; an empty answer means "X" (not in the test). */
public interface OnInterruptListener {
    String onInterrupt(String variableName, String version);
}
