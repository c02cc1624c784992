/*
 * A two-valued outcome carrying no numeric code, unlike the other enums here.
 */
package com.calbedor.mediaplayer.entity;

public enum LivePullResult {

    FAIL, //播放器fallback
    SUCCESS //播放器无fallback
}
