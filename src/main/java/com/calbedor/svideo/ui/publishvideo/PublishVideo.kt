/*
 * Exposes a static entry point taking an activity, optional topics and template id.
 */
package com.calbedor.svideo.ui.publishvideo

import androidx.appcompat.app.AppCompatActivity

object PublishVideo {

    @JvmStatic
    fun startCommonActivity(activity: AppCompatActivity, topics: String = "", templateId: String = "") {

    }
}
