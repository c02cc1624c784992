/*
 * Carries a video's id and a tips text for an edit card.
 */
package com.calbedor.svideo.bean.card

data class VideoEditCardBean(var videoid: String, var tips: String) : BaseCardBean()
