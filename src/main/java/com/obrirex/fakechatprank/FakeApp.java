package com.obrirex.fakechatprank;

import android.app.Application;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.m.b_2;

/**
 * Runs once before any activity starts, so emoji setup precedes every screen.
 */
public final class FakeApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        EmojiManager.install(new b_2());
        EmojiManager.install(new com.vanniktech.emoji.l.b_2());
    }
}
