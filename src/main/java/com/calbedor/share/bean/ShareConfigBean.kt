/*
 * Holds share configuration: a ShareConfigEntity carries share text, link, title, summary, image
 * and download address, plus a list of channels (ChannelBean) and a list of bottom buttons
 * (ButtonBean). Every class here is Parcelable, so the whole entity, lists included, can be put
 * into an Intent or Bundle.
 */
package com.calbedor.share.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The outer class has no members of its own and only groups the nested types.
 */
class ShareConfigBean {

    @Parcelize
    data class ShareConfigEntity(val sharetxt: String,
                                 val shareurl: String,          //分享的url
                                 val vuid: String?,
                                 val sharetitle: String,        //分享标题
                                 val sharesummary: String,      //分享侧简介
                                 val shareimg: String,          //分享侧封面
                                 val downloadurl: String,       //下载地址
                                 val listchannel: MutableList<ChannelBean>,     //频道数据
                                 var listbutons: MutableList<ButtonBean>,       //底托数据
                                 var vid: String?,
                                 var authoravatar: String?,
                                 var authorname: String?,
                                 var desc: String?,
                                 var coverimg: String?,
                                 var coverimg23: String?
    ) : Parcelable

    @Parcelize
    data class ChannelBean(val type: Int,                   //频道代表参数
                           val name: String,                //频道名称
                           val icon: String,                //频道logo
                           val actions: String              //频道点击事件
    ) : Parcelable

    @Parcelize
    data class ButtonBean(val type: Int,                    //底托代表参数
                          val name: String,                 //底托名称
                          val icon: String,                 //底托logo
                          var showtype: Int                 //展示状态
    ) : Parcelable
}
