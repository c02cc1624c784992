/*
 * Source-only annotation for a parameter that gives the dialog's display mode as an integer.
 */
package com.calbedor.share.dialog

/**
 * 传入形态
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class ShowType {
	/**
	 * The values overlap: PERSON_CENTER and ESTIMATE_SINGE_LINE are both 1, and OTHER and
	 * ESTIMATE_TWO_LINE are both 2.
	 */
	companion object {
		/**
		 * 个人中心
		 */
		const val PERSON_CENTER = 1

		/**
		 * 其他类型
		 */
		const val OTHER = 2

		/**
		 * 隐藏bottomSheet,只显示一行
		 */
		const val ESTIMATE_SINGE_LINE=1

		/**
		 * 隐藏bottomSheet,两行都显示
		 */
		const val ESTIMATE_TWO_LINE=2
	}

}
