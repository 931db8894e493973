/*
 * Creates message view models bound to one chat: the DAO and chat id captured at construction are
 * passed to each model it builds.
 */
package com.obrirex.fakechatprank.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obrirex.fakechatprank.persistence.dao.MessageDao;
import com.obrirex.fakechatprank.viewmodel2.MessageViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Custom factory to create a MessageViewModel
 */
public final class MessageViewModelFactory implements ViewModelProvider.Factory {

    private final MessageDao messageDao;

    /**
     * Passed through unchanged; no range check is made here.
     */
    private final int chatId;

    public MessageViewModelFactory(MessageDao messageDao, int chatId) {
        Intrinsics.checkNotNullParameter(messageDao, "messageDao");
        this.messageDao = messageDao;
        this.chatId = chatId;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Returns a MessageViewModel for any requested class.
        return (T) new MessageViewModel(messageDao, chatId);
    }
}
