/*
 * Holds a tag's text with its text and background colour strings.
 */
package com.calbedor.svideo.bean.comment

class TaginfoBean {
    var bgcolor: String? = null
    var color: String? = null
    var text: String? = null
}
