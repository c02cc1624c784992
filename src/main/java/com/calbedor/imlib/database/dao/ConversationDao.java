package com.calbedor.imlib.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.core.MessageFactory;
import com.calbedor.imlib.message.Conversation;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.util.IMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the "conversation" table, where a conversation is identified by conversationType (its
 * numeric value, bound as a string) plus targetId. Every public method opens its own database
 * handle and closes it before returning. Exceptions are printed and turned into false, null, 0, an
 * empty string or an empty list.
 */
public class ConversationDao extends BaseDao<Conversation>{
	private final String TAG = ConversationDao.class.getSimpleName();
	
	/**
	 * 插入或更新会话
	 * 
	 * @param conversation
	 */
	public void insertOrUpdate(Conversation conversation) {

		IMLog.i(TAG,"insert time = " + System.currentTimeMillis());

		if (conversation != null) {

			List<Conversation> conversations = new ArrayList<Conversation>();
			conversations.add(conversation);

			insertOrUpdate(conversations);
		}
	}

	/**
	 * 插入或更新多个会话
	 * 
	 * @param conversations
	 */
	public void insertOrUpdate(List<Conversation> conversations) {

		// A null or empty list returns before any database is opened.
		if (conversations == null || conversations.isEmpty()) {
			return;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return;
		}

		Cursor cursor = null;

		try {
			// All conversations in the list share one transaction. If any step throws,
			// setTransactionSuccessful is skipped, and endTransaction in the finally block rolls
			// back every row of the batch, including rows already written in earlier iterations.
			// The exception is only printed, so the caller cannot tell that nothing was saved.
			database.beginTransaction();

			for (int i = 0; i < conversations.size(); i++) {
				Conversation conversation = conversations.get(i);
				cursor = database.query("conversation", null, "conversationType=? and targetId=?",
						new String[] { String.valueOf(conversation.getConversationType().getValue()),
								conversation.getTargetId() },
						null, null, null);

				Conversation oldConversation = null;
				// Only the first row with this type and targetId is read as the old state. The
				// update below still writes every row that matches the same key.
				if (cursor != null && cursor.moveToFirst()) {
					oldConversation = new Conversation();

					oldConversation.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					oldConversation.setConversationType(
							ConversationType.setValue(cursor.getInt(cursor.getColumnIndex("conversationType"))));
					oldConversation.setTargetId(cursor.getString(cursor.getColumnIndex("targetId")));
					oldConversation.setUnreadMessageCount(cursor.getInt(cursor.getColumnIndex("unreadMessageCount")));
					oldConversation
							.setHasMentioned(cursor.getInt(cursor.getColumnIndex("hasUnreadMentioned")) == 1 ? true : false);
					oldConversation.setTop(cursor.getInt(cursor.getColumnIndex("isTop")) == 1 ? true : false);
					oldConversation.setReceivedTime(cursor.getLong(cursor.getColumnIndex("receivedTime")));
					oldConversation.setSentTime(cursor.getLong(cursor.getColumnIndex("sentTime")));
					oldConversation.setObjectName(cursor.getString(cursor.getColumnIndex("objectName")));
					oldConversation
							.setLastMessage(MessageFactory.convertMessageContent(oldConversation.getObjectName(),cursor.getString(cursor.getColumnIndex("lastMessage"))));
					oldConversation.setDraft(cursor.getString(cursor.getColumnIndex("draft")));
					oldConversation.setNotificationStatus(Conversation.NotificationStatus
							.setValue(cursor.getInt(cursor.getColumnIndex("notificationStatus"))));
					oldConversation.setConversationTitle(cursor.getString(cursor.getColumnIndex("conversationTitle")));
					oldConversation.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portraitUrl")));
					oldConversation.setReceivedStatus(
							Message.ReceivedStatus.setValue(cursor.getInt(cursor.getColumnIndex("receivedStatus"))));
					oldConversation.setSentStatus(
							Message.SentStatus.setValue(cursor.getInt(cursor.getColumnIndex("sentStatus"))));
					oldConversation.setSenderUserId(cursor.getString(cursor.getColumnIndex("senderUserId")));
					oldConversation.setSenderUserName(cursor.getString(cursor.getColumnIndex("senderUserName")));
					oldConversation.setLastMessageId(cursor.getLong(cursor.getColumnIndex("lastMessageId")));
					oldConversation.setMentionedCount(cursor.getInt(cursor.getColumnIndex("mentionedCount")));

				}

				// Close the cursor on each pass and null it, so the next iteration gets a fresh
				// one and the finally block does not close it a second time.
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}

				// Merge rule when a row already exists. Unread and mentioned counts are added, so
				// stored unread 3 plus incoming 2 writes 5. The mention flag is ORed. Top, draft
				// and notification status always come from the stored row, and the incoming values
				// for them are dropped. The merge writes into the caller's Conversation object, so
				// after the call it holds the summed values.
				if (oldConversation != null) {
					conversation.setUnreadMessageCount(
							conversation.getUnreadMessageCount() + oldConversation.getUnreadMessageCount());

					conversation.setMentionedCount(conversation.getMentionedCount() + oldConversation.getMentionedCount());

					conversation.setHasMentioned(conversation.isHasMentioned() || oldConversation.isHasMentioned());

					conversation.setTop(oldConversation.isTop());

					conversation.setDraft(oldConversation.getDraft());
					conversation.setNotificationStatus(oldConversation.getNotificationStatus());
				}

				ContentValues values = new ContentValues();
				values.put("conversationType", conversation.getConversationType().getValue());
				values.put("targetId", conversation.getTargetId());
				values.put("unreadMessageCount", conversation.getUnreadMessageCount());
				values.put("hasUnreadMentioned", conversation.isHasMentioned() ? 1 : 0);
				values.put("isTop", conversation.isTop() ? 1 : 0);
				values.put("receivedTime", conversation.getReceivedTime());
				values.put("sentTime", conversation.getSentTime());
				values.put("objectName", conversation.getObjectName());
				// The last message is kept as JSON text and rebuilt on read by MessageFactory,
				// using the stored objectName.
				values.put("lastMessage", conversation.getLastMessage().toJsonString());
				values.put("draft", conversation.getDraft());
				values.put("notificationStatus", conversation.getNotificationStatus().getValue());
				values.put("conversationTitle", conversation.getConversationTitle());
				values.put("portraitUrl", conversation.getPortraitUrl());
				values.put("receivedStatus", conversation.getReceivedStatus().getValue());
				values.put("sentStatus", conversation.getSentStatus().getValue());
				values.put("senderUserId", conversation.getSenderUserId());
				values.put("senderUserName", conversation.getSenderUserName());
				values.put("lastMessageId", conversation.getLastMessageId());
				values.put("mentionedCount", conversation.getMentionedCount());

				if (oldConversation != null) {
					database.update("conversation", values, "conversationType=? and targetId=?",
							new String[] { String.valueOf(conversation.getConversationType().getValue()),
									conversation.getTargetId() });
				} else {
					// No existing row was found, so a new one is created with the merged values as
					// given.
					database.insert("conversation", null, values);
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null && database.isOpen()) {
				// endTransaction is guarded because beginTransaction may itself have thrown,
				// leaving no transaction to end.
				if (database.inTransaction()) {
					database.endTransaction();
				}
				database.close();
			}
		}
	}

	/**
	 * 删除会话
	 * 
	 * @param type
	 * @param targetId
	 * @return
	 */
	public boolean delete(ConversationType type, String targetId) {

		// A null type, or a null or empty targetId, is rejected before the database is opened.
		if (type == null || targetId == null || targetId.equals("")) {
			return false;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			// Returns true whether or not a row was actually deleted.
			database.delete("conversation", "conversationType=? and targetId=?",
					new String[] { String.valueOf(type.getValue()), targetId });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return false;
	}

	/**
	 * 删除所有会话
	 * 
	 * @return
	 */
	public boolean delete() {

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			// Removes every conversation row. Returns true even when the table was already empty.
			database.delete("conversation", null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return false;
	}

	/**
	 * 只清除未读数，其他未读取状态值不变
	 * 
	 * @param type
	 * @param targetId
	 * @return
	 */
	public boolean clearUnreadCount(ConversationType type, String targetId) {

		if (type == null || targetId == null || targetId.equals("")) {
			return false;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			ContentValues values = new ContentValues();
			// Only the unread count is reset. The mention flag and mention count stay as they are,
			// and clearMentionedCount resets those.
			values.put("unreadMessageCount", 0);

			database.update("conversation", values, "conversationType=? and targetId=?",
					new String[] { String.valueOf(type.getValue()), targetId });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return false;
	}

	/**
	 * 根据type修改conversation
	 */
	public boolean update(ConversationType type, String targetId, Conversation conversation) {

		if (type == null || targetId == null || targetId.equals("") || conversation == null) {
			return false;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			ContentValues values = new ContentValues();
			values.put("conversationType", conversation.getConversationType().getValue());
			values.put("targetId", conversation.getTargetId());
			values.put("unreadMessageCount", conversation.getUnreadMessageCount());
			values.put("hasUnreadMentioned", conversation.isHasMentioned() ? 1 : 0);
			values.put("isTop", conversation.isTop() ? 1 : 0);
			values.put("receivedTime", conversation.getReceivedTime());
			values.put("sentTime", conversation.getSentTime());
			values.put("objectName", conversation.getObjectName());
			// A null last message is stored as an empty string here.
			values.put("lastMessage",
					(conversation.getLastMessage() != null) ? conversation.getLastMessage().toJsonString() : "");
			values.put("draft", conversation.getDraft());
			values.put("notificationStatus", conversation.getNotificationStatus().getValue());
			values.put("conversationTitle", conversation.getConversationTitle());
			values.put("portraitUrl", conversation.getPortraitUrl());
			values.put("receivedStatus", conversation.getReceivedStatus().getValue());
			values.put("sentStatus", conversation.getSentStatus().getValue());
			values.put("senderUserId", conversation.getSenderUserId());
			values.put("senderUserName", conversation.getSenderUserName());
			values.put("lastMessageId", conversation.getLastMessageId());
			values.put("mentionedCount", conversation.getMentionedCount());

			// The row is found by the type and targetId arguments, but the key columns written
			// come from the conversation object. If they differ, the row is rekeyed to the
			// object's type and targetId. Returns true even when no row matched.
			database.update("conversation", values, "conversationType=? and targetId=?",
					new String[] { String.valueOf(type.getValue()), targetId });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return false;
	}

	/**
	 * 根据type 和targetId 修改消息接收状态
	 */
	public boolean updateNotificationStatus(ConversationType type, String targetId,
			Conversation.NotificationStatus notificationStatus) {

		if (type == null || targetId == null || targetId.equals("") || notificationStatus == null) {
			return false;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			ContentValues values = new ContentValues();
			values.put("notificationStatus", notificationStatus.getValue());

			int count = database.update("conversation", values, "conversationType=? and targetId=?",
					new String[] { String.valueOf(type.getValue()), targetId });
			// Unlike the other update methods, this returns true only when at least one row was
			// changed. A missing conversation gives false.
			if (count > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return false;
	}

	/**
	 * 根据type 和targetId 查询消息接收状态
	 */
	public Conversation.NotificationStatus selectNotificationStatus(ConversationType type, String targetId) {

		if (type == null || targetId == null || targetId.equals("")) {
			return null;
		}

		SQLiteDatabase database = getDatabase(false);
		if (database == null || !database.isOpen()) {
			return null;
		}

		Cursor cursor = null;
		Conversation.NotificationStatus notificationStatus = null;

		try {
			cursor = database.query("conversation", new String[] { "notificationStatus" },
					"conversationType=? and targetId=?", new String[] { String.valueOf(type.getValue()), targetId }, null,
					null, null);

			// Null means no such conversation, or the query failed.
			if (cursor.moveToFirst()) {
				// The column index is 0 because the projection asks for notificationStatus alone.
				notificationStatus = Conversation.NotificationStatus.setValue(cursor.getInt(0));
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

		return notificationStatus;
	}

	/**
	 * 查询所有会话
	 * 
	 * @return
	 */
	public List<Conversation> queryAll() {
		SQLiteDatabase database = getDatabase(false);
		if (database == null || !database.isOpen()) {
			// An unavailable database gives an empty list, never null.
			return new ArrayList<Conversation>();
		}

		List<Conversation> conversations = new ArrayList<Conversation>();
		Cursor cursor = null;

		try {
			// Newest conversation first by sentTime. If reading fails midway, the rows read so far
			// are still returned.
			cursor = database.query("conversation", null, null, null, null, null, "sentTime desc");
			while (cursor.moveToNext()) {
				Conversation curConversation = new Conversation();
				curConversation.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				curConversation.setConversationType(
						ConversationType.setValue(cursor.getInt(cursor.getColumnIndex("conversationType"))));
				curConversation.setTargetId(cursor.getString(cursor.getColumnIndex("targetId")));
				curConversation.setUnreadMessageCount(cursor.getInt(cursor.getColumnIndex("unreadMessageCount")));
				curConversation.setHasMentioned(cursor.getInt(cursor.getColumnIndex("hasUnreadMentioned")) == 1);
				curConversation.setTop(cursor.getInt(cursor.getColumnIndex("isTop")) == 1);
				curConversation.setReceivedTime(cursor.getLong(cursor.getColumnIndex("receivedTime")));
				curConversation.setSentTime(cursor.getLong(cursor.getColumnIndex("sentTime")));
				curConversation.setObjectName(cursor.getString(cursor.getColumnIndex("objectName")));
				curConversation.setLastMessage(
						MessageFactory.convertMessageContent(curConversation.getObjectName(),cursor.getString(cursor.getColumnIndex("lastMessage"))));
				curConversation.setDraft(cursor.getString(cursor.getColumnIndex("draft")));
				curConversation.setNotificationStatus(Conversation.NotificationStatus
						.setValue(cursor.getInt(cursor.getColumnIndex("notificationStatus"))));
				curConversation.setConversationTitle(cursor.getString(cursor.getColumnIndex("conversationTitle")));
				curConversation.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portraitUrl")));
				curConversation.setReceivedStatus(
						Message.ReceivedStatus.setValue(cursor.getInt(cursor.getColumnIndex("receivedStatus"))));
				curConversation.setSentStatus(
						Message.SentStatus.setValue(cursor.getInt(cursor.getColumnIndex("sentStatus"))));
				curConversation.setSenderUserId(cursor.getString(cursor.getColumnIndex("senderUserId")));
				curConversation.setSenderUserName(cursor.getString(cursor.getColumnIndex("senderUserName")));
				curConversation.setLastMessageId(cursor.getLong(cursor.getColumnIndex("lastMessageId")));
				curConversation.setMentionedCount(cursor.getInt(cursor.getColumnIndex("mentionedCount")));

				conversations.add(curConversation);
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
		return conversations;
	}

	/**
	 * 根据会话类型和目标Id查询会话
	 *
	 * @param type
	 * @param targetId
	 * @return
	 */
	public Conversation query(ConversationType type, String targetId) {

		if (type == null || targetId == null || targetId.equals("")) {
			return null;
		}

		SQLiteDatabase database = getDatabase(false);
		if (database == null || !database.isOpen()) {
			return null;
		}

		Conversation conversation = null;
		Cursor cursor = null;

		try {
			cursor = database.query("conversation", null, "conversationType=? and targetId=?",
					new String[] { String.valueOf(type.getValue()), targetId }, null, null, null);

			if (cursor.moveToFirst()) {
				conversation = new Conversation();
				conversation.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				conversation.setConversationType(
						ConversationType.setValue(cursor.getInt(cursor.getColumnIndex("conversationType"))));
				conversation.setTargetId(cursor.getString(cursor.getColumnIndex("targetId")));
				conversation.setUnreadMessageCount(cursor.getInt(cursor.getColumnIndex("unreadMessageCount")));
				conversation.setHasMentioned(cursor.getInt(cursor.getColumnIndex("hasUnreadMentioned")) == 1);
				conversation.setTop(cursor.getInt(cursor.getColumnIndex("isTop")) == 1);
				conversation.setReceivedTime(cursor.getLong(cursor.getColumnIndex("receivedTime")));
				conversation.setSentTime(cursor.getLong(cursor.getColumnIndex("sentTime")));
				conversation.setObjectName(cursor.getString(cursor.getColumnIndex("objectName")));
				conversation
						.setLastMessage(MessageFactory
								.convertMessageContent(conversation.getObjectName(),
										cursor.getString(cursor.getColumnIndex("lastMessage"))));
				conversation.setDraft(cursor.getString(cursor.getColumnIndex("draft")));
				conversation.setNotificationStatus(Conversation.NotificationStatus
						.setValue(cursor.getInt(cursor.getColumnIndex("notificationStatus"))));
				conversation.setConversationTitle(cursor.getString(cursor.getColumnIndex("conversationTitle")));
				conversation.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portraitUrl")));
				conversation.setReceivedStatus(
						Message.ReceivedStatus.setValue(cursor.getInt(cursor.getColumnIndex("receivedStatus"))));
				conversation.setSentStatus(
						Message.SentStatus.setValue(cursor.getInt(cursor.getColumnIndex("sentStatus"))));
				conversation.setSenderUserId(cursor.getString(cursor.getColumnIndex("senderUserId")));
				conversation.setSenderUserName(cursor.getString(cursor.getColumnIndex("senderUserName")));
				conversation.setLastMessageId(cursor.getLong(cursor.getColumnIndex("lastMessageId")));
				conversation.setMentionedCount(cursor.getInt(cursor.getColumnIndex("mentionedCount")));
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
		return conversation;
	}

	public Conversation query(ConversationType type, long lastMessageId) {

		// Ids of 0 or below are rejected without a query.
		if (type == null || lastMessageId <= 0) {
			return null;
		}

		SQLiteDatabase database = getDatabase(false);
		if (database == null || !database.isOpen()) {
			return null;
		}

		Conversation conversation = null;
		Cursor cursor = null;

		try {
			cursor = database.query("conversation", null, "conversationType=? and lastMessageId=?",
					new String[] { String.valueOf(type.getValue()), String.valueOf(lastMessageId) }, null, null, null);

			// Only the first conversation whose last message id matches is returned. Null means no
			// row or an error.
			if (cursor.moveToFirst()) {
				conversation = new Conversation();
				conversation.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				conversation.setConversationType(
						ConversationType.setValue(cursor.getInt(cursor.getColumnIndex("conversationType"))));
				conversation.setTargetId(cursor.getString(cursor.getColumnIndex("targetId")));
				conversation.setUnreadMessageCount(cursor.getInt(cursor.getColumnIndex("unreadMessageCount")));
				conversation.setHasMentioned(cursor.getInt(cursor.getColumnIndex("hasUnreadMentioned")) == 1);
				conversation.setTop(cursor.getInt(cursor.getColumnIndex("isTop")) == 1);
				conversation.setReceivedTime(cursor.getLong(cursor.getColumnIndex("receivedTime")));
				conversation.setSentTime(cursor.getLong(cursor.getColumnIndex("sentTime")));
				conversation.setObjectName(cursor.getString(cursor.getColumnIndex("objectName")));
				conversation
						.setLastMessage(MessageFactory
								.convertMessageContent(conversation.getObjectName(),
										cursor.getString(cursor.getColumnIndex("lastMessage"))));
				conversation.setDraft(cursor.getString(cursor.getColumnIndex("draft")));
				conversation.setNotificationStatus(Conversation.NotificationStatus
						.setValue(cursor.getInt(cursor.getColumnIndex("notificationStatus"))));
				conversation.setConversationTitle(cursor.getString(cursor.getColumnIndex("conversationTitle")));
				conversation.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portraitUrl")));
				conversation.setReceivedStatus(
						Message.ReceivedStatus.setValue(cursor.getInt(cursor.getColumnIndex("receivedStatus"))));
				conversation.setSentStatus(
						Message.SentStatus.setValue(cursor.getInt(cursor.getColumnIndex("sentStatus"))));
				conversation.setSenderUserId(cursor.getString(cursor.getColumnIndex("senderUserId")));
				conversation.setSenderUserName(cursor.getString(cursor.getColumnIndex("senderUserName")));
				conversation.setLastMessageId(cursor.getLong(cursor.getColumnIndex("lastMessageId")));
				conversation.setMentionedCount(cursor.getInt(cursor.getColumnIndex("mentionedCount")));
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
		return conversation;
	}

	/**
	 * 根据type和targetId获取未读数
	 */
	public int queryUnReadCount(ConversationType type, String targetId) {

		if (type == null || targetId == null || targetId.equals("")) {
			return 0;
		}

		SQLiteDatabase database = getDatabase(false);
		if (database == null || !database.isOpen()) {
			return 0;
		}

		Cursor cursor = null;
		int count = 0;

		try {
			cursor = database.query("conversation", new String[] { "unreadMessageCount" },
					"conversationType=? and targetId=?", new String[] { String.valueOf(type.getValue()), targetId },
					null, null, null);

			// A missing conversation and a failed query both give 0, the same as a real count of
			// 0.
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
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
		return count;
	}

	/*
	 * 获取所有未读数量（只包括免打扰设置关闭的）
	 */
	public int queryTotalUnReadCount() {

		SQLiteDatabase database = getDatabase(false);
		if (database == null || !database.isOpen()) {
			return 0;
		}

		Cursor cursor = null;
		int count = 0;

		try {
			// Sums unread counts only for rows whose status is NOTIFY, so conversations with any
			// other status never add to the total. SUM over no matching rows yields NULL rather
			// than a number.
			cursor = database.rawQuery(
					"select sum(unreadMessageCount) from conversation where notificationStatus=" + Conversation.NotificationStatus.NOTIFY.getValue(),
					null);
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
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
		return count;
	}

	/**
	 * 清空unreadMessageCount
	 *
	 * @param type
	 * @param targetId
	 */
	public boolean clearUnReadCount(ConversationType type, String targetId) {

		if (type == null || targetId == null || targetId.equals("")) {
			return false;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			ContentValues values = new ContentValues();
			values.put("unreadMessageCount", 0);
			database.update("conversation", values, "conversationType=? and targetId=?",
					new String[] { String.valueOf(type.getValue()), targetId });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return false;
	}

	/**
	 * 清空hasUnreadMentioned和mentionedCount
	 * 
	 * @param type
	 * @param targetId
	 */
	public boolean clearMentionedCount(ConversationType type, String targetId) {
		if (type == null || targetId == null || targetId.equals("")) {
			return false;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			ContentValues values = new ContentValues();
			// Resets both the flag and the count together, so they cannot disagree after this
			// call.
			values.put("hasUnreadMentioned", 0);
			values.put("mentionedCount", 0);
			database.update("conversation", values, "conversationType=? and targetId=?",
					new String[] { String.valueOf(type.getValue()), targetId });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return false;
	}

	/**
	 * 根据会话类型设置isTop
	 *
	 * @param type
	 * @param targetId
	 * @param isTop
	 */
	public boolean updateIsTop(ConversationType type, String targetId, boolean isTop) {

		if (type == null || targetId == null || targetId.equals("")) {
			return false;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			ContentValues values = new ContentValues();
			// Does nothing if the conversation row does not exist, but still returns true.
			values.put("isTop", isTop ? 1 : 0);
			database.update("conversation", values, "conversationType=? and targetId=?",
					new String[] { String.valueOf(type.getValue()), targetId });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return false;
	}

	/**
	 * 根据type 和targetId 查询草稿
	 */
	public String queryDraft(ConversationType type, String targetId) {

		if (type == null || targetId == null || targetId.equals("")) {
			return "";
		}

		SQLiteDatabase database = getDatabase(false);
		if (database == null || !database.isOpen()) {
			return "";
		}

		String draft = "";
		Cursor cursor = null;

		try {
			cursor = database.query("conversation", new String[] { "draft" }, "conversationType=? and targetId=?",
					new String[] { String.valueOf(type.getValue()), targetId }, null, null, null);

			// An empty string stands for no row, a NULL draft column, or a read error alike.
			draft = cursor.moveToFirst() ? cursor.getString(0) : "";

			if (draft == null) {
				draft = "";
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
		return draft;
	}

	/**
	 * 草稿保存
	 */
	public boolean saveDraft(ConversationType type, String targetId, String draft) {

		// An empty draft is accepted and clears the saved text. Only null is rejected.
		if (type == null || targetId == null || targetId.equals("") || draft == null) {
			return false;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			ContentValues values = new ContentValues();
			values.put("draft", draft);

			// Only updates an existing row. If no conversation with this key exists, the draft is
			// not stored, yet true is returned. insertOrUpdate keeps the stored draft, so this
			// method is the path that changes it.
			database.update("conversation", values, "conversationType=? and targetId=?",
					new String[] { String.valueOf(type.getValue()), targetId });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return false;
	}

	/**
	 * 查询conversation是否@了当前用户
	 */
	public boolean isHasMentioned(String targetId) {
		if (targetId == null || targetId.equals("")) {
			return false;
		}

		boolean hasMentioned = false;
		SQLiteDatabase database = getDatabase(false);
		if (database == null || !database.isOpen()) {
			return false;
		}

		Cursor cursor = null;

		try {
			// Matches on targetId alone, across all conversation types, and reports the flag of
			// the first row found. Any value above 0 counts as mentioned here, while the row
			// readers treat only exactly 1 as true.
			cursor = database.rawQuery("select hasUnreadMentioned from conversation where targetId=?",
					new String[] { targetId });
			if (cursor.moveToFirst()) {
				hasMentioned = (cursor.getInt(0) > 0);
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
		return hasMentioned;
	}

	public boolean updateHasMentioned(Message message, boolean hasMentioned) {

		if (message == null) {
			return false;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			ContentValues values = new ContentValues();
			values.put("hasUnreadMentioned", hasMentioned ? 1 : 0);

			// The key comes from the message's conversation type and targetId, so this marks the
			// conversation the message belongs to.
			database.update("conversation", values, "conversationType=? and targetId=?",
					new String[] { String.valueOf(message.getConversationType().getValue()), message.getTargetId() });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
		return false;
	}

	public boolean updateHasMentioned(List<Message> messages, boolean hasMentioned) {

		if (messages == null || messages.isEmpty()) {
			return false;
		}

		SQLiteDatabase database = getDatabase(true);
		if (database == null || !database.isOpen()) {
			return false;
		}

		try {
			// One transaction for the whole list. A failure on any message rolls back the flag
			// changes for all of them, and false is returned.
			database.beginTransaction();
			for (int i = 0; i < messages.size(); i++) {
				Message message = messages.get(i);
				ContentValues values = new ContentValues();
				values.put("hasUnreadMentioned", hasMentioned ? 1 : 0);

				database.update("conversation", values, "conversationType=? and targetId=?",
						new String[] { String.valueOf(message.getConversationType().getValue()),
								message.getTargetId() });
			}

			database.setTransactionSuccessful();
			return true;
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
		return false;
	}

	@Override
	public boolean deleteById(long rowId) {
		return false;
	}

	@Override
	public Conversation insert(Conversation obj) {
		return null;
	}

	@Override
	public List<Conversation> insert(List<Conversation> list) {
		return null;
	}

	@Override
	public Conversation queryById(long rowId) {
		return null;
	}

	@Override
	public boolean updateById(long rowId, Conversation obj) {
		return false;
	}
}
