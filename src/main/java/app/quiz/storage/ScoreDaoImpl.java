package app.quiz.storage;

import android.database.Cursor;

import com.zalvivik.leconspourbienecrire.features.practice.models.entity.ScoreEntity;

import f.v.f_2;
import f.v.j_2;
import f.v.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScoreDaoImpl implements ScoreDao {
    public final j_2 __db;

    public final f_2<ScoreEntity> __insertionAdapterOfScoreEntity;

    @Override
    public ScoreEntity findById(int id) {
        // Binds the single placeholder at index 1; SQLite bind indexes start at 1, not 0.
        final l_2 _statement = l_2.e("SELECT * FROM score WHERE id=?", 1);
        int _argIndex = 1;
        _statement.Z(_argIndex, id);
        __db.b();
        // The cursor and statement are released in the finally block, so each is closed even when
        // mapping a row throws.
        final Cursor _cursor = f.v.p.b.c(__db, _statement, false, null);
        try {
            // Columns are looked up by name rather than position, so the mapping does not depend
            // on the column order of SELECT *.
            final int _cursorIndexOfId = f.q.k0.a.j(_cursor, "id");
            final int _cursorIndexOfDate = f.q.k0.a.j(_cursor, "date");
            final int _cursorIndexOfScore = f.q.k0.a.j(_cursor, "score");
            final int _cursorIndexOfLength = f.q.k0.a.j(_cursor, "length");
            final int _cursorIndexOfPercent = f.q.k0.a.j(_cursor, "percent");
            final int _cursorIndexOfMistakes = f.q.k0.a.j(_cursor, "mistakes");
            final int _cursorIndexOfQuestions = f.q.k0.a.j(_cursor, "questions");
            final ScoreEntity _result;
            // Only the first row is read; when no row has this id the method returns null rather
            // than throwing.
            if (_cursor.moveToFirst()) {
                _result = new ScoreEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpDate;
                // Text columns are checked for SQL NULL first so that a missing value reaches the
                // entity as null.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                _result.setDate(_tmpDate);
                final int _tmpScore;
                // Integer columns are read without a null check, so a NULL stored there is read as
                // 0.
                _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                _result.setScore(_tmpScore);
                final int _tmpLength;
                _tmpLength = _cursor.getInt(_cursorIndexOfLength);
                _result.setLength(_tmpLength);
                final int _tmpPercent;
                _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                _result.setPercent(_tmpPercent);
                final String _tmpMistakes;
                if (_cursor.isNull(_cursorIndexOfMistakes)) {
                    _tmpMistakes = null;
                } else {
                    _tmpMistakes = _cursor.getString(_cursorIndexOfMistakes);
                }
                _result.setMistakes(_tmpMistakes);
                final String _tmpQuestions;
                if (_cursor.isNull(_cursorIndexOfQuestions)) {
                    _tmpQuestions = null;
                } else {
                    _tmpQuestions = _cursor.getString(_cursorIndexOfQuestions);
                }
                _result.setQuestions(_tmpQuestions);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.g();
        }
    }

    @Override
    public List<ScoreEntity> getAll() {
        // The columns are aliased to their own names so that the name lookups below find them.
        final l_2 _statement = l_2.e(
            "SELECT `score`.`id` AS `id`, `score`.`date` AS `date`, `score`.`score` AS `score`, `score`.`length` AS `length`, `score`.`percent` AS `percent`, `score`.`mistakes` AS `mistakes`, `score`.`questions` AS `questions` FROM score",
            0
        );
        __db.b();
        final Cursor _cursor = f.v.p.b.c(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = f.q.k0.a.j(_cursor, "id");
            final int _cursorIndexOfDate = f.q.k0.a.j(_cursor, "date");
            final int _cursorIndexOfScore = f.q.k0.a.j(_cursor, "score");
            final int _cursorIndexOfLength = f.q.k0.a.j(_cursor, "length");
            final int _cursorIndexOfPercent = f.q.k0.a.j(_cursor, "percent");
            final int _cursorIndexOfMistakes = f.q.k0.a.j(_cursor, "mistakes");
            final int _cursorIndexOfQuestions = f.q.k0.a.j(_cursor, "questions");
            // The list is presized to the row count; an empty table yields an empty list, never
            // null.
            final ArrayList<ScoreEntity> _result = new ArrayList<ScoreEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ScoreEntity _item;
                _item = new ScoreEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                _item.setDate(_tmpDate);
                final int _tmpScore;
                _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                _item.setScore(_tmpScore);
                final int _tmpLength;
                _tmpLength = _cursor.getInt(_cursorIndexOfLength);
                _item.setLength(_tmpLength);
                final int _tmpPercent;
                _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                _item.setPercent(_tmpPercent);
                final String _tmpMistakes;
                if (_cursor.isNull(_cursorIndexOfMistakes)) {
                    _tmpMistakes = null;
                } else {
                    _tmpMistakes = _cursor.getString(_cursorIndexOfMistakes);
                }
                _item.setMistakes(_tmpMistakes);
                final String _tmpQuestions;
                if (_cursor.isNull(_cursorIndexOfQuestions)) {
                    _tmpQuestions = null;
                } else {
                    _tmpQuestions = _cursor.getString(_cursorIndexOfQuestions);
                }
                _item.setQuestions(_tmpQuestions);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.g();
        }
    }

    @Override
    public void insert(ScoreEntity model) {
        // The write runs inside a transaction and is committed only after the insert succeeds; the
        // finally block ends the transaction either way, so a failed insert is not committed.
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfScoreEntity.f(model);
            __db.n();
        } finally {
            __db.f();
        }
    }

    public ScoreDaoImpl(j_2 __db) {
        this.__db = __db;
        __insertionAdapterOfScoreEntity = new f_2(__db) {

            @Override
            public String c() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity that has no id yet gets a
                // generated one; a duplicate nonzero id aborts the insert.
                return ("INSERT OR ABORT INTO `score` (`id`,`date`,`score`,`length`,`percent`,`mistakes`,`questions`) VALUES (nullif(?, 0),?,?,?,?,?,?)");
            }

            @Override
            public void e(f.x.a.f_2 statement, Object item) {
                ScoreEntity entity = (ScoreEntity) item;
                // Parameter positions 1 to 7 follow the column order of the INSERT statement above
                // and must stay aligned with it.
                statement.Z(1, entity.getId());
                // Null strings are bound as SQL NULL so that nullable columns stay NULL instead of
                // holding text.
                if (entity.getDate() == null) {
                    statement.C(2);
                } else {
                    statement.u(2, entity.getDate());
                }
                statement.Z(3, entity.getScore());
                statement.Z(4, entity.getLength());
                statement.Z(5, entity.getPercent());
                if (entity.getMistakes() == null) {
                    statement.C(6);
                } else {
                    statement.u(6, entity.getMistakes());
                }
                if (entity.getQuestions() == null) {
                    statement.C(7);
                } else {
                    statement.u(7, entity.getQuestions());
                }
            }
        };
        new AtomicBoolean(false);
    }
}
