/*
 * Implements FakeChatDbManager for Room with a four-table schema: chat, call, status and message.
 * createOpenHelper wraps a RoomOpenHelper delegate in the configured SupportSQLiteOpenHelper. Room
 * then calls createAllTables for a new file, onValidateSchema to compare an existing file's tables
 * with the expected layout, and onOpen, which stores the database and starts invalidation tracking
 * before user callbacks run. The four DAO getters create one DAO each on first use, and they lock
 * on this object while doing so. clearAllTables empties all four tables in one transaction and
 * then compacts the file.
 */
package com.obrirex.fakechatprank.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obrirex.fakechatprank.persistence.dao.CallDao;
import com.obrirex.fakechatprank.persistence.dao.CallDaoImpl;
import com.obrirex.fakechatprank.persistence.dao.ChatDao;
import com.obrirex.fakechatprank.persistence.dao.ChatDaoImpl;
import com.obrirex.fakechatprank.persistence.dao.MessageDao;
import com.obrirex.fakechatprank.persistence.dao.MessageDaoImpl;
import com.obrirex.fakechatprank.persistence.dao.StatusDao;
import com.obrirex.fakechatprank.persistence.dao.StatusDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FakeChatDbManager_Impl extends FakeChatDbManager {
    /**
     * Each DAO field is volatile. A thread that reads a non-null value in the unlocked fast path
     * of its getter then also sees the fully constructed DAO.
     */
    private volatile ChatDao chatDao;

    private volatile CallDao callDao;

    private volatile StatusDao statusDao;

    private volatile MessageDao messageDao;

    /**
     * Returns the same StatusDaoImpl on every call. The first read skips the lock once the DAO
     * exists. The second check inside the lock makes sure two racing threads construct only one
     * DAO. The DAO is given this database, so its queries run against it.
     */
    @Override
    public StatusDao getStatusDao() {
        if (statusDao != null) {
            return statusDao;
        } else {
            synchronized(this) {
                if(statusDao == null) {
                    statusDao = new StatusDaoImpl(this);
                }
                return statusDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The schema has no FTS shadow tables and no views, so both maps are empty.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Writes to these four tables notify observers through the tracker. A table left out of
        // this list would change without invalidating anything.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat","call","status","message");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to the Delegate is the schema version. RoomOpenHelper compares it with the
        // version recorded in the file to decide whether to create the tables or migrate.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets these statements run against a file that already holds the
                // tables without failing. Each column here has a matching entry in onValidateSchema
                // below: NOT NULL pairs with true as the third argument and the primary key with 1
                // as the fourth, so editing only one side makes onValidateSchema report a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`chatId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `imagePath` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `isTyping` INTEGER NOT NULL, `chatStatus` TEXT, `isReaded` INTEGER NOT NULL, `releaseDate` TEXT, `releaseTime` TEXT, `lastMessageId` INTEGER NOT NULL, `conversationInfo` TEXT)");
                // AUTOINCREMENT in these tables stops SQLite from handing out the id of a deleted
                // row again. SQLite keeps the highest id used per table in sqlite_sequence.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `call` (`callId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `imagePath` TEXT NOT NULL, `callDescription` TEXT, `callType` INTEGER NOT NULL, `callStatus` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `status` (`statusId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `imagePath` TEXT NOT NULL, `statusDescription` TEXT, `isViewed` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `messageText` TEXT, `messageTime` TEXT, `messageStatus` INTEGER, `messageType` INTEGER, `messageSender` INTEGER, `messageImagePath` TEXT NOT NULL, `voiceMessageDistance` TEXT, `myVoiceImagePath` TEXT NOT NULL)");
                // room_master_table holds the identity string that RoomOpenHelper checks when it
                // opens an existing file.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is fixed, so INSERT OR REPLACE overwrites the single row instead of
                // adding a second one. The string must equal the first hash passed to
                // RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8642a31306503b34f18b224935011e31')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the four tables created in createAllTables before notifying each entry in
                // mCallbacks.
                _db.execSQL("DROP TABLE IF EXISTS `chat`");
                _db.execSQL("DROP TABLE IF EXISTS `call`");
                _db.execSQL("DROP TABLE IF EXISTS `status`");
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                if (FakeChatDbManager_Impl.this.mCallbacks != null) {
                    // The size is read once, so entries added to mCallbacks during the loop are not
                    // visited; the null check covers mCallbacks not being set.
                    for (int _i = 0, _size = FakeChatDbManager_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FakeChatDbManager_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Only forwards to the registered callbacks. By the time this runs, the tables
                // already exist from createAllTables.
                if (FakeChatDbManager_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FakeChatDbManager_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FakeChatDbManager_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned and internalInitInvalidationTracker runs before any entry in
                // mCallbacks is called, so those entries run after both.
                FakeChatDbManager_Impl.this.mDatabase = _db;
                FakeChatDbManager_Impl.this.internalInitInvalidationTracker(_db);
                if (FakeChatDbManager_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FakeChatDbManager_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FakeChatDbManager_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing has to happen before a migration runs, so this is left empty.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Drops any triggers that Room uses to keep FTS tables in sync after a migration.
                // None of these four tables is an FTS table, so a file made by createAllTables has
                // none to drop.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The Column arguments are the name, the SQL type, the not-null flag, the
                // primary-key position, the default value and the created-from marker. For chatId
                // that is INTEGER, not null, and first primary-key column. The null default
                // matches the absence of any DEFAULT clause in the CREATE statement. The map
                // capacity of 11 is the column count.
                final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<>(11);
                _columnsChat.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 1, null, 1));
                _columnsChat.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsChat.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, null, 1));
                _columnsChat.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
                _columnsChat.put("isTyping", new TableInfo.Column("isTyping", "INTEGER", true, 0, null, 1));
                _columnsChat.put("chatStatus", new TableInfo.Column("chatStatus", "TEXT", false, 0, null, 1));
                _columnsChat.put("isReaded", new TableInfo.Column("isReaded", "INTEGER", true, 0, null, 1));
                _columnsChat.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, 1));
                _columnsChat.put("releaseTime", new TableInfo.Column("releaseTime", "TEXT", false, 0, null, 1));
                _columnsChat.put("lastMessageId", new TableInfo.Column("lastMessageId", "INTEGER", true, 0, null, 1));
                _columnsChat.put("conversationInfo", new TableInfo.Column("conversationInfo", "TEXT", false, 0, null, 1));
                // No table in this schema expects foreign keys or indices, so each table gets two
                // empty sets.
                final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesChat = new HashSet<>(0);
                final TableInfo _infoChat = new TableInfo("chat", _columnsChat, _foreignKeysChat, _indicesChat);
                // Reads the columns, foreign keys and indices that the file actually has for chat.
                // equals then compares them field by field with the expected description.
                final TableInfo _existingChat = TableInfo.read(_db, "chat");
                // At the first table whose expected description differs from what TableInfo.read
                // returns, this returns false with both descriptions in the message; tables after
                // it are not compared.
                if (! _infoChat.equals(_existingChat)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat(com.obrirex.fakechatprank.persistence.entity.Chat).\n"
                            + " Expected:\n" + _infoChat + "\n"
                            + " Found:\n" + _existingChat);
                }
                // The call table has six columns. callType and callStatus are the only not-null
                // INTEGER columns besides the key.
                final HashMap<String, TableInfo.Column> _columnsCall = new HashMap<>(6);
                _columnsCall.put("callId", new TableInfo.Column("callId", "INTEGER", true, 1, null, 1));
                _columnsCall.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsCall.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, null, 1));
                _columnsCall.put("callDescription", new TableInfo.Column("callDescription", "TEXT", false, 0, null, 1));
                _columnsCall.put("callType", new TableInfo.Column("callType", "INTEGER", true, 0, null, 1));
                _columnsCall.put("callStatus", new TableInfo.Column("callStatus", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCall = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesCall = new HashSet<>(0);
                final TableInfo _infoCall = new TableInfo("call", _columnsCall, _foreignKeysCall, _indicesCall);
                final TableInfo _existingCall = TableInfo.read(_db, "call");
                if (! _infoCall.equals(_existingCall)) {
                    return new RoomOpenHelper.ValidationResult(false, "call(com.obrirex.fakechatprank.persistence.entity.Call).\n"
                            + " Expected:\n" + _infoCall + "\n"
                            + " Found:\n" + _existingCall);
                }
                // The status table has five columns. isViewed is its only not-null INTEGER besides
                // statusId.
                final HashMap<String, TableInfo.Column> _columnsStatus = new HashMap<>(5);
                _columnsStatus.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 1, null, 1));
                _columnsStatus.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsStatus.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, null, 1));
                _columnsStatus.put("statusDescription", new TableInfo.Column("statusDescription", "TEXT", false, 0, null, 1));
                _columnsStatus.put("isViewed", new TableInfo.Column("isViewed", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStatus = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesStatus = new HashSet<>(0);
                final TableInfo _infoStatus = new TableInfo("status", _columnsStatus, _foreignKeysStatus, _indicesStatus);
                final TableInfo _existingStatus = TableInfo.read(_db, "status");
                if (! _infoStatus.equals(_existingStatus)) {
                    return new RoomOpenHelper.ValidationResult(false, "status(com.obrirex.fakechatprank.persistence.entity.Status).\n"
                            + " Expected:\n" + _infoStatus + "\n"
                            + " Found:\n" + _existingStatus);
                }
                // Unlike the other tables, the INTEGER columns of message other than its key are
                // nullable (notNull false), matching the CREATE statement that gives them no NOT
                // NULL. Only messageImagePath and myVoiceImagePath are required TEXT columns.
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<>(10);
                _columnsMessage.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, 1));
                _columnsMessage.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("messageText", new TableInfo.Column("messageText", "TEXT", false, 0, null, 1));
                _columnsMessage.put("messageTime", new TableInfo.Column("messageTime", "TEXT", false, 0, null, 1));
                _columnsMessage.put("messageStatus", new TableInfo.Column("messageStatus", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("messageType", new TableInfo.Column("messageType", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("messageSender", new TableInfo.Column("messageSender", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("messageImagePath", new TableInfo.Column("messageImagePath", "TEXT", true, 0, null, 1));
                _columnsMessage.put("voiceMessageDistance", new TableInfo.Column("voiceMessageDistance", "TEXT", false, 0, null, 1));
                _columnsMessage.put("myVoiceImagePath", new TableInfo.Column("myVoiceImagePath", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesMessage = new HashSet<>(0);
                final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final TableInfo _existingMessage = TableInfo.read(_db, "message");
                if (! _infoMessage.equals(_existingMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "message(com.obrirex.fakechatprank.persistence.entity.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                // Reached only when all four tables match. A true result with no message lets the
                // open continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8642a31306503b34f18b224935011e31", "bfa3239e05da70c1bf0220b75d8d036a");
        // The helper is built with the database name and the callback above. Through that
        // callback, SQLite open events reach the create, validate and open steps. Which SQLite
        // implementation is used depends on the factory in config.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqLiteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqLiteConfigBuilder.name(config.name);
        _sqLiteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqLiteConfig = _sqLiteConfigBuilder.build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqLiteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed for this
        // database.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes share one transaction, so they all take effect together or, on
            // failure, none do.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `chat`");
            _db.execSQL("DELETE FROM `call`");
            _db.execSQL("DELETE FROM `status`");
            _db.execSQL("DELETE FROM `message`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so an exception from a delete rolls the work back
            // instead of leaving a transaction open. The checkpoint and VACUUM still run
            // afterwards.
            super.endTransaction();
            // A FULL checkpoint moves the write-ahead log into the main file, so VACUUM can then
            // shrink it. The cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction. If the caller still holds an outer transaction,
            // the compaction is skipped and the rows stay deleted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Follows the same double-checked pattern as getStatusDao, creating one CallDaoImpl bound to
     * this database.
     */
    @Override
    public CallDao getCallDao() {
        if (callDao != null) {
            return callDao;
        } else {
            synchronized (this) {
                if (callDao == null) {
                    callDao = new CallDaoImpl(this);
                }
                return callDao;
            }
        }
    }

    /**
     * Follows the same double-checked pattern, creating one ChatDaoImpl bound to this database.
     */
    @Override
    public ChatDao getChatDao() {
        if (chatDao != null) {
            return chatDao;
        } else {
            synchronized (this) {
                if (chatDao == null) {
                    chatDao = new ChatDaoImpl(this);
                }
                return chatDao;
            }
        }
    }

    /**
     * Follows the same double-checked pattern, creating one MessageDaoImpl bound to this database.
     */
    @Override
    public MessageDao getMessageDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized(this) {
                if(messageDao == null) {
                    messageDao = new MessageDaoImpl(this);
                }
                return messageDao;
            }
        }
    }
}
