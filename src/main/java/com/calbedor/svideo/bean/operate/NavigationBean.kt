/*
 * Holds one navigation entry: its id, configId, position, icon, corner and animation URLs, and
 * redirect type and URL.
 */
package com.calbedor.svideo.bean.operate

class NavigationBean(
    var id: String,
    var  configId: String,
    var  position : Int,
    var  iconUrl : String,
    var  cornerUrl : String,
    var  animationUrl : String,
    var  redirectType : Int,
    var  redirectUrl : String)
