package com.calbedor.common.player.imageview;

/** Extra information that may come with an image URL; kept with the URL, not read yet. */
public class ImageInfo {
}
