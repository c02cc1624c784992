package com.calbedor.svideo.ui.publishvideo.bean

/**
 * The extra info of a recorded video (JSON text from the recorder): the music it was made with.
 */
class Lvextrainfo {
    var musicinfo: Musicinfo? = null

    class Musicinfo {
        var musicid: String = ""
        var musictitle: String = ""
    }
}
