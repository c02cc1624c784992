/*
 * Groups one account link record: user and platform ids, token pair, original account details, and
 * first and last login date, IP and position.
 */
package com.calbedor.svideo.ui.mine.bean

/**
 * All sixteen parameters are required, since none has a default.
 */
class WXInsertPlanBean(var UserId :Int,var  PlantFormId:Int,
                       var Token:String,var TokenSecret:String,
                       var OrginalId:String,var OrginalName:String,
                       var OrginalRegisteDate:String,var RelationType:Int,
                       var AddressSource:String,var FirstLoginDate:String,
                       var FirstLoginIP:String,var FirstLoginPosition:Int,
                       var LastLoginDate:String, var LastLoginIP:String,
                       var LastLoginPosition:Int,var OpenId:String)
