/*
 * Stores and reads Call rows through a RoomDatabase. The constructor builds three reusable
 * statement adapters for insert, delete and update, and each write method wraps one adapter call
 * in its own transaction. getAll turns a SELECT into a Flow that re-runs whenever the call table
 * changes, mapping each cursor row back to a Call. The column order in each SQL string and the
 * bind positions in each adapter must stay in step with each other and with the call table's
 * columns.
 */
package com.obrirex.fakechatprank.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obrirex.fakechatprank.persistence.entity.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CallDaoImpl implements CallDao {
    /**
     * Shared by every adapter and method; all writes and the observed query run against this
     * database.
     */
    private final RoomDatabase __db;

    private final androidx.room.EntityInsertionAdapter<Call> __insertionAdapterOfCall;

    private final androidx.room.EntityDeletionOrUpdateAdapter<Call> __deletionAdapterOfCall;

    private final androidx.room.EntityDeletionOrUpdateAdapter<Call> __updateAdapterOfCall;

    public CallDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCall = new androidx.room.EntityInsertionAdapter<Call>(__db) {
            @Override
            public String createQuery() {
                // nullif stores a callId of 0 as NULL, so a Call whose id is still 0 gets a key
                // chosen by SQLite when callId is the integer primary key. OR ABORT makes a
                // conflicting insert, such as a duplicate id, throw and undo this statement.
                return "INSERT OR ABORT INTO `call` (`callId`,`name`,`imagePath`,`callDescription`,`callType`,`callStatus`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Call value) {
                // Positions 1 to 6 follow the column list in createQuery; the text fields bind SQL
                // NULL when their getter returns null.
                stmt.bindLong(1, value.getCallId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getImagePath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImagePath());
                }
                if (value.getCallDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCallDescription());
                }
                stmt.bindLong(5, value.getCallType());
                stmt.bindLong(6, value.getCallStatus());
            }
        };
        this.__deletionAdapterOfCall = new androidx.room.EntityDeletionOrUpdateAdapter<Call>(__db) {
            @Override
            public String createQuery() {
                // Only the id is matched, so a Call whose other fields differ from the stored row
                // still deletes it; an id with no row deletes nothing.
                return "DELETE FROM `call` WHERE `callId` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Call value) {
                stmt.bindLong(1, value.getCallId());
            }
        };
        this.__updateAdapterOfCall = new androidx.room.EntityDeletionOrUpdateAdapter<Call>(__db) {
            @Override
            public String createQuery() {
                // The WHERE id comes from the same getCallId as the SET id, so this rewrites every
                // column of an existing row but never moves it to another id; an id with no row
                // changes nothing and raises no error.
                return "UPDATE OR ABORT `call` SET `callId` = ?,`name` = ?,`imagePath` = ?,`callDescription` = ?,`callType` = ?,`callStatus` = ? WHERE `callId` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Call value) {
                stmt.bindLong(1, value.getCallId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getImagePath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImagePath());
                }
                if (value.getCallDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCallDescription());
                }
                stmt.bindLong(5, value.getCallType());
                stmt.bindLong(6, value.getCallStatus());
                stmt.bindLong(7, value.getCallId());
            }
        };
    }

    @Override
    public void update(final Call call) {
        // Checks that the thread is not inside a suspending transaction before a blocking one is
        // opened here.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfCall.handle(call);
            // Marking success before endTransaction commits the change; if handle throws, this
            // line is skipped and endTransaction in finally rolls the change back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<Call>> getAll() {
        // Highest callId first, so calls with ids 1, 2 and 5 come out as 5, 2, 1.
        final String _sql = "SELECT * FROM call ORDER BY callId DESC";
        // Acquired once per getAll call and reused for every emission of the returned Flow, so it
        // is released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false runs the query outside a transaction; the table array makes the Flow re-run call()
        // after any write to the call table, including insert, update and delete here.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[] {"call"}, new Callable<List<Call>>() {
            @Override
            public List<Call> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Looked up by name on each run because SELECT * fixes no column order; a
                    // missing column throws instead of filling the wrong field.
                    final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
                    final int _cursorIndexOfCallDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "callDescription");
                    final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "callType");
                    final int _cursorIndexOfCallStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "callStatus");
                    // Sized from the row count so the list does not grow while it is filled.
                    final List<Call> _result = new ArrayList<Call>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Call _item;
                        _item = new Call();
                        _item.setCallId(_cursor.getInt(_cursorIndexOfCallId));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
                        _item.setCallDescription(_cursor.getString(_cursorIndexOfCallDescription));
                        _item.setCallType(_cursor.getInt(_cursorIndexOfCallType));
                        _item.setCallStatus(_cursor.getInt(_cursorIndexOfCallStatus));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed on every path, including a failed mapping, so repeated re-runs do not
                    // leave cursors open.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Hands the query back only when this Callable is garbage-collected, since the
                // Flow may re-run it until then.
                _statement.release();
            }
        });
    }

    @Override
    public void insert(final Call call) {
        // Same transaction pattern as update: a conflict thrown by the OR ABORT insert skips the
        // success mark and is rolled back, and the exception reaches the caller.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCall.insert(call);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final Call call) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the DELETE keyed only by callId; the surrounding transaction commits it only if
            // no exception escapes.
            this.__deletionAdapterOfCall.handle(call);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
