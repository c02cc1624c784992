/*
 * Declares an empty object that has no members at present.
 */
package com.calbedor.svideo.ui

object VideoWidthUtils {
}
