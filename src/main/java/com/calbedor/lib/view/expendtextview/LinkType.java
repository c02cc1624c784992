/*
 * Defines three link kinds: LINK_TYPE, MENTION_TYPE and SELF.
 */
package com.calbedor.lib.view.expendtextview;

public enum LinkType {

    LINK_TYPE,
    MENTION_TYPE,
    SELF
}
