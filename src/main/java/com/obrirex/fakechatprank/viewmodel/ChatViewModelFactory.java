package com.obrirex.fakechatprank.viewmodel;

import androidx.lifecycle.k0;
import androidx.lifecycle.m0;

import com.obrirex.fakechatprank.persistence.dao.ChatDao;
import com.obrirex.fakechatprank.viewmodel2.ChatsViewModel;

import g.x.d.g_2;

/**
 * Custom factory to create a ChatsViewModel
 */
public final class ChatViewModelFactory implements m0.b_2 {

    private final ChatDao chatDao;

    public ChatViewModelFactory(ChatDao chatDao) {
        g_2.e(chatDao, "chatDao");
        this.chatDao = chatDao;
    }

    @Override
    public <T extends k0> T a(Class<T> modelClass) {
        g_2.e(modelClass, "modelClass");
        // The requested class is never checked: every call returns a ChatsViewModel sharing the
        // one chatDao, so the cast holds only for ChatsViewModel.
        return (T) new ChatsViewModel(chatDao);
    }
}
