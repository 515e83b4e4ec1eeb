/*
 * Builds the SQLite helper behind MyDatabase and hands out its two DAOs. Every open goes through
 * the RoomOpenHelper delegate below. A new file gets the lesson and score tables plus
 * room_master_table, while an existing file has both tables compared column by column with the
 * expected layout. onOpen then records the database and starts the invalidation tracker, which
 * watches the same two tables so observers refresh after writes. clearAllTables empties both
 * tables in one transaction, and the DAO getters share this instance's monitor so each DAO is
 * created at most once.
 */
package com.zalvivik.leconspourbienecrire.datasource;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.lessons.dao.LessonDao;
import app.lessons.dao.LessonDaoImpl;
import app.quiz.storage.ScoreDao;
import app.quiz.storage.ScoreDaoImpl;

/**
 * The implementation Room's databaseBuilder loads by name: version 1 with the `lesson` table
 * (read and favorite flags per lesson id) and the `score` table (saved quiz results).
 */
public final class MyDatabase_Impl extends MyDatabase {
  /**
   * Set once by getLessonDao and then reused; it is volatile so a DAO built under the lock is seen
   * by threads that read the field without locking.
   */
  private volatile LessonDao _lessonDao;

  /**
   * Follows the same lazy, once-only rule as _lessonDao, guarded by the same monitor in
   * getScoreDao.
   */
  private volatile ScoreDao _scoreDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the two hash strings after the delegate are handed to RoomOpenHelper, which
    // checks them against the file on each open before choosing between createAllTables and
    // validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // lesson holds one row per lesson id with two NOT NULL integers; these columns must stay
        // identical to the ones onValidateSchema expects, so any change here is needed there too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lesson` (`id` INTEGER NOT NULL, `read` INTEGER NOT NULL, `fav` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // score ids are AUTOINCREMENT, so SQLite does not reuse an id even after rows are deleted;
        // date, mistakes and questions may be NULL, while the three counts may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `score` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `score` INTEGER NOT NULL, `length` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `mistakes` TEXT, `questions` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row; the hash written here must equal the first hash
        // passed to RoomOpenHelper below, or the next open sees a schema it does not recognise.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c0e2b7a9d4e35b8c1f0a2d3e4b5c6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; createAllTables afterwards overwrites the master
        // row instead of adding a second one.
        _db.execSQL("DROP TABLE IF EXISTS `lesson`");
        _db.execSQL("DROP TABLE IF EXISTS `score`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the builder's callbacks and may be null when none were added; each
        // callback is told in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection and lets the invalidation tracker set itself up on it before
        // any of the builder's callbacks see the database.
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
        // Runs before any migration step on an existing file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs for an existing file. Each TableInfo.Column takes the name, the type, a NOT NULL
      // flag, the primary key position (1 for id, 0 elsewhere) and a default. The description
      // built here is compared with what TableInfo.read finds in the file.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLesson = new HashMap<String, TableInfo.Column>(3);
        _columnsLesson.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLesson.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLesson = new TableInfo("lesson", _columnsLesson, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLesson = TableInfo.read(_db, "lesson");
        // lesson is checked first, so when both tables differ only lesson's mismatch is reported;
        // the message prints the expected and found layouts one after the other.
        if (! _infoLesson.equals(_existingLesson)) {
          return new RoomOpenHelper.ValidationResult(false, "lesson(com.zalvivik.leconspourbienecrire.features.lessons.models.entitiy.LessonEntity).\n"
                  + " Expected:\n" + _infoLesson + "\n"
                  + " Found:\n" + _existingLesson);
        }
        final HashMap<String, TableInfo.Column> _columnsScore = new HashMap<String, TableInfo.Column>(7);
        _columnsScore.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // false marks the nullable TEXT columns, matching the score table created above without
        // NOT NULL on them.
        _columnsScore.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScore.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScore.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScore.put("percent", new TableInfo.Column("percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScore.put("mistakes", new TableInfo.Column("mistakes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScore.put("questions", new TableInfo.Column("questions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoScore = new TableInfo("score", _columnsScore, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingScore = TableInfo.read(_db, "score");
        if (! _infoScore.equals(_existingScore)) {
          return new RoomOpenHelper.ValidationResult(false, "score(com.zalvivik.leconspourbienecrire.features.practice.models.entity.ScoreEntity).\n"
                  + " Expected:\n" + _infoScore + "\n"
                  + " Found:\n" + _existingScore);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1c0e2b7a9d4e35b8c1f0a2d3e4b5c6", "0b8e2f1d4c6a3957e1d2c3b4a5f60718");
    // The file name and the callback come from the builder's configuration; the factory it chose
    // then opens the file with the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables and no views, so only lesson and score are watched, under the
    // same names the tables are created with.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lesson", "score");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes
    // and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure on score rolls back the lesson delete as
      // well.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `lesson`");
      _db.execSQL("DELETE FROM `score`");
      super.setTransactionSuccessful();
    } finally {
      // This runs even if a delete fails: the transaction is closed first, then a full WAL
      // checkpoint writes the logged pages into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LessonDao getLessonDao() {
    // Double-checked creation: the unlocked read serves the common case, and the second check
    // under the lock stops two threads from each building a DAO.
    if (_lessonDao != null) {
      return _lessonDao;
    } else {
      synchronized (this) {
        if (_lessonDao == null) {
          _lessonDao = new LessonDaoImpl(this);
        }
        return _lessonDao;
      }
    }
  }

  @Override
  public ScoreDao getScoreDao() {
    if (_scoreDao != null) {
      return _scoreDao;
    } else {
      synchronized (this) {
        if (_scoreDao == null) {
          _scoreDao = new ScoreDaoImpl(this);
        }
        return _scoreDao;
      }
    }
  }
}
