package com.calbedor.svideo.ui.mine.bean

/**
 * @package com.calbedor.svideo.ui.mine.bean
 */
class PhoneFriendListBean(
        var frendcount: String, var items
        : List<PhotoFriendBean>)
