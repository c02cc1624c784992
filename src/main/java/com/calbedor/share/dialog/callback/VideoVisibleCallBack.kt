/*
 * Abstract callback whose subclasses handle the visible and invisible actions.
 */
package com.calbedor.share.dialog.callback

abstract class VideoVisibleCallBack : ShareBaseCallBack {

    /**
     * 主动设置不可见
     */
    abstract fun invisible()

    /**
     * 主动设置可见
     */
    abstract fun visible()
}
