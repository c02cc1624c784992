/*
 * Holds mutable user profile fields. IsMobilePhone is a String, while IsCarOwner and
 * RecommendValue are Ints.
 */
package com.calbedor.svideo.ui.mine.bean

class WXLoginBean(var sex:Int,var Money:Int,var userId:Int,
                  var ProvinceId:Int,var CityId:Int,var CountyId:Int,
                  var UserName:String,var HeadImage:String,var IsCarOwner:Int,
                  var IsMobilePhone:String,var PcpopClub:String,var RecommendValue:Int)
