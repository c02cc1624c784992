package com.calbedor.imlib.database.dao;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.imlib.core.ConversationType;
import com.calbedor.imlib.core.MessageDirection;
import com.calbedor.imlib.core.MessageFactory;
import com.calbedor.imlib.database.DatabaseHelper;
import com.calbedor.imlib.message.Message;

import java.util.List;

/**
 * Base of the IM tables' DAOs: the database handle of the signed-in user (DatabaseHelper), the
 * "stored or not" rule of the message types, and the turning of stored rows into messages seen
 * from this user's side.
 */
public abstract class BaseDao<T> {

    public abstract T insert(T obj);

    public abstract List<T> insert(List<T> list);

    public abstract T queryById(long id);

    public abstract boolean deleteById(long id);

    public abstract boolean updateById(long id, T obj);

    /**
     * The open database, or null when DatabaseHelper.openDatabase has not run. It is held for this
     * call (DatabaseHelper.acquireDatabase): the close() that ends each DAO method gives it back.
     */
    protected SQLiteDatabase getDatabase(boolean isWrite) {
        return DatabaseHelper.acquireDatabase(isWrite);
    }

    /** Whether the message's type is kept in the database (MessageTag flag 1 or 3, or unregistered). */
    protected boolean isSaveDB(Message message) {
        return MessageFactory.isSaveDB(message);
    }

    /**
     * A message as the UI sees it: sent by the current user means direction SEND; a one-to-one
     * message addressed to the current user belongs to the conversation with its sender.
     */
    protected Message convertMessageTargetId(Message message) {
        if (message == null) {
            return null;
        }
        String self = String.valueOf(DatabaseHelper.getUserId());
        if (message.getMessageDirection() == null) {
            message.setMessageDirection(self.equals(message.getSenderUserId()) ? MessageDirection.SEND : MessageDirection.RECEIVE);
        }
        if (message.getConversationType() == ConversationType.PRIVATE
                && self.equals(message.getTargetId())
                && !TextUtils.isEmpty(message.getSenderUserId())
                && !self.equals(message.getSenderUserId())) {
            message.setTargetId(message.getSenderUserId());
        }
        return message;
    }

    protected List<Message> convertMessageTargetId(List<Message> messages) {
        if (messages != null) {
            for (Message message : messages) {
                convertMessageTargetId(message);
            }
        }
        return messages;
    }
}
