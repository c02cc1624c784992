package com.calbedor.svideo.bean.operate

/**
 * 入口配置信息
 */
class LauncherAPPConfigBean(var creditActivityNavScheme: String?, var review: String?, var navigations: MutableList<NavigationBean>) {


}
