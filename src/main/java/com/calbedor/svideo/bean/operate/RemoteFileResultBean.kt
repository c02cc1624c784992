package com.calbedor.svideo.bean.operate

/**
 * One remote UI-config file of the launch config (e.g. the bottom-tab navigation): its type, the zip to
 * download and its md5s, where it was unpacked, when it is in force (seconds once stored; the server
 * sends milliseconds) and the tab entries it carries.
 */
class RemoteFileResultBean {
    var typeName: String? = null
    var materialUrl: String? = null
    var md5: String? = null
    var configMD5: String? = null
    var path: String? = null
    var beginTime: Long? = null
    var endTime: Long? = null
    var activityScheme: String? = null
    var navigations: List<NavigationBean>? = null
}
