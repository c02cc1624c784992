/*
 * Keeps a mutable list of TaskObserver callbacks. On publishEvent, it calls each registered
 * observer synchronously, in registration order.
 */
package com.calbedor.lib.integral

class TaskObserverKettle<T: Any> {

    var observerList = mutableListOf<TaskObserver<T>>()

    /**
     * 发布消息
     */
    fun publishEvent(t: T) {
        notifyData(t)
    }

    /**
     * 通知数据给观察者
     */
    private fun notifyData(t: T) {
        observerList.forEach {
            it.receiverEvent(t)
        }
    }

    /**
     *
     * 添加观察
     */
    fun registerObserver(o: TaskObserver<T>?) {
        // A null observer is ignored. An observer registered twice receives each event twice.
        if (o != null) {
            observerList!!.add(o)
        }
    }

    /**
     * 删除观察
     */
    fun unRegisterObserver(o: TaskObserver<T>?) {
        // remove drops only the first matching entry.
        if (observerList!!.contains(o)) {
            observerList!!.remove(o)
        }
    }

    val dataObserverList: List<TaskObserver<T>>
        get() = observerList!!

}
