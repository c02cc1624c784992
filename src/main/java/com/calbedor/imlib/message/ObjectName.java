package com.calbedor.imlib.message;

/** Object names (wire msgType) of the built-in message types. */
public class ObjectName {
    public static final String AC_TEXT = "ac_text";
    public static final String AC_IMG = "ac_img";
    public static final String AC_VIDEO = "ac_video";
    public static final String AC_VOICE = "ac_voice";
    public static final String AC_RECALL = "ac_recall";
}
