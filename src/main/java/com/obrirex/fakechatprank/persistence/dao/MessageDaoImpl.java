/*
 * Implements MessageDao with Room's statement adapters and raw cursors. Three adapters hold the
 * insert, update and delete SQL, and the shared bindMessage fills their first ten parameters in
 * column order. Writes run inside a transaction that commits only if the adapter call returns;
 * reads go through readMessages, which maps every column of each row onto a new Message. getById
 * answers once and releases its statement, while getAllByChatId returns a flow whose query reruns
 * whenever the message table changes.
 */
package com.obrirex.fakechatprank.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obrirex.fakechatprank.persistence.entity.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageDaoImpl implements MessageDao {
    private final RoomDatabase __db;

    private final androidx.room.EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

    private final androidx.room.EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

    private final androidx.room.EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

    public MessageDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessage = new androidx.room.EntityInsertionAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // A new message (id 0) gets the next key; an edited one replaces its own row.
                return "INSERT OR REPLACE INTO `message` (`messageId`,`userId`,`messageText`,`messageTime`,`messageStatus`,`messageType`,`messageSender`,`messageImagePath`,`voiceMessageDistance`,`myVoiceImagePath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Message value) {
                // Parameter order must match the INSERT's column list; bindMessage shares it with
                // the UPDATE, which is why both statements list the columns identically.
                bindMessage(stmt, value);
            }
        };
        this.__deletionAdapterOfMessage = new androidx.room.EntityDeletionOrUpdateAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `message` WHERE `messageId` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Message value) {
                // Only the key is bound, so the other fields of the passed Message don't matter to
                // the delete; a key with no row deletes nothing.
                stmt.bindLong(1, value.getMessageId());
            }
        };
        this.__updateAdapterOfMessage = new androidx.room.EntityDeletionOrUpdateAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT rewrites every column, the key included, and fails the statement
                // on a constraint clash instead of replacing another row.
                return "UPDATE OR ABORT `message` SET `messageId` = ?,`userId` = ?,`messageText` = ?,`messageTime` = ?,`messageStatus` = ?,`messageType` = ?,`messageSender` = ?,`messageImagePath` = ?,`voiceMessageDistance` = ?,`myVoiceImagePath` = ? WHERE `messageId` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Message value) {
                bindMessage(stmt, value);
                // Parameter 11 is the WHERE key; with id 5, positions 1 and 11 both get 5, so row
                // 5 is rewritten in place and keeps its key.
                stmt.bindLong(11, value.getMessageId());
            }
        };
    }

    /**
     * Fills positions 1 to 10 in the column order of the INSERT and UPDATE; nullable Integer and
     * String fields become SQL NULL through the helpers below.
     */
    private static void bindMessage(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Message value) {
        stmt.bindLong(1, value.getMessageId());
        bindInteger(stmt, 2, value.getUserId());
        bindString(stmt, 3, value.getMessageText());
        bindString(stmt, 4, value.getMessageTime());
        bindInteger(stmt, 5, value.getMessageStatus());
        bindInteger(stmt, 6, value.getMessageType());
        bindInteger(stmt, 7, value.getMessageSender());
        stmt.bindString(8, value.getMessageImagePath());
        bindString(stmt, 9, value.getVoiceMessageDistance());
        stmt.bindString(10, value.getMyVoiceImagePath());
    }

    /**
     * Keeps a null Integer as NULL instead of unboxing it, which would throw a
     * NullPointerException.
     */
    private static void bindInteger(final androidx.sqlite.db.SupportSQLiteStatement stmt, int index, Integer value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    private static void bindString(final androidx.sqlite.db.SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Counterpart of bindInteger: a NULL column reads back as null rather than going through
     * getInt.
     */
    private static Integer readInteger(final Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static List<Message> readMessages(final Cursor _cursor) {
        // Column positions are looked up by name once per cursor, so the SELECT * column order
        // doesn't matter; a missing column throws.
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "messageText");
        final int _cursorIndexOfMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTime");
        final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatus");
        final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
        final int _cursorIndexOfMessageSender = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSender");
        final int _cursorIndexOfMessageImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "messageImagePath");
        final int _cursorIndexOfVoiceMessageDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceMessageDistance");
        final int _cursorIndexOfMyVoiceImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "myVoiceImagePath");
        // getCount sizes the list up front; the loop starts before the first row, so an empty
        // cursor yields an empty list.
        final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final Message _item = new Message();
            _item.setMessageId(_cursor.getInt(_cursorIndexOfMessageId));
            _item.setUserId(readInteger(_cursor, _cursorIndexOfUserId));
            _item.setMessageText(_cursor.getString(_cursorIndexOfMessageText));
            _item.setMessageTime(_cursor.getString(_cursorIndexOfMessageTime));
            _item.setMessageStatus(readInteger(_cursor, _cursorIndexOfMessageStatus));
            _item.setMessageType(readInteger(_cursor, _cursorIndexOfMessageType));
            _item.setMessageSender(readInteger(_cursor, _cursorIndexOfMessageSender));
            _item.setMessageImagePath(_cursor.getString(_cursorIndexOfMessageImagePath));
            _item.setVoiceMessageDistance(_cursor.getString(_cursorIndexOfVoiceMessageDistance));
            _item.setMyVoiceImagePath(_cursor.getString(_cursorIndexOfMyVoiceImagePath));
            _result.add(_item);
        }
        return _result;
    }

    @Override
    public void insert(final Message message) {
        // Every write follows the same order: check, begin, run the adapter, mark success, end; if
        // the adapter throws, success is never marked and endTransaction rolls the write back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMessage.insert(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Message getById(final int messageId) {
        // The pooled statement has one argument slot; it is released with the cursor in the
        // finally block, so it returns to the pool even when reading throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE messageId = ?", 1);
        _statement.bindLong(1, messageId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Message> _result = readMessages(_cursor);
            // No row yields null; otherwise only the first row is used.
            return _result.isEmpty() ? null : _result.get(0);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<Message>> getAllByChatId(final int chatId) {
        // Oldest first, so the last element is the newest message of the chat.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE userId = ? ORDER BY messageId ASC", 1);
        // Bound once for the life of the flow; every rerun of the query reuses this binding.
        _statement.bindLong(1, chatId);
        // Room reruns the callable each time a write invalidates the message table, emitting a
        // fresh list; false runs it outside a transaction.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[] {"message"}, new Callable<List<Message>>() {
            @Override
            public List<Message> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return readMessages(_cursor);
                } finally {
                    // Only the cursor is closed per run; the statement must outlive each run
                    // because the flow queries again on the next change.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement goes back to the pool only when the callable object itself is
                // finalized.
                _statement.release();
            }
        });
    }

    @Override
    public void update(final Message message) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE for this message's key; a key with no row changes nothing and
            // raises no error.
            this.__updateAdapterOfMessage.handle(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final Message message) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfMessage.handle(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
