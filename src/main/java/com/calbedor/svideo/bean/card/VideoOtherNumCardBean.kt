/*
 * Holds a video's comment, like, play and share counts as strings plus an integer like flag, with
 * helpers that adjust or format a count string. Both calculateCount overloads pass through any
 * count containing "w" except "1w", read the rest as an integer (empty as 0, "1w" as 10000), and
 * then either step it by one or format it through getResult.
 */
package com.calbedor.svideo.bean.card

import android.text.TextUtils

data class VideoOtherNumCardBean(
    var videoid: String,
    var commentcount: String,
    var likecount: String,
    var playcount: String,
    var sharecount: String,
    var islike: Int
) : BaseCardBean() {

    companion object {
        fun calculateCount(isAdd1: Boolean, currentCount: String?): String {
            val countSafe = currentCount ?: ""
            // "1w" is kept out of the pass-through so it becomes 10000 and can be stepped or
            // reformatted.
            return if (countSafe.contains("w", true) && !countSafe.equals("1w", true)) {
                // already abbreviated in ten-thousands, left unchanged
                countSafe
            } else {
                val countInt = if (TextUtils.isEmpty(countSafe)) {
                    0
                } else if (countSafe.equals("1w", true)) {
                    10000
                } else {
                    // Text that is not a plain integer, such as "1.2", makes toInt throw
                    // NumberFormatException.
                    countSafe.toInt()
                }
                val result = if (isAdd1) {
                    countInt + 1
                } else {
                    // With no lower bound, decrementing "" or "0" gives "-1".
                    countInt - 1
                }
                result.toString()
            }
        }

        fun calculateCount(currentCount: String?): String {
            val countSafe = currentCount ?: ""
            return if (countSafe.contains("w", true) && !countSafe.equals("1w", true)) {
                // already abbreviated in ten-thousands, left unchanged
                countSafe
            } else {
                val countInt = if (TextUtils.isEmpty(countSafe)) {
                    0
                } else if (countSafe.equals("1w", true)) {
                    10000
                } else {
                    countSafe.toInt()
                }

                return getResult(countInt)
            }
        }

        private fun getResult(tempInt: Int): String {
            var result = ""
            // Zero and negative values fall through and return an empty string.
            if (tempInt > 0) {
                when {
                    tempInt <= 9999 -> {
                        result = tempInt.toString()
                    }
                    tempInt in 10000..99999999 -> {
                        // one decimal place in ten-thousands, rounded half up
                        var integer: Int = tempInt / 10000
                        // Example: 12350 gives integer 1, decimal 2 and decimalLast 3, so "1.2W";
                        // 19950 gives decimal 9 and decimalLast 9, which rounds to 10 and carries
                        // to "2.0W".
                        var decimal: Int = tempInt % 10000 / 1000
                        val decimalLast: Int = tempInt % 1000 / 100
                        if (decimalLast in 5..9) {
                            decimal++
                        }
                        if (decimal == 10) {
                            integer++
                            decimal = 0
                        }
                        result = "$integer.$decimal" + "W"
                    }
                    // Values of one hundred million or more are capped at a fixed label.
                    tempInt >= 100000000 -> {
                        result = "9999W+"
                    }
                    else -> {
                    }
                }
            }
            return result
        }
    }


}
