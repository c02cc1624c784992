package com.calbedor.svideo.consts.event

object UMParamsConsts {
    @JvmField var pvareaid = "pvareaid"//模块ID
    @JvmField var elementId = "element_id"//点位ID
    @JvmField var subCategoryId = "sub_category_id"//源计划ID
    @JvmField var rankNumber = "rank_number"//排名位置
    /**
     * Same key string as collection_video_id below; either constant sends the one parameter.
     */
    @JvmField var collectionVideoId = "collection_video_id"//小视频ID
    @JvmField var videoId = "video_id" //小视频id
    /**
     * The #1 suffix is part of the key, so this is a separate parameter from video_id.
     */
    @JvmField var videoId_1 = "video_id#1" //小视频id
    @JvmField var authorId = "author_id" //作者Id
    @JvmField var seriesId = "series_id"//系列Id
    @JvmField var specId = "spec_id"//车系id
    @JvmField var statusId = "status_id"// 显示类型id
    @JvmField var actStatus = "act_status"//行为id
    @JvmField var attentionStatus = "attention_status" //关注状态 unfollow/follow/mutual
    @JvmField var contentType = "content_type" //展示类型  only_music only_video  music_video
    @JvmField var clickStatus = "click_status" //点击类型 1.另存/做同款 2.编辑
    @JvmField var user_id = "user_id"
    @JvmField var apptime = "apptime"//(int)客户端启动到当前时间(毫秒)
    @JvmField var videotime = "videotime"//qs_开始播放视频(native)事件的时间(int)
    @JvmField var videourl = "videourl"//自定义事件qs_视频播放第1个100ms里面，发送的url
    @JvmField var video_type = "video_type"//视频类型：短视频
    @JvmField var pagepv = "pagepv"//50001-视频播放性能
    @JvmField var sessionid = "sessionid"//50001-视频播放性能
    @JvmField var fakevideoid = "fakevideoid"//	50001-视频播放性能
    /**
     * Units differ across these keys: userwatchduration is in milliseconds, videoplaymaxtime in
     * seconds.
     */
    @JvmField var userwatchduration = "userwatchduration"//	50001-视频播放性能 结束播放消耗时长 ms为单位
    @JvmField var videoplaypercent = "videoplaypercent"//	50001-视频播放性能 播放比例
    @JvmField var videoplaymaxpercent = "videoplaymaxpercent"//	50001-视频播放性能 最大播放比例
    @JvmField var videoplaymaxtime = "videoplaymaxtime"//	50001-视频播放性能 最大播放时长 单位秒
    @JvmField var endtype = "endtype"
    @JvmField var videoseekedtime = "videoseekedtime"//50001-视频播放性能 播放时seek操作时长
    @JvmField var videoseekedtimepercent = "videoseekedtimepercent"//	50001-视频播放性能  播放时播放时seek操作时长比
    @JvmField var comment_status = "comment_status"//20048评论点赞 点击状态id
    @JvmField var emoji = "emoji"//20048评论点赞 emoji
    /**
     * Same key string as operation_id below.
     */
    @JvmField var operationId = "operation_id"//20048评论点赞 运营位点位id
    @JvmField var activityName = "activity_name"
    @JvmField var homePageType = "homepage_type"//首页类型 1.双列，2.单列，3.个性化推荐，
    const val task_id = "task_id"  //  go运营 任务id 和 点位id 组合使用
    const val operating_name = "operating_name"//运营点位名
    const val from_pageid = "from_pageid"  // 小发布节赛道活动进入标识
    /**
     * The constant name reads moudl_id but the key sent is mould_id.
     */
    const val moudl_id = "mould_id"// 位置ID
    const val collection_video_id = "collection_video_id"// 小视频ID
    const val topic_type = "topic_type"// 类型
    const val topic_id = "topic_id"// 话题ID
    const val is_operation = "is_operation" //是否运营点位
    const val operation_id = "operation_id"  //运营点位id
    /**
     * Same key string as elementId above.
     */
    const val element_id = "element_id" //属性id
    /**
     * Meaning of 1 and 2 depends on context: follow state in general, like state when the column
     * id is 0.
     */
    const val effect = "effect" //关注类型 1:取消关注  2：关注 /专栏id=0时：1：取消点赞  2：点赞
    const val recm_id = "recm_id"
    const val pvid = "pvid"
    const val is_hot_video = "is_hot_video"
    /**
     * Duplicates pvid: both send the key pvid.
     */
    const val pv_id = "pvid"
    const val entrance = "entrance"
}
