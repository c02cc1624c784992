/*
 * One topic label with its description, cover image, bgm and template ids, and view count.
 */
package com.calbedor.svideo.ui.mine.bean

class TopicLabelBean(var id: String, var topicName: String, var topicDesc: String, var coverImage
: String, var bgmId: String, var templateId: String, var vvCount: String) {

}
