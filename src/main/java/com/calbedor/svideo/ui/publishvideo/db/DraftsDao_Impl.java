/*
 * Backs the drafts DAO with Room: each suspend method hands a Callable to CoroutinesRoom.execute,
 * which runs it and resumes the continuation with its result. Writes run inside an explicit
 * transaction. Reads acquire a pooled RoomSQLiteQuery, map the cursor with read, and close the
 * cursor and release the query in finally. Most queries match a user by ABS(author), so rows whose
 * author is stored negated count for the same user; deleteTempDataByUserId removes only those
 * negated rows.
 */
package com.calbedor.svideo.ui.publishvideo.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The implementation of DraftsDao that Room's annotation processor would generate: the drafts table,
 * keyed by (timekey, author), with the statements of the DAO's queries.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftsDao_Impl implements DraftsDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it binds the five columns in the
  // column order of its INSERT.
  private final EntityInsertionAdapter<DraftBean> __insertionAdapterOfDraftBean;

  private final EntityDeletionOrUpdateAdapter<DraftBean> __deletionAdapterOfDraftBean;

  public DraftsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraftBean = new EntityInsertionAdapter<DraftBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: inserting a draft whose key already exists overwrites that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `drafts` (`timekey`,`scheme`,`author`,`timestamp`,`tempflag`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftBean value) {
        stmt.bindLong(1, value.getTimekey());
        // A null scheme is stored as SQL NULL; read maps it back to null.
        if (value.getScheme() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScheme());
        }
        stmt.bindLong(3, value.getAuthor());
        stmt.bindLong(4, value.getTimestamp());
        // The boolean is stored as 1 or 0; read treats any non-zero value as true.
        stmt.bindLong(5, value.getTempflag() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfDraftBean = new EntityDeletionOrUpdateAdapter<DraftBean>(__db) {
      @Override
      public String createQuery() {
        // Matches on both key columns, so a draft is deleted only under the author value it was
        // saved with, sign included.
        return "DELETE FROM `drafts` WHERE `timekey` = ? AND `author` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftBean value) {
        stmt.bindLong(1, value.getTimekey());
        stmt.bindLong(2, value.getAuthor());
      }
    };
  }

  // Column indexes are looked up by name on each call, so the column order of SELECT * does not
  // matter; a missing column throws.
  private static DraftBean read(Cursor _cursor) {
    final int _timekey = CursorUtil.getColumnIndexOrThrow(_cursor, "timekey");
    final int _scheme = CursorUtil.getColumnIndexOrThrow(_cursor, "scheme");
    final int _author = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
    final int _timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
    final int _tempflag = CursorUtil.getColumnIndexOrThrow(_cursor, "tempflag");
    return new DraftBean(_cursor.getLong(_timekey), _cursor.isNull(_scheme) ? null : _cursor.getString(_scheme),
        _cursor.getInt(_author), _cursor.getLong(_timestamp), _cursor.getInt(_tempflag) != 0);
  }

  @Override
  public Object insert(final DraftBean bean, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDraftBean.insert(bean);
          // Without setTransactionSuccessful, endTransaction rolls the insert back, which is what
          // happens when insert throws.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final DraftBean bean, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the DELETE for this bean; a bean with no matching row changes nothing.
          __deletionAdapterOfDraftBean.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object initRecoverDrafts(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Clears the temp flag on every row, for all users alike: each row with tempflag 1 becomes
        // 0.
        final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE drafts SET tempflag = 0 WHERE tempflag = 1");
        
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByKey(final long key, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes by timekey alone, so the row with that key is removed for every author.
        final SupportSQLiteStatement _stmt = __db.compileStatement("delete from drafts where timekey = ?");
        _stmt.bindLong(1, key);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteTempDataByUserId(final int userid, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Only negative authors match: with userid 7, a row of author -7 is deleted and one of
        // author 7 is kept.
        final SupportSQLiteStatement _stmt = __db.compileStatement("delete from drafts where author < 0 AND ABS(author) = ?");
        _stmt.bindLong(1, userid);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object loadAll(final int userid, final boolean temp, final Continuation<? super List<DraftBean>> continuation) {
    // With temp true the condition is tempflag OR tempflag = 1, which keeps only flagged rows;
    // with temp false it is tempflag OR tempflag = 0, which holds for every row, so flagged and
    // unflagged drafts are both returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM drafts WHERE (tempflag OR tempflag = ?) AND ABS(author) = ?", 2);
    _statement.bindLong(1, temp ? 1 : 0);
    _statement.bindLong(2, userid);
    // Lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DraftBean>>() {
      @Override
      public List<DraftBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the cursor's count; an empty result gives an empty list, never null.
          final List<DraftBean> _result = new ArrayList<DraftBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(read(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the query object to Room's pool, so it must not be used after this.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTotals(final int userid, final boolean temp, final Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from drafts where (tempflag OR tempflag = ?) AND ABS(author) = ?", 2);
    _statement.bindLong(1, temp ? 1 : 0);
    _statement.bindLong(2, userid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // count(*) yields one row; the 0 fallback covers a cursor with no first row.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getNewestVideo(final int userid, final boolean temp, final Continuation<? super DraftBean> continuation) {
    // The subquery finds the largest timekey among this user's drafts under the same temp rule as
    // loadAll, and the outer query repeats only the author filter. With no matching draft the max
    // is NULL, no row matches and null is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from drafts where ABS(author) = ? AND timekey = (select max(timekey) from drafts where (tempflag OR tempflag = ?) AND ABS(author) = ?)", 3);
    _statement.bindLong(1, userid);
    _statement.bindLong(2, temp ? 1 : 0);
    _statement.bindLong(3, userid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DraftBean>() {
      @Override
      public DraftBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? read(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTotalsByUserid(final int userid, final Continuation<? super Integer> continuation) {
    // Counts every draft of the user whatever its tempflag, positive and negated authors alike.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from drafts where ABS(author) = ?", 1);
    _statement.bindLong(1, userid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
