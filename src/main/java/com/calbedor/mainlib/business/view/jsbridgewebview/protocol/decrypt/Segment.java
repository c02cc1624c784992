package com.calbedor.mainlib.business.view.jsbridgewebview.protocol.decrypt;

/** One length-prefixed part of a bridge token: where its value starts, its length and the value. */
public class Segment {
    public int index;
    public int length;
    public String value;
}
