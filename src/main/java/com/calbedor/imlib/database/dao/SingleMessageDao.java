/*
 * Stores and reads one-to-one chat messages in the singlemessage SQLite table. Each Message maps
 * to a row whose _id becomes the local message id and whose messageId column holds the message
 * UId. Every public method gets its own database handle from getDatabase, runs one statement or a
 * short transaction, and closes the handle in a finally block, so no method relies on an earlier
 * call having opened anything. Exceptions are printed and swallowed, so writes report false or
 * leave ids unset and reads return null, empty or partial results. A conversation is matched by
 * testing one id against either senderUserId or targetId, paging runs on sentTime rather than _id,
 * and every Message returned goes through convertMessageTargetId first.
 */
package com.calbedor.imlib.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.core.GetMessageDirection;
import com.calbedor.imlib.core.MessageDirection;
import com.calbedor.imlib.core.MessageFactory;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.util.IMLog;

import java.util.ArrayList;
import java.util.List;

public class SingleMessageDao extends BaseDao<Message> {

    /**
     * Log tag used by both insert overloads when they skip a message whose UId is already stored.
     */
    private final String TAG = SingleMessageDao.class.getSimpleName();

    /**
     * Writes the message as a new row without the isSaveDB gate or the UId lookup that insert
     * applies, so nothing here checks for an existing row with the same UId. The generated row id
     * is written back onto the message. SQLiteDatabase.insert returns -1 when the row cannot be
     * inserted, and that -1 is stored on the message as is. A null message skips the database
     * entirely and is still handed to convertMessageTargetId.
     */
    public Message insertNativeMessage(Message message) {
        if (null != message) {
            // Every write method calls getDatabase with true, and every read method calls it with
            // false.
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("conversationType", message.getConversationType().getValue());
                    contentValues.put("messageDirection", message.getMessageDirection().getValue());
                    contentValues.put("senderUserId", message.getSenderUserId());
                    contentValues.put("targetId", message.getTargetId());
                    contentValues.put("messageId", message.getMessageUId());
                    contentValues.put("objectName", message.getObjectName());
                    contentValues.put("content", message.getContent().getRawJSONData());
                    contentValues.put("receivedTime", message.getReceivedTime());
                    contentValues.put("sentTime", message.getSentTime());
                    contentValues.put("receivedStatus", message.getReceivedStatus().getValue());
                    contentValues.put("sentStatus", message.getSentStatus().getValue());
                    contentValues.put("source", message.getSource());
                    contentValues.put("marker", message.getMarker());
                    contentValues.put("extra", message.getExtra());
                    long messageId = db.insert("singlemessage", null, contentValues);
                    // This is reached only if no getter above threw. A null conversation type,
                    // content or status makes its getValue call throw, and the exception lands in
                    // the catch, so the message keeps whatever id it already held.
                    message.setMessageId(messageId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The handle is closed after every call, so the next method must fetch a fresh
                    // one from getDatabase.
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return convertMessageTargetId(message);
    }

    /**
     * Inserts one message unless isSaveDB rejects it or a row already carries its UId in the
     * messageId column. In the duplicate case only a log line is written, and the message comes
     * back with whatever id it already held, not the id of the stored row. For example, a second
     * insert of a message whose UId is already stored finds count 1, logs "insert continue = 1"
     * and writes nothing.
     */
    @Override
    public Message insert(Message message) {
        if (isSaveDB(message)) {
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                Cursor cursor = null;
                try {
                    // The UId is bound as a parameter. String.valueOf turns a null UId into the
                    // text null, which is then compared like any other value.
                    cursor = db.rawQuery("select count(1) from singlemessage where messageId=?", new String[]{String.valueOf(message.getMessageUId())});
                    // A count(1) query without GROUP BY always yields exactly one row, so the
                    // deciding test is whether that count is above zero.
                    if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                        IMLog.i(TAG, "insert continue = " + cursor.getInt(0));
                    } else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("conversationType", message.getConversationType().getValue());
                        contentValues.put("messageDirection", message.getMessageDirection().getValue());
                        contentValues.put("senderUserId", message.getSenderUserId());
                        contentValues.put("targetId", message.getTargetId());
                        contentValues.put("messageId", message.getMessageUId());
                        contentValues.put("objectName", message.getObjectName());
                        contentValues.put("content", message.getContent().getRawJSONData());
                        contentValues.put("receivedTime", message.getReceivedTime());
                        contentValues.put("sentTime", message.getSentTime());
                        contentValues.put("receivedStatus", message.getReceivedStatus().getValue());
                        contentValues.put("sentStatus", message.getSentStatus().getValue());
                        contentValues.put("source", message.getSource());
                        contentValues.put("marker", message.getMarker());
                        contentValues.put("extra", message.getExtra());
                        long messageId = db.insert("singlemessage", null, contentValues);
                        message.setMessageId(messageId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed before the handle so it is not left open on a closed
                    // database.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return convertMessageTargetId(message);
    }

    /**
     * Inserts a batch in one transaction and returns the messages to treat as accepted. These are
     * each newly inserted message plus each message that isSaveDB rejected, which is passed
     * through unchanged. Messages whose UId already has a row are left out. Example: for [a (new),
     * b (duplicate), c (rejected by isSaveDB)] the result is [a, c], and only a gets a new row. A
     * null or empty input, or a database that is not open, hands an empty list to
     * convertMessageTargetId.
     */
    @Override
    public List<Message> insert(List<Message> messages) {
        List<Message> messageList = new ArrayList<>();
        if (null != messages && !messages.isEmpty()) {
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                Cursor cursor = null;
                try {
                    // One transaction makes the batch all-or-nothing. setTransactionSuccessful is
                    // reached only after the whole loop, so an exception on any message rolls back
                    // the rows already inserted in this call.
                    db.beginTransaction();
                    for (int i = 0; i < messages.size(); i++) {
                        Message message = messages.get(i);
                        if (isSaveDB(message)) {
                            cursor = db.rawQuery("select count(1) from singlemessage where messageId=?", new String[]{String.valueOf(message.getMessageUId())});
                            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                                IMLog.i(TAG, "insert continue = " + cursor.getInt(0));
                            } else {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("conversationType", message.getConversationType().getValue());
                                contentValues.put("messageDirection", message.getMessageDirection().getValue());
                                contentValues.put("senderUserId", message.getSenderUserId());
                                contentValues.put("targetId", message.getTargetId());
                                contentValues.put("messageId", message.getMessageUId());
                                contentValues.put("objectName", message.getObjectName());
                                contentValues.put("content", message.getContent().getRawJSONData());
                                contentValues.put("receivedTime", message.getReceivedTime());
                                contentValues.put("sentTime", message.getSentTime());
                                contentValues.put("receivedStatus", message.getReceivedStatus().getValue());
                                contentValues.put("sentStatus", message.getSentStatus().getValue());
                                contentValues.put("source", message.getSource());
                                contentValues.put("marker", message.getMarker());
                                contentValues.put("extra", message.getExtra());
                                long messageId = db.insert("singlemessage", null, contentValues);
                                message.setMessageId(messageId);
                                messageList.add(message);
                            }
                            // Each per-message cursor is closed inside the loop and the variable
                            // reset to null. This stops the next rawQuery from leaking the
                            // previous cursor and stops the finally block from closing a cursor
                            // that is already closed.
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        } else {
                            messageList.add(message);
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failure nothing from this batch stays in the table, so the partial
                    // list is discarded too. Messages in it may still hold the row ids that were
                    // set on them before the rollback.
                    messageList.clear();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (null != db && db.isOpen()) {
                        // endTransaction commits or rolls back. The inTransaction check avoids
                        // calling it when beginTransaction itself threw.
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                        db.close();
                    }
                }
            }
        }
        return convertMessageTargetId(messageList);
    }

    /**
     * Delegates to deleteByMessageId. The id here is the local row id (_id), not the UId.
     */
    @Override
    public boolean deleteById(long messageId) {
        return deleteByMessageId(messageId);
    }

    /**
     * Deletes the row whose _id equals messageId, and rejects ids of zero or below without
     * touching the database. The result is true whenever the delete statement ran without an
     * exception, even if no row matched, because the count returned by delete is ignored.
     */
    public boolean deleteByMessageId(long messageId) {
        boolean result = false;
        if (messageId > 0) {
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                try {
                    db.delete("singlemessage", "_id=?", new String[]{String.valueOf(messageId)});
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Deletes several rows by _id in one transaction, so either all the deletes take effect or, on
     * an exception, none do. Unlike the single-id overload, ids are not range-checked and
     * non-positive ids go to the delete as they are. A null or empty array returns false without
     * opening the database.
     */
    public boolean deleteByMessageId(long[] messageIds) {
        boolean result = false;
        if (null != messageIds && messageIds.length > 0) {
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                try {
                    db.beginTransaction();
                    for (int i = 0; i < messageIds.length; i++) {
                        db.delete("singlemessage", "_id=?", new String[]{String.valueOf(messageIds[i])});
                    }
                    db.setTransactionSuccessful();
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != db && db.isOpen()) {
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                        db.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Removes the whole conversation with targetId. Rows where the id is the sender and rows where
     * it is the target are both deleted. Returns true whenever the statement ran, whatever number
     * of rows it removed.
     */
    public boolean deleteByTargetId(String targetId) {
        boolean result = false;
        if (null != targetId) {
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                try {
                    db.delete("singlemessage", "senderUserId=? or targetId=?", new String[]{targetId, targetId});
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Delegates to updateByMessageId with the local _id.
     */
    @Override
    public boolean updateById(long messageId, Message message) {
        return updateByMessageId(messageId, message);
    }

    /**
     * Overwrites every stored column of the row with _id messageId from the given message,
     * including the messageId (UId) column and extra. String fields left null on the object are
     * therefore written as null. The _id comes from the parameter, not from the message. Returns
     * true when the update ran, even if no row had that _id.
     */
    public boolean updateByMessageId(long messageId, Message message) {
        boolean result = false;
        if (null != message) {
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("conversationType", message.getConversationType().getValue());
                    contentValues.put("messageDirection", message.getMessageDirection().getValue());
                    contentValues.put("senderUserId", message.getSenderUserId());
                    contentValues.put("targetId", message.getTargetId());
                    contentValues.put("messageId", message.getMessageUId());
                    contentValues.put("objectName", message.getObjectName());
                    // Content is stored through toJsonString here, whereas both insert paths and
                    // insertNativeMessage store getRawJSONData.
                    contentValues.put("content", message.getContent().toJsonString());
                    contentValues.put("receivedTime", message.getReceivedTime());
                    contentValues.put("sentTime", message.getSentTime());
                    contentValues.put("receivedStatus", message.getReceivedStatus().getValue());
                    contentValues.put("sentStatus", message.getSentStatus().getValue());
                    contentValues.put("source", message.getSource());
                    contentValues.put("marker", message.getMarker());
                    contentValues.put("extra", message.getExtra());
                    db.update("singlemessage", contentValues, "_id=?", new String[]{String.valueOf(messageId)});
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Changes only the sentStatus column of the row with _id messageId. The id is not
     * range-checked. A null status returns false without opening the database.
     */
    public boolean updateSentStatus(long messageId, Message.SentStatus status) {
        boolean result = false;
        if (null != status) {
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("sentStatus", status.getValue());
                    db.update("singlemessage", contentValues, "_id=?", new String[]{String.valueOf(messageId)});
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns every row still marked SENDING into FAILED in one statement, across all conversations,
     * because there is no parameter to narrow it. Returns true when the update ran, including when
     * no row was SENDING.
     */
    public boolean updateSentStatusToFailed() {
        boolean result = false;
        SQLiteDatabase db = getDatabase(true);
        if (null != db && db.isOpen()) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("sentStatus", Message.SentStatus.FAILED.getValue());
                db.update("singlemessage", contentValues, "sentStatus=?", new String[]{String.valueOf(Message.SentStatus.SENDING.getValue())});
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != db && db.isOpen()) {
                    db.close();
                }
            }
        }
        return result;
    }

    /**
     * Sets receivedStatus on every row of the conversation with targetId. Rows are matched on
     * senderUserId or targetId, so rows in both directions change.
     */
    public boolean updateReceivedStatus(String targetId, Message.ReceivedStatus receivedStatus) {
        boolean result = false;
        if (null != targetId && null != receivedStatus) {
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("receivedStatus", receivedStatus.getValue());
                    db.update("singlemessage", contentValues, "senderUserId=? or targetId=?", new String[]{targetId, targetId});
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Works like the two-argument overload, but changes only rows whose sentTime is strictly below
     * sendTime. Example: with sendTime 500, rows sent at 400 and 499 change, while rows at 500 and
     * 600 keep their status.
     */
    public boolean updateReceivedStatus(String targetId, long sendTime, Message.ReceivedStatus receivedStatus) {
        boolean result = false;
        if (null != targetId && null != receivedStatus) {
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("receivedStatus", receivedStatus.getValue());
                    db.update("singlemessage", contentValues, "(senderUserId=? or targetId=?) and sentTime<?", new String[]{targetId, targetId, String.valueOf(sendTime)});
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Replaces only the content column of one row. The string is stored verbatim, without going
     * through a content object or MessageFactory.
     */
    public boolean updateContentForMessageId(long messageId, String content) {
        boolean result = false;
        if (null != content) {
            SQLiteDatabase db = getDatabase(true);
            if (null != db && db.isOpen()) {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("content", content);
                    db.update("singlemessage", contentValues, "_id=?", new String[]{String.valueOf(messageId)});
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Performs a read-modify-write of extra. The row is loaded with queryByMessageId, extra is
     * replaced on that object, and the whole row is written back with updateByMessageId, which
     * also re-serializes content through toJsonString. The read and the write open the database
     * separately and are not in one transaction, so a change made to the row between them is
     * overwritten. The guard excludes only zero; a negative id reaches queryByMessageId, which
     * runs no query for ids below one.
     */
    public boolean updateMessageExtra(long messageId, String body) {
        if (messageId != 0) {
            Message msg = queryByMessageId(messageId);
            if (msg != null) {
                msg.setExtra(body);
                return updateByMessageId(messageId, msg);
            }
        }
        return false;
    }

    /**
     * Delegates to queryByMessageId with the local _id.
     */
    @Override
    public Message queryById(long messageId) {
        return queryByMessageId(messageId);
    }

    /**
     * Loads the row with _id messageId into a new Message. Enum fields are rebuilt from their
     * stored ints, and the content object is rebuilt via MessageFactory from objectName plus the
     * stored content string. Ids below one skip the query and leave message null. Rows are read in
     * a while loop, so if several rows matched, the last one read would win.
     */
    public Message queryByMessageId(long messageId) {
        Message message = null;
        if (messageId > 0) {
            SQLiteDatabase db = getDatabase(false);
            if (null != db && db.isOpen()) {
                Cursor cursor = null;
                try {
                    cursor = db.query("singlemessage", null, "_id=?", new String[]{String.valueOf(messageId)}, null, null, null);
                    while (cursor != null && cursor.moveToNext()) {
                        message = new Message();
                        // Each column index is looked up by name, so the mapping does not depend
                        // on the column order of the table.
                        message.setMessageId(cursor.getLong(cursor.getColumnIndex("_id")));
                        message.setConversationType(ConversationType.setValue(cursor.getInt(cursor.getColumnIndex("conversationType"))));
                        message.setMessageDirection(MessageDirection.setValue(cursor.getInt(cursor.getColumnIndex("messageDirection"))));
                        message.setSenderUserId(cursor.getString(cursor.getColumnIndex("senderUserId")));
                        message.setTargetId(cursor.getString(cursor.getColumnIndex("targetId")));
                        message.setMessageUId(cursor.getString(cursor.getColumnIndex("messageId")));
                        message.setObjectName(cursor.getString(cursor.getColumnIndex("objectName")));
                        // objectName has to be set before this line, because the content
                        // conversion reads it back from the message.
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
                    if (null != cursor) {
                        cursor.close();
                    }
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return convertMessageTargetId(message);
    }

    /**
     * Uses the same mapping as queryByMessageId, but selects the row by the UId stored in the
     * messageId column. A null or empty UId leaves message null without running a query.
     */
    public Message queryByMessageUId(String messageUId) {
        Message message = null;
        if (null != messageUId && !messageUId.equals("")) {
            SQLiteDatabase db = getDatabase(false);
            if (null != db && db.isOpen()) {
                Cursor cursor = null;
                try {
                    cursor = db.query("singlemessage", null, "messageId=?", new String[]{String.valueOf(messageUId)}, null, null, null);
                    while (cursor != null && cursor.moveToNext()) {
                        message = new Message();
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return convertMessageTargetId(message);
    }

    /**
     * Returns the oldest unread message sent by targetId. It matches on senderUserId only, so rows
     * where targetId equals the id but the sender differs are not considered. Results are sorted
     * by sentTime ascending with a limit of one. Example: unread rows from that sender at sentTime
     * 300 and 200 give the one at 200.
     */
    public Message queryFirstUnreadMessage(String targetId) {
        Message message = null;
        if (null != targetId) {
            SQLiteDatabase db = getDatabase(false);
            if (null != db && db.isOpen()) {
                Cursor cursor = null;
                try {
                    cursor = db.query("singlemessage", null, "senderUserId=? and receivedStatus=?", new String[]{targetId, String.valueOf(Message.ReceivedStatus.UNREAD.getValue())}, null, null, "sentTime", "1");
                    // moveToFirst without a loop is enough, because the limit of one allows at
                    // most a single row.
                    if (cursor != null && cursor.moveToFirst()) {
                        message = new Message();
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return convertMessageTargetId(message);
    }

    /**
     * Pages backward from a known message. It looks up the sentTime of row baseMessageId inside
     * the conversation, then asks the four-argument overload with FRONT for up to count older
     * messages, newest first. A baseMessageId of zero or below leaves sentTime at 0, which the
     * overload treats as a request for the latest count messages. Example: with the base row sent
     * at 500, count 2 and conversation rows at 300, 400, 500 and 600, the result is 400 then 300.
     */
    public List<Message> queryMessages(String targetId, long baseMessageId, int count) {
        List<Message> messageList = null;
        // A null targetId leaves messageList null, unlike the four-argument overload, which
        // returns an empty list for it.
        if (null != targetId) {
            messageList = new ArrayList<>();
            long sentTime = 0;
            if (baseMessageId > 0) {
                SQLiteDatabase db = getDatabase(false);
                if (null != db && db.isOpen()) {
                    Cursor cursor = null;
                    try {
                        // The base row must belong to this conversation. An _id from another
                        // conversation is treated like a missing one.
                        cursor = db.query("singlemessage", null, "(senderUserId=? or targetId=?) and _id=?", new String[]{targetId, targetId, String.valueOf(baseMessageId)}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            sentTime = cursor.getLong(cursor.getColumnIndex("sentTime"));
                        } else {
                            sentTime = -1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sentTime = -1;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (null != db && db.isOpen()) {
                            db.close();
                        }
                    }
                } else {
                    sentTime = -1;
                }
            }
            // A sentTime of -1 comes from a missing base row, a failed lookup or an unopened
            // database. It ends here with the empty list, so the caller does not get the latest
            // page in place of the requested one.
            if (sentTime != -1) {
                // The base message itself is excluded, because the delegate compares with a strict
                // less-than.
                messageList = queryMessages(targetId, sentTime, count, GetMessageDirection.FRONT);
            }
        }
        return convertMessageTargetId(messageList);
    }

    /**
     * Fetches up to count messages of the conversation relative to sendTime. A sendTime of zero or
     * below ignores direction and returns the latest count messages. FRONT returns messages sent
     * strictly before sendTime, and BEHIND returns those sent strictly after it. Each branch that
     * queries yields rows newest first. A null targetId or direction returns an empty list, and if
     * mapping a row throws, the rows already added stay in the returned list.
     */
    public List<Message> queryMessages(String targetId, long sendTime, int count, GetMessageDirection direction) {
        List<Message> messageList = new ArrayList<>();
        if (null != targetId && null != direction) {
            SQLiteDatabase db = getDatabase(false);
            if (null != db && db.isOpen()) {
                Cursor cursor = null;
                Message message = null;
                try {
                    if (sendTime <= 0) {
                        cursor = db.query("singlemessage", null, "(senderUserId=? or targetId=?)", new String[]{targetId, targetId}, null, null, "sentTime desc", String.valueOf(count));
                    } else {
                        // BEHIND yields the messages right after sendTime, newest first. For
                        // example, with sendTime 100, rows at 101 through 110 and count 3, the
                        // result is 103, 102, 101.
                        if (direction == GetMessageDirection.BEHIND) {
                            // The inner query takes the count rows nearest after sendTime, in
                            // ascending order, and the outer query only reverses them. A plain
                            // descending query with the same limit would instead return the newest
                            // rows of the whole conversation, not those next to sendTime.
                            cursor = db.rawQuery("select * from (select * from singlemessage where (senderUserId=? or targetId=?) and sentTime>? order by sentTime asc limit ?) order by sentTime desc", new String[]{targetId, targetId, String.valueOf(sendTime), String.valueOf(count)});
                        } else if (direction == GetMessageDirection.FRONT) {
                            // FRONT needs no subquery, because sorting descending already puts the
                            // rows nearest before sendTime first and the limit keeps those.
                            // Example: with sendTime 500, rows at 200, 300 and 400 and count 2,
                            // the result is 400, 300.
                            cursor = db.query("singlemessage", null, "(senderUserId=? or targetId=?) and sentTime<?", new String[]{targetId, targetId, String.valueOf(sendTime)}, null, null, "sentTime desc", String.valueOf(count));
                        }
                    }
                    // If direction is neither BEHIND nor FRONT, the cursor stays null and the loop
                    // is skipped, leaving the list empty.
                    while (cursor != null && cursor.moveToNext()) {
                        message = new Message();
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
                        messageList.add(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return convertMessageTargetId(messageList);
    }

    /**
     * Returns the newest message of the conversation by asking the list overload for one row.
     * Returns null when that list is null or empty.
     */
    public Message queryLatestMessage(String targetId) {
        List<Message> messageList = queryLatestMessage(targetId, 1);
        if (messageList != null && messageList.size() > 0) {
            return messageList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns up to Count messages of the conversation, newest first by sentTime, with Count
     * passed as the LIMIT text. It runs the same query as the sendTime-zero branch of
     * queryMessages, but a null targetId leaves the list null instead of empty. A failure partway
     * through returns the rows mapped so far.
     */
    public List<Message> queryLatestMessage(String targetId, int Count) {
        List<Message> messageList = null;
        if (null != targetId) {
            messageList = new ArrayList<>();
            SQLiteDatabase db = getDatabase(false);
            if (null != db && db.isOpen()) {
                Cursor cursor = null;
                Message message = null;
                try {
                    cursor = db.query("singlemessage", null, "(senderUserId=? or targetId=?)", new String[]{targetId, targetId}, null, null, "sentTime desc", String.valueOf(Count));
                    while (cursor != null && cursor.moveToNext()) {
                        message = new Message();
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
                        messageList.add(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                    if (null != db && db.isOpen()) {
                        db.close();
                    }
                }
            }
        }
        return convertMessageTargetId(messageList);
    }

}
