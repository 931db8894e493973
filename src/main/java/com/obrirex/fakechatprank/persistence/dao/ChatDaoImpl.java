/*
 * Stores and reads Chat rows through a RoomDatabase. The constructor prepares whole-row insert,
 * update and delete adapters plus three shared single-column UPDATE statements, each keyed by
 * chatId. Every write method opens its own transaction around one statement. The single-column
 * updates bind their values first, run inside the transaction, then hand the shared statement back
 * in finally so a later call can reuse it. getAll exposes a Flow that re-queries the chat table
 * after any of these writes and maps each row back to a Chat. The three boolean flags are
 * converted to 0/1 integers on the way in and back on the way out.
 */
package com.obrirex.fakechatprank.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obrirex.fakechatprank.persistence.entity.Chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChatDaoImpl implements ChatDao {
    /**
     * The database that every adapter and shared statement is bound to; each write and the
     * observed query run on it.
     */
    private final RoomDatabase __db;

    private final androidx.room.EntityInsertionAdapter<Chat> __insertionAdapterOfChat;

    private final androidx.room.EntityDeletionOrUpdateAdapter<Chat> __deletionAdapterOfChat;

    private final androidx.room.EntityDeletionOrUpdateAdapter<Chat> __updateAdapterOfChat;

    /**
     * One compiled statement per single-column update, reused across calls; each use sits between
     * an acquire and a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateConversationInfo;

    private final SharedSQLiteStatement __preparedStmtOfUpdateIsReaded;

    private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessageId;

    public ChatDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChat = new androidx.room.EntityInsertionAdapter<Chat>(__db) {
            @Override
            public String createQuery() {
                // nullif stores a chatId of 0 as NULL, so SQLite can pick the key when chatId is
                // the integer primary key. OR ABORT makes a conflicting row, such as a duplicate
                // chatId, throw.
                return "INSERT OR ABORT INTO `chat` (`chatId`,`name`,`imagePath`,`isOnline`,`isTyping`,`chatStatus`,`isReaded`,`releaseDate`,`releaseTime`,`lastMessageId`,`conversationInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Chat value) {
                // Bind positions 1 to 11 must match the column list above; the text fields bind
                // SQL NULL when their getter returns null.
                stmt.bindLong(1, value.getChatId());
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
                final int _tmp;
                // SQLite has no boolean type, so isOnline, isTyping and isReaded are stored as 1
                // for true and 0 for false; getAll reads them back with != 0.
                _tmp = value.isOnline() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isTyping() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                if (value.getChatStatus() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getChatStatus());
                }
                final int _tmp_2;
                _tmp_2 = value.isReaded() ? 1 : 0;
                stmt.bindLong(7, _tmp_2);
                if (value.getReleaseDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getReleaseDate());
                }
                if (value.getReleaseTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getReleaseTime());
                }
                stmt.bindLong(10, value.getLastMessageId());
                if (value.getConversationInfo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getConversationInfo());
                }
            }
        };
        this.__deletionAdapterOfChat = new androidx.room.EntityDeletionOrUpdateAdapter<Chat>(__db) {
            @Override
            public String createQuery() {
                // Matches on chatId alone; the other fields of the passed Chat are ignored, and an
                // unknown id deletes nothing.
                return "DELETE FROM `chat` WHERE `chatId` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Chat value) {
                stmt.bindLong(1, value.getChatId());
            }
        };
        this.__updateAdapterOfChat = new androidx.room.EntityDeletionOrUpdateAdapter<Chat>(__db) {
            @Override
            public String createQuery() {
                // The trailing WHERE parameter is bound from the same chatId as the SET value, so
                // the row keeps its id while all eleven columns are overwritten. If no row has
                // that id, nothing changes and nothing is thrown.
                return "UPDATE OR ABORT `chat` SET `chatId` = ?,`name` = ?,`imagePath` = ?,`isOnline` = ?,`isTyping` = ?,`chatStatus` = ?,`isReaded` = ?,`releaseDate` = ?,`releaseTime` = ?,`lastMessageId` = ?,`conversationInfo` = ? WHERE `chatId` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Chat value) {
                stmt.bindLong(1, value.getChatId());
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
                final int _tmp;
                _tmp = value.isOnline() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isTyping() ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                if (value.getChatStatus() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getChatStatus());
                }
                final int _tmp_2;
                _tmp_2 = value.isReaded() ? 1 : 0;
                stmt.bindLong(7, _tmp_2);
                if (value.getReleaseDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getReleaseDate());
                }
                if (value.getReleaseTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getReleaseTime());
                }
                stmt.bindLong(10, value.getLastMessageId());
                if (value.getConversationInfo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getConversationInfo());
                }
                // Position 12 feeds the WHERE clause and selects the row to overwrite.
                stmt.bindLong(12, value.getChatId());
            }
        };
        this.__preparedStmtOfUpdateConversationInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Touches only conversationInfo and leaves the other columns of the matched row as
                // they are.
                return "UPDATE chat SET conversationInfo = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateIsReaded = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes the flag as an integer; the caller's boolean is converted before binding.
                return "UPDATE chat SET isReaded = ? WHERE chatId = ?";
            }
        };
        this.__preparedStmtOfUpdateLastMessageId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The new value decides where the chat sorts in getAll, which orders by this
                // column.
                return "UPDATE chat SET lastMessageId = ? WHERE chatId = ?";
            }
        };
    }

    @Override
    public void updateConversationInfo(final int chatId, final String conversationInfo) {
        // Runs before acquire, so a call made inside a suspending transaction fails without
        // holding the shared statement.
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateConversationInfo.acquire();
        // A null conversationInfo clears the column to SQL NULL.
        if (conversationInfo == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, conversationInfo);
        }
        // Both values are bound before the transaction opens and stay on the statement until it
        // runs.
        _stmt.bindLong(2, chatId);
        this.__db.beginTransaction();
        try {
            // The returned count of changed rows is ignored, so a chatId with no row is not
            // treated as an error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction and inside finally, so the shared statement is handed
            // back even when the update throws.
            this.__preparedStmtOfUpdateConversationInfo.release(_stmt);
        }
    }

    @Override
    public void updateLastMessageId(final int chatId, final int lastMessageId) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLastMessageId.acquire();
        // Position 1 is the new value and position 2 the chatId, matching the SET ... WHERE order
        // in the query.
        _stmt.bindLong(1, lastMessageId);
        _stmt.bindLong(2, chatId);
        this.__db.beginTransaction();
        try {
            // Raising a chat's lastMessageId moves it toward the front of the list that getAll
            // emits next.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLastMessageId.release(_stmt);
        }
    }

    @Override
    public void update(final Chat chat) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Overwrites the whole row, including the fields the targeted update methods change,
            // with whatever the passed Chat holds.
            this.__updateAdapterOfChat.handle(chat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(final Chat chat) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A conflict thrown by the OR ABORT insert skips setTransactionSuccessful, so
            // endTransaction rolls it back and the exception reaches the caller.
            this.__insertionAdapterOfChat.insert(chat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final Chat chat) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Deletes by chatId only; the transaction commits only if handle returns normally.
            this.__deletionAdapterOfChat.handle(chat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateIsReaded(final int chatId, final boolean isReaded) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateIsReaded.acquire();
        // isReaded = true binds 1 and false binds 0, the same encoding the adapters use.
        final int _tmp = isReaded ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        _stmt.bindLong(2, chatId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateIsReaded.release(_stmt);
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<Chat>> getAll() {
        // Largest lastMessageId first: chats with lastMessageId 10, 3 and 0 come out as 10, 3, 0,
        // and ties have no fixed order.
        final String _sql = "SELECT * FROM chat ORDER BY lastMessageId DESC";
        // Held for the life of the Flow and reused for each re-query; finalize below releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table list makes the Flow re-run the query after every write to chat, including the
        // three single-column updates.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[] {"chat"}, new Callable<List<Chat>>() {
            @Override
            public List<Chat> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run; a column missing from
                    // the table throws rather than filling the wrong field.
                    final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
                    final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
                    final int _cursorIndexOfIsTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "isTyping");
                    final int _cursorIndexOfChatStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "chatStatus");
                    final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isReaded");
                    final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
                    final int _cursorIndexOfReleaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseTime");
                    final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
                    final int _cursorIndexOfConversationInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationInfo");
                    final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Chat _item;
                        _item = new Chat();
                        _item.setChatId(_cursor.getInt(_cursorIndexOfChatId));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setImagePath(_cursor.getString(_cursorIndexOfImagePath));
                        final boolean _tmpIsOnline;
                        // Any non-zero stored value reads as true, not just 1.
                        _tmpIsOnline = _cursor.getInt(_cursorIndexOfIsOnline) != 0;
                        _item.setOnline(_tmpIsOnline);
                        final boolean _tmpIsTyping;
                        _tmpIsTyping = _cursor.getInt(_cursorIndexOfIsTyping) != 0;
                        _item.setTyping(_tmpIsTyping);
                        _item.setChatStatus(_cursor.getString(_cursorIndexOfChatStatus));
                        final boolean _tmpIsReaded;
                        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
                        _item.setReaded(_tmpIsReaded);
                        _item.setReleaseDate(_cursor.getString(_cursorIndexOfReleaseDate));
                        _item.setReleaseTime(_cursor.getString(_cursorIndexOfReleaseTime));
                        _item.setLastMessageId(_cursor.getInt(_cursorIndexOfLastMessageId));
                        _item.setConversationInfo(_cursor.getString(_cursorIndexOfConversationInfo));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so a failed mapping still frees the cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only once the Callable is garbage-collected, since the Flow may re-run
                // the query until then.
                _statement.release();
            }
        });
    }
}
