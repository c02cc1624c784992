package com.calbedor.svideo.ui.publishvideo

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.calbedor.svideo.ui.publishvideo.db.DraftBean

data class PublishVideoBean(
    var md5key: String?,
    var imagepath: String?,
    var imageUrl: String?,
    var videopath: String?,
    var videoUrl: String?,
    var lvextrainfo: String?,
    var propInfo: String?,
    var pasterInfo: String?,
    var selectedCover: String?,
    var title: String?,
    var topics: String?,
    var myLocation: String?,
    var whocansee: String?,
    var isSavedToDcim: String?,
    var templateId: String?,
    var isMeishe: String?,
    var materias: String?) : Parcelable {

    /**
     * The key is the current wall-clock time in milliseconds as decimal text, stored in md5key and
     * returned; two calls in the same millisecond yield equal keys.
     */
    fun makeMd5Key(): String {
        md5key = "${System.currentTimeMillis()}"
        return md5key!!
    }

    fun makeScheme(): Uri {
        // only non-empty fields are written as query parameters
        val values: ArrayMap<String, String?> = ArrayMap()
        values["md5key"] = this.md5key
        values["imagepath"] = this.imagepath
        values["imageUrl"] = this.imageUrl
        values["videopath"] = this.videopath
        values["videoUrl"] = this.videoUrl
        values["lvextrainfo"] = this.lvextrainfo
        values["propInfo"] = this.propInfo
        values["pasterInfo"] = this.pasterInfo
        values["selectedCover"] = this.selectedCover
        values["title"] = this.title
        values["topics"] = this.topics
        values["myLocation"] = this.myLocation
        values["whocansee"] = this.whocansee
        values["isSavedToDcim"] = this.isSavedToDcim
        values["templateId"] = this.templateId
        values["isMeishe"] = this.isMeishe
        values["materias"] = this.materias
        // appendQueryParameter percent-encodes keys and values, so a value containing & or =
        // survives the round trip through getQueryParameter in makeBean.
        val builder = Uri.parse("autosvideo://publish?").buildUpon()
        for (entry in values) {
            // Null and empty values are both skipped, so after a round trip through makeBean an
            // empty string comes back as null.
            if (entry.value != null && !TextUtils.isEmpty(entry.value))
                builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder.build()
    }

    /**
     * Returns true if imagepath or whocansee differ, or if the titles differ while at least one is
     * non-empty. Kotlin's String?.equals treats null as equal to null, but null and "" differ. So
     * titles null versus "" are not a change, while imagepath null versus "" is.
     */
    fun isUpdate(bean: PublishVideoBean): Boolean {
        if (!this.imagepath.equals(bean.imagepath)) return true
        if (!this.title.equals(bean.title)) {
            if (!TextUtils.isEmpty(this.title) || !TextUtils.isEmpty(bean.title)) {
                return true
            }
        }
        if (!this.whocansee.equals(bean.whocansee)) return true
        return false
    }

    /**
     * Write order must match the read order in createFromParcel exactly; reordering either side
     * shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(md5key)
        parcel.writeString(imagepath)
        parcel.writeString(imageUrl)
        parcel.writeString(videopath)
        parcel.writeString(videoUrl)
        parcel.writeString(lvextrainfo)
        parcel.writeString(propInfo)
        parcel.writeString(pasterInfo)
        parcel.writeString(selectedCover)
        parcel.writeString(title)
        parcel.writeString(topics)
        parcel.writeString(myLocation)
        parcel.writeString(whocansee)
        parcel.writeString(isSavedToDcim)
        parcel.writeString(templateId)
        parcel.writeString(isMeishe)
        parcel.writeString(materias)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublishVideoBean> {
            // Each readString fills the next constructor parameter, mirroring writeToParcel's
            // order.
            override fun createFromParcel(parcel: Parcel): PublishVideoBean {
                return PublishVideoBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<PublishVideoBean?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        public fun makeBean(draft: DraftBean): PublishVideoBean {
            // Keys absent from the scheme come back as null from getQueryParameter, which is how
            // makeScheme's skipped empty fields reappear.
            val wholeScheme = draft.scheme
            val parse = Uri.parse(wholeScheme)
            val publish = PublishVideoBean(
                parse.getQueryParameter("md5key"),
                parse.getQueryParameter("imagepath"),
                parse.getQueryParameter("imageUrl"),
                parse.getQueryParameter("videopath"),
                parse.getQueryParameter("videoUrl"),
                parse.getQueryParameter("lvextrainfo"),
                parse.getQueryParameter("propInfo"),
                parse.getQueryParameter("pasterInfo"),
                parse.getQueryParameter("selectedCover"),
                parse.getQueryParameter("title"),
                parse.getQueryParameter("topics"),
                parse.getQueryParameter("myLocation"),
                parse.getQueryParameter("whocansee"),
                parse.getQueryParameter("isSavedToDcim"),
                parse.getQueryParameter("templateId"),
                parse.getQueryParameter("isMeishe"),
                parse.getQueryParameter("materias"))
            return publish
        }
    }
}
