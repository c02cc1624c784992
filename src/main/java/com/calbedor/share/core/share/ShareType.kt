/*
 * Source-only annotation that groups the share-kind codes 0 to 3 and can mark the fields,
 * parameters and constructors that take one.
 */
package com.calbedor.share.core.share

/**
 * 分享类型
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.SOURCE)
annotation class ShareType {
	companion object {
		/**
		 * 图文分享
		 */
		const val TEXT = 0

		/**
		 * 图片分享
		 */
		const val IMG = 1

		/**
		 * 网页分享
		 */
		const val WEB = 2

		/**
		 * 视频分享
		 */
		const val VIDEO = 3
	}
}
