/*
 * Abstract callback whose subclasses handle the collect and uncollect actions.
 */
package com.calbedor.share.dialog.callback

abstract class CollectCallBack : ShareBaseCallBack {
    /**
     * 主动取消
     */
    abstract fun uncollect()

    /**
     * 主动操作
     */
    abstract fun collect()
}
