/*
 * Declares an open class with no members that other classes can extend.
 */
package com.calbedor.svideo.ui.publishvideo.service

open class VideoRxFFmpegSubscriber
