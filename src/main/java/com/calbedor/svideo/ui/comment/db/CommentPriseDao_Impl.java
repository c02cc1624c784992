/*
 * Room data access for the comment_prise table, which holds a per-user state for a video and
 * reply. Two statement adapters built once in the constructor bind a CommentPriseInfo's fields in
 * column order: one for insert-or-replace, one for update by id. The insert runs as a suspending
 * call through CoroutinesRoom. The update and the lookup by uid, videoId and replyid block the
 * calling thread. All three share the one RoomDatabase, and every write runs inside a
 * begin/setSuccessful/end transaction, so a thrown exception ends it without committing.
 */
package com.calbedor.svideo.ui.comment.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentPriseDao_Impl implements CommentPriseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CommentPriseInfo> __insertionAdapterOfCommentPriseInfo;

  private final EntityDeletionOrUpdateAdapter<CommentPriseInfo> __updateAdapterOfCommentPriseInfo;

  // Builds both adapters up front so their SQL is compiled and reused by every insert and update
  // call.
  public CommentPriseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommentPriseInfo = new EntityInsertionAdapter<CommentPriseInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new bean with id 0 gets a key assigned by
        // SQLite, while id 7 targets the row keyed 7 and replaces it on conflict.
        return "INSERT OR REPLACE INTO `comment_prise` (`videoId`,`uid`,`replyid`,`priseState`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentPriseInfo value) {
        // Nullable String columns need bindNull, since bindString rejects null; the int fields are
        // always bound as longs.
        if (value.getVideoId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVideoId());
        }
        stmt.bindLong(2, value.getUid());
        if (value.getReplyid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReplyid());
        }
        stmt.bindLong(4, value.getPriseState());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__updateAdapterOfCommentPriseInfo = new EntityDeletionOrUpdateAdapter<CommentPriseInfo>(__db) {
      @Override
      public String createQuery() {
        // The sixth placeholder is the WHERE key. An id with no matching row changes nothing and
        // raises no error.
        return "UPDATE OR ABORT `comment_prise` SET `videoId` = ?,`uid` = ?,`replyid` = ?,`priseState` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentPriseInfo value) {
        if (value.getVideoId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVideoId());
        }
        stmt.bindLong(2, value.getUid());
        if (value.getReplyid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReplyid());
        }
        stmt.bindLong(4, value.getPriseState());
        stmt.bindLong(5, value.getId());
        // The id is bound twice, as the new value of id and as the WHERE key, so the row keeps its
        // key.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public Object insert(final CommentPriseInfo bean, Continuation<? super Unit> continuation) {
    // The true flag runs the Callable inside a transaction off the caller's coroutine. The Object
    // return and Continuation parameter are the Java form of a Kotlin suspend function.
    return CoroutinesRoom.Companion.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCommentPriseInfo.insert(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void updateUserByUser(final CommentPriseInfo bean) {
    // This blocking write must not be called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommentPriseInfo.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CommentPriseInfo queryVideoById(final int uid, final String videoId, final String replyid) {
    final String _sql = "select * from comment_prise where uid = ? and videoId = ? and replyid = ?";
    // The statement comes from Room's shared pool, so the finally block must release it after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 2;
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    _argIndex = 3;
    if (replyid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, replyid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the table lacks the column, which catches a schema mismatch before
      // any row is read.
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfReplyid = CursorUtil.getColumnIndexOrThrow(_cursor, "replyid");
      final int _cursorIndexOfPriseState = CursorUtil.getColumnIndexOrThrow(_cursor, "priseState");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final CommentPriseInfo _result;
      // Only the first row is read; any further matches are ignored, and an empty result yields
      // null.
      if (_cursor.moveToFirst()) {
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpReplyid;
        if (_cursor.isNull(_cursorIndexOfReplyid)) {
          _tmpReplyid = null;
        } else {
          _tmpReplyid = _cursor.getString(_cursorIndexOfReplyid);
        }
        final int _tmpPriseState;
        _tmpPriseState = _cursor.getInt(_cursorIndexOfPriseState);
        // The constructor takes only four fields, so the key is set through setId afterwards.
        _result = new CommentPriseInfo(_tmpVideoId,_tmpUid,_tmpReplyid,_tmpPriseState);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The table needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
