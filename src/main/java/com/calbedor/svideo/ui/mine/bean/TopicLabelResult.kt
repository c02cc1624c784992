/*
 * Holds TopicLabelBean items with a total count stored apart from the list size.
 */
package com.calbedor.svideo.ui.mine.bean

class TopicLabelResult(var total: Int, var items
: List<TopicLabelBean>) {

}
