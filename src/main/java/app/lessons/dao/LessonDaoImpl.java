/*
 * Data access for the lesson table with columns id, read and fav. Reads run a SQL query and map
 * each cursor row to a LessonEntity, turning the integer read and fav columns into booleans.
 * Writes go through prebuilt insertion and update adapters inside a transaction. Every method
 * first asserts it is not inside a suspending transaction, and each query releases its cursor and
 * pooled statement in a finally block.
 */
package app.lessons.dao;

import android.database.Cursor;

import com.zalvivik.leconspourbienecrire.features.lessons.models.entitiy.LessonEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LessonDaoImpl implements LessonDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LessonEntity> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<LessonEntity> updateAdapter;

  public LessonDaoImpl(final RoomDatabase database) {
    this.database = database;
    // OR ABORT means a constraint conflict fails the statement with an exception instead of
    // replacing the row.
    this.insertionAdapter = new EntityInsertionAdapter<LessonEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `lesson` (`id`,`read`,`fav`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonEntity value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // Booleans are stored as 1 or 0, which matches the != 0 test used when reading them back.
        _tmp = value.getRead() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFav() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<LessonEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `lesson` SET `id` = ?,`read` = ?,`fav` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonEntity value) {
        // Both the SET id placeholder and the WHERE id placeholder take the entity's id, so the
        // row keeps its key. If no row has that id, nothing changes and no error is raised.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRead() ? 1 : 0);
        stmt.bindLong(3, value.getFav() ? 1 : 0);
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public LessonEntity getById(final int lessonId) {
    final String _sql = "SELECT * FROM lesson WHERE id=?";
    // The second argument is the number of bind placeholders, here the single id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lessonId);
    // Runs before the query; assertNotSuspendingTransaction() is called ahead of every query and write in this class.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails early if the result lacks a column, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      final LessonEntity _result;
      // Only the first row is read, and a missing id returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new LessonEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // Any nonzero value counts as true, so a stored 2 reads as read.
        _tmpRead = _tmp != 0;
        _result.setRead(_tmpRead);
        final boolean _tmpFav;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFav);
        _tmpFav = _tmp_1 != 0;
        _result.setFav(_tmpFav);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on both the return path
      // and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LessonEntity> getAll() {
    final String _sql = "SELECT `lesson`.`id` AS `id`, `lesson`.`read` AS `read`, `lesson`.`fav` AS `fav` FROM lesson";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
      // The list is presized to the row count, and an empty table yields an empty list, never
      // null.
      final List<LessonEntity> _result = new ArrayList<LessonEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonEntity _item;
        _item = new LessonEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp != 0;
        _item.setRead(_tmpRead);
        final boolean _tmpFav;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFav);
        _tmpFav = _tmp_1 != 0;
        _item.setFav(_tmpFav);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final LessonEntity lesson) {
    database.assertNotSuspendingTransaction();
    // The write runs inside a transaction: setTransactionSuccessful() marks it successful and
    // endTransaction() always ends it, so an exception skips the first and nothing is committed.
    database.beginTransaction();
    try {
      // The count of updated rows that handle returns is ignored here.
      updateAdapter.handle(lesson);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(final LessonEntity lesson) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(lesson);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
