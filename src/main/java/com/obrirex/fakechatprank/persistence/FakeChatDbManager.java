/*
 * Keeps one process-wide Room database that exposes four DAO types, and hands it out through
 * static accessors. getInstance(Context) passes to Companion.getDatabase, which on its first call
 * builds the database and stores it in the static field; later calls return that stored object.
 * The no-argument getInstance returns whatever is stored, so it is null until getDatabase or
 * setInstance has run. Room fills in the four abstract DAO getters through FakeChatDbManager_Impl.
 */
package com.obrirex.fakechatprank.persistence;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.obrirex.fakechatprank.persistence.dao.CallDao;
import com.obrirex.fakechatprank.persistence.dao.ChatDao;
import com.obrirex.fakechatprank.persistence.dao.MessageDao;
import com.obrirex.fakechatprank.persistence.dao.StatusDao;

/**
 * This class is database manager.
 * We create database and provide DAO types from here.
 */
public abstract class FakeChatDbManager extends RoomDatabase {

    private static FakeChatDbManager instance;

    public static final Companion companion = new Companion(null);

    public static final FakeChatDbManager getInstance() {
        return instance;
    }

    public static final FakeChatDbManager getInstance(Context context) {
        return companion.getDatabase(context);
    }

    public static final void setInstance(FakeChatDbManager instance) {
        FakeChatDbManager.instance = instance;
    }

    public abstract ChatDao getChatDao();

    public abstract CallDao getCallDao();

    public abstract StatusDao getStatusDao();

    public abstract MessageDao getMessageDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final FakeChatDbManager getDatabase(Context context) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            // Only a call that finds nothing stored builds a database; every later call reuses the
            // stored one.
            if (getInstance() == null) {
                // Using the application context means the database holds no reference to a
                // short-lived activity or service context.
                RoomDatabase.Builder<FakeChatDbManager> builder = Room.databaseBuilder(context.getApplicationContext(), FakeChatDbManager.class, "fakechatprank-database");
                // Without this, Room throws IllegalStateException when a DAO query runs on the
                // main thread.
                builder.allowMainThreadQueries();
                setInstance(builder.build());
            }
            return getInstance();
        }

        public final FakeChatDbManager getInstance() {
            return FakeChatDbManager.getInstance();
        }

        public final void setInstance(FakeChatDbManager manager) {
            FakeChatDbManager.setInstance(manager);
        }
    }
}
