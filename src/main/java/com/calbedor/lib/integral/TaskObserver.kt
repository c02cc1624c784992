/*
 * Callback that TaskObserverKettle invokes with each published event value.
 */
package com.calbedor.lib.integral

/**
 * @describtion: 观察者
 */
interface TaskObserver<T: Any> {
    fun receiverEvent(t: T)
}
