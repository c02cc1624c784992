/*
 * Carries a subset of WXInsertPlanBean's link fields, but OpenId here is an Int.
 */
package com.calbedor.svideo.ui.mine.bean

class WXOpenPlantBean(var UserId :Int,var  PlantFormId:Int,var Token :String ,
                      var TokenSecret:String,var OrginalId:String,var OpenId:Int,
                      var AddressSource:String,var RelationType:Int,var OrginalName:String)
