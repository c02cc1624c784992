/*
 * Stores and reads messages in the atmessage table, mapping each Message field to a column of the
 * same name and back. Writes skip a message whose messageId (the getMessageUId value) already has
 * a row, so a message delivered twice is stored once. Each method obtains a database from
 * getDatabase, does one query or change, and closes that handle in its finally block, so no handle
 * is held between calls. Every result that carries messages passes through convertMessageTargetId
 * before it is returned, including null and empty results.
 */
package com.calbedor.imlib.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.core.MessageDirection;
import com.calbedor.imlib.core.MessageFactory;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.util.IMLog;

import java.util.ArrayList;
import java.util.List;

public class MentionedMessageDao extends BaseDao<Message> {
    private final String TAG = MentionedMessageDao.class.getSimpleName();

    @Override
    public Message insert(Message message) {
        // Messages for which isSaveDB is false are not written and get no row id, but they are
        // still returned.
        if (isSaveDB(message)) {
            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                Cursor cursor = null;
                try {
                    // Duplicate check on the messageId column; when it finds a row, no insert
                    // happens and the message keeps whatever row id it already had.
                    cursor = database.rawQuery("select count(1) from atmessage where messageId=?", new String[]{String.valueOf(message.getMessageUId())});
                    if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                        IMLog.i(TAG, "insert continue = " + cursor.getInt(0));
                    } else {
                        ContentValues values = new ContentValues();
                        // Enum fields are stored as their getValue integers and are read back
                        // through each enum's setValue.
                        values.put("conversationType", message.getConversationType().getValue());
                        values.put("messageDirection", message.getMessageDirection().getValue());
                        values.put("senderUserId", message.getSenderUserId());
                        values.put("targetId", message.getTargetId());
                        values.put("messageId", message.getMessageUId());
                        values.put("objectName", message.getObjectName());
                        values.put("content", message.getContent().getRawJSONData());
                        values.put("receivedTime", message.getReceivedTime());
                        values.put("sentTime", message.getSentTime());
                        values.put("receivedStatus", message.getReceivedStatus().getValue());
                        values.put("sentStatus", message.getSentStatus().getValue());
                        values.put("source", message.getSource());
                        values.put("marker", message.getMarker());
                        values.put("extra", message.getExtra());
                        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that
                        // value becomes the message's id.
                        long messageId = database.insert("atmessage", null, values);
                        message.setMessageId(messageId);
                    }

                } catch (Exception e) {
                    // Any failure, including a null field dereferenced while building the values,
                    // is printed and the message is returned as it is.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }
        // Returned whether the message was inserted, skipped as a duplicate or not saveable; only
        // an inserted message has its id set here.
        return convertMessageTargetId(message);
    }

    @Override
    public List<Message> insert(List<Message> beans) {
        List<Message> results = new ArrayList<>();
        // A null or empty list returns an empty list without opening the database.
        if (beans == null || beans.isEmpty()) {
            return convertMessageTargetId(results);
        }
        SQLiteDatabase database = getDatabase(true);
        if (database != null && database.isOpen()) {
            Cursor cursor = null;
            try {
                // All inserts share one transaction. An exception skips setTransactionSuccessful,
                // so endTransaction rolls back every row in the batch, and results is emptied.
                database.beginTransaction();
                for (int i = 0; i < beans.size(); i++) {
                    Message message = beans.get(i);
                    // results keeps the inserted and the not-saveable messages but leaves out
                    // duplicates; for [A new, B already stored, C not saveable] it ends as [A, C].
                    if (isSaveDB(message)) {
                        cursor = database.rawQuery("select count(1) from atmessage where messageId=?", new String[]{String.valueOf(message.getMessageUId())});
                        if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                            IMLog.i(TAG, "insert continue = " + cursor.getInt(0));
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("conversationType", message.getConversationType().getValue());
                            values.put("messageDirection", message.getMessageDirection().getValue());
                            values.put("senderUserId", message.getSenderUserId());
                            values.put("targetId", message.getTargetId());
                            values.put("messageId", message.getMessageUId());
                            values.put("objectName", message.getObjectName());
                            values.put("content", message.getContent().getRawJSONData());
                            values.put("receivedTime", message.getReceivedTime());
                            values.put("sentTime", message.getSentTime());
                            values.put("receivedStatus", message.getReceivedStatus().getValue());
                            values.put("sentStatus", message.getSentStatus().getValue());
                            values.put("source", message.getSource());
                            values.put("marker", message.getMarker());
                            values.put("extra", message.getExtra());
                            long messageId = database.insert("atmessage", null, values);
                            message.setMessageId(messageId);
                            results.add(beans.get(i));
                        }
                        // Closed and nulled on each pass, so the next rawQuery does not leave the
                        // previous cursor open and the finally block does not close it twice.
                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }
                    } else {
                        results.add(beans.get(i));
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                results.clear();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null && database.isOpen()) {
                    // The transaction is still open whether the batch succeeded or failed;
                    // endTransaction commits or rolls back depending on setTransactionSuccessful,
                    // and it runs before the handle is closed.
                    if (database.inTransaction()) {
                        database.endTransaction();
                        database.close();
                    } else {
                        database.close();
                    }
                }
            }
        }
        return convertMessageTargetId(results);
    }

    @Override
    public boolean deleteById(long id) {
        // The id here is the _id row id, the value insert stores with setMessageId, not the
        // messageId column.
        return deleteByMessageId(id);
    }

    public boolean deleteByMessageId(long id) {
        SQLiteDatabase database = getDatabase(true);
        if (database != null && database.isOpen()) {
            try {
                database.delete("atmessage", "_id=?", new String[]{String.valueOf(id)});
                // Returns true even when no row had that _id; false means only that no database
                // was available or the delete threw.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null && database.isOpen()) {
                    database.close();
                }
            }
        }
        return false;
    }
    @Override
    public boolean updateById(long id, Message message) {
        return updateByMessageId(id, message);
    }

    public boolean updateByMessageId(long messageid, Message message) {
        // A null message returns false without opening the database.
        if (message != null) {
            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("conversationType", message.getConversationType().getValue());
                    values.put("messageDirection", message.getMessageDirection().getValue());
                    values.put("senderUserId", message.getSenderUserId());
                    values.put("targetId", message.getTargetId());
                    values.put("messageId", message.getMessageUId());
                    values.put("objectName", message.getObjectName());
                    // Content is written with toJsonString here, whereas insert writes
                    // getRawJSONData.
                    values.put("content", message.getContent().toJsonString());
                    values.put("receivedTime", message.getReceivedTime());
                    values.put("sentTime", message.getSentTime());
                    values.put("receivedStatus", message.getReceivedStatus().getValue());
                    values.put("sentStatus", message.getSentStatus().getValue());
                    values.put("source", message.getSource());
                    values.put("marker", message.getMarker());
                    values.put("extra", message.getExtra());

                    // Every column is overwritten from the message, including messageId; the
                    // result is true whether or not a row matched.
                    database.update("atmessage", values, "_id=?", new String[]{String.valueOf(messageid)});
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }
        return false;
    }

    public boolean updateReceivedStatus(String messageId, Message.ReceivedStatus status) {
        if (messageId != null && status != null) {
            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                try {

                    ContentValues values = new ContentValues();
                    values.put("receivedStatus", status.getValue());
                    // The given string is matched against the targetId column, so every stored row
                    // of that target gets the new status.
                    database.update("atmessage", values, "targetId=?", new String[]{messageId});
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }
        return false;
    }
    @Override
    public Message queryById(long id) {
        // Reads by the _id row id, the same key deleteById and updateById use.
        return queryByMessageId(id);
    }

    public Message queryByMessageId(long id) {
        Message message = null;
        // Ids of zero or below skip the query and yield a null message.
        if (id > 0) {
            SQLiteDatabase database = getDatabase(false);
            if (database != null && database.isOpen()) {
                Cursor cursor = null;
                try {
                    cursor = database.query("atmessage", null,
                            "_id=?",
                            new String[]{String.valueOf(id)}, null, null, null);
                    // The loop keeps the last matching row; with no match the message stays null.
                    while (cursor != null && cursor.moveToNext()) {
                        message = new Message();
                        message.setMessageId(cursor.getLong(cursor.getColumnIndex("_id")));
                        message.setConversationType(ConversationType.setValue(cursor.getInt(cursor.getColumnIndex("conversationType"))));
                        message.setMessageDirection(MessageDirection.setValue(cursor.getInt(cursor.getColumnIndex("messageDirection"))));
                        message.setSenderUserId(cursor.getString(cursor.getColumnIndex("senderUserId")));
                        message.setTargetId(cursor.getString(cursor.getColumnIndex("targetId")));
                        message.setMessageUId(cursor.getString(cursor.getColumnIndex("messageId")));
                        message.setObjectName(cursor.getString(cursor.getColumnIndex("objectName")));
                        // Content is rebuilt from the stored JSON by MessageFactory using the
                        // objectName read on the line before, so objectName must be set first.
                        message.setContent(MessageFactory.convertMessageContent(message.getObjectName(), cursor.getString(cursor.getColumnIndex("content"))));
                        message.setReceivedTime(cursor.getLong(cursor.getColumnIndex("receivedTime")));
                        message.setSentTime(cursor.getLong(cursor.getColumnIndex("sentTime")));
                        message.setReceivedStatus(Message.ReceivedStatus.setValue(cursor.getInt(cursor.getColumnIndex("receivedStatus"))));
                        message.setSentStatus(Message.SentStatus.setValue(cursor.getInt(cursor.getColumnIndex("sentStatus"))));
                        message.setSource(cursor.getString(cursor.getColumnIndex("source")));
                        message.setMarker(cursor.getString(cursor.getColumnIndex("marker")));
                        message.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }
        return convertMessageTargetId(message);
    }


    /**
     * 查询未读的消息
     *
     * @param type     会话类型
     * @param targetId 会话ID(对G而言为群Id,
     */
    public List<Message> getUnreadMessage(ConversationType type, String targetId) {
        List<Message> lists = null;
        // A null or empty targetId skips the query entirely.
        if (targetId != null && !targetId.equals("")) {
            SQLiteDatabase database = getDatabase(false);
            if (database != null && database.isOpen()) {
                lists = new ArrayList<Message>();
                Cursor cursor = null;
                try {
                    // A null type throws inside this call and the catch leaves the list empty; an
                    // exception while reading returns the rows read so far.
                    cursor = database.query("atmessage",
                            null, //希望返回的列，所有
                            "conversationType=?" + " and "
                                    + "targetId=?"
                                    + " and " + "receivedStatus=?", //条件
                            new String[]{String.valueOf(type.getValue()), targetId, String.valueOf(Message.ReceivedStatus.UNREAD.getValue())},
                            null,//分组
                            null,//过滤
                            null//排序
                    );

                    while (cursor != null && cursor.moveToNext()) {

                        Message message = new Message();
                        // Same column-to-field mapping as queryByMessageId; each unread row
                        // becomes a new Message.
                        message.setMessageId(cursor.getLong(cursor.getColumnIndex("_id")));
                        message.setConversationType(ConversationType.setValue(cursor.getInt(cursor.getColumnIndex("conversationType"))));
                        message.setMessageDirection(MessageDirection.setValue(cursor.getInt(cursor.getColumnIndex("messageDirection"))));
                        message.setSenderUserId(cursor.getString(cursor.getColumnIndex("senderUserId")));
                        message.setTargetId(cursor.getString(cursor.getColumnIndex("targetId")));
                        message.setMessageUId(cursor.getString(cursor.getColumnIndex("messageId")));
                        message.setObjectName(cursor.getString(cursor.getColumnIndex("objectName")));
                        message.setContent(MessageFactory.convertMessageContent(message.getObjectName(), cursor.getString(cursor.getColumnIndex("content"))));
                        message.setReceivedTime(cursor.getLong(cursor.getColumnIndex("receivedTime")));
                        message.setSentTime(cursor.getLong(cursor.getColumnIndex("sentTime")));
                        message.setReceivedStatus(Message.ReceivedStatus.setValue(cursor.getInt(cursor.getColumnIndex("receivedStatus"))));
                        message.setSentStatus(Message.SentStatus.setValue(cursor.getInt(cursor.getColumnIndex("sentStatus"))));
                        message.setSource(cursor.getString(cursor.getColumnIndex("source")));
                        message.setMarker(cursor.getString(cursor.getColumnIndex("marker")));
                        message.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
                        lists.add(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }
        // lists is null only when targetId was null or empty or the database could not be opened;
        // an open database with no unread rows gives an empty list.
        return convertMessageTargetId(lists);
    }
}
