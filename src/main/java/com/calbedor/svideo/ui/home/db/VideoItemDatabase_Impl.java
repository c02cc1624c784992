package com.calbedor.svideo.ui.home.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calbedor.svideo.ui.comment.db.CommentPriseDao;
import com.calbedor.svideo.ui.comment.db.CommentPriseDao_Impl;
import com.calbedor.svideo.ui.publishvideo.db.DraftsDao;
import com.calbedor.svideo.ui.publishvideo.db.DraftsDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The implementation of VideoItemDatabase that Room's annotation processor would generate (Room.databaseBuilder
 * loads it by name): the schema of its three tables (video_item, drafts, comment_prise) and its DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoItemDatabase_Impl extends VideoItemDatabase {
  private static final String IDENTITY_HASH = "5d4f1c7a9b0e2d3f6a8c1b2e4d6f8a0c";

  private volatile VideoItemDao _videoItemDao;

  private volatile DraftsDao _draftsDao;

  private volatile CommentPriseDao _commentPriseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_item` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `items` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`timekey` INTEGER NOT NULL, `scheme` TEXT, `author` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `tempflag` INTEGER NOT NULL, PRIMARY KEY(`timekey`, `author`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_prise` (`videoId` TEXT NOT NULL, `uid` INTEGER NOT NULL, `replyid` TEXT NOT NULL, `priseState` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `video_item`");
        _db.execSQL("DROP TABLE IF EXISTS `drafts`");
        _db.execSQL("DROP TABLE IF EXISTS `comment_prise`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_item", "drafts", "comment_prise");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_item`");
      _db.execSQL("DELETE FROM `drafts`");
      _db.execSQL("DELETE FROM `comment_prise`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoItemDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DraftsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommentPriseDao.class, CommentPriseDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public VideoItemDao videoItemDao() {
    if (_videoItemDao != null) {
      return _videoItemDao;
    }
    synchronized (this) {
      if (_videoItemDao == null) {
        _videoItemDao = new VideoItemDao_Impl(this);
      }
      return _videoItemDao;
    }
  }

  @Override
  public DraftsDao draftsDao() {
    if (_draftsDao != null) {
      return _draftsDao;
    }
    synchronized (this) {
      if (_draftsDao == null) {
        _draftsDao = new DraftsDao_Impl(this);
      }
      return _draftsDao;
    }
  }

  @Override
  public CommentPriseDao priseDao() {
    if (_commentPriseDao != null) {
      return _commentPriseDao;
    }
    synchronized (this) {
      if (_commentPriseDao == null) {
        _commentPriseDao = new CommentPriseDao_Impl(this);
      }
      return _commentPriseDao;
    }
  }
}
