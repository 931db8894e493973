/*
 * Supplies the chat DAO given at construction to each chats view model the provider asks it to
 * create.
 */
package com.obrirex.fakechatprank.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obrirex.fakechatprank.persistence.dao.ChatDao;
import com.obrirex.fakechatprank.viewmodel2.ChatsViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Custom factory to create a ChatsViewModel
 */
public final class ChatViewModelFactory implements ViewModelProvider.Factory {

    private final ChatDao chatDao;

    public ChatViewModelFactory(ChatDao chatDao) {
        Intrinsics.checkNotNullParameter(chatDao, "chatDao");
        this.chatDao = chatDao;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Every request yields a new ChatsViewModel whatever class was passed, so the unchecked
        // cast only holds when that type is asked for.
        return (T) new ChatsViewModel(chatDao);
    }
}
