package com.calbedor.videoimageloader.core.imageaware;

/** A target an image is displayed into (the Universal-Image-Loader interface under this name). */
public interface ImageAware extends com.nostra13.universalimageloader.core.imageaware.ImageAware {
}
