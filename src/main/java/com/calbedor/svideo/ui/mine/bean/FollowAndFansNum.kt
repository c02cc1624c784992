package com.calbedor.svideo.ui.mine.bean

// 关注和粉丝列表数量
data class FollowAndFansNum(
	//类型
	var title: String,
	//0:关注，1:粉丝
	var type: Int,
	//标题的副标题
	var sub_title: String,
	//数量
	var count: Int
)
