package com.calbedor.svideo.ui.home.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calbedor.lib.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The implementation of VideoItemDao that Room's annotation processor would generate: the cached feed
 * pages in video_item, their items stored as JSON text through VideoItemConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoItemDao_Impl implements VideoItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoItemBean> __insertionAdapterOfVideoItemBean;

  private final VideoItemConverter __videoItemConverter = new VideoItemConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VideoItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoItemBean = new EntityInsertionAdapter<VideoItemBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `video_item` (`id`,`position`,`items`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoItemBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPosition());
        final List<VideoInfoBean> _items = value.getItems();
        if (_items == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __videoItemConverter.someObjectListToString(_items));
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM video_item";
      }
    };
  }

  private VideoItemBean read(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
    final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
    final List<VideoInfoBean> _tmpItems = _cursor.isNull(_cursorIndexOfItems) ? null
        : __videoItemConverter.stringToSomeObjectList(_cursor.getString(_cursorIndexOfItems));
    return new VideoItemBean(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPosition), _tmpItems);
  }

  @Override
  public LiveData<List<VideoItemBean>> getAllVideoList() {
    final String _sql = "SELECT * FROM video_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"video_item"}, false, new Callable<List<VideoItemBean>>() {
      @Override
      public List<VideoItemBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<VideoItemBean> _result = new ArrayList<VideoItemBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(read(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final VideoItemBean videoItemBean, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVideoItemBean.insert(videoItemBean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryVideoById(final int id, final Continuation<? super VideoItemBean> continuation) {
    final String _sql = "SELECT * FROM video_item WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VideoItemBean>() {
      @Override
      public VideoItemBean call() throws Exception {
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
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }
}
