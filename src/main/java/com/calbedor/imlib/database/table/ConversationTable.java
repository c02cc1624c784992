package com.calbedor.imlib.database.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * DDL of the "conversation" table as of database version 1; DatabaseHelper's upgrade to version 2
 * adds conversationTitle, portraitUrl, receivedStatus, sentStatus, senderUserId, senderUserName,
 * lastMessageId and mentionedCount.
 */
public class ConversationTable {

    public static final String TABLE_NAME = "conversation";

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE_NAME + " ("
                + "_id integer primary key autoincrement, "
                + "conversationType integer, "
                + "targetId text, "
                + "unreadMessageCount integer default 0, "
                + "hasUnreadMentioned integer default 0, "
                + "isTop integer default 0, "
                + "receivedTime long, "
                + "sentTime long, "
                + "objectName text, "
                + "lastMessage text, "
                + "draft text, "
                + "notificationStatus integer default 1)");
    }
}
