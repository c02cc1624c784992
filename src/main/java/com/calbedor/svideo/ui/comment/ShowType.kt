/*
 * Runtime-retained annotation for value parameters, grouping two Int modes: 0 shows the keyboard
 * with the input, 1 does not.
 */
package com.calbedor.svideo.ui.comment

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ShowType {
    companion object {
        /**
         * Show keyboard
         */
        const val SHOW_KEYBOARD = 0

        /**
         * No keyboard
         */
        const val NO_KEYBOARD = 1
    }
}
