/*
 * Creates the @-mention message table, using the same column layout as the other message tables.
 * Because of "if not exists", the statement can be repeated without touching existing rows.
 */
package com.calbedor.imlib.database.table;

import android.database.sqlite.SQLiteDatabase;

/** DDL of the "atmessage" table: the @-mention messages. messageId holds the server's message UId. */
public class MentionedMessageTable {

    public static final String TABLE_NAME = "atmessage";

    public static void onCreate(SQLiteDatabase db) {
        // The _id autoincrement is local to this table and is separate from messageId.
        // messageDirection stores 1 for sent and 2 for received, as MessageDirection maps them.
        db.execSQL("create table if not exists " + TABLE_NAME + " ("
                + "_id integer primary key autoincrement, "
                + "conversationType integer, "
                + "messageDirection integer, "
                + "senderUserId text, "
                + "targetId text, "
                + "messageId text, "
                + "objectName text, "
                + "content text, "
                + "receivedTime long, "
                + "sentTime long, "
                + "receivedStatus integer, "
                + "sentStatus integer, "
                + "source text, "
                + "marker text, "
                + "extra text)");
    }
}
