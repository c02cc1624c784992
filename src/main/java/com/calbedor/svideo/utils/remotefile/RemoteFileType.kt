/*
 * Source-retained marker annotation for value parameters that groups the string constants such a
 * parameter is meant to take.
 */
package com.calbedor.svideo.utils.remotefile

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class RemoteFileType {
    companion object {
        /**
         * 底部导航
         */
        const val NAVIGATION = "navigation"

        /**
         * 服务端的文件
         */
        const val REMOTE_FILE = "remoteFile"

        /**
         * 活动间的跳转协议
         */
        const val ACTIVITY_SCHEME = "activityScheme"

    }
}
