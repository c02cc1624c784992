package com.calbedor.commontools.java;

/** The common tools' MD5 helper: the same md5 helpers as the video preload library's MD5Utils. */
public class MD5Utils extends com.calbedor.business.videopreload.utils.MD5Utils {
}
