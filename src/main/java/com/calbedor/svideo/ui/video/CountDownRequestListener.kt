/*
 * Marks a countdown floating view as finished when its request returns result 1; any other result,
 * a null entity or an error leaves it unchanged. The view is read from the ObjectRef when the
 * response arrives, so whichever view the ref holds at that moment is updated.
 */
package com.calbedor.svideo.ui.video

import com.calbedor.lib.net.RequestListener
import com.calbedor.lib.net.ResponseEntity
import com.calbedor.lib.view.floatwindow.floatingview.CountDownFloatingView
import com.calbedor.net.core.EDataFrom
import kotlin.jvm.internal.Ref

/**
 * @desc ：倒计时请求
 */
class CountDownRequestListener(
    private val countDownView: Ref.ObjectRef<CountDownFloatingView>
) : RequestListener {

    override fun onRequestSucceed(
        requestCode: Int,
        entity: ResponseEntity?,
        eDataFrom: EDataFrom?,
        ext: Any?
    ) {
        if (entity?.result == 1) {
            countDownView.element.isCountDownFinish = true
        }
    }

    override fun onRequestError(requestCode: Int, errorCode: Int, msg: String?, ext: Any?) {
    }
}
