/*
 * Provides the app's single Room database, which holds video list rows, drafts and comment-like
 * records, and hands out their DAOs. getDatabase builds it once and caches it, and later calls
 * return the same instance.
 */
package com.calbedor.svideo.ui.home.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.calbedor.lib.util.LogUtils
import com.calbedor.svideo.ui.comment.db.CommentPriseInfo
import com.calbedor.svideo.ui.comment.db.CommentPriseDao
import com.calbedor.svideo.ui.publishvideo.db.DraftBean
import com.calbedor.svideo.ui.publishvideo.db.DraftsDao

import kotlinx.coroutines.CoroutineScope

/**
 * 数据库
 */
@Database(
    entities = [VideoItemBean::class, DraftBean::class, CommentPriseInfo::class],
    version = 1, exportSchema = false
)
/**
 * Version 1 with exportSchema false; all three entity tables live in the file video_item_database.
 */
abstract class VideoItemDatabase : RoomDatabase() {
    abstract fun videoItemDao(): VideoItemDao
    abstract fun draftsDao(): DraftsDao
    abstract fun priseDao(): CommentPriseDao

    companion object {
        @Volatile
        private var INSTANCE: VideoItemDatabase? = null

        fun getDatabase(context: Context, scope: CoroutineScope?): VideoItemDatabase {
            // The first check skips locking once the instance exists; the second check inside
            // synchronized stops two threads from both building a database.
            return INSTANCE ?: synchronized(this) {
                // The application context is used so the singleton never keeps an Activity alive.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    VideoItemDatabase::class.java,
                    "video_item_database"
                ).apply {
                    // The callback is attached only on the first build; a scope passed on any
                    // later call is ignored because the cached instance is returned.
                    if (scope != null) {
                        addCallback(TodoDatabaseCallback(scope))
                    }
                }.fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }


    private class TodoDatabaseCallback(
        private val scope: CoroutineScope
    ) : Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            LogUtils.e("---------", "testData--------------onCreate")
        }

        /**
         * Room calls onOpen each time the database is opened, including right after onCreate on
         * first creation.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            LogUtils.e("---------", "testData--------------onOpen")
        }
    }

}
