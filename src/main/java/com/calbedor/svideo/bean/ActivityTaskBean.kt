/*
 * Serializable data holder for one task's id, duration, code, session and finish scheme.
 */
package com.calbedor.svideo.bean

import java.io.Serializable

data class ActivityTaskBean(
    var taskid: Int,
    var taskDuration: Long,
    var taskCode: String,
    var sessionid: String,
    var timingFinishScheme: String
) :
    Serializable
