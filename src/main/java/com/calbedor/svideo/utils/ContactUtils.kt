/*
 * Reads the address book in two passes: one query over all phone rows builds a MyContacts per
 * contact id with its cleaned numbers, then one query per collected contact fills in its note.
 * Contacts keep the order of their first phone row.
 */
package com.calbedor.svideo.utils

import android.content.Context
import android.provider.ContactsContract
import com.calbedor.svideo.ui.mine.bean.MyContacts

/**
 * The phone's address book (for finding friends by phone number): each contact's name, numbers and note.
 */
object ContactUtils {

    /** All contacts with at least one number; empty when the book cannot be read. */
    @JvmStatic
    fun getAllContacts(context: Context): List<MyContacts> {
        // Keyed by contact id so that several phone rows of one person merge into one entry.
        val byId = LinkedHashMap<Long, MyContacts>()
        try {
            context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                ), null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    // The name comes from the first row seen for this id; later rows only add
                    // numbers.
                    val contact = byId.getOrPut(id) { MyContacts().apply { name = cursor.getString(1) } }
                    // Spaces and dashes are stripped, e.g. "138 0013-8000" becomes "13800138000".
                    val number = cursor.getString(2)?.replace(" ", "")?.replace("-", "")
                    if (!number.isNullOrEmpty()) contact.phone.add(number)
                }
            }
            for ((id, contact) in byId) {
                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    arrayOf(ContactsContract.CommonDataKinds.Note.NOTE),
                    ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                    arrayOf(id.toString(), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE), null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) contact.note = cursor.getString(0)
                }
            }
        } catch (e: SecurityException) {
            // A refused read, even midway, drops everything gathered so far.
            return emptyList()
        }
        return byId.values.filter { it.phone.isNotEmpty() }
    }
}
