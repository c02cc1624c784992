/*
 * Stores and reads group-conversation messages in the SQLite table groupmessage, turning each
 * Message into one row and rebuilding it from the same fifteen columns. Rows are found either by
 * the local _id, which the insert methods write back as the message's messageId, or by the message
 * UId, which sits in the column named messageId. Every method takes its own handle from
 * getDatabase, passing true for writes and false for reads, and closes it and any cursor in a
 * finally block, so calls share no open state and can run in any order. Errors are caught and
 * printed, and the method then returns its default: false, null, an empty list, or in row loops
 * the rows read before the error. Every Message or list returned, except by
 * queryMentionedMessages, passes through convertMessageTargetId.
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

public class GroupMessageDao extends BaseDao<Message> {
    /**
     * Per-instance log tag, used only by the duplicate branches of both insert methods and by
     * queryMentionedMessages.
     */
    private final String TAG = GroupMessageDao.class.getSimpleName();

    public GroupMessageDao() {
    }


    // 本地消息直接入库，不做去重校验
    public Message insertNativeMessage(Message message) {
        // On success the new row's _id is written into the message as its messageId. If the handle
        // is unusable or any getter throws, for example getContent() returning null, the message
        // comes back with its messageId unchanged. A null message skips the database entirely.
        if (message != null) {
            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {

                try {
                    ContentValues cv = new ContentValues();
                    cv.put("conversationType", message.getConversationType().getValue());
                    cv.put("messageDirection", message.getMessageDirection().getValue());
                    cv.put("senderUserId", message.getSenderUserId());
                    cv.put("targetId", message.getTargetId());
                    cv.put("messageId", message.getMessageUId());
                    cv.put("objectName", message.getObjectName());
                    cv.put("content", message.getContent().getRawJSONData());
                    cv.put("receivedTime", message.getReceivedTime());
                    cv.put("sentTime", message.getSentTime());
                    cv.put("receivedStatus", message.getReceivedStatus().getValue());
                    cv.put("sentStatus", message.getSentStatus().getValue());
                    cv.put("source", message.getSource());
                    cv.put("marker", message.getMarker());
                    cv.put("extra", message.getExtra());
                    // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be
                    // added, and that -1 is then set as the messageId.
                    long messageId = database.insert("groupmessage", null, cv);
                    message.setMessageId(messageId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }
        // Runs on every path, including when nothing was written.
        return convertMessageTargetId(message);
    }

    @Override
    public Message insert(Message message) {
        // isSaveDB decides per message whether it is stored; when it returns false no row is
        // touched and the message is returned as passed in, apart from the target-id conversion.
        if (isSaveDB(message)) {
            Cursor cursor = null;
            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                try {
                    // 消息去重校验
                    String sql = null;
                    // count(1) always yields one row, so moveToFirst succeeds and the only test is
                    // whether the count is above zero. The UId is bound through String.valueOf, so
                    // a null UId becomes the text "null", which never equals the NULL that put
                    // stores, and such messages are never counted as duplicates.
                    sql = "select count(1) from groupmessage where messageId=?";
                    cursor = database.rawQuery(sql, new String[]{String.valueOf(message.getMessageUId())});
                    if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                        // A duplicate is only logged: the caller's message keeps whatever
                        // messageId it had and does not learn the _id of the row already stored.
                        IMLog.i(TAG, "insert continue = " + cursor.getInt(0));
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("conversationType", message.getConversationType().getValue());
                        cv.put("messageDirection", message.getMessageDirection().getValue());
                        cv.put("senderUserId", message.getSenderUserId());
                        cv.put("targetId", message.getTargetId());
                        cv.put("messageId", message.getMessageUId());
                        cv.put("objectName", message.getObjectName());
                        cv.put("content", message.getContent().getRawJSONData());
                        cv.put("receivedTime", message.getReceivedTime());
                        cv.put("sentTime", message.getSentTime());
                        cv.put("receivedStatus", message.getReceivedStatus().getValue());
                        cv.put("sentStatus", message.getSentStatus().getValue());
                        cv.put("source", message.getSource());
                        cv.put("marker", message.getMarker());
                        cv.put("extra", message.getExtra());
                        long messageId = database.insert("groupmessage", null, cv);
                        message.setMessageId(messageId);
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

    @Override
    public List<Message> insert(List<Message> list) {
        // The returned list holds the messages inserted here plus those isSaveDB rejected, which
        // are passed through without a row; duplicates found by UId are left out. Example: for A
        // new, B already stored and C rejected by isSaveDB, the result is A and C, and only A gets
        // a fresh messageId.
        List<Message> insertList = new ArrayList<Message>();
        if (list != null && !list.isEmpty()) {
            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                Cursor cursor = null;
                try {
                    // One transaction covers the whole batch, and the dedup query runs inside it,
                    // so it sees rows inserted earlier in the same loop: if a batch holds two
                    // messages with the same UId, the second counts 1 and is skipped.
                    database.beginTransaction();
                    Message message;
                    for (int i = 0; i < list.size(); i++) {
                        message = list.get(i);
                        if (isSaveDB(message)) {
                            String sql = null;
                            sql = "select count(1) from groupmessage where messageId=?";
                            cursor = database.rawQuery(sql, new String[]{String.valueOf(message.getMessageUId())});
                            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                                IMLog.i(TAG, "insert continue = " + cursor.getInt(0));
                            } else {
                                ContentValues cv = new ContentValues();
                                cv.put("conversationType", message.getConversationType().getValue());
                                cv.put("messageDirection", message.getMessageDirection().getValue());
                                cv.put("senderUserId", message.getSenderUserId());
                                cv.put("targetId", message.getTargetId());
                                cv.put("messageId", message.getMessageUId());
                                cv.put("objectName", message.getObjectName());
                                cv.put("content", message.getContent().getRawJSONData());
                                cv.put("receivedTime", message.getReceivedTime());
                                cv.put("sentTime", message.getSentTime());
                                cv.put("receivedStatus", message.getReceivedStatus().getValue());
                                cv.put("sentStatus", message.getSentStatus().getValue());
                                cv.put("source", message.getSource());
                                cv.put("marker", message.getMarker());
                                cv.put("extra", message.getExtra());

                                long messageId = database.insert("groupmessage", null, cv);
                                message.setMessageId(messageId);
                                insertList.add(message);
                            }
                            // The cursor is closed and cleared on each pass so every message opens
                            // a fresh one; the finally block only has to close a cursor left open
                            // by an exception thrown between the query and here.
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        } else {
                            insertList.add(message);
                        }
                    }
                    // An exception skips this call, so endTransaction rolls back every insert of
                    // the batch. The returned list is then emptied, since none of its rows remain.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    insertList.clear();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (database != null && database.isOpen()) {
                        // endTransaction runs only when a transaction is active, so a failure
                        // inside beginTransaction does not bring a second error here.
                        if (database.inTransaction()) {
                            database.endTransaction();
                        }
                        database.close();
                    }
                }
            }
        }
        return convertMessageTargetId(insertList);
    }

    @Override
    public boolean deleteById(long id) {
        // Both the generic id and the messageId taken here are the local _id, not the UId.
        return deleteByMessageId(id);
    }

    public boolean deleteByMessageId(long messageId) {
        boolean result = false;
        // Ids of zero or below return false without a query. Otherwise the result is true once
        // delete runs without throwing, even when no row had that _id.
        if (messageId > 0) {
            SQLiteDatabase database = getDatabase(true);

            if (database != null && database.isOpen()) {
                try {
                    database.delete("groupmessage", "_id=?", new String[]{String.valueOf(messageId)});
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }

        return result;
    }

    public boolean deleteByMessageId(long[] messageId) {
        boolean result = false;
        // Ids are not checked one by one; zero or negative ones simply match nothing. All deletes
        // share one transaction, so an exception in any of them rolls back the earlier ones and
        // the result stays false.
        if (messageId != null && messageId.length > 0) {

            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                try {
                    database.beginTransaction();
                    for (int i = 0; i < messageId.length; i++) {
                        database.delete("groupmessage", "_id=?", new String[]{String.valueOf(messageId[i])});
                    }
                    database.setTransactionSuccessful();
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null && database.isOpen()) {
                        if (database.inTransaction()) {
                            database.endTransaction();
                        }
                        database.close();
                    }
                }
            }
        }

        return result;
    }

    public boolean deleteByTargetId(String targetId) {
        boolean result = false;
        // Deletes every row of the conversation at once; a null or empty targetId returns false
        // without a query.
        if (targetId != null && !targetId.equals("")) {

            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                try {
                    database.delete("groupmessage", "targetId=?", new String[]{targetId});
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }

        return result;
    }

    @Override
    public boolean updateById(long id, Message message) {
        return updateByMessageId(id, message);
    }

    public boolean updateByMessageId(long messageId, Message message) {
        boolean result = false;
        // Overwrites all fourteen data columns of the row whose _id equals messageId with the
        // message's current fields, so each field must already hold the value wanted. A getter
        // that returns null before getValue() or toJsonString() throws, and the call returns false
        // with nothing written. messageId is not checked, and true is returned even if no row
        // matched.
        if (message != null) {
            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("conversationType", message.getConversationType().getValue());
                    cv.put("messageDirection", message.getMessageDirection().getValue());
                    cv.put("senderUserId", message.getSenderUserId());
                    cv.put("targetId", message.getTargetId());
                    cv.put("messageId", message.getMessageUId());
                    cv.put("objectName", message.getObjectName());
                    // Content is serialised with toJsonString here, whereas the insert methods
                    // store getRawJSONData.
                    cv.put("content", message.getContent().toJsonString());
                    cv.put("receivedTime", message.getReceivedTime());
                    cv.put("sentTime", message.getSentTime());
                    cv.put("receivedStatus", message.getReceivedStatus().getValue());
                    cv.put("sentStatus", message.getSentStatus().getValue());
                    cv.put("source", message.getSource());
                    cv.put("marker", message.getMarker());
                    cv.put("extra", message.getExtra());

                    database.update("groupmessage", cv, "_id=?", new String[]{String.valueOf(messageId)});

                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }

        return result;
    }


    public boolean updateSentStatus(long messageId, Message.SentStatus sentStatus) {
        boolean result = false;
        // Only the sentStatus column changes. A null status returns false with no write, and true
        // is returned even if no row has that _id.
        if (sentStatus != null) {
            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("sentStatus", sentStatus.getValue());

                    database.update("groupmessage", cv, "_id=?", new String[]{String.valueOf(messageId)});

                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Spans the whole table, not one conversation: each row whose sentStatus equals SENDING's
     * value becomes FAILED, and rows in any other status are left as they are. There is no
     * argument, so it can be called at any time.
     */
    public boolean updateSentStatusToFailed() {
        boolean result = false;
        SQLiteDatabase database = getDatabase(true);
        if (database != null && database.isOpen()) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("sentStatus", Message.SentStatus.FAILED.getValue());
                database.update("groupmessage", cv, "sentStatus=?", new String[]{String.valueOf(Message.SentStatus.SENDING.getValue())});

                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null && database.isOpen()) {
                    database.close();
                }
            }
        }

        return result;
    }

    public boolean updateReceivedStatus(String targetId, Message.ReceivedStatus receivedStatus) {
        boolean result = false;
        // Sets receivedStatus on all rows of the conversation in one update. An empty targetId is
        // not refused here; it matches only rows stored with an empty target.
        if (targetId != null && receivedStatus != null) {

            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("receivedStatus", receivedStatus.getValue());

                    database.update("groupmessage", cv, "targetId=?", new String[]{targetId});

                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }

        return result;
    }

    public boolean updateContentForMessageId(long messageId, String content) {
        boolean result = false;
        // The string is stored as given, without parsing; readers later hand it to
        // MessageFactory.convertMessageContent together with the row's stored objectName.
        if (content != null) {

            SQLiteDatabase database = getDatabase(true);
            if (database != null && database.isOpen()) {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("content", content);

                    database.update("groupmessage", cv, "_id=?", new String[]{String.valueOf(messageId)});

                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }

        return result;
    }

    public boolean updateMessageExtra(long messageId, String extra) {
        // A read-modify-write over two separate database openings: the row is loaded, extra
        // replaced, and the whole row rewritten by updateByMessageId, which also re-serialises
        // content with toJsonString and writes back the targetId as it stands after
        // convertMessageTargetId. A negative id passes this check, but queryByMessageId returns
        // null for it, so the result is false.
        if (messageId != 0) {
            Message message = queryByMessageId(messageId);
            if (message != null) {
                message.setExtra(extra);
                return updateByMessageId(messageId, message);
            }
        }

        return false;
    }

    @Override
    public Message queryById(long id) {
        return queryByMessageId(id);
    }

    public Message queryByMessageId(long messageId) {
        Message message = null;
        // Ids of zero or below return null without a query. The while loop builds a new Message on
        // each pass, so if several rows matched, the last would be kept.
        if (messageId > 0) {
            SQLiteDatabase database = getDatabase(false);
            if (database != null && database.isOpen()) {

                Cursor cursor = null;
                try {
                    cursor = database.query("groupmessage", null, "_id=?", new String[]{String.valueOf(messageId)}, null, null, null);
                    while (cursor != null && cursor.moveToNext()) {
                        message = new Message();
                        // getColumnIndex returns -1 for a column the table lacks, and reading
                        // index -1 throws; the catch then returns the Message built so far,
                        // holding only the fields set before the failure.
                        message.setMessageId(cursor.getLong(cursor.getColumnIndex("_id")));
                        message.setConversationType(ConversationType.setValue(cursor.getInt(cursor.getColumnIndex("conversationType"))));
                        message.setMessageDirection(MessageDirection.setValue(cursor.getInt(cursor.getColumnIndex("messageDirection"))));
                        message.setSenderUserId(cursor.getString(cursor.getColumnIndex("senderUserId")));
                        message.setTargetId(cursor.getString(cursor.getColumnIndex("targetId")));
                        message.setMessageUId(cursor.getString(cursor.getColumnIndex("messageId")));
                        message.setObjectName(cursor.getString(cursor.getColumnIndex("objectName")));
                        // setObjectName has to run before this line, because the content parser is
                        // chosen from message.getObjectName().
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

    public Message queryByMessageUId(String messageId) {
        Message message = null;
        // Looks up by the UId column; null or empty returns null. insertNativeMessage can store
        // rows that share a UId, and then the last row the cursor yields is kept.
        if (messageId != null && !messageId.equals("")) {
            SQLiteDatabase database = getDatabase(false);
            if (database != null && database.isOpen()) {
                Cursor cursor = null;
                try {
                    cursor = database.query("groupmessage", null, "messageId=?", new String[]{String.valueOf(messageId)}, null, null, null);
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

    // 按sentTime升序取该会话的第一条未读消息
    public Message queryFirstUnreadMessage(String targetId) {
        Message message = null;
        if (targetId != null && !targetId.equals("")) {
            SQLiteDatabase database = getDatabase(false);
            if (database != null && database.isOpen()) {
                Cursor cursor = null;
                try {
                    // The limit "1" with ascending sentTime order picks the earliest unread row of
                    // the conversation; among rows with the same sentTime, SQLite may return any
                    // one.
                    cursor = database.query("groupmessage", null, "targetId=? and receivedStatus=?", new String[]{targetId, String.valueOf(Message.ReceivedStatus.UNREAD.getValue())}, null, null, "sentTime", "1");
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

    public List<Message> queryMessages(String targetId, long messageId, int count) {
        // Resolves the anchor's sentTime from its local row, then pages backwards with the
        // four-argument overload. -1 marks an unusable anchor: an unopened database, no matching
        // row or a query error, and an empty list is then returned instead of the newest messages.
        // Example: messageId 42 with sentTime 1000 and count 20 yields up to 20 rows with sentTime
        // below 1000, newest first.
        long sentTime = 0;
        List<Message> list = null;
        // A null targetId returns null, not an empty list.
        if (targetId != null) {
            list = new ArrayList<Message>();
            Cursor cursor = null;
            if (messageId > 0) {
                SQLiteDatabase database = getDatabase(false);
                if (database != null && database.isOpen()) {
                    try {
                        // Both targetId and _id must match, so an id from another conversation
                        // counts as not found.
                        cursor = database.query("groupmessage", null, "targetId=? and _id=?", new String[]{targetId, String.valueOf(messageId)}, null, null, null);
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
                        if (database != null && database.isOpen()) {
                            database.close();
                        }
                    }
                } else {
                    sentTime = -1;
                }
            } else {
                // A messageId of zero or below selects the newest count messages of the
                // conversation.
                sentTime = 0;
            }

            // An anchor row whose stored sentTime is 0 or below also reaches the newest-messages
            // branch, because the overload treats any sentTime of 0 or less that way.
            if (sentTime != -1) {
                list = queryMessages(targetId, sentTime, count, GetMessageDirection.FRONT);
            }
        }
        return convertMessageTargetId(list);
    }

    public List<Message> queryMessages(String targetId, long sentTime, int count, GetMessageDirection direction) {
        // Every branch returns rows newest first. With a positive sentTime and a direction that is
        // neither BEHIND nor FRONT no query runs and the list stays empty; a null targetId or
        // direction also yields an empty list, not null.
        List<Message> list = new ArrayList<Message>();
        if (targetId != null && direction != null) {
            SQLiteDatabase database = getDatabase(false);
            if (database != null && database.isOpen()) {
                Cursor cursor = null;
                try {
                    if (sentTime <= 0) { // 加载最新数据
                        // direction is ignored here. count goes into LIMIT as text; SQLite treats
                        // a negative LIMIT as no bound and 0 as no rows.
                        cursor = database.query("groupmessage", null, "targetId=?", new String[]{targetId}, null, null, "sentTime desc", String.valueOf(count));
                    } else {
                        if (direction == GetMessageDirection.BEHIND) { // 加载sentTime大于设定值的消息，按sentTime降序取count个
                            // This takes the count rows nearest after sentTime. With an anchor at
                            // 100, rows at 101..200 and count 10, it returns 110 down to 101. Both
                            // comparisons are strict, so rows that share the anchor's sentTime are
                            // excluded in either direction.
                            cursor = database.rawQuery("select * from (select * from groupmessage where targetId=? and sentTime>? order by sentTime asc limit ?) order by sentTime desc", new String[]{targetId, String.valueOf(sentTime), String.valueOf(count)});
                        } else if (direction == GetMessageDirection.FRONT) { // 加载sentTime小于设定值的消息，按sentTime降序取count个
                            // Example: anchor 100, rows at 1 to 99 and count 10 gives 99 down to
                            // 90; passing 90 as the next anchor continues from 89 with no row
                            // repeated.
                            cursor = database.query("groupmessage", null, "targetId=? and sentTime<?", new String[]{targetId, String.valueOf(sentTime)}, null, null, "sentTime desc", String.valueOf(count));
                        }
                    }
                    // If reading a row throws, the catch keeps the rows already added, so a
                    // partial page can be returned.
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
                        list.add(message);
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
        return convertMessageTargetId(list);
    }

    public List<Message> queryMentionedMessages(List<String> messageIds) {
        // Results come back oldest first, unlike the other list queries, and are returned without
        // convertMessageTargetId.
        List<Message> list = new ArrayList<Message>();
        if (messageIds != null && messageIds.size() > 0) {
            Cursor cursor = null;
            StringBuffer buffer = new StringBuffer();
            int size = messageIds.size();
            String[] args = new String[size];
            // Builds one placeholder per id, so three ids give "?,?,?" with args holding their
            // String.valueOf forms, and the ids are bound rather than spliced into the SQL. SQLite
            // caps the number of bound parameters per statement; a list above that cap makes
            // rawQuery throw, which ends in an empty result.
            for (int i = 0; i < size; i++) {
                buffer.append("?");
                args[i] = String.valueOf(messageIds.get(i));
                if (i + 1 < size) {
                    buffer.append(",");
                }
            }
            String ms = buffer.toString();

            SQLiteDatabase database = getDatabase(false);
            if (database != null && database.isOpen()) {

                try {
                    // A UId that matches no row is skipped, so the result can be shorter than
                    // messageIds, and an id listed twice does not return its row twice.
                    String sql = "select * from groupmessage where messageId in(" + ms + ") order by sentTime asc";
                    // Only the placeholder form is logged; the ids themselves are not in the
                    // logged text.
                    IMLog.i(TAG, "queryMentionedMessages sql=" + sql);
                    cursor = database.rawQuery(sql, args);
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
                        list.add(message);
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
        return list;
    }

    public Message queryLatestMessage(String targetId) {
        // Delegates with count 1. A null targetId makes the list null and an empty conversation
        // makes it empty; both end as null here.
        List<Message> list = queryLatestMessage(targetId, 1);
        return list != null && list.size() > 0 ? list.get(0) : null;

    }

    public List<Message> queryLatestMessage(String targetId, int count) {
        // A null targetId returns null rather than an empty list, the same as
        // queryMessages(String, long, int).
        List<Message> list = null;
        if (targetId != null) {
            list = new ArrayList<Message>();
            SQLiteDatabase database = getDatabase(false);
            if (database != null && database.isOpen()) {
                Cursor cursor = null;
                try {
                    // Same query as the newest-messages branch of queryMessages, so the first
                    // element is the message with the highest sentTime.
                    cursor = database.query("groupmessage", null, "targetId=?", new String[]{targetId}, null, null, "sentTime desc", String.valueOf(count));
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
                        list.add(message);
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
        return convertMessageTargetId(list);
    }
}
