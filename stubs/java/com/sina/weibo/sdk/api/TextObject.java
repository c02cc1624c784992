// Stand-in for the Weibo SDK text part of a message (com.sina.weibo.sdk.api.TextObject), written from its callers.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
