package com.calbedor.svideo.ui.mine.eventBean

//关注粉丝那一行数据刷新
class RefreshFollowAndFansBean
