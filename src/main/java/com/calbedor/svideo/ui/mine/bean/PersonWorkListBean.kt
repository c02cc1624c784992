package com.calbedor.svideo.ui.mine.bean

/**
 * @package com.calbedor.svideo.ui.mine.bean
 */
data class PersonWorkListBean(
        var id: String?,
        var imageUrl: String?,
        var playUrl: String?,
        var palyNum: String?,
        var isDraft: Boolean = false
)  {

}
