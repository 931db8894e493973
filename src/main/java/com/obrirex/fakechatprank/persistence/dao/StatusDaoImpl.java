/*
 * Implements StatusDao with the same pattern as the message DAO. Three statement adapters share
 * bindStatus for their first five parameters, each write runs in its own transaction, and
 * observeStatuses returns a flow that rereads the whole table whenever it changes. Unlike the
 * message insert, a status insert aborts on a conflicting row instead of replacing it.
 */
package com.obrirex.fakechatprank.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obrirex.fakechatprank.persistence.entity.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StatusDaoImpl implements StatusDao {
    private final RoomDatabase __db;

    private final androidx.room.EntityInsertionAdapter<Status> __insertionAdapterOfStatus;

    private final androidx.room.EntityDeletionOrUpdateAdapter<Status> __deletionAdapterOfStatus;

    private final androidx.room.EntityDeletionOrUpdateAdapter<Status> __updateAdapterOfStatus;

    public StatusDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStatus = new androidx.room.EntityInsertionAdapter<Status>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound statusId of 0 into NULL, so a new Status is written with id
                // 0; OR ABORT makes a clash with an existing row fail the insert instead of
                // overwriting it.
                return "INSERT OR ABORT INTO `status` (`statusId`,`name`,`imagePath`,`statusDescription`,`isViewed`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Status value) {
                bindStatus(stmt, value);
            }
        };
        this.__deletionAdapterOfStatus = new androidx.room.EntityDeletionOrUpdateAdapter<Status>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `status` WHERE `statusId` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Status value) {
                // Deletion keys only on statusId; a status whose id has no row deletes nothing.
                stmt.bindLong(1, value.getStatusId());
            }
        };
        this.__updateAdapterOfStatus = new androidx.room.EntityDeletionOrUpdateAdapter<Status>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `status` SET `statusId` = ?,`name` = ?,`imagePath` = ?,`statusDescription` = ?,`isViewed` = ? WHERE `statusId` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Status value) {
                bindStatus(stmt, value);
                // Position 6 is the WHERE key; with statusId 3, positions 1 and 6 both get 3, so
                // the row keeps its key.
                stmt.bindLong(6, value.getStatusId());
            }
        };
    }

    /**
     * Positions 1 to 5 follow the column order of both the INSERT and the UPDATE, so changing
     * either statement means changing this order.
     */
    private static void bindStatus(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Status value) {
        stmt.bindLong(1, value.getStatusId());
        // A null name or description is stored as NULL rather than passed to bindString.
        if (value.getName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getName());
        }
        stmt.bindString(3, value.getImagePath());
        if (value.getStatusDescription() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getStatusDescription());
        }
        // The boolean is stored as 1 or 0; on reading it back, any nonzero value counts as viewed.
        stmt.bindLong(5, value.isViewed() ? 1 : 0);
    }

    @Override
    public void insert(final Status status) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back, so a failed insert leaves the table unchanged.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfStatus.insert(status);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final Status status) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfStatus.handle(status);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final Status status) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfStatus.handle(status);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<Status>> observeStatuses() {
        // statusId DESC puts the highest key at index 0: ids 1, 2, 3 come back as 3, 2, 1.
        final String _sql = "SELECT * FROM status ORDER BY statusId DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room reruns the callable after every write to the status table and emits the new list;
        // the statement has no parameters and is reused by each run.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[] {"status"}, new Callable<List<Status>>() {
            @Override
            public List<Status> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are resolved by name on each run, so a missing column throws.
                    final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
                    final int _cursorIndexOfStatusDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDescription");
                    final int _cursorIndexOfIsViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isViewed");
                    final List<Status> _result = new ArrayList<Status>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Status _item = new Status();
                        _item.setStatusId(_cursor.getInt(_cursorIndexOfStatusId));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
                        _item.setStatusDescription(_cursor.getString(_cursorIndexOfStatusDescription));
                        _item.setViewed(_cursor.getInt(_cursorIndexOfIsViewed) != 0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run; the statement stays open for the next
                    // run and is released only in finalize.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
