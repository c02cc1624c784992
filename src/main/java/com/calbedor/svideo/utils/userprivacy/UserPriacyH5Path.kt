/*
 * Builds paths to the privacy web pages unpacked on the device: each joins the app's files
 * directory, the folder segment and a page name.
 */
package com.calbedor.svideo.utils.userprivacy

import com.calbedor.svideo.GlobalApplication

class UserPriacyH5Path {
    companion object {
        /**
         * Computed once, when the companion is first used; the external files directory is read
         * only as the null fallback.
         */
        private val rootPath: String = GlobalApplication.getGlobalContext().filesDir.absolutePath ?: GlobalApplication.getGlobalContext().getExternalFilesDir(null)!!.absolutePath

        val h5Path: String
            get() = rootPath

        val zipFolderName: String
            get() = "/userprivacy"

        val userPrivacy: String
            get() = h5Path + zipFolderName + "/privacyPolicy"

        val mobileProtocol: String
            get() = h5Path + zipFolderName + "/mobileProtocol"

        val userProtocol: String
            get() = h5Path + zipFolderName + "/userProtocol"

        val serviceAgreement: String
            get() = h5Path + zipFolderName + "/ServiceAgreement"
    }
}
