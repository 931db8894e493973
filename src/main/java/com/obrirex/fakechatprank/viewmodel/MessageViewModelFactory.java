package com.obrirex.fakechatprank.viewmodel;

import androidx.lifecycle.k0;
import androidx.lifecycle.m0;

import com.obrirex.fakechatprank.persistence.dao.MessageDao;
import com.obrirex.fakechatprank.viewmodel2.MessageViewModel;

import g.x.d.g_2;

/**
 * Custom factory to create a MessageViewModel
 */
public final class MessageViewModelFactory implements m0.b_2 {

    private final MessageDao messageDao;

    /**
     * Passed unchanged to every MessageViewModel this factory builds, so one factory serves
     * exactly one chat.
     */
    private final int chatId;

    public MessageViewModelFactory(MessageDao messageDao, int chatId) {
        g_2.e(messageDao, "messageDao");
        this.messageDao = messageDao;
        this.chatId = chatId;
    }

    @Override
    public <T extends k0> T a(Class<T> modelClass) {
        g_2.e(modelClass, "modelClass");
        // The requested class is never checked, so the cast holds only when MessageViewModel is
        // requested.
        return (T) new MessageViewModel(messageDao, chatId);
    }
}
