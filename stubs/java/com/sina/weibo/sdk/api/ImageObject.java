// Stand-in for the Weibo SDK image part of a message (com.sina.weibo.sdk.api.ImageObject), written from its callers.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
