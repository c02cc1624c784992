/*
 * Holds two mutable lists, alert and start, which share the same OperateAlertBean item type.
 */
package com.calbedor.svideo.bean.operate

class OperateBean(var alert: MutableList<OperateAlertBean>, var start: MutableList<OperateAlertBean>) {

}
