package com.calbedor.svideo.ui.mine.eventBean

//刷新个人主页
class RefreshHomePersonBean
