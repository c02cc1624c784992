package com.calbedor.svideo.ui.mine.bean

/**
 * @package com.calbedor.svideo.ui.mine.bean
 */
class TopicBean(
        var id: String = "",
        var name: String = "",
        var isSelected: Boolean = false,
        var vvCount: String = ""
) {}
