/*
 * Installs two emoji providers when the application process starts, in the Application's onCreate,
 * so emoji views have providers available.
 */
package com.obrirex.fakechatprank;

import android.app.Application;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;
import com.vanniktech.emoji.ios.IosEmojiProvider;

public final class FakeApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        EmojiManager.install(new IosEmojiProvider());
        EmojiManager.install(new GoogleEmojiProvider());
    }
}
