/*
 * Wraps a single Boolean, so two instances are equal when their isSendPush values match.
 */
package com.calbedor.svideo.bean.event

data class SvideoPushEventBean (var isSendPush :Boolean)
