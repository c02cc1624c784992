/*
 * Keeps messages in the SQLite table periodicalmessage, writing each Message field to its own
 * column and rebuilding a Message from all columns on read. The _id column is the local row id,
 * stored on the message with setMessageId, while the messageId column holds the message's UId
 * string. Every method that touches the table opens its own handle with getDatabase, true for
 * writes and false for reads, and closes it in finally, so composed calls such as
 * updateMessageExtra run as separate steps. Exceptions inside each operation are caught and
 * printed, not rethrown. Message results pass through convertMessageTargetId.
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

/**
 * The BaseDao overrides for delete, update and single-row read take the local _id and delegate to
 * the _id-based methods. The insert overrides add an isSaveDB gate and a duplicate check on the
 * UId.
 */
public class PeriodicalMessageDao extends BaseDao<Message> {

    /**
     * Log tag for the duplicate-skip lines written by both insert overloads.
     */
    private final String TAG = PeriodicalMessageDao.class.getSimpleName();

    /**
     * Inserts one message unless isSaveDB rejects it or a row with the same UId is already stored.
     * On success the new _id is written back onto the passed message with setMessageId. The same
     * object is returned in every case, including skips and failures, so the return value alone
     * does not show whether a row was written.
     */
    @Override
    public Message insert(Message message) {
        if (isSaveDB(message)) {
            // Passing true asks getDatabase for the handle used for writes; every query method
            // passes false instead.
            SQLiteDatabase sqLiteDatabase = getDatabase(true);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                Cursor cursor = null;
                try {
                    // The UId goes through String.valueOf, so a null UId is compared as the text
                    // null and matches only rows holding that text.
                    cursor = sqLiteDatabase.rawQuery("select count(1) from periodicalmessage where messageId=?", new String[]{String.valueOf(message.getMessageUId())});
                    // The insert goes ahead when the cursor is missing or empty, or the count is
                    // zero; only a positive count means the UId is already stored.
                    if (cursor == null || !cursor.moveToFirst() || cursor.getInt(0) <= 0) {
                        ContentValues values = new ContentValues();
                        values.put("conversationType", message.getConversationType().getValue());
                        values.put("messageDirection", message.getMessageDirection().getValue());
                        values.put("senderUserId", message.getSenderUserId());
                        values.put("targetId", message.getTargetId());
                        // The messageId column receives the UId string, not the local id; the
                        // local id is what insert hands back further down.
                        values.put("messageId", message.getMessageUId());
                        values.put("objectName", message.getObjectName());
                        // Content is stored as its raw JSON text. Reads rebuild it with
                        // MessageFactory.convertMessageContent keyed by objectName, so the two
                        // columns are read as a pair.
                        values.put("content", message.getContent().getRawJSONData());
                        values.put("receivedTime", message.getReceivedTime());
                        values.put("sentTime", message.getSentTime());
                        values.put("receivedStatus", message.getReceivedStatus().getValue());
                        values.put("sentStatus", message.getSentStatus().getValue());
                        values.put("source", message.getSource());
                        values.put("marker", message.getMarker());
                        values.put("extra", message.getExtra());
                        // SQLiteDatabase.insert returns the new row id, or -1 when the row could
                        // not be written, and that value is stored on the message either way.
                        long id = sqLiteDatabase.insert("periodicalmessage", null, values);
                        message.setMessageId(id);
                    } else {
                        // On a duplicate nothing is written and the message keeps whatever id it
                        // already had.
                        IMLog.i(TAG, "insert continue = " + cursor.getInt(0));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        // Reached also when isSaveDB rejected the message or the write failed; the argument object
        // is returned, not a re-read row.
        return convertMessageTargetId(message);
    }

    /**
     * Writes the message with no isSaveDB gate and no UId duplicate check, so calling it twice
     * with one message stores two rows with the same messageId column. A null message writes
     * nothing and null is handed to convertMessageTargetId.
     */
    public Message insertNativeMessage(Message message) {
        if (message != null) {
            SQLiteDatabase sqLiteDatabase = getDatabase(true);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                try {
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
                    // As in insert, the returned row id, or -1 on failure, becomes the message's
                    // id.
                    long id = sqLiteDatabase.insert("periodicalmessage", null, values);
                    message.setMessageId(id);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return convertMessageTargetId(message);
    }

    /**
     * Inserts a batch in one transaction and returns the messages that were inserted or were never
     * meant to be saved; messages whose UId is already stored are left out. Example: A new, B a
     * duplicate, C rejected by isSaveDB returns A and C, and only A gets a new id.
     */
    @Override
    public List<Message> insert(List<Message> messages) {
        List<Message> list = new ArrayList<>();
        // A null or empty batch opens no handle and returns an empty list.
        if (messages != null && !messages.isEmpty()) {
            SQLiteDatabase sqLiteDatabase = getDatabase(true);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                Cursor cursor = null;
                try {
                    // Because the duplicate checks run inside the same transaction, they see rows
                    // inserted earlier in this loop, so two batch entries sharing a UId produce
                    // one row.
                    sqLiteDatabase.beginTransaction();
                    for (int i = 0; i < messages.size(); i++) {
                        Message message = messages.get(i);
                        if (isSaveDB(message)) {
                            cursor = sqLiteDatabase.rawQuery("select count(1) from periodicalmessage where messageId=?", new String[]{String.valueOf(message.getMessageUId())});
                            // Same rule as the single insert: only a positive count marks a
                            // duplicate, which is then kept out of the returned list.
                            if (cursor == null || !cursor.moveToFirst() || cursor.getInt(0) <= 0) {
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
                                long id = sqLiteDatabase.insert("periodicalmessage", null, values);
                                message.setMessageId(id);
                                list.add(message);
                            } else {
                                IMLog.i(TAG, "insert continue = " + cursor.getInt(0));
                            }
                            // Each cursor is closed and cleared inside the loop, so if an
                            // exception stops the loop only the one still open is left for the
                            // finally block to close.
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        } else {
                            // Messages rejected by isSaveDB are returned unchanged without
                            // touching the table.
                            list.add(message);
                        }
                    }
                    // This is only reached if every row went in. After an exception,
                    // endTransaction in the finally block rolls back the whole batch. Messages
                    // handled before the failure still keep the ids set on them, but the returned
                    // list is emptied.
                    sqLiteDatabase.setTransactionSuccessful();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    list.clear();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        // Checking inTransaction covers the case where beginTransaction itself
                        // threw and there is no transaction to end.
                        if (sqLiteDatabase.inTransaction()) {
                            sqLiteDatabase.endTransaction();
                        }
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return convertMessageTargetId(list);
    }

    /**
     * BaseDao's id here is the local _id, so this removes by row id, not by UId.
     */
    @Override
    public boolean deleteById(long id) {
        return deleteByMessageId(id);
    }

    /**
     * Deletes the row whose _id equals messageId; the messageId column holding the UId is not
     * consulted. Ids of zero or below return false without opening the database. True means the
     * delete ran without throwing, including when no row matched, because the affected-row count
     * from delete is ignored.
     */
    public boolean deleteByMessageId(long messageId) {
        boolean result = false;
        if (messageId > 0) {
            SQLiteDatabase sqLiteDatabase = getDatabase(true);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                try {
                    sqLiteDatabase.delete("periodicalmessage", "_id=?", new String[]{String.valueOf(messageId)});
                    result = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Deletes each listed _id inside one transaction, so either all deletes commit or, if any
     * throws, none do. Entries are not range-checked as in the single-id overload. A null or empty
     * array returns false.
     */
    public boolean deleteByMessageId(long[] messageIds) {
        boolean result = false;
        if (messageIds != null && messageIds.length > 0) {
            SQLiteDatabase sqLiteDatabase = getDatabase(true);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                try {
                    sqLiteDatabase.beginTransaction();
                    for (int i = 0; i < messageIds.length; i++) {
                        sqLiteDatabase.delete("periodicalmessage", "_id=?", new String[]{String.valueOf(messageIds[i])});
                    }
                    // Only reached after every delete returned, and result turns true only here,
                    // so an interrupted run reports false.
                    sqLiteDatabase.setTransactionSuccessful();
                    result = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        if (sqLiteDatabase.inTransaction()) {
                            sqLiteDatabase.endTransaction();
                        }
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Removes every stored message of one target in a single statement. A null or empty targetId
     * returns false without opening the database; true does not mean any row was removed.
     */
    public boolean deleteByTargetId(String targetId) {
        boolean result = false;
        if (targetId != null && !targetId.equals("")) {
            SQLiteDatabase sqLiteDatabase = getDatabase(true);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                try {
                    sqLiteDatabase.delete("periodicalmessage", "targetId=?", new String[]{targetId});
                    result = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * The id is the local _id, handed on as is.
     */
    @Override
    public boolean updateById(long id, Message message) {
        return updateByMessageId(id, message);
    }

    /**
     * Overwrites every column of the row whose _id equals messageId with the given message's
     * values, including its UId and targetId. The message's own id is not used; only the argument
     * selects the row. Returns true when the update ran without throwing, even if no row matched.
     */
    public boolean updateByMessageId(long messageId, Message message) {
        boolean result = false;
        if (message != null) {
            SQLiteDatabase sqLiteDatabase = getDatabase(true);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("conversationType", message.getConversationType().getValue());
                    values.put("messageDirection", message.getMessageDirection().getValue());
                    values.put("senderUserId", message.getSenderUserId());
                    values.put("targetId", message.getTargetId());
                    values.put("messageId", message.getMessageUId());
                    values.put("objectName", message.getObjectName());
                    // Here content is written from toJsonString(), while the insert methods write
                    // getRawJSONData(); reads parse either text through
                    // MessageFactory.convertMessageContent.
                    values.put("content", message.getContent().toJsonString());
                    values.put("receivedTime", message.getReceivedTime());
                    values.put("sentTime", message.getSentTime());
                    values.put("receivedStatus", message.getReceivedStatus().getValue());
                    values.put("sentStatus", message.getSentStatus().getValue());
                    values.put("source", message.getSource());
                    values.put("marker", message.getMarker());
                    values.put("extra", message.getExtra());
                    sqLiteDatabase.update("periodicalmessage", values, "_id=?", new String[]{String.valueOf(messageId)});
                    result = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Changes only the sentStatus column of one row, keyed by _id, leaving the other columns as
     * stored. A null status returns false; the id itself is not checked.
     */
    public boolean updateSentStatus(long messageId, Message.SentStatus sentStatus) {
        boolean result = false;
        if (sentStatus != null) {
            SQLiteDatabase sqLiteDatabase = getDatabase(true);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("sentStatus", sentStatus.getValue());
                    sqLiteDatabase.update("periodicalmessage", values, "_id=?", new String[]{String.valueOf(messageId)});
                    result = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Marks every row still in SENDING as FAILED, across all targets, in one statement; rows in
     * any other status keep theirs. Repeating the call changes nothing unless new rows entered
     * SENDING in between.
     */
    public boolean updateSentStatusToFailed() {
        boolean result = false;
        SQLiteDatabase sqLiteDatabase = getDatabase(true);
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            try {
                ContentValues values = new ContentValues();
                values.put("sentStatus", Message.SentStatus.FAILED.getValue());
                sqLiteDatabase.update("periodicalmessage", values, "sentStatus=?", new String[]{String.valueOf(Message.SentStatus.SENDING.getValue())});
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                    sqLiteDatabase.close();
                }
            }
        }
        return result;
    }

    /**
     * Sets receivedStatus on every row of the target, both directions included, since the filter
     * is targetId alone. Only null arguments are rejected; an empty targetId still runs the update
     * and matches rows stored with an empty target.
     */
    public boolean updateReceivedStatus(String targetId, Message.ReceivedStatus receivedStatus) {
        boolean result = false;
        if (targetId != null && receivedStatus != null) {
            SQLiteDatabase sqLiteDatabase = getDatabase(true);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("receivedStatus", receivedStatus.getValue());
                    sqLiteDatabase.update("periodicalmessage", values, "targetId=?", new String[]{targetId});
                    result = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Replaces one row's content text by _id with the given string, unconverted; later reads parse
     * it with MessageFactory.convertMessageContent under the row's stored objectName. A null
     * content returns false.
     */
    public boolean updateContentForMessageId(long messageId, String content) {
        boolean result = false;
        if (content != null) {
            SQLiteDatabase sqLiteDatabase = getDatabase(true);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("content", content);
                    sqLiteDatabase.update("periodicalmessage", values, "_id=?", new String[]{String.valueOf(messageId)});
                    result = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Read-modify-write: loads the row by _id, sets extra and rewrites every column through
     * updateByMessageId. The read and the write use separate handles with no transaction between
     * them, so a change made to the row in between is overwritten. Zero is rejected here; negative
     * ids pass this check but queryByMessageId returns null for them, giving false.
     */
    public boolean updateMessageExtra(long messageId, String extra) {
        if (messageId != 0) {
            Message message = queryByMessageId(messageId);
            if (message != null) {
                message.setExtra(extra);
                // The reloaded message has passed through convertMessageTargetId, and its target
                // id at that point is what gets written back, along with content re-serialized by
                // toJsonString().
                return updateByMessageId(messageId, message);
            }
        }
        return false;
    }

    /**
     * Looks up by local _id through queryByMessageId.
     */
    @Override
    public Message queryById(long id) {
        return queryByMessageId(id);
    }

    /**
     * Reads one row by _id and rebuilds a full Message from it, content object included. A
     * non-positive id or a missing row gives null. Should the cursor yield more than one row, each
     * replaces the last and the final one is returned.
     */
    public Message queryByMessageId(long messageId) {
        Message message = null;
        if (messageId > 0) {
            SQLiteDatabase sqLiteDatabase = getDatabase(false);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                Cursor cursor = null;
                try {
                    cursor = sqLiteDatabase.query("periodicalmessage", null, "_id=?", new String[]{String.valueOf(messageId)}, null, null, null);
                    while (cursor != null && cursor.moveToNext()) {
                        message = new Message();
                        // Columns are found by name for every field, so the mapping does not
                        // depend on the column order of the table.
                        message.setMessageId(cursor.getLong(cursor.getColumnIndex("_id")));
                        // Enum columns hold the integers from getValue() written on insert and are
                        // mapped back with the matching setValue methods.
                        message.setConversationType(ConversationType.setValue(cursor.getInt(cursor.getColumnIndex("conversationType"))));
                        message.setMessageDirection(MessageDirection.setValue(cursor.getInt(cursor.getColumnIndex("messageDirection"))));
                        message.setSenderUserId(cursor.getString(cursor.getColumnIndex("senderUserId")));
                        message.setTargetId(cursor.getString(cursor.getColumnIndex("targetId")));
                        message.setMessageUId(cursor.getString(cursor.getColumnIndex("messageId")));
                        message.setObjectName(cursor.getString(cursor.getColumnIndex("objectName")));
                        // The content text is parsed according to objectName, which is why
                        // objectName is set on the message first.
                        message.setContent(MessageFactory.convertMessageContent(message.getObjectName(), cursor.getString(cursor.getColumnIndex("content"))));
                        message.setReceivedTime(cursor.getLong(cursor.getColumnIndex("receivedTime")));
                        message.setSentTime(cursor.getLong(cursor.getColumnIndex("sentTime")));
                        message.setReceivedStatus(Message.ReceivedStatus.setValue(cursor.getInt(cursor.getColumnIndex("receivedStatus"))));
                        message.setSentStatus(Message.SentStatus.setValue(cursor.getInt(cursor.getColumnIndex("sentStatus"))));
                        message.setSource(cursor.getString(cursor.getColumnIndex("source")));
                        message.setMarker(cursor.getString(cursor.getColumnIndex("marker")));
                        message.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return convertMessageTargetId(message);
    }

    /**
     * Finds a message by its UId in the messageId column; a null or empty UId returns null.
     * insertNativeMessage can store one UId more than once, and then the loop keeps replacing
     * message, so the last row the cursor yields is returned.
     */
    public Message queryByMessageUId(String messageUId) {
        Message message = null;
        if (messageUId != null && !messageUId.equals("")) {
            SQLiteDatabase sqLiteDatabase = getDatabase(false);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                Cursor cursor = null;
                try {
                    cursor = sqLiteDatabase.query("periodicalmessage", null,
                            "messageId=?", new String[]{String.valueOf(messageUId)}, null, null, null);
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return convertMessageTargetId(message);
    }

    /**
     * Returns the oldest UNREAD message of a target: rows are filtered by targetId and
     * receivedStatus, ordered by sentTime ascending and limited to 1. Example: unread rows sent at
     * 300 and 200 give the one at 200. A null or empty target, or no unread row, returns null.
     */
    public Message queryFirstUnreadMessage(String targetId) {
        Message message = null;
        if (targetId != null && !targetId.equals("")) {
            SQLiteDatabase sqLiteDatabase = getDatabase(false);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                Cursor cursor = null;
                try {
                    cursor = sqLiteDatabase.query("periodicalmessage", null,
                            "targetId=? and receivedStatus=?",
                            new String[]{targetId, String.valueOf(Message.ReceivedStatus.UNREAD.getValue())}, null, null, "sentTime", "1");
                    // The limit of 1 leaves at most one row, so moveToFirst is enough here.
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return convertMessageTargetId(message);
    }

    /**
     * Pages back from an anchor message given by its local _id: the anchor's sentTime is looked
     * up, then up to count messages sent strictly before it are returned newest first. A null
     * targetId leaves messages null, and null is handed to convertMessageTargetId.
     */
    public List<Message> queryMessages(String targetId, long messageId, int count) {
        List<Message> messages = null;
        long sentTime = 0;
        if (targetId != null) {
            messages = new ArrayList<>();
            // With no positive messageId the lookup is skipped and sentTime stays 0, which makes
            // the other overload return the latest count messages.
            if (messageId > 0) {
                SQLiteDatabase sqLiteDatabase = getDatabase(false);
                if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                    Cursor cursor = null;
                    try {
                        // The anchor must belong to the same target; an _id from another target
                        // counts as not found.
                        cursor = sqLiteDatabase.query("periodicalmessage", null,
                                "targetId=? and _id=?",
                                new String[]{targetId, String.valueOf(messageId)}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // Only the anchor's sentTime is kept; this handle is closed before the
                            // second query opens its own.
                            sentTime = cursor.getLong(cursor.getColumnIndex("sentTime"));
                        } else {
                            sentTime = -1;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A failed lookup is treated the same as a missing anchor.
                        sentTime = -1;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                            sqLiteDatabase.close();
                        }
                    }
                } else {
                    sentTime = -1;
                }
            }
            // -1 means the anchor message could not be resolved, so an empty list is returned
            if (sentTime != -1) {
                // Example: anchor sentTime 500, other rows at 200, 300, 400 and 450, count 2 gives
                // 450 then 400; a row also sent at 500 is skipped because FRONT uses a strict
                // less-than.
                messages = queryMessages(targetId, sentTime, count, GetMessageDirection.FRONT);
            }
        }
        return convertMessageTargetId(messages);
    }

    /**
     * Returns up to count messages of a target around a sentTime anchor, ordered newest first in
     * each branch. FRONT takes rows sent strictly before the anchor and BEHIND rows strictly after
     * it. A null targetId or direction returns an empty list without opening the database.
     */
    public List<Message> queryMessages(String targetId, long sentTime, int count, GetMessageDirection direction) {
        List<Message> messages = new ArrayList<>();
        if (targetId != null && direction != null) {
            SQLiteDatabase sqLiteDatabase = getDatabase(false);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                Cursor cursor = null;
                try {
                    // A sentTime of zero or below ignores direction and returns the latest count
                    // messages; the anchored queryMessages relies on this by passing 0 when it has
                    // no anchor.
                    if (sentTime <= 0) {
                        cursor = sqLiteDatabase.query("periodicalmessage", null,
                                "targetId=?", new String[]{targetId},
                                null, null, "sentTime desc", String.valueOf(count));
                    } else if (direction == GetMessageDirection.BEHIND) {
                        // BEHIND selects the count rows right after the anchor and returns them
                        // newest first. Example: anchor 100, rows at 101 to 110, count 3 gives
                        // 103, 102, 101.
                        cursor = sqLiteDatabase.rawQuery("select * from (select * from periodicalmessage where targetId=? and sentTime>? order by sentTime asc limit ?) order by sentTime desc",
                                new String[]{targetId, String.valueOf(sentTime), String.valueOf(count)});
                    } else if (direction == GetMessageDirection.FRONT) {
                        // FRONT can apply LIMIT count directly, since the nearest older rows
                        // already come first under descending order; BEHIND needs its nested query
                        // because its nearest rows come first only in ascending order.
                        cursor = sqLiteDatabase.query("periodicalmessage", null,
                                "targetId=? and sentTime<?",
                                new String[]{targetId, String.valueOf(sentTime)}, null, null, "sentTime desc", String.valueOf(count));
                    }
                    // Any direction other than FRONT or BEHIND with a positive sentTime leaves
                    // cursor null, so the loop is skipped and the list stays empty.
                    while (cursor != null && cursor.moveToNext()) {
                        Message message = new Message();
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
                        messages.add(message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return convertMessageTargetId(messages);
    }

    /**
     * Newest message of a target, or null when there is none or targetId is null. The element
     * comes from a list already passed through convertMessageTargetId, so it is returned without
     * converting again.
     */
    public Message queryLatestMessage(String targetId) {
        Message message = null;
        List<Message> messages = queryLatestMessage(targetId, 1);
        if (messages != null && messages.size() > 0) {
            message = messages.get(0);
        }
        return message;
    }

    /**
     * Returns the count most recent messages of a target, the same rows as queryMessages with a
     * non-positive sentTime. Unlike that method, a null targetId yields null rather than an empty
     * list, which queryLatestMessage(String) checks for. If reading throws partway, the rows added
     * before the exception are still returned.
     */
    public List<Message> queryLatestMessage(String targetId, int count) {
        List<Message> messages = null;
        if (targetId != null) {
            messages = new ArrayList<>();
            SQLiteDatabase sqLiteDatabase = getDatabase(false);
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                Cursor cursor = null;
                try {
                    cursor = sqLiteDatabase.query("periodicalmessage", null,
                            "targetId=?", new String[]{targetId},
                            null, null, "sentTime desc", String.valueOf(count));
                    // Rows arrive newest first because of the sentTime desc order and are added to
                    // the list in that order.
                    while (cursor != null && cursor.moveToNext()) {
                        Message message = new Message();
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
                        messages.add(message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
        return convertMessageTargetId(messages);
    }
}
