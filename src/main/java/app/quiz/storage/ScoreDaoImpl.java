/*
 * Reads and writes rows of the score table through Room's low-level APIs. Each query acquires a
 * pooled statement, runs it on the database through DBUtil, maps cursor rows onto ScoreEntity
 * objects column by column, and closes the cursor and releases the statement in finally. Inserts
 * go through an insertion adapter built in the constructor and run inside a transaction. Every
 * call first asserts that no suspending transaction is in progress.
 */
package app.quiz.storage;

import android.database.Cursor;

import com.zalvivik.leconspourbienecrire.features.practice.models.entity.ScoreEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ScoreDaoImpl implements ScoreDao {
    /**
     * Database that every query and the insertion adapter run against; set once in the
     * constructor.
     */
    public final RoomDatabase __db;

    /**
     * Builds the insert statement and binds a ScoreEntity's fields to it; created in the
     * constructor on the same database.
     */
    public final EntityInsertionAdapter<ScoreEntity> __insertionAdapterOfScoreEntity;

    /**
     * Returns the score row with the given id, or null when no row matches; only the first cursor
     * row is read.
     */
    @Override
    public ScoreEntity findById(int id) {
        // The second argument is the number of bind parameters, here one for the id placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM score WHERE id=?", 1);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once before reading; a column missing from the
            // result throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakes");
            final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
            final ScoreEntity _result;
            // moveToFirst is false on an empty result, which leads to the null return.
            if (_cursor.moveToFirst()) {
                _result = new ScoreEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpDate;
                // Text columns are checked for SQL NULL so the entity gets null instead of a
                // getString call on a null value.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                _result.setDate(_tmpDate);
                final int _tmpScore;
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
            // Runs on every path, including an exception while mapping, so the cursor is closed
            // and the statement goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every score row in cursor order as a new list, empty when the table has no rows.
     */
    @Override
    public List<ScoreEntity> getAll() {
        // Explicit aliases make the result column names match the ones looked up below; the
        // statement has zero bind parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
            "SELECT `score`.`id` AS `id`, `score`.`date` AS `date`, `score`.`score` AS `score`, `score`.`length` AS `length`, `score`.`percent` AS `percent`, `score`.`mistakes` AS `mistakes`, `score`.`questions` AS `questions` FROM score",
            0
        );
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfMistakes = CursorUtil.getColumnIndexOrThrow(_cursor, "mistakes");
            final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
            // Pre-sizes the list to the row count.
            final ArrayList<ScoreEntity> _result = new ArrayList<ScoreEntity>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row.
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
            _statement.release();
        }
    }

    /**
     * Inserts one score in a transaction; if the adapter throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the write back.
     */
    @Override
    public void insert(ScoreEntity model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfScoreEntity.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Only the database is passed in; the adapter is derived from it here, so both fields use the
     * same database.
     */
    public ScoreDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfScoreEntity = new EntityInsertionAdapter<ScoreEntity>(__db) {

            @Override
            public String createQuery() {
                // INSERT OR ABORT fails the statement on a constraint conflict such as a duplicate
                // id. nullif(?, 0) sends NULL for an id of 0, so the key column gets NULL rather
                // than 0; an id of 5 is passed through as 5.
                return ("INSERT OR ABORT INTO `score` (`id`,`date`,`score`,`length`,`percent`,`mistakes`,`questions`) VALUES (nullif(?, 0),?,?,?,?,?,?)");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ScoreEntity entity) {
                // Indexes follow the column order of the insert: 1 id, 2 date, 3 score, 4 length,
                // 5 percent, 6 mistakes, 7 questions.
                statement.bindLong(1, entity.getId());
                // Null strings go through bindNull, since bindString does not accept null.
                if (entity.getDate() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDate());
                }
                // Integer fields are bound as longs and need no null check.
                statement.bindLong(3, entity.getScore());
                statement.bindLong(4, entity.getLength());
                statement.bindLong(5, entity.getPercent());
                if (entity.getMistakes() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMistakes());
                }
                if (entity.getQuestions() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getQuestions());
                }
            }
        };
    }
}
