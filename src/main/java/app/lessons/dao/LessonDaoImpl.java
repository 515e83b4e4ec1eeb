package app.lessons.dao;

import android.database.Cursor;

import com.zalvivik.leconspourbienecrire.features.lessons.models.entitiy.LessonEntity;

import f.v.e_2;
import f.v.f_2;
import f.v.j_2;
import f.v.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps LessonEntity to the lesson table, whose id, read and fav columns store booleans as 0 or 1.
 */
public final class LessonDaoImpl implements LessonDao {
  public final j_2 database;

  public final f_2<LessonEntity> insertionAdapter;

  public final e_2<LessonEntity> updateAdapter;

  public LessonDaoImpl(final j_2 database) {
    this.database = database;
    this.insertionAdapter = new f_2<LessonEntity>(database) {
      @Override
      public String c() {
        // ABORT makes inserting an id that already exists fail instead of replacing the row.
        return "INSERT OR ABORT INTO `lesson` (`id`,`read`,`fav`) VALUES (?,?,?)";
      }

      @Override
      public void e(f.x.a.f_2 stmt, LessonEntity value) {
        stmt.Z(1, value.getId());
        final int _tmp;
        // SQLite has no boolean type, so true is written as 1 and false as 0.
        _tmp = value.getRead() ? 1 : 0;
        stmt.Z(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFav() ? 1 : 0;
        stmt.Z(3, _tmp_1);
      }
    };
    this.updateAdapter = new e_2<LessonEntity>(database) {
      @Override
      public String c() {
        // The id is both set and matched, so an update leaves the row keyed by the same id.
        return "UPDATE OR ABORT `lesson` SET `id` = ?,`read` = ?,`fav` = ? WHERE `id` = ?";
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public LessonEntity findById(final int lessonId) {
    final String _sql = "SELECT * FROM lesson WHERE id=?";
    final l_2 _statement = l_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.Z(_argIndex, lessonId);
    // Runs before the query; database.b() is called ahead of every query and write in this class.
    database.b();
    final Cursor _cursor = f.v.p.b.c(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = f.q.k0.a.j(_cursor, "id");
      final int _cursorIndexOfRead = f.q.k0.a.j(_cursor, "read");
      final int _cursorIndexOfFav = f.q.k0.a.j(_cursor, "fav");
      final LessonEntity _result;
      // Only the first matching row is used; an empty result yields null.
      if(_cursor.moveToFirst()) {
        _result = new LessonEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // Any nonzero stored value is read back as true.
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
      // The finally block still closes the cursor and releases the statement after this return.
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public List<LessonEntity> getAll() {
    final String _sql = "SELECT `lesson`.`id` AS `id`, `lesson`.`read` AS `read`, `lesson`.`fav` AS `fav` FROM lesson";
    final l_2 _statement = l_2.e(_sql, 0);
    database.b();
    final Cursor _cursor = f.v.p.b.c(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = f.q.k0.a.j(_cursor, "id");
      final int _cursorIndexOfRead = f.q.k0.a.j(_cursor, "read");
      final int _cursorIndexOfFav = f.q.k0.a.j(_cursor, "fav");
      // Sized from the row count; an empty table returns an empty list, never null.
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
      _statement.g();
    }
  }

  @Override
  public void update(final LessonEntity lesson) {
    database.b();
    // The write runs inside a transaction: n() marks it successful and f() always ends it, so an
    // exception skips n() and the change is not committed.
    database.c();
    try {
      updateAdapter.e(lesson);
      database.n();
    } finally {
      database.f();
    }
  }

  @Override
  public void insert(final LessonEntity lesson) {
    database.b();
    database.c();
    try {
      // Fails under the ABORT rule if a row with this id already exists.
      insertionAdapter.f(lesson);
      database.n();
    } finally {
      database.f();
    }
  }
}
