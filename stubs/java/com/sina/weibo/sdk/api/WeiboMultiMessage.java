// Stand-in for the Weibo SDK message (com.sina.weibo.sdk.api.WeiboMultiMessage), written from its callers.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
