/*
 * Holds an update check result: availability flag, jumpurl, jumptype and latest version.
 */
package com.calbedor.svideo.ui.mine.bean

class UpdateBean(var update_available:Boolean,var jumpurl:String,var jumptype:Int,var latestversion:String)
