package com.calbedor.framework.tools.parser;

/** The kinds of manifest component ApkParser collects from a plugin. */
public enum Component {
    ACTIVITY, RECEIVER, SERVISE, PROVIDER, FRAGMENT
}
