package com.calbedor.svideo.bean

//智能推荐
data class SmartRecommendation(val pvid: String, val t: String, val object_id: String, val p: String,
val cardtypeid: String,  val stra: String) {
}
