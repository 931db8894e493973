package com.obrirex.fakechatprank.persistence;

import android.content.Context;

import androidx.room.k;
import androidx.room.l;

import com.obrirex.fakechatprank.persistence.dao.CallDao;
import com.obrirex.fakechatprank.persistence.dao.ChatDao;
import com.obrirex.fakechatprank.persistence.dao.MessageDao;
import com.obrirex.fakechatprank.persistence.dao.StatusDao;

/**
 * This class is database manager.
 * We create database and provide DAO types from here.
 */
public abstract class FakeChatDbManager extends l {

    /**
     * Stays null until getDatabase or setInstance assigns it, so getInstance can return null
     * before then.
     */
    private static FakeChatDbManager instance;

    public static final Companion companion = new Companion(null);

    public static final FakeChatDbManager getInstance() {
        return instance;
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

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(g.x.d.e_2 marker) {
            this();
        }

        public final FakeChatDbManager getDatabase(Context context) {
            g.x.d.g_2.e(context, "context");
            if (getInstance() == null) {
                // Uses the application context so the stored static instance keeps no reference to
                // a shorter-lived caller context such as an activity.
                l.a builder = k.a(context.getApplicationContext(), FakeChatDbManager.class, "fakechatprank-database");
                builder.c();
                setInstance((FakeChatDbManager) builder.d());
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
