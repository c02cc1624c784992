package com.calbedor.svideo.ui.mine.bean

/*
* 素材列表
*/
class MeterialDto(
    var id: String,
    var version: Int,
    var minAppVersion: String,
    var displayName: String,
    var displayNameZhCn: String,
    var customDisplayName: String,
    var coverUrl: String,//封面url
    var previewVideoUrl: String,//预览视频url
    var packageSize: Int,
    var type: Int,
    var category: Int,
    var kind: Int,
    var ratioFlag: Int,



    // 比例 1：16:9; 2：3:4; 4:9:16, 8: 1:1
    var supportedAspectRatio: Int,
    var rate: Int,
    var costQuota: Int,
    /**
     * 特效下载地址
     */
    var packageUrl: String,
    var displayNamezhCN: String,
    /**
     * 动画时长
     */
    var duration: Int,
    var shotsNumber: Int,
    //0：未上线 1：在线 2：上线 3：下线
    var onlineStatus: Int,
    var materialDesc: String
)
