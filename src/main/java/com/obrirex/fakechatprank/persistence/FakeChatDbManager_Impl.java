package com.obrirex.fakechatprank.persistence;

import androidx.room.i_2;
import androidx.room.n;
import androidx.room.u.f_2;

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
    private volatile ChatDao chatDao;

    private volatile CallDao callDao;

    private volatile StatusDao statusDao;

    private volatile MessageDao messageDao;

    /**
     * Double-checked lazy creation: volatile makes a DAO built inside the lock visible to threads
     * that read it without the lock, and the second null check stops two threads that both saw
     * null from each building one. The other three getters follow the same pattern, so each DAO is
     * created at most once per manager.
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
    protected i_2 e() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These four names are the same tables created in the schema callback below; both maps are
        // empty.
        return new i_2(this, _shadowTablesMap, _viewTables, "chat","call","status","message");
    }

    @Override
    protected c.q.a.c_2 f(androidx.room.c_2 config) {
        n _openCallback = new n(config, new n.a(1) {
            @Override
            public void a(c.q.a.b_2 _db) {
                // IF NOT EXISTS lets these statements run against a file that already holds the
                // tables without failing. Each column here has a matching entry in g below: NOT
                // NULL pairs with true as the third argument and the primary key with 1 as the
                // fourth, so editing only one side makes g report a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`chatId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `imagePath` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `isTyping` INTEGER NOT NULL, `chatStatus` TEXT, `isReaded` INTEGER NOT NULL, `releaseDate` TEXT, `releaseTime` TEXT, `lastMessageId` INTEGER NOT NULL, `conversationInfo` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `call` (`callId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `imagePath` TEXT NOT NULL, `callDescription` TEXT, `callType` INTEGER NOT NULL, `callStatus` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `status` (`statusId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `imagePath` TEXT NOT NULL, `statusDescription` TEXT, `isViewed` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER, `messageText` TEXT, `messageTime` TEXT, `messageStatus` INTEGER, `messageType` INTEGER, `messageSender` INTEGER, `messageImagePath` TEXT NOT NULL, `voiceMessageDistance` TEXT, `myVoiceImagePath` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash matches the first of the two strings passed with the callback further
                // down, and the two are kept identical. INSERT OR REPLACE keeps a single row with
                // id 42, so running this again overwrites that row instead of adding one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8642a31306503b34f18b224935011e31')");
            }

            @Override
            public void b(c.q.a.b_2 _db) {
                // Drops the four tables created in a before notifying each entry in h.
                _db.execSQL("DROP TABLE IF EXISTS `chat`");
                _db.execSQL("DROP TABLE IF EXISTS `call`");
                _db.execSQL("DROP TABLE IF EXISTS `status`");
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                if (FakeChatDbManager_Impl.this.h != null) {
                    // The size is read once, so entries added to h during the loop are not
                    // visited; the null check covers h not being set.
                    for (int _i = 0, _size = FakeChatDbManager_Impl.this.h.size(); _i < _size; _i++) {
                        FakeChatDbManager_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(c.q.a.b_2 _db) {
                if (FakeChatDbManager_Impl.this.h != null) {
                    for (int _i = 0, _size = FakeChatDbManager_Impl.this.h.size(); _i < _size; _i++) {
                        FakeChatDbManager_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(c.q.a.b_2 _db) {
                // a_3 is assigned and p runs before any entry in h is called, so those entries run
                // after both.
                FakeChatDbManager_Impl.this.a_3 = _db;
                FakeChatDbManager_Impl.this.p(_db);
                if (FakeChatDbManager_Impl.this.h != null) {
                    for (int _i = 0, _size = FakeChatDbManager_Impl.this.h.size(); _i < _size; _i++) {
                        FakeChatDbManager_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(c.q.a.b_2 _db) {
            }

            @Override
            public void f(c.q.a.b_2 _db) {
                androidx.room.u.c_2.a(_db);
            }

            @Override
            protected n.b_2 g(c.q.a.b_2 _db) {
                // Initial capacities match the column counts: 11 here, then 6, 5 and 10 for the
                // other tables.
                final HashMap<String, f_2.a> _columnsChat = new HashMap<>(11);
                _columnsChat.put("chatId", new f_2.a("chatId", "INTEGER", true, 1, null, 1));
                _columnsChat.put("name", new f_2.a("name", "TEXT", false, 0, null, 1));
                _columnsChat.put("imagePath", new f_2.a("imagePath", "TEXT", true, 0, null, 1));
                _columnsChat.put("isOnline", new f_2.a("isOnline", "INTEGER", true, 0, null, 1));
                _columnsChat.put("isTyping", new f_2.a("isTyping", "INTEGER", true, 0, null, 1));
                _columnsChat.put("chatStatus", new f_2.a("chatStatus", "TEXT", false, 0, null, 1));
                _columnsChat.put("isReaded", new f_2.a("isReaded", "INTEGER", true, 0, null, 1));
                _columnsChat.put("releaseDate", new f_2.a("releaseDate", "TEXT", false, 0, null, 1));
                _columnsChat.put("releaseTime", new f_2.a("releaseTime", "TEXT", false, 0, null, 1));
                _columnsChat.put("lastMessageId", new f_2.a("lastMessageId", "INTEGER", true, 0, null, 1));
                _columnsChat.put("conversationInfo", new f_2.a("conversationInfo", "TEXT", false, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysChat = new HashSet<>(0);
                final HashSet<f_2.d_2> _indicesChat = new HashSet<>(0);
                final f_2 _infoChat = new f_2("chat", _columnsChat, _foreignKeysChat, _indicesChat);
                final f_2 _existingChat = f_2.a(_db, "chat");
                // At the first table whose expected description differs from what f_2.a returns, g
                // returns false with both descriptions in the message; tables after it are not
                // compared.
                if (! _infoChat.equals(_existingChat)) {
                    return new n.b_2(false, "chat(com.obrirex.fakechatprank.persistence.entity.Chat).\n"
                            + " Expected:\n" + _infoChat + "\n"
                            + " Found:\n" + _existingChat);
                }
                final HashMap<String, f_2.a> _columnsCall = new HashMap<>(6);
                _columnsCall.put("callId", new f_2.a("callId", "INTEGER", true, 1, null, 1));
                _columnsCall.put("name", new f_2.a("name", "TEXT", false, 0, null, 1));
                _columnsCall.put("imagePath", new f_2.a("imagePath", "TEXT", true, 0, null, 1));
                _columnsCall.put("callDescription", new f_2.a("callDescription", "TEXT", false, 0, null, 1));
                _columnsCall.put("callType", new f_2.a("callType", "INTEGER", true, 0, null, 1));
                _columnsCall.put("callStatus", new f_2.a("callStatus", "INTEGER", true, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysCall = new HashSet<>(0);
                final HashSet<f_2.d_2> _indicesCall = new HashSet<>(0);
                final f_2 _infoCall = new f_2("call", _columnsCall, _foreignKeysCall, _indicesCall);
                final f_2 _existingCall = f_2.a(_db, "call");
                if (! _infoCall.equals(_existingCall)) {
                    return new n.b_2(false, "call(com.obrirex.fakechatprank.persistence.entity.Call).\n"
                            + " Expected:\n" + _infoCall + "\n"
                            + " Found:\n" + _existingCall);
                }
                final HashMap<String, f_2.a> _columnsStatus = new HashMap<>(5);
                _columnsStatus.put("statusId", new f_2.a("statusId", "INTEGER", true, 1, null, 1));
                _columnsStatus.put("name", new f_2.a("name", "TEXT", false, 0, null, 1));
                _columnsStatus.put("imagePath", new f_2.a("imagePath", "TEXT", true, 0, null, 1));
                _columnsStatus.put("statusDescription", new f_2.a("statusDescription", "TEXT", false, 0, null, 1));
                _columnsStatus.put("isViewed", new f_2.a("isViewed", "INTEGER", true, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysStatus = new HashSet<>(0);
                final HashSet<f_2.d_2> _indicesStatus = new HashSet<>(0);
                final f_2 _infoStatus = new f_2("status", _columnsStatus, _foreignKeysStatus, _indicesStatus);
                final f_2 _existingStatus = f_2.a(_db, "status");
                if (! _infoStatus.equals(_existingStatus)) {
                    return new n.b_2(false, "status(com.obrirex.fakechatprank.persistence.entity.Status).\n"
                            + " Expected:\n" + _infoStatus + "\n"
                            + " Found:\n" + _existingStatus);
                }
                final HashMap<String, f_2.a> _columnsMessage = new HashMap<>(10);
                _columnsMessage.put("messageId", new f_2.a("messageId", "INTEGER", true, 1, null, 1));
                _columnsMessage.put("userId", new f_2.a("userId", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("messageText", new f_2.a("messageText", "TEXT", false, 0, null, 1));
                _columnsMessage.put("messageTime", new f_2.a("messageTime", "TEXT", false, 0, null, 1));
                _columnsMessage.put("messageStatus", new f_2.a("messageStatus", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("messageType", new f_2.a("messageType", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("messageSender", new f_2.a("messageSender", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("messageImagePath", new f_2.a("messageImagePath", "TEXT", true, 0, null, 1));
                _columnsMessage.put("voiceMessageDistance", new f_2.a("voiceMessageDistance", "TEXT", false, 0, null, 1));
                _columnsMessage.put("myVoiceImagePath", new f_2.a("myVoiceImagePath", "TEXT", true, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysMessage = new HashSet<>(0);
                final HashSet<f_2.d_2> _indicesMessage = new HashSet<>(0);
                final f_2 _infoMessage = new f_2("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final f_2 _existingMessage = f_2.a(_db, "message");
                if (! _infoMessage.equals(_existingMessage)) {
                    return new n.b_2(false, "message(com.obrirex.fakechatprank.persistence.entity.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                // Reached only when all four tables, chat, call, status and message, matched.
                return new n.b_2(true, null);
            }
        }, "8642a31306503b34f18b224935011e31", "bfa3239e05da70c1bf0220b75d8d036a");
        final c.q.a.c_2.b_2.a _sqLiteConfigBuilder = c.q.a.c_2.b_2.a(config.b);
        _sqLiteConfigBuilder.c(config.c);
        _sqLiteConfigBuilder.b(_openCallback);
        final c.q.a.c_2.b_2 _sqLiteConfig = _sqLiteConfigBuilder.a();
        final c.q.a.c_2 _helper = config.a.a(_sqLiteConfig);
        return _helper;
    }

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
