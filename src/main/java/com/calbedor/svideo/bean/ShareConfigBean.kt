/*
 * Carries a share configuration (share text plus lists of channels and buttons) between Android
 * components via Parcel. ShareConfigEntity writes its text first. It then writes each list as a
 * count followed by the items, and each item writes its own fields. Its CREATOR reads everything
 * back in the same order, handing each item to ChannelBean.CREATOR or ButtonBean.CREATOR. Every
 * read sequence must mirror its write sequence exactly, or all later values are misread.
 */
package com.calbedor.svideo.bean

import android.os.Parcel
import android.os.Parcelable

class ShareConfigBean {

    /** 配置实体 */
    data class ShareConfigEntity(
        val sharetxt: String,
        val listchannel: MutableList<ChannelBean>,
        val listbutons : MutableList<ButtonBean>
    ): Parcelable {
        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sharetxt)
            // The count prefix tells createFromParcel how many channel records follow; for two
            // channels it writes 2, then two records of one int and three strings.
            parcel.writeInt(listchannel.size)
            listchannel.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(listbutons.size)
            listbutons.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShareConfigEntity> {
                override fun createFromParcel(parcel: Parcel): ShareConfigEntity {
                    // The !! throws if a null string was written, since the constructor parameter
                    // is non-null.
                    val sharetxt = parcel.readString()!!
                    val channelSize = parcel.readInt()
                    // The list is preallocated to the count just read, then filled by reading that
                    // many records in write order.
                    val listchannel: MutableList<ChannelBean> = ArrayList<ChannelBean>(channelSize).apply {
                        for (i in 0 until channelSize) {
                            add(ChannelBean.CREATOR.createFromParcel(parcel))
                        }
                    }
                    // This count lines up only if each channel record above consumed exactly the
                    // fields its writeToParcel wrote.
                    val buttonSize = parcel.readInt()
                    val listbutons : MutableList<ButtonBean> = ArrayList<ButtonBean>(buttonSize).apply {
                        for (i in 0 until buttonSize) {
                            add(ButtonBean.CREATOR.createFromParcel(parcel))
                        }
                    }
                    return ShareConfigEntity(sharetxt, listchannel, listbutons)
                }

                override fun newArray(size: Int): Array<ShareConfigEntity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /** 频道实体 */
    data class ChannelBean(
        val type: Int,
        val name: String,
        val icon: String,
        val actions: String,
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The order is type, name, icon, actions, and createFromParcel must read in this same
            // sequence.
            parcel.writeInt(type)
            parcel.writeString(name)
            parcel.writeString(icon)
            parcel.writeString(actions)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChannelBean> {
                override fun createFromParcel(parcel: Parcel): ChannelBean {
                    return ChannelBean(
                        type = parcel.readInt(),
                        name = parcel.readString()!!,
                        icon = parcel.readString()!!,
                        actions = parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<ChannelBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /** 按钮实体 */
    data class ButtonBean(
        val type: Int,
        val name: String,
        val icon: String,
        val showtype: Int
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Two ints frame two strings here; swapping showtype with a string would shift every
            // later read.
            parcel.writeInt(type)
            parcel.writeString(name)
            parcel.writeString(icon)
            parcel.writeInt(showtype)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ButtonBean> {
                // Kotlin evaluates named arguments in the order written at the call site, which
                // matches the order in writeToParcel.
                override fun createFromParcel(parcel: Parcel): ButtonBean {
                    return ButtonBean(
                        type = parcel.readInt(),
                        name = parcel.readString()!!,
                        icon = parcel.readString()!!,
                        showtype = parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<ButtonBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
