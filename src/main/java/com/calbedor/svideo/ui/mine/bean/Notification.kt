/*
 * Mutable notification preferences: push toggle and an all-day do-not-disturb window, both on by
 * default.
 */
package com.calbedor.svideo.ui.mine.bean

class Notification(
    var pushMessage: Boolean = true,
    var nodisturb: Boolean = true,
    var startTime: String = "00:00",
    var endTime: String = "24:00"
)
