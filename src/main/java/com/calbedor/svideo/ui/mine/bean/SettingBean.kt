/*
 * Groups eight preference entries, each a setstatus holding a status code and start and end time
 * strings.
 */
package com.calbedor.svideo.ui.mine.bean

class SettingBean(
        var interest: setstatus, var news: setstatus, var privateletter
        : setstatus,
        var comments: setstatus, var recommend
        : setstatus, var followsandfans
        : setstatus, var noticeremind
        : setstatus, var nodisturb
        : setstatus
) {
    /**
     * Declared inner, so each instance needs an enclosing SettingBean to be created.
     */
    inner class setstatus {
        var status = 0
        var starttime = ""
        var endtime = ""
    }
}
