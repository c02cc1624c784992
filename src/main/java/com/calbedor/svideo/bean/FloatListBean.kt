/*
 * Wraps a list of FloatingBean items in a Serializable data class.
 */
package com.calbedor.svideo.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization succeeds only if every FloatingBean element is serializable too.
 */
data class FloatListBean(var floating: ArrayList<FloatingBean>):Serializable
