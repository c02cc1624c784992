/*
 * Holds newslist, a read-only List of RecommendVideoBean entries, in one mutable field.
 */
package com.calbedor.svideo.bean

data class RecommendBean(var newslist: List<RecommendVideoBean>)
