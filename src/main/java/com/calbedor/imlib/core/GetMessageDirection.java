package com.calbedor.imlib.core;

/** Which side of a sent time a history query reads: FRONT older messages, BEHIND newer ones. */
public enum GetMessageDirection {
    FRONT, BEHIND
}
