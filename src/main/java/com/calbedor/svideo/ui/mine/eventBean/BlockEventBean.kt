/*
 * Plain holder pairing a mutable action string with the uid it refers to.
 */
package com.calbedor.svideo.ui.mine.eventBean

class BlockEventBean(
    var action: String,
    var uid: String
)
