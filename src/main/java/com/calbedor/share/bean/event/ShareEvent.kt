/*
 * Carries a video id and one ShareEventType code describing what happened.
 */
package com.calbedor.share.bean.event

class ShareEvent(val vid: String, @ShareEventType val type: Int)
